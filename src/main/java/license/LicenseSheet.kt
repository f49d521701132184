/*
 * Shows a fixed, sorted list of licences in a bottom sheet. onCreateView inflates the layout,
 * checks the required child views and stores the binding. initViews then attaches the adapter and
 * a vertical layout manager to the recycler wrapper, so it must run after onCreateView. initData
 * builds the entries, orders them by first letter, wraps each in a QuickItem and submits the list
 * to the adapter.
 */
package license

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.quickadapter.ItemClickListener
import app.quickadapter.QuickItem
import app.quickadapter.QuickItemAdapter
import app.ui.binding.CoordinatorRecyclerBinding
import app.ui.binding2.ItemType
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.textview.MaterialTextView
import ink.trantor.coneplayer.ui.quickitem.license.LicenseEntity
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper

class LicenseSheet: BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CoordinatorRecyclerBinding
    /**
     * Built when the fragment is constructed and bound to its lifecycleScope; the listener
     * overrides nothing, so item clicks get the interface's default behaviour.
     */
    private val adapter = QuickItemAdapter(lifecycleScope,
        object : ItemClickListener {})

    /**
     * Compares only the lowercased first character, so "glide" and "gson" tie and, because
     * sortedWith is stable, keep their list order. An empty name makes first() throw
     * NoSuchElementException, and a null entry fails on !!.
     */
    private class NameComparator: java.util.Comparator<LicenseEntity> {
        override fun compare(o1: LicenseEntity?,
                             o2: LicenseEntity?): Int = compareValues(
            o1!!.name.toCharArray().first().lowercaseChar(),
            o2!!.name.toCharArray().first().lowercaseChar())
    }

    override fun usesFullHeight(): Boolean = true
    override fun initViews() {
        // Relies on binding, which onCreateView sets.
        binding.recyclerWrapper.setAdapter(adapter)
        binding.recyclerWrapper.setLayoutManager(LinearLayoutManager(requireContext()))
    }

    /**
     * Each call rebuilds and sorts the whole list, and the value returned is whatever
     * submitListWithCallback gives back.
     */
    override fun initData() = listOf(
            LicenseEntity("Dexter", "Karumi",
                url = "https://github.com/Karumi/Dexter"),
            LicenseEntity("glide", "bumptech",
                url = "https://github.com/bumptech/glide"),
            LicenseEntity("glide-transformations", "wasabeef",
                url = "https://github.com/wasabeef/glide-transformations"),
            LicenseEntity("lottie-android", "airbnb",
                url = "https://github.com/airbnb/lottie-android"),
            LicenseEntity("gson", "google",
                url = "https://github.com/google/gson"),
            LicenseEntity("androidX", "google",
                url = "https://android.googlesource.com/platform/frameworks/support/+/refs/heads/androidx-main"),
        LicenseEntity("sardine-android", "thegrizzlylabs",
            url = "https://github.com/thegrizzlylabs/sardine-android"),
            LicenseEntity("williamchart", "diogobernardino",
                url = "https://github.com/diogobernardino/williamchart"),
            LicenseEntity("material-components-android", "material-components",
                url = "https://github.com/material-components/material-components-android"),
            LicenseEntity("FastScroll", "L4Digital",
                url = "https://github.com/L4Digital/FastScroll"),
        LicenseEntity("retrofit", "square",
            url = "https://github.com/square/retrofit"),
            LicenseEntity("noise", "paramsen",
                url = "https://github.com/paramsen/noise"),
            LicenseEntity("juniversalchardet", "albfernandez",
                url = "https://github.com/albfernandez/juniversalchardet"),
            LicenseEntity("EdgeTranslucent", "qinci",
                url = "https://github.com/qinci/EdgeTranslucent"),
        LicenseEntity("SuperLyricApi", "HChenX",
            url = "https://github.com/HChenX/SuperLyricApi"),
            LicenseEntity("Lyric-Getter-Api", "xiaowine",
                url = "https://github.com/xiaowine/Lyric-Getter-Api"),
            LicenseEntity("lyricon", "proify",
                url = "https://github.com/proify/lyricon"),
            LicenseEntity("BlurView", "Dimezis",
                url = "https://github.com/Dimezis/BlurView"),
        LicenseEntity("taglib", "Kyant0",
            url = "https://github.com/Kyant0/taglib"),
            LicenseEntity("taglib", "taglib",
                url = "https://github.com/taglib/taglib"),
            LicenseEntity("koog", "JetBrains",
                url = "https://github.com/JetBrains/koog"),
            LicenseEntity("Markwon", "noties",
                url = "https://github.com/noties/Markwon"),
            LicenseEntity("ViewPump", "InflationX",
                url = "https://github.com/InflationX/ViewPump")
    ).sortedWith(NameComparator()).map {
        // The with block takes dataType and viewType from LICENSE_ITEM, so every row uses the same
        // view type and carries its entity as data.
        with(ItemType.LICENSE_ITEM) { QuickItem(dataType, viewType, it) }
    }.let {
        // No completion callback is passed.
        adapter.submitListWithCallback(it, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter;
        // attachToRoot is false, so container only supplies layout params.
        val view = layoutInflater.inflate(2131492981, container, false)
        // 依次校验必需的子 View，缺失时报告对应的资源名
        var id = 2131296626
        // The drag handle is only checked for presence; it is not kept in the binding.
        if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131296626) != null) {
            id = 2131296876
            // The wrapper is kept because the binding needs it as well as the root.
            val wrapper = ViewBindings.findChildViewById<QuickRecyclerViewWrapper>(view, 2131296876)
            if (wrapper != null) {
                id = 2131297558
                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131297558) != null) {
                    // Assumes the root of the layout is a CoordinatorLayout; any other root type
                    // throws ClassCastException.
                    val layout = view as CoordinatorLayout
                    binding = CoordinatorRecyclerBinding(layout, wrapper)
                    return layout
                }
            }
        }
        // Turns the failing id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
