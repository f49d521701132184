/*
 * Builds the appearance settings screen, which stores theme color and contrast, style, display
 * switches, sliders and two custom pictures. initData turns the stored contrast and theme index
 * into a sorted horizontal list of theme swatches. It then binds LiveData from the activity-scoped
 * SettingsViewModel to the views, so the widgets show the saved values. initViews seeds the chips
 * and switches and attaches the handler objects, each of which receives this fragment. The picture
 * flow starts in onCreate, where two result launchers are registered; HomePicLoader and
 * HistoryPicLoader then copy a picked Uri into a cached file on the IO dispatcher and apply it on
 * the main thread.
 */
package ink.trantor.coneplayer.ui.personal.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import animation2.hide
import animation2.show
import app.image.ImageFiles
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.report.FavArtistDeleteLambda
import app.settings.handlers.ActionClickListener
import app.settings.handlers.ActivityResultUriHandler
import app.settings.handlers.AppearanceActivityHandler
import app.settings.handlers.AppearanceCheckListener
import app.settings.handlers.AppearanceClickHandler
import app.settings.handlers.AppearanceClickHandler2
import app.settings.handlers.AppearanceKaraokeListener
import app.settings.handlers.AppearanceModeListener
import app.settings.handlers.AppearanceOptionListener
import app.settings.handlers.AppearanceOptionListener2
import app.settings.handlers.AppearanceSliderListener
import app.settings.handlers.AppearanceSliderListener2
import app.settings.handlers.AppearanceSwitchListener
import app.settings.handlers.AppearanceSwitchListener2
import app.settings.handlers.AppearanceSwitchListener3
import app.settings.handlers.AppearanceSwitchListener4
import app.settings.handlers.AppearanceSwitchListener5
import app.settings.handlers.AppearanceToggleBinder
import app.settings.handlers.AppearanceToggleListener
import app.settings.handlers.AppearanceToggleListener2
import app.settings.handlers.AppearanceToggleListener4
import app.settings.handlers.AppearanceValueObserver
import app.settings.handlers.AudioQualityIconListener
import app.settings.handlers.AutoSwitchBinder
import app.settings.handlers.ClearCoverClickListener
import app.settings.handlers.DrawableBinder
import app.settings.handlers.HomePicPathSetter
import app.settings.handlers.ImagePickClickListener
import app.settings.handlers.ImagePickResultCallback
import app.settings.handlers.ModeSwitchHandler
import app.settings.handlers.MultiActionHandler
import app.settings.handlers.RadioGroupActionHandler
import app.settings.handlers.SettingsToggleBinder
import app.settings.handlers.SharedViewModelFragment
import app.settings.handlers.SliderOrLaunchHandler
import app.settings.handlers.SortPairHandler
import app.settings.handlers.StyleChipListener
import app.settings.handlers.ThemeChipSelectionListener
import app.settings.handlers.ThemeContrastChipListener
import app.settings.handlers.ToggleCheckedListener
import app.ui.binding.AppearanceFragmentBinding
import app.ui.binding2.ItemType
import app.ui.listeners.PlaylistOrClearClickListener
import app.viewmodel.ActionViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.UiEvent
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.ObserverAdapter
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.ui.quickitem.theme.ThemeColorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sorting.ThemeColorComparator
import viewbinding.ItemViewBinding
import java.util.ArrayList
import kotlin.coroutines.Continuation

class AppearanceFragment : SharedViewModelFragment() {

    @JvmField
    var binding23: AppearanceFragmentBinding? = null

    /**
     * 视图模型 - 外观设置相关
     */
    val viewModel: SettingsViewModel by activityViewModels()

    /**
     * This view model is scoped to the activity, so the refresh events sent after a picture or
     * style change reach other screens that share it.
     */
    val themeViewModel: ActionViewModel by activityViewModels()

    /**
     * 主题色设置项适配器
     */
    val themeAdapter = QuickItemAdapter(lifecycleScope, object : ItemClickListener {
        // Items whose data is not a ThemeColorEntity are ignored, so tapping them neither saves a
        // value nor recreates the activity.
        override fun onItemClick(item: QuickItem, viewBinding: ItemViewBinding) {
            val entity = item.data as? ThemeColorEntity
            if (entity != null) {
                // Saves the tapped theme index and then recreates the host activity, so the new
                // theme applies to the whole activity rather than only to this list.
                MyApplication.putInt(entity.themeIndex, "settings_theme_index")
                activity?.recreate()
            }
        }
    })

    /**
     * 主页图片选择调用
     */
    lateinit var pickHomeImageLauncher: ActivityResultLauncher<Intent>

    /**
     * 历史记录图片选择调用
     */
    lateinit var pickHistoryImageLauncher: ActivityResultLauncher<Intent>

