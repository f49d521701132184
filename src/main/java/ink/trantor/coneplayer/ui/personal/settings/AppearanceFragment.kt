package ink.trantor.coneplayer.ui.personal.settings

import actions.PrimaryEntryClickListener
import actions.SecondaryEntryClickListener
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import appearance.AnimationSwitchListener
import appearance.BackgroundObserver
import appearance.BackgroundSwitchListener
import appearance.BaseSettingsFragment
import appearance.BlurBackgroundSwitchListener
import appearance.BlurObserver
import appearance.ContrastChangeListener
import appearance.CoverCornerChangeListener
import appearance.CoverScaleChangeListener
import appearance.CoverShapeChangeListener
import appearance.CoverSizeChangeListener
import appearance.CoverSizeObserver
import appearance.DefaultModeSwitchListener
import appearance.DynamicColorSwitchListener
import appearance.HistoryPictureClickListener
import appearance.HistoryPictureObserver
import appearance.HistoryPictureUpdate
import appearance.HistoryTabObserver
import appearance.HistoryTabSwitchListener
import appearance.HomePictureClickListener
import appearance.HomePictureObserver
import appearance.HomeTabObserver
import appearance.ImmersiveModeObserver
import appearance.ImmersiveSwitchListener
import appearance.KeepScreenOnSwitchListener
import appearance.LocalCoverSwitchListener
import appearance.LyricsAlignChangeListener
import appearance.MineTabSwitchListener
import appearance.NavigationBarSwitchListener
import appearance.NightModeChangeListener
import appearance.PickPictureClickListener
import appearance.ResetClickListener
import appearance.SearchTabSwitchListener
import appearance.StatusBarSwitchListener
import appearance.StyleChangeListener
import appearance.StyleModeObserver
import appearance.TransparentNavigationObserver
import appearance.TransparentNavigationSwitchListener
import appearance.VibrationObserver
import appearance.VibrationSwitchListener
import common.BlurBackgroundObserver
import common.DynamicColorObserver
import common.HomePictureUpdate
import databinding.FragmentAppearanceBinding
import feature.FeatureGate
import ink.trantor.coneplayer.AppUtils
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.Settings
import ink.trantor.coneplayer.ui.quickitem.theme.ThemeColorEntity
import app.ui.binding2.ItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quick.QuickAdapter
import app.quickadapter.QuickItem
import quick.QuickItemListener
import shared.CoverCornerObserver
import shared.CoverScaleObserver
import shared.CoverShapeObserver
import shared.DefaultModeObserver
import shared.ResetStateObserver
import sorting.ThemeColorComparator
import util.FileUtils
import util.launchIo
import util.launchMain
import viewmodel.AppearanceViewModel
import viewmodel.ThemeViewModel
import app.viewmodel.UiEvent
import views.ViewUtils
import java.util.ArrayList

class AppearanceFragment : BaseSettingsFragment() {

    var binding23: FragmentAppearanceBinding? = null

    /**
     * 视图模型 - 外观设置相关
     */
    val viewModel: AppearanceViewModel by activityViewModels()

    /**
     * 主题色设置项适配器
     */
    val themeAdapter = QuickAdapter(lifecycleScope, object : QuickItemListener {
        override fun onItemClick(position: Int, viewBinding: ViewBinding, item: QuickItem) {
            super.onItemClick(position, viewBinding, item)
            val entity = item.data as? ThemeColorEntity
            if (entity != null) {
                // The chosen index is saved before the activity is recreated, because the new
                // theme only takes effect when the activity is rebuilt. Items whose data is not a
                // ThemeColorEntity are ignored.
                MyApplication.putInt(entity.themeIndex, "settings_theme_index")
                activity?.recreate()
            }
        }
    })

    /**
     * 主页图片选择调用
     */
    lateinit var homePicLauncher: ActivityResultLauncher<Intent>

    /**
     * 历史记录图片选择调用
     */
    lateinit var historyPicLauncher: ActivityResultLauncher<Intent>

    override fun getDescription(): String =
        AppUtils.getString(2131951713)

    override fun getIconRes(): Int = 2131231191

