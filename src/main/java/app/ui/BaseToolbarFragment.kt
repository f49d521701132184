/*
 * Base fragment that wraps each subclass's content in a shared layout holding a content frame and
 * a toolbar stub. onCreateView inflates that layout, stores its parts in stubBinding and adds the
 * view from createContent. onViewCreated then inflates or hides the stub depending on hasToolbar,
 * and sets the title and icons. Only after that does it call initViews and initData, so subclasses
 * can use both bindings there. Lifecycle steps are logged with the class name and instance hash.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import animation2.hide
import animation2.show
import ink.trantor.coneplayer.R
import ink.trantor.quickui.view.QuickToolBar
import ui.binding.ContentStubBinding
import ui.binding.DualToolBarBinding

abstract class BaseToolbarFragment : Fragment() {

    abstract fun createContent(container: FrameLayout): View
    abstract fun initViews()
    abstract fun initData()

    open fun getTitle(): String = ""
    open fun getMenuRes(): Int = 0
    /**
     * A subclass that returns true (AppearanceFragment, the view-model fragments) shows a toolbar.
     */
    open fun hasToolbar(): Boolean = false

    /**
     * Minus one means no icon; any other value is passed to the toolbar as an icon resource.
     */
    open fun getLeftIcon(): Int = -1
    open fun getRightIcon(): Int = -1
    open fun onLeftIconClick() {}
    open fun onRightIconClick() {}

    /**
     * The top padding that the toolbar gets under a transparent status bar.
     */
    open fun getStatusBarHeight(): Int = 0

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var stubBinding: ContentStubBinding
    /**
     * Stays null when hasToolbar is false, so every toolbar access uses safe calls.
     */
    var toolbarBinding: DualToolBarBinding? = null

    val logTag = "CommonFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "${javaClass.simpleName}: onCreate（${hashCode()}）")
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(logTag, "${javaClass.simpleName}: onCreateView（${hashCode()}）")
        val rootView = inflater.inflate(R.layout.toolbar_content_stub, container, false)

        // missingId records which lookup failed, so the thrown message names the right view: it
        // starts as the content frame and becomes the stub once the frame is found.
        var missingId = R.id.content
        val content = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId)
        if (content != null) {
            missingId = R.id.toolbar_stub
            val stub = ViewBindings.findChildViewById<ViewStub>(rootView, missingId)
            if (stub != null) {
                val root = rootView as LinearLayout

                stubBinding = ContentStubBinding(root, content, stub)

                val contentView = createContent(content)
                content.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "${javaClass.simpleName}: onDestroy（${hashCode()}）")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(logTag, "${javaClass.simpleName}: onViewCreated（${hashCode()}）")

        if (hasToolbar()) {
            // A ViewStub can be inflated only once, and each onCreateView supplies a fresh stub,
            // so this runs once per view.
            val inflated = stubBinding.stub.inflate() ?: throw NullPointerException("rootView")
            val toolbar = inflated as QuickToolBar
            toolbarBinding = DualToolBarBinding(toolbar, toolbar)
            stubBinding.stub.show()
            setToolbarTitle(getTitle())

            // A left icon also registers the right-icon click handler, so onRightIconClick is
            // wired even when getRightIcon returns -1.
            getLeftIcon().let { res ->
                if (res != -1) {
                    toolbarBinding?.bottomToolBar?.setLeftIcon(res)
                    toolbarBinding?.bottomToolBar?.setOnLeftIconClickListener { onLeftIconClick() }
                    toolbarBinding?.bottomToolBar?.setOnRightIconClickListener { onRightIconClick() }
                }
            }
            getRightIcon().let { res ->
                if (res != -1) {
                    toolbarBinding?.bottomToolBar?.setRightIcon(res)
                    toolbarBinding?.bottomToolBar?.setOnRightIconClickListener { onRightIconClick() }
                }
            }

            // Posting runs ToolbarPostAction with code 0 later on the toolbar's message queue,
            // after this setup finishes.
            toolbarBinding?.toolBar?.post(ToolbarPostAction(this, 0))
        } else {
            stubBinding.stub.hide()
        }

        initViews()
        initData()
    }


    fun setToolbarTitle(title: String) {
        toolbarBinding?.bottomToolBar?.setTitle(title)
    }

    /**
     * Guards callbacks that may arrive after the fragment is detached; when it is not added, the
     * block is skipped without notice.
     */
    fun runIfAdded(run: () -> Unit) {
        if (isAdded) run()
    }

    /**
     * childFragmentManager throws when the fragment has no host, so the transition runs only while
     * isAdded is true.
     */
    fun withChildFragmentManager(transition: (FragmentManager) -> Any?) {
        if (isAdded) transition(childFragmentManager)
    }
}