    /**
     * The toolbar title comes from a numeric string resource id resolved through ArtworkUtils.
     */
    override fun getTitle(): String = ArtworkUtils.getStringById(2131951713)

    override fun getLeftIcon(): Int = R.drawable.dr_back

    /**
     * The back icon in the toolbar submits the default action instead of popping the fragment
     * itself.
     */
    override fun onLeftIconClick() = submitDefaultAction()

    override fun hasToolbar(): Boolean = true

    /**
     * Fills themeAdapter from stored preferences and connects the view-model streams to the
     * widgets; an unset contrast or theme index reads as 0.
     */
    override fun initData() {
        // 主题色
        val themeContrast = MyApplication.getInt("settings_theme_contrast", 0)
        val themeCurrent = MyApplication.getInt("settings_theme_index", 0)
        // Resolves the theme that is currently in use, so the matching swatch can be marked as
        // selected below.
        val themeCurrentAttr =
            ThemeColorEntity.themeOf(themeCurrent, themeContrast)
        val themeList = ArrayList<ThemeColorEntity>()
        for (entity in ThemeColorEntity.ThemeColor.entries) {
            // Contrast picks both the swatch colors and the theme attribute: 1 gives the medium
            // colors and mediumContrastTheme, 2 gives the high colors and highContrastTheme, and
            // any other value, such as 0 or 5, falls to the normal colors and entity.theme.
            when (themeContrast) {
                !in 1..2 -> {
                    themeList.add(
                        ThemeColorEntity(
                            entity.index,
                            requireContext().getColor(entity.primaryColor),
                            requireContext().getColor(entity.secondaryColor),
                            if (themeContrast == 1) entity.mediumContrastTheme
                            else if (themeContrast == 2) entity.highContrastTheme else entity.theme
                        ))
                }

                1 -> {
                    themeList.add(
                        ThemeColorEntity(
                            entity.index,
                            requireContext().getColor(entity.mediumPrimaryColor),
                            requireContext().getColor(entity.mediumSecondaryColor),
                            if (themeContrast == 1) entity.mediumContrastTheme
                            else if (themeContrast == 2) entity.highContrastTheme else entity.theme
                        ))
                }

                2 -> {
                    themeList.add(
                        ThemeColorEntity(
                            entity.index,
                            requireContext().getColor(entity.highPrimaryColor),
                            requireContext().getColor(entity.highSecondaryColor),
                            if (themeContrast == 1) entity.mediumContrastTheme
                            else if (themeContrast == 2) entity.highContrastTheme else entity.theme
                        ))
                }
            }
        }
        // The enum order is not kept, because ThemeColorComparator decides the order in which the
        // swatches appear.
        themeList.sortWith(ThemeColorComparator())
        val adapterItems = ArrayList<QuickItem>()
        for (entity in themeList) {
            // A swatch is marked as selected when its theme attribute equals themeCurrentAttr,
            // which compares themes rather than raw indexes.
            adapterItems.add(
                QuickItem(
                    dataType = ItemType.THEME_COLOR_ITEM.dataType,
                    viewType = ItemType.THEME_COLOR_ITEM.viewType,
                    data = entity,
                    isSelected = entity.theme == themeCurrentAttr
                ))
        }
        // Before Android 12 (API 31) only the palette swatches are shown; from Android 12 on, an
        // extra item is placed at the front of the list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            themeAdapter.submitListWithCallback(adapterItems, null)
        else {
            // The extra item reuses the theme-color data type but uses the dynamic-color view
            // type, with -1 for its index and colors and a fixed theme id. It is selected when the
            // current theme resolves to that same id.
            adapterItems.add(
                0,
                QuickItem(
                    dataType = ItemType.THEME_COLOR_ITEM.dataType,
                    viewType = ItemType.DYNAMIC_COLOR_ITEM.viewType,
                    data = ThemeColorEntity(-1, -1, -1, 2132017164),
                    isSelected = themeCurrentAttr == 2132017164
                ))
            themeAdapter.submitListWithCallback(adapterItems, null)
        }

        // 观察 LiveData 变化
        viewModel.hideStatusBar.observe(viewLifecycleOwner, ObserverAdapter(AppearanceActivityHandler(this, 0)))
        viewModel.settingsAccessor.observe(viewLifecycleOwner, ObserverAdapter(MultiActionHandler(this, 0)))
        viewModel.albumRatio.observe(viewLifecycleOwner, ObserverAdapter(ModeSwitchHandler(this, 0)))
        viewModel.albumForceImmersive.observe(viewLifecycleOwner, ObserverAdapter(SortPairHandler(this, 0)))
        viewModel.playbackThemeWithAlbum.observe(viewLifecycleOwner, ObserverAdapter(AppearanceToggleBinder(this)))
        viewModel.releaseValue.observe(viewLifecycleOwner, ObserverAdapter(AutoSwitchBinder(this)))
        viewModel.contentType.observe(viewLifecycleOwner, ObserverAdapter(DrawableBinder(this, 0)))
        viewModel.audioFileList.observe(viewLifecycleOwner, ObserverAdapter(SettingsToggleBinder(this, 0)))
        viewModel.albumArtistTag.observe(viewLifecycleOwner, ObserverAdapter<Boolean> { binding23?.emotionSwitch?.isChecked = it })
        viewModel.quickActionTwoColumn.observe(viewLifecycleOwner, ObserverAdapter<Boolean> { binding23?.twoColumnSwitch?.isChecked = it })
        viewModel.settingsStore.map { it.albumCDTheme }.observe(viewLifecycleOwner, ObserverAdapter<Boolean> { binding23?.cdThemeSwitch?.isChecked = it })
        viewModel.stiffnessOrTrackLabel.observe(viewLifecycleOwner, ObserverAdapter(AppearanceValueObserver(this, 0)))
        viewModel.playbackSpringDamping.observe(viewLifecycleOwner, ObserverAdapter(SliderOrLaunchHandler(this, 0)))
        viewModel.darkModeState.observe(viewLifecycleOwner, ObserverAdapter(RadioGroupActionHandler(this, 0)))
        // Maps the stored mode onto the radio group: 0 selects test_mode_off, 1 selects
        // test_mode_4 and 2 selects test_mode_3. Any other value leaves the current check
        // unchanged.
        viewModel.leadArtistTag.observe(viewLifecycleOwner, ObserverAdapter<Int> { mode ->
            when (mode) {
                0 -> binding23?.modeGroup?.check(R.id.test_mode_off)
                1 -> binding23?.modeGroup?.check(R.id.test_mode_4)
                2 -> binding23?.modeGroup?.check(R.id.test_mode_3)
            }
        })
        viewModel.trackNumber.observe(viewLifecycleOwner, ObserverAdapter(FavArtistDeleteLambda(this, 1)))
        viewModel.trackTotal.observe(viewLifecycleOwner, ObserverAdapter<String> { path ->
            // A blank path means no home picture; the reset button shows only when one is set.
            binding23?.clearHomePicButton?.isVisible = path.isNotBlank()
            if (path.isNotBlank()) binding23?.homePicImage?.let { ArtworkUtils.loadAlbumArtFileInto(it, path) }
        })
        // Works the same way as the home picture. A blank path hides the clear button but does not
        // clear coverImage, so an image that was already shown stays on screen.
        viewModel.homeHistoryPicPath.observe(viewLifecycleOwner, ObserverAdapter<String> { path ->
            binding23?.clearCoverButton?.isVisible = path.isNotBlank()
            if (path.isNotBlank()) binding23?.coverImage?.let { ArtworkUtils.loadAlbumArtFileInto(it, path) }
        })
    }

