package app.ui.settings

/** The API key dialog's host: the AI settings sheet whose view model saves the key. */
class ApiKeyInputHandler(val fragment: SettingsFragment2)
