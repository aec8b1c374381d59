/*
 * Value-change listener that ignores every update, for the amount field's decimal watcher.
 */
package com.rallenix.collectionpay.ui.activity.mine.withdraw

import app.permission.ui.OnValueChangedListener

internal class NoopTextCallback : OnValueChangedListener {
    override fun onValueChanged(currentText: String?) {}
}
