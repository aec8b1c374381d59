/*
 * Holds one key/value entry with index, label and href, every field nullable.
 */
package app.attachment

import java.io.Serializable

data class UploadQiYuData(
        var key: String?, var value: String?, var index: Int?,
        var label: String?, var href: String?
) : Serializable
