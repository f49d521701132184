/*
 * On click, starts a view intent for the API key management web page. It starts from the fragment
 * reached through the dialog owner's callback, so Android chooses the app that opens it.
 */
package app.settings.handlers

import android.content.Intent
import android.net.Uri
import android.view.View

class OpenApiKeysListener(private val owner: ApiKeyDialogOwner) : View.OnClickListener {
    override fun onClick(view: View) {
        val host = owner.callback
        host.fragment.startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://platform.deepseek.com/api_keys")
            )
        )
    }
}
