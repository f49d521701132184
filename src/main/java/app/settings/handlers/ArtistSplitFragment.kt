/*
 * Bottom sheet for editing artist splitting. The user picks enabled separators, with one chip per
 * supported separator, and edits an artist whitelist with one entry per line. initViews builds the
 * chips and wires the listeners, then initData loads the stored settings into those views, so
 * initViews must run first or chipPairs is still empty. The save button is enabled only while the
 * normalized on-screen settings differ from the last loaded snapshot.
 */
package app.settings.handlers

import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import animation2.disable
import animation2.enable
import app.ui.binding.ArtistSplitBinding
import app.ui.home.ActionClickListener
import com.google.android.material.chip.Chip
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.store.ArtistSplitSettingsStore

class ArtistSplitFragment : BottomSheetBaseFragment() {

    lateinit var binding: ArtistSplitBinding

    /**
     * True only while initData writes into the views, so the text watcher skips the save-button
     * refresh that the programmatic setText would otherwise trigger halfway through loading.
     */
    @JvmField var updatingChips = false
    /**
     * Normalized copy of what was last loaded; updateSaveButton compares the current screen state
     * against it.
     */
    var savedSettings = ArtistSplitSettingsStore()
    var chipPairs: List<Pair<Chip, String>> = emptyList()

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.settings_action_artist)

    override fun setupContent(container: FrameLayout) {
        (layoutInflater.inflate(R.layout.artist_split_settings, container, false)).also {
            container.addView(it)
            binding = ArtistSplitBinding.bind(it)
        }
    }

    override fun initViews() {
        val chipGroup = binding.artistSeparatorChipGroup
        // Chip order follows SUPPORTED_ARTIST_SEPARATORS, and each chip is paired with its
        // separator string so currentSettings can read the selection back without parsing chip
        // text.
        chipPairs = ArtistSplitSettingsStore.SUPPORTED_ARTIST_SEPARATORS.map { separator ->
            val chip = (layoutInflater.inflate(R.layout.artist_separator_chip, chipGroup, false) as Chip).apply {
                text = separator
            }
            chipGroup.addView(chip)
            chip to separator
        }

        chipPairs.forEach { (chip, _) -> chip.setOnCheckedChangeListener(ToggleRefreshListener(this)) }

        binding.whitelistInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!updatingChips) updateSaveButton()
            }
        })

        binding.saveButton.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun initData() {
        val settings = AppSettings.parseArtistSplitSettings().normalize()
        savedSettings = settings
        updatingChips = true
        val enabled = settings.enabledSeparators.toSet()
        chipPairs.forEach { (chip, separator) ->
            chip.isChecked = separator in enabled
        }
        // Entries are joined with newlines here and split again with lines() in currentSettings,
        // so the whitelist round-trips one entry per line.
        binding.whitelistInput.setText(settings.artistWhitelistRaw.joinToString(separator = "\n"))
        updatingChips = false
        updateSaveButton()
    }

    fun currentSettings(): ArtistSplitSettingsStore {
        // An empty text field still yields one empty line, because lines() on "" returns [""].
        // Normalizing both this result and savedSettings means only differences that survive
        // normalize affect the save button.
        return ArtistSplitSettingsStore(
            enabledSeparators = chipPairs.mapNotNull { (chip, separator) -> separator.takeIf { chip.isChecked } }.toTypedArray(),
            artistWhitelistRaw = binding.whitelistInput.text?.toString().orEmpty().lines().toTypedArray()
        ).normalize()
    }

    fun updateSaveButton() {
        val different = currentSettings() != savedSettings
        if (different) binding.saveButton.enable() else binding.saveButton.disable()
    }
}
