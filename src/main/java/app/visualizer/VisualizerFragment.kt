/*
 * Shows an audio visualizer whose view is built in createContent and then driven by LiveData from
 * two activity-scoped view models. createContent inflates the layout, requires the visualizer
 * child and stores the binding. initData relies on that binding: it subscribes observers tied to
 * the view lifecycle, then fades the visualizer in. Callbacks are wrapped in FunctionObserver so
 * each kind-switched function can serve as an Observer, and every callback reaches the view
 * through the nullable binding field.
 */
package app.visualizer

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.media3.common.util.UnstableApi
import animation2.fadeIn
import app.player.ui.ControlBinding
import app.viewmodel.PlaybackViewModel
import app.viewmodel.SettingsViewModel
import app.ui.BaseToolbarFragment
import app.ui.binding.VisualizerBinding
import ink.trantor.android.mediaplayer.R
import ink.trantor.android.mediaplayer.visualizer.ExoVisualizer
import viewutil.ViewFinder
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@UnstableApi
class VisualizerFragment : BaseToolbarFragment() {

    private val visualizerObserver = VisualizerDataObserver(this)
    private val errorObserver = WaveformObserver(this)

    /**
     * Equality and hash follow the wrapped function, so two wrappers around equal functions count
     * as the same observer to LiveData.
     */
    class FunctionObserver(
        private val function: (Any?) -> Any?,
    ) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean =
            other is Observer<*> &&
                other is FunctionAdapter &&
                function == (other as FunctionAdapter).getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()
    }

    @JvmField var binding: VisualizerBinding? = null

    /**
     * Kept as a Lazy and read through getPlayerViewModel; both view models are taken from the
     * activity's store, so fragments of the same activity share one instance.
     */
    private val playerViewModel =
        createViewModelLazy(
            PlaybackViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory },
        )

    private val audioViewModel by createViewModelLazy(
        SettingsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory },
    )

    override fun createContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.fragment_visualizer, parent, false)
        val visualizer = ViewFinder.findChildView(view, R.id.visualizer) as ExoVisualizer?
        if (visualizer == null) {
            val resourceName = view.resources.getResourceName(R.id.visualizer)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as ConstraintLayout
        val binding =
            VisualizerBinding(
                root,
                visualizer,
            )
        this.binding = binding
        return root
    }

    override fun initData() {
        getPlayerViewModel().isPlaying.observe(
            viewLifecycleOwner,
            FunctionObserver(MultiStageCallback(this, 0)),
        )

        // With distinctUntilChanged, the same colour emitted twice reaches setColors only once.
        getPlayerViewModel().themeColor.distinctUntilChanged().observe(
            viewLifecycleOwner,
            FunctionObserver(VisualizerColorLambda(this, 0)),
        )

        audioViewModel.switchValue.observe(
            viewLifecycleOwner,
            FunctionObserver(VisualizerTypeLambda(this, 0)),
        )

        audioViewModel.quickValue.observe(
            viewLifecycleOwner,
            FunctionObserver(ControlBinding(this, 1)),
        )

        getPlayerViewModel().fftData.observe(viewLifecycleOwner, visualizerObserver)
        getPlayerViewModel().waveformData.observe(viewLifecycleOwner, errorObserver)

        // Runs after the subscriptions and is skipped when createContent has not set binding.
        binding?.let { fadeIn(it.visualizer.visualizerView, 0L, 7) }
    }

    override fun initViews() {
    }

    fun getPlayerViewModel(): PlaybackViewModel = playerViewModel.value
}
