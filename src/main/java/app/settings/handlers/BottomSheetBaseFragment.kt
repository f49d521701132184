/*
 * Base for sheet-style fragments. It inflates a shared layout that has a drag handle, a content
 * frame and a title, then hands the frame to the subclass to fill. Once the view exists, it sets
 * the title text and shows or hides the title. Both view callbacks are final, so the order is
 * fixed: inflate, fill the content, then set up the title.
 */
package app.settings.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import animation2.hide
import animation2.show
import app.ui.binding.CoordinatorTextBinding
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.R

abstract class BottomSheetBaseFragment : BaseFragment() {

    /**
     * Set in onCreateView only after all three required views are found; it stays null if
     * inflation throws.
     */
    var sheetBinding: CoordinatorTextBinding? = null

    /**
     * The header is shown by default; LogoListFragment hides it.
     */
    open fun shouldShowHeader() = true
    abstract fun getTitle(): String
    abstract fun setupContent(content: FrameLayout)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.layout_with_toolbar, container, false)
        // Records which view is being looked up, so the exception names the first one that is
        // missing; the lookup order is handle, content, title.
        var missingId = R.id.drag_handle
        val handle = root.findViewById<BottomSheetDragHandleView>(R.id.drag_handle)
        if (handle != null) {
            missingId = R.id.content
            val content = root.findViewById<FrameLayout>(R.id.content)
            if (content != null) {
                missingId = R.id.title
                val title = root.findViewById<MaterialTextView>(R.id.title)
                if (title != null) {
                    // The root is cast to a coordinator layout, so any other root type in the
                    // layout throws a cast exception here.
                    sheetBinding = CoordinatorTextBinding((root as CoordinatorLayout), content, title)
                    setupContent(content)

                    return root
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is null, the title text stays unset and the show or hide step returns
        // early.
        sheetBinding?.title?.text = getTitle()
        if (shouldShowHeader()) show(sheetBinding?.title ?: return)
        else hide(sheetBinding?.title ?: return)
    }
}
