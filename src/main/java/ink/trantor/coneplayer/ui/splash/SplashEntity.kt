/*
 * Pairs a date string with a url for one splash entry.
 */
package ink.trantor.coneplayer.ui.splash

data class SplashEntity(
    val date: String,
    val url: String
)
