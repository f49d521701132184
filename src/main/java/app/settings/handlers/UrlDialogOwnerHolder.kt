package app.settings.handlers

import android.content.Context

/**
 * The Flomo link dialog's owner. Only urdOwner is kept as a property, while context and the
 * current link are constructor-only.
 */
class UrlDialogOwnerHolder(context: Context, url: String, val urdOwner: FlomoUrlSaveCallback)
