/*
 * Callback that receives the filtered decimal text from DecimalInputWatcher.
 */
package app.permission.ui

interface OnValueChangedListener {
    fun onValueChanged(value: String?)
}
