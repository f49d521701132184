/*
 * Carries the activation callback that the verify click listener reads once a key passes the
 * check.
 */
package app.settings.handlers

import android.content.Context
import app.pro.ActiveCodeCallback

class ActiveCodeCallbackHolder(
    context: Context,
    val callback: ActiveCodeCallback
)
