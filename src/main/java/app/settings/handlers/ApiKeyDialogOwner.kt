/*
 * Holds the handler whose fragment the API key dialog listeners reach through callback.
 */
package app.settings.handlers

import android.content.Context
import app.ui.settings.ApiKeyInputHandler

class ApiKeyDialogOwner(context: Context, key: String, val callback: ApiKeyInputHandler)
