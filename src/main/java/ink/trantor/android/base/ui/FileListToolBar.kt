/*
 * Toolbar with three stacked rows: an action row, a search row and a selection row. searchVisible
 * and selectVisible record which row is open, and showSearch and restoreActions animate between
 * the rows and report through Callback. The init block inflates the layout, collects the views
 * into FileListBinding, hides actions according to XML attributes, wires the clicks, and ends with
 * restoreActions so the action row starts in place.
 */
package ink.trantor.android.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import app.image.configureClick
import app.ui.ActionClickListener
import app.ui.DeferredActionRunnable
import app.ui.ProgressHideRunnable
import app.ui.SearchTextWatcher
import app.ui.ToolBarClickConfigurer
import app.ui.ToolBarHideListener
import app.ui.ToolBarInvokeListener
import app.ui.ToolBarLongClickListener
import app.ui.ToolbarHideRunnable
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import ink.trantor.android.base.R
import animation2.dpIntToPx
import animation2.setRoundedOutline
import animation2.setVisible
import ui.binding.FileListBinding

class FileListToolBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0, 0) {
    // Only onBackClicked and onSearchTextChanged must be implemented; the other methods default to
    // doing nothing.
    interface Callback {
        fun onBackClicked()

        fun onSearchTextChanged(text: String)

        fun onSearchOpened() {}

        fun onSelectModeOpened() {}

        fun onRandomPlayClicked() {}

        fun onSortClicked() {}

        fun onSelectExitClicked() {}

        fun onAddToPlaylistClicked() {}

        fun onLocationClicked() {}
    }

    val views: FileListBinding

    // A field for direct Java access. While it is null, every click that goes through it is
    // ignored.
    @JvmField
    var callback: Callback? = null
    // restoreActions reads these flags to choose the row to hide, and it clears both. showSearch
    // sets searchVisible and clears selectVisible.
    var searchVisible: Boolean = false
    var selectVisible: Boolean = false

    init {
        // The layout is inflated with this view as its parent, so its children attach directly
        // here and findRequiredView can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_file_list_tool_bar, this)
        val actionContainer = findRequiredView<LinearLayout>(R.id.actionContainer)
        val actionTitle = findRequiredView<MaterialTextView>(R.id.actionTitle)
        val cleanSearch = findRequiredView<AppCompatImageView>(R.id.cleanSearch)
        val headerTitle = findRequiredView<MaterialTextView>(R.id.headerTitle)
        val location = findRequiredView<AppCompatImageView>(R.id.location)
        val randomPlayAction = findRequiredView<AppCompatImageView>(R.id.randomPlayAction)
        val searchAction = findRequiredView<AppCompatImageView>(R.id.searchAction)
        val searchContainer = findRequiredView<LinearLayout>(R.id.searchContainer)
        val searchEditText = findRequiredView<AppCompatEditText>(R.id.searchEditText)
        val selectAddToPlaylist = findRequiredView<AppCompatImageView>(R.id.selectAddToPlaylist)
        val selectContainer = findRequiredView<LinearLayout>(R.id.selectContainer)
        val selectExit = findRequiredView<AppCompatImageView>(R.id.selectExit)
        val selectInfoText = findRequiredView<MaterialTextView>(R.id.selectInfoText)
        val selectModeAction = findRequiredView<AppCompatImageView>(R.id.selectModeAction)
        val sortAction = findRequiredView<AppCompatImageView>(R.id.sortAction)
        views =
            FileListBinding(
                this,
                actionContainer,
                actionTitle,
                cleanSearch,
                headerTitle,
                location,
                randomPlayAction,
                searchAction,
                searchContainer,
                searchEditText,
                selectAddToPlaylist,
                selectContainer,
                selectExit,
                selectInfoText,
                selectModeAction,
                sortAction,
            )
        // Attributes are read by position in the styleable array: 0 location, 1 select mode, 2
        // random play, 3 search, 4 sort. Each defaults to false, so an action stays visible unless
        // XML hides it.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FileListToolBar, 0, 0)
        val hideLocation = a.getBoolean(0, false)
        val hideSearch = a.getBoolean(3, false)
        val hideRandomPlay = a.getBoolean(2, false)
        val hideSort = a.getBoolean(4, false)
        val hideSelectMode = a.getBoolean(1, false)

        views.location.setVisible(!hideLocation)

        views.searchAction.setVisible(!hideSearch)

        views.randomPlayAction.setVisible(!hideRandomPlay)

        views.sortAction.setVisible(!hideSort)

        views.selectModeAction.setVisible(!hideSelectMode)

        // Location scrolls to the playing song (onSelectModeOpened); random play starts the list
        // at a random song (onAddToPlaylistClicked).
        views.location.setOnClickListener(ToolBarHideListener(this))

        views.location.setOnLongClickListener(ToolBarLongClickListener(this))
        views.randomPlayAction.setOnClickListener { callback?.onAddToPlaylistClicked() }

        views.sortAction.setOnClickListener { callback?.onSortClicked() }

        views.location.setRoundedOutline(dpIntToPx(20, resources))
        views.searchAction.setRoundedOutline(dpIntToPx(20, resources))
        views.selectModeAction.setRoundedOutline(dpIntToPx(20, resources))
        views.selectAddToPlaylist.setRoundedOutline(dpIntToPx(20, resources))
        views.randomPlayAction.setRoundedOutline(dpIntToPx(20, resources))
        views.sortAction.setRoundedOutline(dpIntToPx(20, resources))
        views.selectExit.setRoundedOutline(dpIntToPx(20, resources))

        // The TypedArray is not used after this point. All values were read above.
        a.recycle()

        views.searchAction.setOnClickListener {
            showSearch(this)
        }

        // The select bar slides in, then onRandomPlayClicked starts the selection.
        views.selectModeAction.setOnClickListener(ActionClickListener(this, 0))

        views.headerTitle.setOnClickListener {
            // Animates back to the action row and keeps the typed search text.
            restoreActions(this, INITIAL_MODE_WITH_ANIMATION or KEEP_SEARCH)
        }

        // The callback hears about the exit before the rows switch back.
        views.selectExit.setOnClickListener {
            callback?.onSelectExitClicked()
            restoreActions(this, INITIAL_MODE_WITH_ANIMATION or KEEP_SEARCH)
        }

        // Adds the selected songs to playlists (onLocationClicked).
        views.selectAddToPlaylist.setOnClickListener(ToolBarInvokeListener(this))

        views.searchEditText.addTextChangedListener(
            SearchTextWatcher(this),
        )

        views.cleanSearch.configureClick(ToolBarClickConfigurer(this))

        // No row is open yet, so this only makes sure the action row is showing. The callback is
        // still null here, so the onBackClicked from this call reaches no one.
        restoreActions(this, KEEP_SEARCH)
    }