    /**
     * Assumes binding23 is already set; if it is still null, no listener is attached at all.
     */
    override fun initViews() {
        binding23?.let { binding ->
            // 全局主题色
            when (MyApplication.getInt("settings_theme_contrast", 0)) {
                // A stored contrast outside 0..2 leaves no chip checked. The contrast is checked
                // here before ThemeContrastChipListener is attached.
                0 -> binding.contrastChipGroup.check(R.id.chipNormalContrast)
                1 -> binding.contrastChipGroup.check(R.id.chipMediumContrast)
                2 -> binding.contrastChipGroup.check(R.id.chipHighContrast)
            }
            binding.contrastChipGroup.setOnCheckedStateChangeListener(ThemeContrastChipListener(this))
            // The swatches scroll horizontally, and item clicks are handled by the listener given
            // to themeAdapter where it is declared.
            binding.themeColorList.adapter = themeAdapter
            binding.themeColorList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.nightModeGroup.setOnCheckedChangeListener(AppearanceOptionListener2(this))
            binding.modeGroup.setOnCheckedChangeListener(AppearanceModeListener(this))
            binding.chipGroup.setOnCheckedStateChangeListener(ThemeChipSelectionListener(this))
            // The stored style is checked before StyleChipListener is attached, so loading it
            // saves nothing.
            if (AppSettings.libraryEntranceStyle.value == "classic") binding.styleChipGroup.check(R.id.chip_material_you)
            else binding.styleChipGroup.check(R.id.chip_modern)
            binding.styleChipGroup.setOnCheckedStateChangeListener(StyleChipListener(this))
            binding.settingSwitch.setOnCheckedChangeListener(AppearanceToggleListener(this))
            binding.optionSwitch.setOnCheckedChangeListener(AppearanceSwitchListener2(this))
            binding.switchFirst.setOnCheckedChangeListener(AppearanceSwitchListener(this))
            binding.switchSecond.setOnCheckedChangeListener(AppearanceOptionListener(this))
            binding.appearanceSwitch.setOnCheckedChangeListener(AppearanceToggleListener4(this))
            binding.autoSwitch.setOnCheckedChangeListener(ToggleCheckedListener(this))
            binding.drawableSwitch.setOnCheckedChangeListener(AppearanceCheckListener(this))
            binding.toggleSwitch.setOnCheckedChangeListener(AppearanceSwitchListener3(this))
            binding.emotionSwitch.setOnCheckedChangeListener(AppearanceSwitchListener5(this))
            binding.twoColumnSwitch.setOnCheckedChangeListener(AppearanceToggleListener2(this))
            binding.cdThemeSwitch.setOnCheckedChangeListener(AppearanceKaraokeListener(this))
            // The initial states are set before the listeners are attached, so loading the saved
            // values writes nothing back.
            binding.particlesSwitch.isChecked = AppSettings.showProgressBarParticles.value
            binding.particlesSwitch.setOnCheckedChangeListener(AppearanceSwitchListener4(this))
            binding.qualityIconSwitch.isChecked = AppSettings.isAudioQualityIconShown()
            binding.qualityIconSwitch.setOnCheckedChangeListener(AudioQualityIconListener(this))
            // addOnChangeListener adds a listener rather than replacing one, so running initViews
            // twice on the same binding would register two listeners per slider.
            binding.sliderLong.addOnChangeListener(AppearanceSliderListener(this))
            binding.sliderFloat.addOnChangeListener(AppearanceSliderListener2(this))
            binding.expandIcon.setOnClickListener(AppearanceClickHandler2(this, 0))
            // Tapping either picture opens a picker through its own handler, and each clear button
            // has a separate handler. The picker results return through the launchers registered
            // in onCreate.
            binding.homePicImage.setOnClickListener(ImagePickClickListener(0, this))
            binding.clearHomePicButton.setOnClickListener(PlaylistOrClearClickListener(this, 1))
            binding.coverImage.setOnClickListener(ActionClickListener(this, 0))
            binding.clearCoverButton.setOnClickListener(ClearCoverClickListener(this))
            binding.fontItem.setOnClickListener(AppearanceClickHandler(0, this))
        }
    }

