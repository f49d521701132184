package app.main

/**
 * Run on a back press that the main page no longer handles: hands the press on to the activity's
 * next handler.
 */
class PlaylistSongDaoSupplier(private val fragment: MainFragment2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
