/*
 * Checks ArtistSplitSettingsStore's normalizing, splitting and formatting of artist names, and its
 * round trip through toConfig and deserialize, with parse falling back to the default store.
 */
package ink.trantor.coneplayer.store

import org.junit.Assert.assertEquals
import org.junit.Test

class ArtistSplitSettingsStoreTest {
    @Test
    fun splitsOnTheEnabledSeparatorsAndKeepsWhitelistedNames() {
        // As asserted: " / " is ordered before "/", "|" is dropped, and the whitelist is trimmed,
        // with the blank and the case-only duplicate removed.
        val settings = ArtistSplitSettingsStore(arrayOf("/", " / ", "&", "|"), arrayOf(" AC/DC ", "", "ac/dc")).normalize()
        assertEquals(listOf(" / ", "/", "&"), settings.enabledSeparators.toList())
        assertEquals(listOf("AC/DC"), settings.artistWhitelistRaw.toList())
        // "AC/DC" stays whole as a whitelisted name, and the repeated "Queen" appears once.
        assertEquals(listOf("AC/DC", "Queen", "Bowie"), settings.getSplitArtist("AC/DC / Queen&Bowie / Queen"))
        assertEquals("Queen / Bowie", settings.getFormatArtist("Queen&Bowie"))
        assertEquals(listOf("/"), settings.getSplitArtist("/"))
    }

    @Test
    fun storedSettingsComeBackAndUnreadableOnesGiveTheDefault() {
        val saved = ArtistSplitSettingsStore(arrayOf(";"), arrayOf("Simon & Garfunkel")).toConfig()
        assertEquals(ArtistSplitSettingsStore(arrayOf(";"), arrayOf("Simon & Garfunkel")), ArtistSplitSettingsStore.deserialize(saved))
        assertEquals(ArtistSplitSettingsStore(), ArtistSplitSettingsStore.parse("not json"))
        assertEquals(listOf("A", "B"), ArtistSplitSettingsStore.of("").getSplitArtist("A / B"))
    }
}
