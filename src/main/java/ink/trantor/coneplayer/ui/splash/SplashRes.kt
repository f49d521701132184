/*
 * Groups splash entries into two lists, one special and one daily.
 */
package ink.trantor.coneplayer.ui.splash

data class SplashRes(
    val special: List<SplashEntity>,
    val daily: List<SplashEntity>
)
