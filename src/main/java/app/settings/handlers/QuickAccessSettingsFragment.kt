/*
 * Bottom sheet of quick-access switches backed by the activity-scoped SettingsViewModel.
 * setupContent inflates the layout, finds nine MaterialSwitch views in a fixed order and builds
 * the binding, or throws naming the first missing view. initViews reads that lateinit binding, so
 * it must run after setupContent, and gives each switch a listener that pushes changes into the
 * view model. initData observes quickActionFlags for the lifetime of the view and hands each value
 * to a LyricSettingsLambda.
 */
package app.settings.handlers

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui.binding.QuickAccessBinding
import app.viewmodel.SettingsViewModel
import viewutil.ViewFinder
import com.google.android.material.materialswitch.MaterialSwitch
import androidx.core.view.isVisible
import ink.trantor.coneplayer.ArtworkUtils
import kotlin.jvm.internal.FunctionAdapter
import lyric.LyricSettingsLambda

class QuickAccessSettingsFragment : BottomSheetBaseFragment() {

    lateinit var binding: QuickAccessBinding
    /**
     * Scoped to the host activity, so this sheet shares its SettingsViewModel with other fragments
     * of the same activity.
     */
    val viewModel: SettingsViewModel by activityViewModels()

    override fun getTitle(): String {
        val id = 2131952365
        return ArtworkUtils.getStringById(id)
    }

    override fun initViews() {
        val b = binding

        // A null store value also shows the container, because null compared with false is
        // unequal.
        val container = b.quickAccessPinsSettingsContainer
        // The pins container is shown only while quick access is on (the store's quickAccess).
        container.isVisible = viewModel.settingsStore.value?.quickAccess != false

        // CompoundButton calls these listeners for programmatic setChecked calls as well as for
        // taps, so code that syncs a switch from stored state also runs its listener.
        val playbackSwitchCh = PlaybackSwitchListener(this)

        val fragFrPl = b.flag4
        fragFrPl.setOnCheckedChangeListener(playbackSwitchCh)

        val fragSwAu = b.flag8
        fragSwAu.setOnCheckedChangeListener(SettingsSwitchListener5(this))

        val fr2Pn = b.flag10
        fr2Pn.setOnCheckedChangeListener(SettingsSwitchListener23(this))

        val fr3Ne = b.flag20
        fr3Ne.setOnCheckedChangeListener(SettingsSwitchListener32(this))

        val fr4Te = b.flag2
        fr4Te.setOnCheckedChangeListener(SettingsSwitchListener42(this))

        val fr5Ci = b.flag200
        fr5Ci.setOnCheckedChangeListener(SettingsSwitchListener52(this))

        val fr6Ma = b.flag100
        fr6Ma.setOnCheckedChangeListener(SettingsSwitchListener6(this))

        val fr7Cr = b.flag1000
        fr7Cr.setOnCheckedChangeListener(SettingsCheckListener2(this))

        val fr8Ac = b.flag400
        fr8Ac.setOnCheckedChangeListener(PinsCheckListener(this))
    }

    override fun initData() {
        val liveData = viewModel.quickActionFlags

        val lambda = LyricSettingsLambda(this, 1)

        val fn = lambda

        // Because it is tied to viewLifecycleOwner, the observer is removed when the sheet's view
        // is destroyed, and LiveData delivers the current value once the view is started.
        liveData.observe(viewLifecycleOwner, LiveDataObserverAdapter(fn))
    }

    override fun setupContent(container: FrameLayout) {
        // Inflating against the container with attachToRoot false gives the view its layout
        // params; the view is then added by hand.
        val inflated = layoutInflater.inflate(2131493153, container, false)
        container.addView(inflated)
        val innerScrollLayout = inflated as LinearLayout

        // Id of the view being looked up, reported if it is missing
        var missingId = 2131297291
        // Lookups stop at the first null. If the second switch is absent, missingId already holds
        // the second id and control falls through to the throw below.
        val vr = ViewFinder.findChildViewById(inflated, 2131297291)
        // A view of another type fails this cast with ClassCastException rather than being
        // reported as missing.
        val bw = vr as MaterialSwitch?
        if (bw != null) {
            missingId = 2131297292
            val vr2 = ViewFinder.findChildViewById(inflated, 2131297292)
            val bw2 = vr2 as MaterialSwitch?
            if (bw2 != null) {
                missingId = 2131297297
                val vr3 = ViewFinder.findChildViewById(inflated, 2131297297)
                val bw3 = vr3 as MaterialSwitch?
                if (bw3 != null) {
                    missingId = 2131297298
                    val vr4 = ViewFinder.findChildViewById(inflated, 2131297298)
                    val bw4 = vr4 as MaterialSwitch?
                    if (bw4 != null) {
                        missingId = 2131297299
                        val vr5 = ViewFinder.findChildViewById(inflated, 2131297299)
                        val bw5 = vr5 as MaterialSwitch?
                        if (bw5 != null) {
                            missingId = 2131297300
                            val vr6 = ViewFinder.findChildViewById(inflated, 2131297300)
                            val bw6 = vr6 as MaterialSwitch?
                            if (bw6 != null) {
                                missingId = 2131297301
                                val vr7 = ViewFinder.findChildViewById(inflated, 2131297301)
                                val bw7 = vr7 as MaterialSwitch?
                                if (bw7 != null) {
                                    missingId = 2131297306
                                    val vr8 = ViewFinder.findChildViewById(inflated, 2131297306)
                                    val bw8 = vr8 as MaterialSwitch?
                                    if (bw8 != null) {
                                        missingId = 2131297307
                                        val vr9 = ViewFinder.findChildViewById(inflated, 2131297307)
                                        val bw9 = vr9 as MaterialSwitch?
                                        if (bw9 != null) {
                                            // The root LinearLayout fills the first two binding
                                            // slots, then the nine switches follow in lookup
                                            // order.
                                            binding = QuickAccessBinding(innerScrollLayout, innerScrollLayout, bw, bw2, bw3, bw4, bw5, bw6, bw7, bw8, bw9)
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val name = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    /**
     * Wraps the lambda as a LiveData Observer. equals and hashCode follow the wrapped function, so
     * two adapters around the same function compare equal.
     */
    class LiveDataObserverAdapter(val function: LyricSettingsLambda) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*>) {
                if (other is FunctionAdapter) {
                    // Only other observers that are also FunctionAdapters can match, and then only
                    // by their delegate function.
                    return function == other.getFunctionDelegate()
                }
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
