/*
 * Holds the latest AppVersionInfo, which VersionCheckTask posts and observers read.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ink.trantor.coneplayer.ui.personal.settings.about.AppVersionInfo

class VersionInfoViewModel : ViewModel() {
    val versionInfo = MutableLiveData<AppVersionInfo>()
}
