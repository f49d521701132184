/*
 * Refreshes the owner's save button on each check change, except while updatingChips is true.
 */
package app.settings.handlers

import android.widget.CompoundButton

class ToggleRefreshListener(
    private val owner: ArtistSplitFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (owner.updatingChips) return
        owner.updateSaveButton()
    }
}
