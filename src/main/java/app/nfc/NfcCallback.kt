/*
 * Callback contract for NFC tag discovery and enabled-state changes.
 */
package app.nfc

import android.nfc.Tag

/**
 * NFC回调
 */
interface NfcCallback {

    fun onTagDiscovered(tag: Tag)

    fun onStateChanged(enabled: Boolean)
}
