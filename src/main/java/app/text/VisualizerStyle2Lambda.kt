/*
 * Dispatches on variant: 0 formats a Byte as two lowercase hex digits, and any other value sets
 * visualizerStyle to 2 on a GlobalSettingsStore and returns Unit.
 */
package app.text

import ink.trantor.coneplayer.store.GlobalSettingsStore

import app.player.VisualizerType

class VisualizerStyle2Lambda(val variant: Int) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                return "%02x".format(p1 as Byte)

            }
            else -> {
                val store = p1 as GlobalSettingsStore
                VisualizerType.STEPPED_BLOCKS
                store.visualizerStyle = 2
                return Unit
            }
        }
    }

}
