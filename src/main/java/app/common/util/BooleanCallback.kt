/*
 * Callback interface that delivers a single boolean result through onResult.
 */
package app.common.util

interface BooleanCallback {
    fun onResult(value: Boolean)
}
