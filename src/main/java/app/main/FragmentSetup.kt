package app.main

/**
 * Registers the main page's back handling with the activity for the page's lifetime.
 */
class FragmentSetup(private val fragment: MainFragment2) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, fragment.backCallback)
    }
}
