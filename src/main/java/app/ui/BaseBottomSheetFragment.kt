/*
 * Base for bottom-sheet dialogs that draw edge to edge under transparent system bars and open
 * fully expanded. Arguments reach handleArguments in onCreate, before any view exists.
 * onViewCreated runs initViews and initData before configuring the sheet behavior. onStart styles
 * the dialog window each time the sheet starts.
 */
package app.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    var lightStatusBar = false
    var lightNavigationBar = false

    /**
     * A subclass that returns true (AiAnswerFragment) stretches the sheet to full height.
     */
    open fun usesFullHeight() = false

    open fun handleArguments(args: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { handleArguments(it) }
    }

    override fun onStart() {
        super.onStart()

        // Without a dialog there is no window to style, so the method stops here.
        val window = dialog?.window ?: return

        // 允许内容铺到系统栏下面
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 29
            NavigationBarHelper.disableNavigationBarContrast(window)
        }

        // These flags only turn light icons on; false leaves the window's current appearance as it
        // is rather than forcing dark icons.
        if (lightStatusBar) window.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars = true
        }
        if (lightNavigationBar) window.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightNavigationBars = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        // Looks up the Material sheet container inside the dialog; if it is absent, height and
        // state keep the library defaults.
        val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return

        if (usesFullHeight()) {
            sheet.layoutParams = sheet.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        val behavior = BottomSheetBehavior.from(sheet)
        // With the sheet expanded and the collapsed state skipped, dragging down dismisses the
        // sheet instead of stopping at a peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    abstract fun initViews()
    abstract fun initData()
}
