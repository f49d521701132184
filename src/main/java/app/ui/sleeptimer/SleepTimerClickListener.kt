/*
 * Builds a SkipConfig from the sheet's sliders and radios on click, stores it through the DAO on
 * an IO coroutine, and then dismisses the sheet on main.
 */
package app.ui.sleeptimer

import android.view.View
import app.image.launchOnMain
import app.image.launchOnIo
import app.report.SkipConfig
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

class SleepTimerClickListener(
    val owner: SleepTimerFragment,
    val primaryKey: String,
    val secondaryKey: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A slider value of 12.7 truncates to 12 and becomes 12000 ms.
        val skipIntro = (owner.binding.skipIntroSlider.value.toInt()) * 1000L
        val skipOutro = (owner.binding.skipOutroSlider.value.toInt()) * 1000L
        val selectedId = owner.binding.matchTypeGroup.checkedRadioButtonId
        // The names are crossed. secondaryRadio yields type 0 with primaryKey, and primaryRadio
        // yields type 1 with secondaryKey. No selection also gives type 0.
        val matchType = when (selectedId) {
            R.id.secondaryRadio -> 0
            R.id.primaryRadio -> 1
            else -> 0
        }
        val targetKey = if (matchType == 0) primaryKey else secondaryKey
        val config = SkipConfig(
            targetKey,
            matchType,
            skipIntro,
            skipOutro,
            System.currentTimeMillis()
        )
        launchOnIo(owner) {
            MyApplication.instance.skipConfigDao.replace(config)
            launchOnMain(owner) { owner.dismiss() }
        }
    }
}
