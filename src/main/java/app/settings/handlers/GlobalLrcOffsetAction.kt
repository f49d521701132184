/*
 * Writes its Float into globalLrcOffset after toLong, which truncates toward zero, so 250.9
 * becomes 250.
 */
package app.settings.handlers

import ink.trantor.coneplayer.store.GlobalSettingsStore

/** 全局歌词偏移。 */
class GlobalLrcOffsetAction(private val value: Float) : (GlobalSettingsStore) -> Unit {
    override fun invoke(store: GlobalSettingsStore) {
        store.globalLrcOffset = value.toLong()
    }
}
