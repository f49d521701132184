/*
 * Immutable value type holding a single string field, rawBCList.
 */
package ink.trantor.android.media.service.cos

data class BC(
    val rawBCList: String
)
