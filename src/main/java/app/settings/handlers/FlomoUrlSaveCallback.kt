package app.settings.handlers

import androidx.fragment.app.Fragment

/** The Flomo link dialog's host: the settings screen that saves the link (set before the dialog shows). */
class FlomoUrlSaveCallback {
    var fragment: Fragment? = null
}
