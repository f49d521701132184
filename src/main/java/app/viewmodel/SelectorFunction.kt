/*
 * Returns a value from its argument, and which value depends on kind. It is used wherever an
 * (Any?) -> Any? selector is expected.
 */
package app.viewmodel

import ink.trantor.android.media.audio.AudioMediaEntity
import ink.trantor.coneplayer.store.GlobalSettingsStore

/**
 * 按 kind 选择不同取值逻辑的单参函数：
 *  - 0: GlobalSettingsStore.deviceConnectAudioPlay
 *  - 1: 原样返回参数
 *  - 其他: AudioMediaEntity.discNumberInt
 */
class SelectorFunction(private val kind: Int) : (Any?) -> Any? {
    /**
     * The casts are not checked against kind, so an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as GlobalSettingsStore).deviceConnectAudioPlay
        1 -> p1
        else -> (p1 as AudioMediaEntity).discNumberInt
    }
}
