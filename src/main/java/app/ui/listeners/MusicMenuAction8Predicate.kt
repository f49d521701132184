package app.ui.listeners

import ink.trantor.coneplayer.ui.quickitem.musicmenu.MusicMenu

// 过滤 action == 8 的菜单项
internal class MusicMenuAction8Predicate : Function1<MusicMenu, Boolean> {
    /**
     * Matches the menu entries whose action is 8; the track menu removes them while their AI
     * entry is switched off.
     */
    override fun invoke(menu: MusicMenu): Boolean = menu.action == 8
}