    fun setTitle(title: String?) {
        // A null or blank title becomes empty, and the view is set to GONE so it takes no space.
        val text = title?.trim().orEmpty()
        views.actionTitle.text = text
        views.actionTitle.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setSelectInfo(value: String?) {
        val text = value?.trim().orEmpty()
        views.selectInfoText.text = text
        views.selectInfoText.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    // The reified type passes T through to ViewBindings. A missing ID throws and names the
    // resource, so a broken layout fails at construction.
    private inline fun <reified T : View> findRequiredView(id: Int): T {
        val v = ViewBindings.findChildViewById<T>(this, id)

        return v ?: throw NullPointerException(
            "Missing required view with ID: " + this.resources.getResourceName(id),
        )
    }

    // Switches to the action row at once, without animation. Cancelling first stops any running
    // animation, whose end action would otherwise run later and undo these values.
    fun showActions() {
        val actionContainer = views.actionContainer

        actionContainer.animate().cancel()
        actionContainer.apply {
            visibility = View.VISIBLE
            alpha = 1f
            translationY = 0f
        }

        views.searchContainer.animate().cancel()
        views.searchContainer.run {
            visibility = View.GONE
            alpha = 0f
            translationY = 0f
        }

        views.selectContainer.animate().cancel()
        views.selectContainer.run {
            visibility = View.GONE
            alpha = 0f
            translationY = 0f
        }
    }

    companion object {
        /** restoreActions flags for the action row shown at once, with the search text cleared. */
        const val INITIAL_MODE = 0

        // Flag bits for restoreActions: animate the transition, keep the search text.
        private const val INITIAL_MODE_WITH_ANIMATION = 1

        private const val KEEP_SEARCH = 2

        @JvmStatic
        fun getViewHeightOrDefault(view: View): Float {
            // Height is 0 before layout, so 40dp is used instead. For example, density 2.75 gives
            // 110px.
            val height = view.height.takeIf { it > 0 }
            return height?.toFloat() ?: (view.resources.displayMetrics.density * 40f)
        }

        @JvmStatic
        fun restoreActions(
            bar: FileListToolBar,
            flags: Int,
        ) {
            // `and` binds tighter than `!=`, so each flag is tested on its own bit. For example,
            // INITIAL_MODE_WITH_ANIMATION or KEEP_SEARCH = 3 means animate and keep the text,
            // while INITIAL_MODE = 0 means no animation and clear the text.
            val animate = flags and INITIAL_MODE_WITH_ANIMATION != 0
            val clean = flags and KEEP_SEARCH == 0

            val views = bar.views

            if (clean) {
                views.searchEditText.text?.clear()
            }

            // This fires on every call, even when no row changes below.
            bar.callback?.onBackClicked()

            val isSearchActive = bar.searchVisible

            // Only an open search can hold focus and the keyboard, so only then are they
            // dismissed.
            if (isSearchActive) {
                val editText = views.searchEditText
                val imm =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                editText.clearFocus()
            }

            val isSelectMode = bar.selectVisible
            val actionContainer = views.actionContainer

            // Nothing is open and the action row is already showing, so there is nothing to
            // change.
            if (!isSearchActive && !isSelectMode && actionContainer.visibility == View.VISIBLE) return

            // No panel is open but the action row is not VISIBLE, so it is snapped back without
            // animation.
            if (!isSearchActive && !isSelectMode) {
                bar.showActions()
                return
            }

            bar.apply {
                searchVisible = false
                selectVisible = false
            }
            // If both flags were set, search takes precedence and the selection row is left as it
            // is.
            val panelToHide =
                when {
                    isSearchActive -> views.searchContainer
                    isSelectMode -> views.selectContainer
                    else -> null
                }

            if (panelToHide == null) {
                bar.showActions()
                return
            }

            // The slide distance is the height of the row being hidden.
            val shift = getViewHeightOrDefault(panelToHide)

            actionContainer.animate().cancel()
            views.searchContainer.animate().cancel()
            views.selectContainer.animate().cancel()

            actionContainer.visibility = View.VISIBLE
            // Without animation, both rows are hidden and parked one shift below, where the
            // slide-in animations expect to start.
            if (!animate) {
                views.searchContainer.run {
                    visibility = View.GONE
                    alpha = 0f
                    translationY = shift
                }
                views.selectContainer.run {
                    visibility = View.GONE
                    alpha = 0f
                    translationY = shift
                }
                actionContainer.run {
                    alpha = 1f
                    translationY = 0f
                }
            } else {
                // The action row starts one shift above and transparent. It slides down into place
                // while the open row slides down and fades, both over 220ms.
                actionContainer.apply {
                    alpha = 0f
                    translationY = -shift
                }
                panelToHide
                    .animate()
                    .translationY(shift)
                    .alpha(0f)
                    .setDuration(220L)
                    .withEndAction(ProgressHideRunnable(panelToHide))
                    .start()
                actionContainer
                    .animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(220L)
                    .start()
            }
        }

        @JvmStatic
        fun showSearch(bar: FileListToolBar) {
            val views = bar.views
            val isSearchActive = bar.searchVisible

            // Already open, so repeated taps do not restart the animation.
            if (isSearchActive) return

            // Coming from selection mode, the selection row is snapped hidden first. showActions
            // also makes the action row fully visible so it can slide out below.
            if (bar.selectVisible) {
                bar.showActions()
                bar.selectVisible = false
            }

            bar.searchVisible = true

            val actionContainer = views.actionContainer
            val searchContainerToShow = views.searchContainer
            // Both rows move by the action row's height.
            val shift = getViewHeightOrDefault(actionContainer)

            actionContainer.animate().cancel()
            searchContainerToShow.animate().cancel()
            views.selectContainer.animate().cancel()

            // The search row starts one shift below and transparent. Over 150ms the action row
            // slides up and fades while the search row rises into place.
            searchContainerToShow.run {
                visibility = View.VISIBLE
                alpha = 0f
                translationY = shift
            }

            actionContainer
                .animate()
                .translationY(-shift)
                .alpha(0f)
                .setDuration(150L)
                .withEndAction(ToolbarHideRunnable(actionContainer))
                .start()

            searchContainerToShow
                .animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(150L)
                .withEndAction(
                    DeferredActionRunnable(
                        bar,
                        0,
                    ),
                ).start()
        }
    }
}
