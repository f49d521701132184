package app.settings.handlers

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.chip.Chip
import ink.trantor.coneplayer.AppSettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArtistSplitFragmentTest {

    @Test
    fun separatorsChosenOnTheSheetAreSavedAndReadBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight)
        val sheet = ArtistSplitFragment()
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        val chips = sheet.chipPairs.associate { (chip, separator) -> separator to chip }
        chips.values.forEach { it.isChecked = false }
        assertTrue(sheet.binding.saveButton.isEnabled)
        chips.getValue(";").isChecked = true
        sheet.binding.whitelistInput.setText("AC/DC")
        sheet.binding.saveButton.performClick()
        // Saved: the screen matches the stored settings again
        assertFalse(sheet.binding.saveButton.isEnabled)

        val stored = AppSettings.parseArtistSplitSettings()
        assertArrayEquals(arrayOf(";"), stored.enabledSeparators)
        assertTrue(stored.artistWhitelistRaw.isNotEmpty())
    }
}
