/*
 * Accepts one argument and casts it by kind: ProviderConnection when kind is 0, Boolean?
 * otherwise. It does nothing else, so a wrong type throws ClassCastException.
 */
package app.player

import lyric.provider.bridge.ProviderConnection

/**
 * 空回调，按 kind 区分参数类型。
 */
internal class CallbackDispatcher(
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> arg as ProviderConnection
            else -> arg as Boolean?
        }
    }
}
