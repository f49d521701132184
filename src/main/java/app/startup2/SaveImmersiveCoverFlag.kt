/*
 * Stores the immersive video cover preference as a boolean through the main controller.
 */
package app.startup2

import ink.trantor.coneplayer.ArtworkUtils

/**
 * 保存“优先显示沉浸视频封面”设置
 */
 suspend fun saveImmersiveCoverFlag(showCover: Boolean) {
    ArtworkUtils.mainController().putBoolean("show_immersive_video_cover_first", showCover)
}
