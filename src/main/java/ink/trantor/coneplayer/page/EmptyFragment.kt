/*
 * A toolbar fragment whose content is just the inflated empty-state layout; it loads no data and
 * sets up no views.
 */
package ink.trantor.coneplayer.page

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ink.trantor.coneplayer.R
import app.ui.BaseToolbarFragment

class EmptyFragment : BaseToolbarFragment() {
    override fun initData() {

    }

    override fun initViews() {

    }

    override fun createContent(parent: FrameLayout): View {
        return layoutInflater.inflate(R.layout.layout_empty, parent, false) as ConstraintLayout
    }


}
