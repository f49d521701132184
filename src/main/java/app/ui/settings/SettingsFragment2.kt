package app.ui.settings

import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import animation2.setSquircleOutline
import app.image.launchOnIo
import app.queue.QueueObserver
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.SettingsBinding2
import app.viewmodel.BalanceLoadLauncher
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import accumulate.SwitchAnimationHelper
import ink.trantor.coneplayer.ObserverAdapter

class SettingsFragment2 : BottomSheetBaseFragment() {
    lateinit var binding: SettingsBinding2

    /**
     * Both view models are scoped to the activity, so other fragments in it share these instances.
     */
    private val viewModel: PlaybackViewModel by activityViewModels()

    val apiKeyViewModel: SettingsViewModel by activityViewModels()


    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and never
     * touch a stale binding.
     */
    override fun initData() {
        // Observe AI comments enabled state           
        apiKeyViewModel.aiComments.observe(viewLifecycleOwner, ObserverAdapter<Boolean> { SwitchAnimationHelper.setCheckedState(it, binding.aiCommentsSwitch) })

        // Observe AI music enabled state
        apiKeyViewModel.aiExplore.observe(viewLifecycleOwner, ObserverAdapter(SwitchStateObserver(this)))
        
        // Observe API key changes
        apiKeyViewModel.configDispatch.observe(viewLifecycleOwner, ObserverAdapter<String> { key ->
            // The AI switches can only be turned on once a key is set.
            binding.aiCommentsSwitch.isEnabled = key.isNotBlank()
            binding.aiMusicSwitch.isEnabled = key.isNotBlank()
            // A set key's DeepSeek balance shows under it (QueueObserver kind 3).
            if (key.isNotBlank()) launchOnIo(BalanceLoadLauncher(key, QueueObserver(3, this))::run)
        })
    }

    /**
     * The corner radius is read once here; later changes apply only when the view is rebuilt.
     */
    override fun initViews() {
        // Apply squircle backgrounds        
        binding.deepseekKeyContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())
        binding.aiCommentsContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())        
        binding.aiMusicContainer.setSquircleOutline(AppSettings.getGlobalCornerRadius())

        // API Key click handler
        binding.deepseekKeyContainer.setOnClickListener(ApiKeyClickListener(this))
        
        // AI Comments toggle
        binding.aiCommentsSwitch.setOnCheckedChangeListener(CommentsToggleListener(this))
        
        // AI Music toggle
        binding.aiMusicSwitch.setOnCheckedChangeListener(MusicToggleListener(this))
    }

    override fun setupContent(container: FrameLayout) {
        // Attaches into the container; binding must be set before observers or listeners use it,
        // or lateinit throws.
        binding = SettingsBinding2.inflate(layoutInflater, container, true)
    }

    override fun getTitle(): String = ArtworkUtils.getStringById(R.string.section_ai_settings)
}
