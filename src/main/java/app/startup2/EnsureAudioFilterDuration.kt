/*
 * Writes the duration through updateInt, and inserts a new "audio_filter_duration" row only when
 * that update changed no row.
 */
package app.startup2

import app.report.IntKV as IntKeyValue
import ink.trantor.coneplayer.ArtworkUtils

suspend fun ensureAudioFilterDuration(duration: Int) {
    val settingsRepo = ArtworkUtils.mainController()
    // 确保时长记录存在到对应的键值表中
    val dao = settingsRepo.roomKVDao
    val count = dao.updateInt(duration)
    if (count < 1) {
        dao.insertInt(IntKeyValue(0, "audio_filter_duration", duration))
    }
}
