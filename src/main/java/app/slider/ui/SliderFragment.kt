/*
 * Shows a bottom sheet with two sliders tied to a PlaybackViewModel shared with the activity.
 * setupContent inflates the layout and fills the lateinit binding, so it must run before initViews
 * and initData touch binding. initViews attaches listeners that push slider moves into the model.
 * initData observes the model and moves the sliders back to match. secondSlider carries playback
 * speed and firstSlider carries pitch, on both the listener side and the observer side.
 */
package app.slider.ui

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.settings.handlers.BottomSheetBaseFragment
import app.ui.binding.SliderBinding
import app.viewmodel.PlaybackViewModel
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.ArtworkUtils
import ink.trantor.coneplayer.R
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class SliderFragment : BottomSheetBaseFragment() {
    private lateinit var binding: SliderBinding
    /**
     * The listeners read this same instance through fragment.viewModel.
     */
    val viewModel: PlaybackViewModel by activityViewModels()

    override fun initData() {
        // Observing with the view lifecycle owner stops the updates once the view is destroyed. A
        // value that is not a Float makes the cast throw ClassCastException.
        this.viewModel.playbackSpeed.observe(this.getViewLifecycleOwner(), ObserverFunctionAdapter { value ->
            this@SliderFragment.binding.secondSlider.value = value as Float
        })
        this.viewModel.playbackPitch.observe(this.getViewLifecycleOwner(), ObserverFunctionAdapter { value ->
            this@SliderFragment.binding.firstSlider.value = value as Float
        })
    }

    override fun initViews() {
        this.binding.secondSlider.addOnChangeListener(FirstSliderListener(this))
        this.binding.firstSlider.addOnChangeListener(SecondSliderListener(this))
    }

    override fun setupContent(container: FrameLayout) {
        val view = getLayoutInflater().inflate(R.layout.slider, container, false)
        container.addView(view)
        // id always holds the last view that was looked up, so the exception names the first one
        // missing. For example, with second_slider absent, id is R.id.second_slider when the
        // checks fall through.
        var id = R.id.first_slider
        val first_slider = view.findViewById<Slider>(R.id.first_slider)
        if (first_slider != null) {
            id = R.id.first_slider_text
            if (view.findViewById<MaterialTextView?>(R.id.first_slider_text) != null) {
                id = R.id.second_slider
                val second_slider = view.findViewById<Slider?>(R.id.second_slider)
                if (second_slider != null) {
                    id = R.id.second_slider_text
                    if (view.findViewById<MaterialTextView?>(R.id.second_slider_text) != null) {
                        // The text views are only checked for presence and are not kept in the
                        // binding. A root that is not a ConstraintLayout fails this cast.
                        this.binding = SliderBinding(view as ConstraintLayout, first_slider, second_slider)
                        return
                    }
                }
            }
        }

        val name = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun getTitle(): String {
        val stringById = ArtworkUtils.getStringById(2131952350)
        return stringById
    }

    // Wraps a function as a LiveData observer; equal to any observer wrapping the same function
    internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        /**
         * Equality depends only on the wrapped function, so two adapters around the same function
         * compare equal. hashCode below uses the same function to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            } else {
                return false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }
}
