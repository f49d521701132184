/*
 * Builds the settings screen. createContent inflates the layout and stores its binding in
 * binding24, which initData and initViews read through null-safe calls, so both do nothing before
 * a binding exists. initData fills the widgets with saved values, partly through LiveData
 * observers tied to the view lifecycle and partly by reading settings on an IO coroutine and
 * posting the results back on the main thread. initViews rounds the cards and attaches one
 * listener object per switch, slider or row, each given the fragment. Three activity-result
 * launchers and the companion clearCustomSplash serve the pickers.
 */
package ink.trantor.coneplayer.ui.personal.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.datasource.b_2

import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R

import java.io.File

import app.viewmodel.ActionViewModel
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel

import app.playlist2.DispatchingFunction

import app.audio.query.MultiTaskFunction

import app.ui.binding.SettingsFragmentBinding

import app.image.launchOnIo
import app.image.launchOnMain

import app.pro.ActiveCodeVerifier

import app.settings.handlers.SharedViewModelFragment
import app.settings.handlers.SettingsSwitchListener
import app.settings.handlers.SettingsUriCallback
import app.settings.handlers.SettingsToggleListener
import app.settings.handlers.SettingsSyncToggleListener
import app.settings.handlers.SettingsSwitchListener2
import app.settings.handlers.SettingsToggleListener2
import app.settings.handlers.FfmpegFirstToggleListener
import app.settings.handlers.SettingsSwitchListener22
import app.settings.handlers.SettingToggleListener
import app.settings.handlers.SettingsToggleListener3
import app.settings.handlers.VideoCoverClickListener
import app.settings.handlers.ScrollToPositionClickListener
import app.settings.handlers.ImagePickResultListener
import app.settings.handlers.SettingsClickListener
import app.settings.handlers.ServiceToggleListenerE
import app.settings.handlers.ChangeLogoClickListener
import app.settings.handlers.SettingsCheckListener
import app.settings.handlers.SettingsAdvancedCheckListener
import app.settings.handlers.SettingsToggleListener4
import app.settings.handlers.SettingsSwitchListener3
import app.settings.handlers.SettingsPlayerListener
import app.settings.handlers.ArtistSplitClickListener
import app.settings.handlers.SwitchStateAction
import app.settings.handlers.SettingsSwitchListener4
import app.settings.handlers.SplashSettingsListener
import app.settings.handlers.SettingsSliderListener
import app.settings.handlers.MediaScanClickListener
import app.settings.handlers.QuickAccessPinsClickListener
import app.settings.handlers.QuickActionFlagsSwitchListener
import app.settings.handlers.QuickActionFlag64SwitchListener
import app.settings.handlers.SetFlagSwitchListener
import app.settings.handlers.SettingsSwitchAction
import app.settings.handlers.ShowSwitchBinder
import app.settings.handlers.ShowSwitchBinderB
import app.settings.handlers.HistorySwitchBinder
import app.settings.handlers.ReplaySwitchBinder
import app.settings.handlers.SettingsFlagsObserver
import app.settings.handlers.EditTextDialogClickListener
import app.settings.handlers.SetOptionSwitchListener
import app.settings.handlers.PickImageClickListener
import app.settings.handlers.SettingsValueObserver
import app.settings.handlers.ClearSplashClickListener

import app.player.ui.SettingsClickHandler

import animation2.dpIntToPx
import animation2.hide
import animation2.setSquircleOutline
import animation2.show