    /**
     * Inflates the layout without attaching it to the container and keeps the binding for later
     * use; the root view returned here is the one the container will host.
     */
    override fun createContent(container: FrameLayout): View {
        val binding = AppearanceFragmentBinding.inflate(layoutInflater, container, false)
        binding23 = binding
        return binding.root
    }

    /**
     * The launchers are registered here because registerForActivityResult must be called before
     * the fragment is started. Touching either lateinit launcher before this point throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickHomeImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ImagePickResultCallback(this))
        pickHistoryImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultUriHandler(this))
    }

    /**
     * Runs as a suspend lambda that receives a CoroutineScope. It copies the picked home picture
     * into a file named home_pic.jpg and then applies that path.
     */
    class HomePicLoader(
        private val fragment: AppearanceFragment,
        private val uri: Uri,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The file copy runs on the IO dispatcher, away from the main thread.
            withContext(Dispatchers.IO) {
                val path = ImageFiles.cacheUriToFile(fragment.requireContext(), uri, "home_pic.jpg", false)
                // If no file path comes back, the copy step is treated as failed and nothing
                // changes: no setting is saved and no view is updated.
                if (path != null) {
                    // The view-model update and the view changes switch to the main thread,
                    // because views must only be touched there.
                    withContext(Dispatchers.Main) {
                        fragment.viewModel.updateSettings { homePicPath = path }
                        // Shows the clear button and loads the new file right away, instead of
                        // waiting for the path observer to react.
                        fragment.binding23?.let { show(it.clearHomePicButton) }
                        fragment.binding23?.let { ArtworkUtils.loadAlbumArtFileInto(it.homePicImage, path) }
                    }
                }
            }
        }
    }

    /**
     * The history-picture loader follows the same copy-then-apply path as HomePicLoader, but
     * caches the picture under its own file name.
     */
    class HistoryPicLoader(
        private val fragment: AppearanceFragment,
        private val uri: Uri
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.IO) {
                // A separate file name keeps this copy from overwriting the cached home picture.
                val path = ImageFiles.cacheUriToFile(fragment.requireContext(), uri, "home_history_holder_pic.jpg", false)
                if (path != null) {
                    withContext(Dispatchers.Main) {
                        fragment.viewModel.updateSettings(HomePicPathSetter(path))
                        fragment.binding23?.let { show(it.clearCoverButton) }
                        fragment.binding23?.let { ArtworkUtils.loadAlbumArtFileInto(it.coverImage, path) }
                        // Unlike the home picture, a new history picture also sends a refresh
                        // event to the activity-scoped view model.
                        fragment.themeViewModel.dispatch(UiEvent.MusicLibRefresh(false))
                    }
                }
            }
        }
    }
}
