/*
 * Shows logo choices in a five-column grid inside a bottom sheet and applies one when its item is
 * long-pressed. setupContent inflates and binds the layout, initViews attaches the adapter and
 * grid, and initData observes albumTitle on the view lifecycle. The long-press listener checks the
 * entity's componentName: five aliases are unlocked by total listening hours read in a background
 * coroutine, one by a valid active code, and any other logo is applied at once. Both view models
 * come from the host activity, so the settings written here land on the activity-scoped instances.
 */
package app.settings.handlers

import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.image.launchOnMain
import app.image.launchOnIo
import app.pro.ActiveCodeVerifier
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.LogoListBinding
import app.ui.library.LogoSelectionHandler
import app.ui.library.MainFragmentObserver
import app.viewmodel.AlbumRepository
import app.viewmodel.SettingsViewModel
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.showToast
import ink.trantor.coneplayer.showToastById
import ink.trantor.coneplayer.ui.quickitem.logo.LogoEntity
import viewbinding.ItemViewBinding

class LogoListFragment : BottomSheetBaseFragment() {

    /**
     * Set only in setupContent; reading it before then throws, since the property is lateinit.
     */
    lateinit var binding: LogoListBinding

    /**
     * Created when the fragment is constructed and given its lifecycleScope; the listener object
     * handles long presses on items.
     */
    val adapter: QuickItemAdapter = QuickItemAdapter(
        scope = lifecycleScope,
        quickItemClickListener = object : ItemClickListener {
            // Items whose data is not a LogoEntity are ignored, because the safe cast yields null
            // and let is skipped.
            override fun onItemLongClick(position: Int, viewBinding: ItemViewBinding, item: QuickItem) {
                (item.data as? LogoEntity)?.let { data ->
                    // Some icons unlock only after enough total listening time, counted in hours
                    when (data.componentName) {
                        // The total is read inside launchOnIo and the outcome handled inside
                        // launchOnMain, where the toast and settings update run; dividing by 1000,
                        // 60 and 60 turns milliseconds into hours, so durationMillis actually
                        // holds hours.
                        MyApplication.getInstance().appleStyleAlias -> {
                            this@LogoListFragment.launchOnIo {
                                val durationMillis =
                                    (settingsViewModel.getTotalDurationMillis() / 1000) / 60 / 60
                                this@LogoListFragment.launchOnMain {
                                    // The check is strict: 1,800,000,000 ms gives 1,800,000 s,
                                    // 30,000 min, 500 h, which is not above 500, so the toast is
                                    // shown and the logo is not applied.
                                    if (durationMillis > 500) {
                                        logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                                    } else {
                                        showToast(
                                            getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo,
                                                500)
                                        )
                                    }
                                }
                            }
                            // Because let is inline, this return leaves onItemLongClick and skips
                            // the direct update after the when, so a gated logo is applied only
                            // from the coroutine once its hour check passes.
                            return
                        }

                        // Same hour gate as above with a threshold of 50 hours, the same number
                        // passed into the toast string.
                        MyApplication.getInstance().hqStyleAlias -> {
                            this@LogoListFragment.launchOnIo {
                                val durationMillis =
                                    (settingsViewModel.getTotalDurationMillis() / 1000) / 60 / 60
                                this@LogoListFragment.launchOnMain {
                                    if (durationMillis > 50) {
                                        logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                                    } else {
                                        showToast(
                                            getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo,
                                                50)
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Same hour gate with a threshold of 300 hours.
                        MyApplication.getInstance().sqStyleAlias -> {
                            this@LogoListFragment.launchOnIo {
                                val durationMillis =
                                    (settingsViewModel.getTotalDurationMillis() / 1000) / 60 / 60
                                this@LogoListFragment.launchOnMain {
                                    if (durationMillis > 300) {
                                        logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                                    } else {
                                        showToast(
                                            getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo,
                                                300)
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Same hour gate with a threshold of 1000 hours.
                        MyApplication.getInstance().hrStyleAlias -> {
                            this@LogoListFragment.launchOnIo {
                                val durationMillis =
                                    (settingsViewModel.getTotalDurationMillis() / 1000) / 60 / 60
                                this@LogoListFragment.launchOnMain {
                                    if (durationMillis > 1000) {
                                        logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                                    } else {
                                        showToast(
                                            getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo,
                                                1000)
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Same hour gate with a threshold of 3000 hours, the highest of the five.
                        MyApplication.getInstance().masterStyleAlias -> {
                            this@LogoListFragment.launchOnIo {
                                val durationMillis =
                                    (settingsViewModel.getTotalDurationMillis() / 1000) / 60 / 60
                                this@LogoListFragment.launchOnMain {
                                    if (durationMillis > 3000) {
                                        logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                                    } else {
                                        showToast(
                                            getString(R.string.not_sufficient_time_listened_in_hours_for_this_logo,
                                                3000)
                                        )
                                    }
                                }
                            }
                            return
                        }

                        // Checked synchronously without a coroutine; unlike the other branches,
                        // this one builds a LogoSelectionHandler with 1 rather than a
                        // LogoOrPlaybackLambda with 0.
                        MyApplication.getInstance().christmasStyleAlias -> {
                            if (ActiveCodeVerifier.isActiveCodeValid()) {
                                logoViewModel.updateSettings(LogoSelectionHandler(1, data))
                            } else {
                                showToastById(R.string.activate_pro_to_use_this_icon)
                            }
                            return
                        }
                    }
                    // Reached for any componentName not matched above, applying the logo with no
                    // time or code check.
                    logoViewModel.updateSettings(LogoOrPlaybackLambda(data, 0))
                }
            }
        }
    )

    /**
     * The names are crossed: logoViewModel is a SettingsViewModel and settingsViewModel is an
     * AlbumRepository, both taken from the activity's store.
     */
    private val logoViewModel: SettingsViewModel by activityViewModels()

    private val settingsViewModel: AlbumRepository by activityViewModels()
    override fun initData() {
        // Registered against viewLifecycleOwner, so the observer is removed when the view is
        // destroyed, even if the fragment itself lives on.
        logoViewModel.albumTitle.observe(viewLifecycleOwner, FunctionObserver(MainFragmentObserver(1, this)))
    }

    /**
     * Relies on binding, so setupContent must already have run; the grid lays out five items per
     * row.
     */
    override fun initViews() {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = GridLayoutManager(context, 5)
    }

    /**
     * Inflates with attachToRoot false so the view takes container's layout params, then adds it
     * by hand so it is attached exactly once.
     */
    override fun setupContent(container: FrameLayout) {
        val view = layoutInflater.inflate(R.layout.logo_list, container, false)
        container.addView(view)
        binding = LogoListBinding.bind(view)
    }

    override fun getTitle(): String = ""

    override fun shouldShowHeader() = false
}
