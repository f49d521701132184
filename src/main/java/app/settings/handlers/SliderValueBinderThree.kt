/*
 * Callback that sets pitchSlider on the page's binding to each value received.
 */
package app.settings.handlers

class SliderValueBinderThree(private val page: LyricSettingsFragment) : (Float) -> Unit {

    override fun invoke(f: Float) {
        page.binding.pitchSlider.value = f
    }

}
