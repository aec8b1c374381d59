/*
 * Wraps a single KeFuData under detail, which is also Serializable.
 */
package app.attachment

import java.io.Serializable

data class KeFuDetData(
        val detail: KeFuData
) : Serializable