    override fun initData() {
        // 主题色
        val themeContrast = MyApplication.getInt("settings_theme_contrast", 0)
        val themeCurrent = MyApplication.getInt("settings_theme_index", 0)
        val themeCurrentAttr =
            ThemeColorEntity.themeOf(themeCurrent, themeContrast)
        val themeList = ArrayList<ThemeColorEntity>()
        for (entity in ThemeColorEntity.ThemeColor.entries) {
            when (themeContrast) {
                // Any stored contrast outside 1..2, including the default 0, takes this branch
                // with the base colors and the base theme. Only 1 and 2 pick the medium or high
                // contrast variants below.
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
        // Sorting happens before the list is wrapped into adapter items, so the adapter order
        // follows the comparator rather than the enum order.
        themeList.sortWith(ThemeColorComparator())
        val adapterItems = ArrayList<QuickItem>()
        for (entity in themeList) {
            adapterItems.add(
                QuickItem(
                    type = ItemType.THEME_COLOR_ITEM.type,
                    uiType = ItemType.THEME_COLOR_ITEM.uiType,
                    data = entity,
                    selected = entity.theme == themeCurrentAttr
                ))
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            themeAdapter.setItems(adapterItems, null)
        else {
            // On Android 12 (API 31) and later, a dynamic color entry is put at position 0, ahead
            // of the sorted fixed colors. Its index and colors are -1, and it counts as selected
            // when the stored theme resolves to the same style id it carries.
            adapterItems.add(
                0,
                QuickItem(
                    type = ItemType.THEME_COLOR_ITEM.type,
                    uiType = ItemType.DYNAMIC_COLOR_ITEM.uiType,
                    data = ThemeColorEntity(-1, -1, -1, 2132017164),
                    selected = themeCurrentAttr == 2132017164
                ))
            themeAdapter.setItems(adapterItems, null)
        }

        // 观察 LiveData 变化
        viewModel.dynamicColorEnabled.observe(this.getViewLifecycleOwner(), DynamicColorObserver(this, 2))

        viewModel.transparentNavigation.observe(this.getViewLifecycleOwner(), TransparentNavigationObserver(this, 0))

        viewModel.coverShape.observe(this.getViewLifecycleOwner(), CoverShapeObserver(this, 1))

        viewModel.coverSize.observe(this.getViewLifecycleOwner(), CoverSizeObserver(this, 0))

        viewModel.blurEnabled.observe(this.getViewLifecycleOwner(), BlurObserver(this, 0))

        viewModel.homeTabEnabled.observe(this.getViewLifecycleOwner(), HomeTabObserver(this, 0))

        viewModel.historyTabEnabled.observe(this.getViewLifecycleOwner(), HistoryTabObserver(this, 0))

        viewModel.resetState.observe(this.getViewLifecycleOwner(), ResetStateObserver(this, 2))

        viewModel.coverCorner.observe(this.getViewLifecycleOwner(), CoverCornerObserver(this, 1))

        viewModel.coverScale.observe(this.getViewLifecycleOwner(), CoverScaleObserver(this, 2))

        viewModel.blurBackground.observe(this.getViewLifecycleOwner(), BlurBackgroundObserver(this, 2))

        viewModel.backgroundEnabled.observe(this.getViewLifecycleOwner(), BackgroundObserver(this, 0))

        viewModel.immersiveMode.observe(this.getViewLifecycleOwner(), ImmersiveModeObserver(this, 0))

        viewModel.vibrationEnabled.observe(this.getViewLifecycleOwner(), VibrationObserver(this))

        viewModel.defaultMode.observe(this.getViewLifecycleOwner(), DefaultModeObserver(this, 1))

        viewModel.homePicture.observe(this.getViewLifecycleOwner(), HomePictureObserver(this, 0))

        viewModel.historyPicture.observe(this.getViewLifecycleOwner(), HistoryPictureObserver(this, 0))

        viewModel.styleMode.observe(this.getViewLifecycleOwner(), StyleModeObserver(this))

        // 读取设置后回到主线程更新开关
        launchIo {
            val checked = Settings.localCover.value
            launchMain {
                binding23?.localCoverSwitch?.isChecked = checked
            }
        }
    }

    override fun initView() {
        binding23?.let { binding ->
            ViewUtils.setVisible(binding.contrastContainer, Settings.isExtraOptionsVisible())
            ViewUtils.setVisible(binding.blurContainer, Settings.isExtraOptionsVisible())
            // 全局主题色
            when (MyApplication.getInt("settings_theme_contrast", 0)) {
                0 -> binding.contrastChipGroup?.check(R.id.appearance_settings_contrast_normal)
                1 -> binding.contrastChipGroup?.check(R.id.appearance_settings_contrast_medium)
                2 -> binding.contrastChipGroup?.check(R.id.appearance_settings_contrast_high)
            }
            // -1 follows the system setting. Any value other than -1, 1 or 2 leaves no night mode
            // chip checked.
            when (MyApplication.getInt("settings_night_mode", -1)) {
                -1 -> binding.nightModeChipGroup?.check(R.id.appearance_settings_night_mode_system)
                1 -> binding.nightModeChipGroup?.check(R.id.appearance_settings_night_mode_on)
                2 -> binding.nightModeChipGroup?.check(R.id.appearance_settings_night_mode_off)
            }
            binding.contrastChipGroup?.setOnCheckedStateChangeListener(ContrastChangeListener(this@AppearanceFragment))
            binding.nightModeChipGroup?.setOnCheckedStateChangeListener(NightModeChangeListener())
            binding.dynamicColorSwitch?.setOnCheckedChangeListener(
                DynamicColorSwitchListener(
                    this@AppearanceFragment
                )
            )
            binding.themeColorList?.setAdapter(themeAdapter)
            binding.themeColorList?.setLayoutManager(
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            )
            binding.transparentNavigationSwitch?.setOnCheckedChangeListener(TransparentNavigationSwitchListener(this@AppearanceFragment))
            binding.coverShapeGroup?.setOnCheckedChangeListener(CoverShapeChangeListener(this@AppearanceFragment))
            binding.coverSizeGroup?.setOnCheckedChangeListener(CoverSizeChangeListener(this@AppearanceFragment))
            binding.blurBackgroundSwitch?.setOnCheckedChangeListener(BlurBackgroundSwitchListener(this@AppearanceFragment))
            binding.coverScaleSlider?.b(CoverScaleChangeListener(this@AppearanceFragment))
            binding.coverCornerSlider?.b(CoverCornerChangeListener(this@AppearanceFragment))
            binding.resetLayout?.setOnClickListener(ResetClickListener(this@AppearanceFragment, 0))
            binding.backgroundSwitch?.setOnCheckedChangeListener(BackgroundSwitchListener(this@AppearanceFragment))
            binding.primaryEntryLayout?.setOnClickListener(PrimaryEntryClickListener(this@AppearanceFragment, 1))
            binding.secondaryEntryLayout?.setOnClickListener(SecondaryEntryClickListener(this@AppearanceFragment, 1))
            binding.homePictureLayout?.setOnClickListener(HomePictureClickListener(this@AppearanceFragment, 0))
            binding.historyPictureLayout?.setOnClickListener(HistoryPictureClickListener(this@AppearanceFragment, 0))
            binding.pickPictureLayout?.setOnClickListener(PickPictureClickListener(this@AppearanceFragment, 0))

            // When the feature gate is locked, these switches and the lyrics alignment chips are
            // disabled, and each detail text shows its locked wording.
            binding.searchTabSwitch?.setEnabled(FeatureGate.isUnlocked())
            binding.homeTabDetail?.setText(
                if (FeatureGate.isUnlocked()) AppUtils.getString(2131952448) else AppUtils.getString(
                    2131952449
                )
            )
            binding.searchTabDetail?.setText(
                if (FeatureGate.isUnlocked()) AppUtils.getString(2131952022) else AppUtils.getString(
                    2131952023
                )
            )
            binding.searchTabSwitch?.setOnCheckedChangeListener(SearchTabSwitchListener(this@AppearanceFragment))
            binding.mineTabSwitch?.setEnabled(FeatureGate.isUnlocked())
            binding.mineTabDetail?.setText(
                if (FeatureGate.isUnlocked()) AppUtils.getString(2131952020) else AppUtils.getString(
                    2131952021
                )
            )
            binding.mineTabSwitch?.setOnCheckedChangeListener(MineTabSwitchListener(this@AppearanceFragment))
            binding.animationSwitch?.setOnCheckedChangeListener(
                AnimationSwitchListener(this@AppearanceFragment)
            )
            binding.defaultModeText?.setText(AppUtils.getString(2131952361))
            binding.defaultModeSwitch?.setOnCheckedChangeListener(DefaultModeSwitchListener(this@AppearanceFragment))
            binding.historyTabSwitch?.setEnabled(FeatureGate.isUnlocked())
            binding.historyTabDetail?.setText(
                if (FeatureGate.isUnlocked()) AppUtils.getString(2131951691) else AppUtils.getString(
                    2131951692
                )
            )
            binding.historyTabSwitch?.setOnCheckedChangeListener(HistoryTabSwitchListener(this@AppearanceFragment))
            binding.lyricsStartChip?.setEnabled(FeatureGate.isUnlocked())
            binding.lyricsEndChip?.setEnabled(FeatureGate.isUnlocked())
            binding.lyricsChipGroup?.setOnCheckedStateChangeListener(LyricsAlignChangeListener(this@AppearanceFragment))
            // A style value other than "classic" or "modern" leaves no style chip checked. The
            // check is made before StyleChangeListener is attached.
            when (Settings.styleMode.value) {
                "classic" -> {
                    binding.styleChipGroup?.check(R.id.ai_style_classic)
                }

                "modern" -> {
                    binding.styleChipGroup?.check(R.id.ai_style_modern)
                }
            }
            binding.styleChipGroup?.setOnCheckedStateChangeListener(StyleChangeListener(this@AppearanceFragment))
            binding.navigationBarSwitch?.setOnCheckedChangeListener(NavigationBarSwitchListener(this@AppearanceFragment))
            // The initial state is set before the listener is attached, so loading the saved value
            // does not fire VibrationSwitchListener. The keep-screen-on and immersive switches
            // below follow the same order.
            binding.vibrationSwitch?.isChecked = Settings.vibration.value
            binding.vibrationSwitch?.setOnCheckedChangeListener(VibrationSwitchListener())

            binding.statusBarSwitch?.setOnCheckedChangeListener(StatusBarSwitchListener(this@AppearanceFragment))

            binding.localCoverSwitch?.setOnCheckedChangeListener(LocalCoverSwitchListener(this@AppearanceFragment))
            binding.keepScreenOnSwitch?.isChecked = Settings.isKeepScreenOn()
            binding.keepScreenOnSwitch?.setOnCheckedChangeListener(KeepScreenOnSwitchListener(this@AppearanceFragment))
            binding.immersiveSwitch?.isChecked = Settings.immersive.value
            binding.immersiveSwitch?.setOnCheckedChangeListener(ImmersiveSwitchListener(this@AppearanceFragment))
        }
    }


    override fun onReset() {
        reset()
    }

    /**
     * This view model is scoped to the activity, so the reload event sent after a history picture
     * pick reaches other screens that share it.
     */
    val themeViewModel: ThemeViewModel by activityViewModels<ThemeViewModel>()

    override fun createContentView(container: FrameLayout): View {
        val binding =
            FragmentAppearanceBinding.inflate(layoutInflater, container, false)
        // The binding is kept in a nullable field. All view access in this class goes through ?.
        // so that work finishing after the view is gone is skipped.
        binding23 = binding
        return binding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers have to be registered before the fragment is started, which is
        // why this is done in onCreate rather than when a picture entry is clicked.
        homePicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.data
            // The result carries no URI when the picker is cancelled, and in that case nothing
            // changes.
            if (data != null) {
                lifecycleScope.launch {
                    // The picked image is copied to a fixed file name on the IO dispatcher, so
                    // each new pick replaces the previous home picture. A null path means the copy
                    // failed, and the current picture is kept.
                    withContext(Dispatchers.IO) {
                        val path = FileUtils.copyToFile(requireContext(), data, "home_pic.jpg", false)
                        if (path != null) {
                            // The view model update and the view changes run on the main thread.
                            // The coroutine belongs to the fragment's lifecycle, not the view's,
                            // so binding23 may already be null here.
                            withContext(Dispatchers.Main) {
                                viewModel.update(HomePictureUpdate(path, 1))
                                binding23?.let { ViewUtils.show(it.homePictureReset) }
                                binding23?.let { AppUtils.loadImage(it.homePicture, path) }
                            }
                        }
                    }
                }
            }
        }

        historyPicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data?.data
            if (data != null) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // The history picture uses its own fixed file name, so it never overwrites
                        // the home picture.
                        val path = FileUtils.copyToFile(requireContext(), data, "home_history_holder_pic.jpg", false)
                        if (path != null) {
                            withContext(Dispatchers.Main) {
                                viewModel.update(HistoryPictureUpdate(path))
                                binding23?.let { ViewUtils.show(it.historyPictureReset) }
                                binding23?.let { AppUtils.loadImage(it.historyPicture, path) }
                                // Unlike the home picture, a new history picture also sends a
                                // reload event to the activity-scoped ThemeViewModel.
                                themeViewModel.dispatch(UiEvent.Reload(false))
                            }
                        }
                    }
                }
            }
        }
    }
}
