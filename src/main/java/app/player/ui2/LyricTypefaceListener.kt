package app.player.ui2

import android.graphics.Typeface
import android.os.Build
import app.lyrics.render.TypefaceUtils
import ui.font.FontApplier

// 歌词字体字重变更：API 28+ 用 TypefaceUtils 按字重创建，旧版以 500 为界选用普通/粗体样式
class LyricTypefaceListener(private val host: NowPlayingFragment) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val base = FontApplier.appTypeface ?: Typeface.DEFAULT
        // Example: 50.0 gives weight 500 on API 28+, and below 28 the same weight 500 selects
        // bold style.
        val weightInt = (value * 10).toInt()
        val typeface = if (Build.VERSION.SDK_INT < 28) {
            if (weightInt < 500) Typeface.create(base, 0) else Typeface.create(base, 1)
        } else {
            TypefaceUtils.withWeight(base, weightInt)
        }
        host.binding?.lyricView?.setTypeface(typeface)
    }
}
