package app.settings.handlers

import android.content.Intent
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.StartedApp
import ink.trantor.coneplayer.ui.personal.settings.SettingsFragment
import ink.trantor.coneplayer.ui.personal.settings.openFromDrawer
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import playback.TestAudio.idleUntil

/** Launcher icons locked by listening hours or Pro stay locked; a free one is taken and is the launcher's once the app is in the background. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LogoListFragmentTest {
    @Test
    fun lockedIconsStayLockedAndAFreeOneIsChosen() {
        val app = StartedApp()
        try {
            app.openFromDrawer<SettingsFragment>(R.id.nav_setting).binding24!!.changeLogoItem.performClick()
            idleUntil { app.find<LogoListFragment>()?.adapter?.itemCount == 15 }
            val sheet = app.find<LogoListFragment>()!!
            val chosen = { sheet.adapter.getCurrentItems().single { it.isSelected }.let { (it.data as LogoEntity).componentName } }
            val before = chosen()
            val tap = { alias: String ->
                val position = sheet.adapter.getCurrentItems().indexOfFirst { (it.data as LogoEntity).componentName == alias }
                idleUntil { sheet.binding.recycler.findViewHolderForAdapterPosition(position) != null }
                sheet.binding.recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            }
            val myApp = MyApplication.instance
            // No listening time yet: the 50-hour icon refuses.
            tap(myApp.hqStyleAlias)
            idleUntil { ShadowToast.getTextOfLatestToast() == myApp.getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo, 50) }
            // Without Pro the Pro icon refuses.
            tap(myApp.christmasStyleAlias)
            idleUntil { ShadowToast.getTextOfLatestToast() == myApp.getString(R.string.activate_pro_to_use_this_icon) }
            assertEquals(before, chosen())
            tap(myApp.blackStyleAlias)
            idleUntil { chosen() == myApp.blackStyleAlias }
        } finally {
            app.close()
        }
        // Once the app is in the background the chosen icon is the launcher's one entry.
        val myApp = MyApplication.instance
        val launcher = myApp.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(myApp.packageName), 0)
        assertEquals(listOf(myApp.blackStyleAlias), launcher.map { it.activityInfo.name })
    }
}
