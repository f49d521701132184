package app.ui.actions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

// The song menu opens and closes its bottom sheets through these.
fun DialogFragment.showSheet(manager: FragmentManager, tag: String) = show(manager, tag)

fun DialogFragment.dismissSheet() = dismiss()