class SettingsFragment : SharedViewModelFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so other fragments of the same
     * activity share this instance and its LiveData.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()
    private val mediaViewModel: AlbumRepository by activityViewModels()
    val splashViewModel: ActionViewModel by activityViewModels()
    private val settingsDataViewModel: SettingsViewModel by activityViewModels()
    /**
     * Null until createContent runs. It is a JVM field and internal so that handler classes such
     * as PickSplashImageAction can reach the views directly.
     */
    @JvmField
    internal var binding24: SettingsFragmentBinding? = null

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var intentLauncher: ActivityResultLauncher<Intent>
    /**
     * Registered in the field initializer because registerForActivityResult must be called before
     * the fragment is started. The contract yields the picked tree URI, or null when the picker is
     * cancelled.
     */
    @JvmField
    val splashPickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
        b_2(this)
    )
    /**
     * Uses the same contract as splashPickerLauncher, but the picked tree URI goes to
     * SettingsUriCallback along with this fragment.
     */
    @JvmField
    val backgroundPickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree(),
        SettingsUriCallback(this)
    )

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.entrance_settings)

    override fun getLeftIcon(): Int = R.drawable.ic_expand_more_24px

    override fun initData() {
        settingsViewModel.allAudio.observe(
            viewLifecycleOwner,
            ObserverAdapter(SwitchStateAction(this, 0))
        )
        settingsViewModel.keepScreenOn.observe(
            viewLifecycleOwner,
            ObserverAdapter(DispatchingFunction(this, 2))
        )
        // Only 0 and 2 are mapped: 0 unchecks the splash switch and 2 checks it. Any other stored
        // value leaves the switch as inflated.
        val splashMode = MyApplication.getGlobalInt("splash_settings", 0)
        when (splashMode) {
            0 -> binding24?.splashSwitch?.isChecked = false
            2 -> binding24?.splashSwitch?.isChecked = true
        }
        // The status code is read off the main thread, then a main coroutine sets both the slider
        // and its label. For a code of 5, the slider gets 5.0f and the label gets status_scan
        // formatted with 5.
        lifecycleScope.launchOnIo {
            val sliderValue = AppSettings.getPlayerStatusCode()
            lifecycleScope.launchOnMain {
                binding24?.valueSlider?.value = sliderValue.toFloat()
                binding24?.sliderValueText?.text =
                    ArtworkUtils.getFormattedString(R.string.status_scan, sliderValue)
            }
        }
        settingsViewModel.quickActionFlags.observe(
            viewLifecycleOwner,
            ObserverAdapter(SettingsFlagsObserver(this))
        )
        // A blank path counts as absent, which matches clearCustomSplash storing an empty string.
        // Only a real path shows the clear button, attaches its click listener and loads the
        // preview.
        var splashPath: String? = MyApplication.getGlobalString("custom_splash")
        if (splashPath.isNullOrBlank()) splashPath = null
        if (splashPath != null) {
            binding24?.let { show(it.clearSplashButton) }
            binding24?.clearSplashButton?.setOnClickListener(ClearSplashClickListener(this))
            binding24?.customSplashImage?.let {
                ArtworkUtils.loadAlbumArtFileInto(it, splashPath)
            }
        }
        settingsViewModel.discNumber.observe(
            viewLifecycleOwner,
            ObserverAdapter(MultiTaskFunction(this, 2))
        )

        settingsViewModel.showBackAndForward.observe(
            viewLifecycleOwner,
            ObserverAdapter(ShowSwitchBinderB(this))
        )
        settingsViewModel.autoOpenPlaybackPage.observe(
            viewLifecycleOwner,
            ObserverAdapter(HistorySwitchBinder(this))
        )
        settingsViewModel.replayGain.observe(
            viewLifecycleOwner,
            ObserverAdapter(ReplaySwitchBinder(this))
        )
        // Setting isChecked from an observer fires any checked-change listener already attached in
        // initViews whenever the new value differs from the current one.
        settingsViewModel.composer.observe(
            viewLifecycleOwner,
            ObserverAdapter<Boolean> { binding24?.videoCoverSwitch?.isChecked = it }
        )
        // Four settings are read on IO and applied together on main. The immersive switch is
        // checked only when the stored flag is true and the active code is valid, so a true flag
        // with an invalid code shows unchecked.
        lifecycleScope.launchOnIo {
            val isMediaSync = AppSettings.syncMediaWhenStartApp.value
            val isImmersive = ArtworkUtils.getMainController()
                .getBoolean("show_immersive_video_cover_first", false)
            val isShowSyncMsg = ArtworkUtils.getMainController()
                .getBoolean("show_sync_msg", false)
            val enableVibrationFeedBack = AppSettings.enableVibrationFeedback.value
            lifecycleScope.launchOnMain {
                binding24?.syncMediaSwitch?.isChecked = isMediaSync
                binding24?.immersiveVideoCoverSwitch?.isChecked =
                    isImmersive && ActiveCodeVerifier.isActiveCodeValid()
                binding24?.showSyncMsgSwitch?.isChecked = isShowSyncMsg
                binding24?.vibrationFeedbackSwitch?.isChecked = enableVibrationFeedBack
            }

        }

        settingsViewModel.selectorFunction.observe(
            viewLifecycleOwner,
            ObserverAdapter(SettingsValueObserver(this))
        )
        settingsViewModel.showControlBar.observe(
            viewLifecycleOwner,
            ObserverAdapter(SettingsSwitchAction(this, 0))
        )
        settingsViewModel.audioRowQuery.observe(
            viewLifecycleOwner,
            ObserverAdapter(ShowSwitchBinder(this))
        )
        settingsViewModel.checkUpdate.observe(
            viewLifecycleOwner,
            ObserverAdapter<Boolean> { binding24?.logoSwitch?.isChecked = it }
        )
        // Runs at the end of initData so the folder label reflects the stored URI when the screen
        // opens.
        refreshBackgroundName()
    }

    /**
     * Each card gets a squircle outline with the same global corner radius, while the splash
     * preview further down uses a fixed 3 dp converted to pixels.
     */
    override fun initViews() {
        binding24?.apply {
            setSquircleOutline(playerCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(feedbackCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(generalCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(videoCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(folderCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(syncCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(coverCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.apply {
            setSquircleOutline(optionCard, AppSettings.getGlobalCornerRadius())
        }
        binding24?.editTextItem?.setOnClickListener(EditTextDialogClickListener(this))
        binding24?.settingSwitch?.setOnCheckedChangeListener(SettingsToggleListener3(this))
        binding24?.playerSwitch?.setOnCheckedChangeListener(SettingsPlayerListener(this))
        binding24?.splashSwitch?.setOnCheckedChangeListener(SplashSettingsListener())
        binding24?.valueSlider?.addOnChangeListener(SettingsSliderListener(this))
        binding24?.mediaScanItem?.setOnClickListener(MediaScanClickListener(this))
        binding24?.quickAccessPinsButton?.setOnClickListener(QuickAccessPinsClickListener(this))
        binding24?.videoSwitch?.setOnCheckedChangeListener(QuickActionFlagsSwitchListener(this))
        binding24?.featureSwitch?.setOnCheckedChangeListener(QuickActionFlag64SwitchListener(this))
        binding24?.behaviorSwitch?.setOnCheckedChangeListener(SetFlagSwitchListener(this))
        binding24?.preferenceSwitch?.setOnCheckedChangeListener(SetOptionSwitchListener(this))
        binding24?.customSplashItem?.setOnClickListener(PickImageClickListener(this))
        binding24?.optionSwitch?.setOnCheckedChangeListener(SettingsSwitchListener(this))
        binding24?.toggleSwitch?.setOnCheckedChangeListener(SettingsToggleListener(this))
        binding24?.vibrationFeedbackSwitch?.setOnCheckedChangeListener(SettingsSyncToggleListener(this))
        binding24?.apply {
            setSquircleOutline(customSplashImage, 3.dpIntToPx(resources))
        }
        binding24?.modeSwitch?.setOnCheckedChangeListener(SettingsSwitchListener2(this))
        binding24?.switchView?.setOnCheckedChangeListener(SettingsToggleListener2(this))
        // The initial value comes from the share_config preferences, defaulting to true when
        // ffmpeg_first is missing. It is set before the listener is attached, so this assignment
        // does not invoke FfmpegFirstToggleListener.
        binding24?.ffmpegFirstSwitch?.isChecked = requireContext().getSharedPreferences(
            "share_config",
            Context.MODE_PRIVATE
        ).getBoolean("ffmpeg_first", true)
        binding24?.ffmpegFirstSwitch?.setOnCheckedChangeListener(FfmpegFirstToggleListener(this))
        binding24?.videoCoverSwitch?.setOnCheckedChangeListener(SettingsSwitchListener22(this))
        // Both the enabled state and the description text follow the active code check, so an
        // invalid code gives a disabled switch with the disabled description.
        binding24?.immersiveVideoCoverSwitch?.apply {
            this.isEnabled = ActiveCodeVerifier.isActiveCodeValid()
            binding24?.immersiveVideoCoverDescription?.text = ArtworkUtils.getStringById(
                if (isEnabled) R.string.description_immersive_video_cover_first else R.string.description_immersive_video_cover_first_disibled
            )
        }
        binding24?.immersiveVideoCoverSwitch?.setOnCheckedChangeListener(SettingToggleListener())
        binding24?.videoCoverButton?.setOnClickListener(VideoCoverClickListener(this))
        binding24?.scrollToPositionItem?.setOnClickListener(ScrollToPositionClickListener(this,0))
        binding24?.videoCoverFolderItem?.setOnClickListener(SettingsClickListener(this, 0))
        binding24?.syncMediaSwitch?.setOnCheckedChangeListener(ServiceToggleListenerE())
        binding24?.changeLogoItem?.setOnClickListener(ChangeLogoClickListener(this))
        binding24?.logoSwitch?.setOnCheckedChangeListener(SettingsCheckListener(this))
        binding24?.showSyncMsgSwitch?.setOnCheckedChangeListener(SettingsAdvancedCheckListener(this))
        binding24?.stateSwitch?.setOnCheckedChangeListener(SettingsToggleListener4(this))
        binding24?.controlSwitch?.setOnCheckedChangeListener(SettingsSwitchListener3(this))
        binding24?.playerSettingsItem?.setOnClickListener(SettingsClickHandler(this,2))
        binding24?.artistSplitItem?.setOnClickListener(ArtistSplitClickListener(this))
        binding24?.quickAccessPinsSwitch?.setOnCheckedChangeListener(SettingsSwitchListener4(this))
    }

    override fun hasToolbar(): Boolean = true

    override fun onLeftIconClick() {
        submitDefaultAction()
    }

    /**
     * Shows the display name of the stored video cover folder. A blank stored URI hides the label
     * and returns early. Otherwise DocumentFile resolves the tree URI, and when that yields no
     * name, the select_folder string is shown instead.
     */
    fun refreshBackgroundName() {
        val uriStr = AppSettings.localVideoCoverFolderUri.value.trim().toString()
        if (uriStr.isBlank()) {
            binding24?.let { hide(it.videoCoverFolderName) }
            return
        }
        val uri = uriStr.toUri()
        val name = DocumentFile.fromTreeUri(requireContext(), uri)?.name
            ?: ArtworkUtils.getStringById(R.string.select_folder)
        binding24?.videoCoverFolderName?.let {
            it.text = name
            show(it)
        }
    }

    /**
     * intentLauncher is registered here, before the fragment is started, as
     * registerForActivityResult requires. Its results go to ImagePickResultListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ImagePickResultListener(this)
        )
    }

    // Inflates the settings layout into the given container and keeps the binding.
    override fun createContent(layout: FrameLayout): View {
        // attachToParent is false, so layout only supplies layout params and the returned root is
        // not yet added to it.
        val viewBinding = SettingsFragmentBinding.inflate(
            LayoutInflater.from(requireContext()),
            layout,
            false
        )
        binding24 = viewBinding
        return viewBinding.root
    }

    companion object {
        /**
         * Deletes the file at the stored custom_splash path if it exists, ignoring the delete
         * result, then stores an empty string so later reads treat the splash as unset. It lives
         * in the companion so PickSplashImageAction can call it without a fragment instance.
         */
        fun clearCustomSplash() {
            val path = MyApplication.getGlobalString("custom_splash")
            if (!path.isNullOrBlank()) {
                val file = File(path)
                if (file.exists()) file.delete()
            }
            MyApplication.putGlobalString("custom_splash", "")
        }
    }
}
