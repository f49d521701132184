package app.pro

import ink.trantor.coneplayer.ui.personal.settings.pro.ProFragment

/** The activation dialog's host: the Pro page that switches to its unlocked view once a code is accepted. */
class ActiveCodeCallback(val owner: ProFragment)
