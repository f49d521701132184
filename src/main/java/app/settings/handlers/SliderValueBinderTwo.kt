/*
 * Callback that sets speedSlider on the page's binding to each value received.
 */
package app.settings.handlers

class SliderValueBinderTwo(private val page: LyricSettingsFragment) : (Float) -> Unit {
    override fun invoke(f: Float) {
        page.binding.speedSlider.value = f
    }
}
