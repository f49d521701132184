/*
 * Callback that sets balanceSlider on the page's binding to each value received.
 */
package app.settings.handlers

class SliderValueBinder(private val page: LyricSettingsFragment) : (Float) -> Unit {

    override fun invoke(f: Float) {
        page.binding.balanceSlider.value = f
    }

}
