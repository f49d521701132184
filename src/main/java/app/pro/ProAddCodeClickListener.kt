/*
 * Click handler that opens a dialog for entering an activation code. It inflates a text-input
 * layout and builds a Material dialog with confirm, cancel and help buttons. When the dialog is
 * shown, ColorDialogShowListener receives the dialog, the input binding and an
 * ActiveCodeCallbackHolder that wraps an ActiveCodeCallback for the fragment.
 */
package app.pro

import android.view.LayoutInflater
import android.view.View
import app.dialog.MaterialDialogBuilder
import app.settings.handlers.ActiveCodeCallbackHolder
import app.settings.handlers.ColorDialogShowListener
import app.ui.binding.TextInputBinding
import ink.trantor.coneplayer.R
import ink.trantor.coneplayer.getStringById
import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment

class ProAddCodeClickListener(private val fragment: ProFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        val handler = ActiveCodeCallback(fragment)
        val builder = ActiveCodeCallbackHolder(context, handler)
        val cCBinding = TextInputBinding.inflate(LayoutInflater.from(context))
        val callback = builder
        val ccAlertBuilder = MaterialDialogBuilder(context)
        ccAlertBuilder.setView(cCBinding.root)
        ccAlertBuilder.setTitle(getStringById(R.string.active_add))
        // Null listeners give these buttons no handler of their own. The show listener set below
        // is the only code given the dialog and its input.
        ccAlertBuilder.setPositiveButton(R.string.confirm, null)
        ccAlertBuilder.setNegativeButton(R.string.cancel, null)
        ccAlertBuilder.setNeutralButton(R.string.help, null)
        val ccAlertDialog = ccAlertBuilder.create()
        ccAlertDialog.setOnShowListener(ColorDialogShowListener(ccAlertDialog, callback, cCBinding))

        ccAlertDialog.show()
    }
}
