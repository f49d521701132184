package ink.trantor.android.mediaplayer

import app.lyric.model.RichLyricLine
import com.hchen.superlyricapi.SuperLyricHelper
import lyric.provider.bridge.DeflateUtil.compress
import lyric.provider.bridge.ProviderConnection
import lyric.provider.bridge.providerJson

/**
 * The status-bar lyric publishers: while lyrics are on, the playing line goes to each place
 * whose switch is on in [MediaPlayerService.lyricSwitches] (the media session's title, Lyric Getter,
 * SuperLyric, Lyricon); the others, and all of them once the line is gone, are cleared.
 */
internal fun MediaPlayerService.publishLyric() {
    val switches = lyricSwitches?.takeIf { lyricsEnabled }
    val group = currentLyricLine?.lines
    val line = group?.firstOrNull()?.text
    player?.lyricLine = line?.takeIf { switches?.mediaSessionLyric == true }
    if (line != null && switches?.lyricGetter == true) lyricsApi.value.sendLyric(line)
    else if (lyricsApi.isInitialized()) lyricsApi.value.clearLyric()
    if (line != null && switches?.superLyric == true) SuperLyricHelper.sendLyric(line) else SuperLyricHelper.sendStop()
    if (switches?.lyricon == true && lyricon == null) {
        lyricon = ProviderConnection(this, packageName, null).also { it.ensureConnected() }
    }
    lyricon?.setLyric(group?.takeIf { switches?.lyricon == true }?.let {
        val rich = RichLyricLine(it[0].startTime, it[0].endTime, text = it[0].text, translation = it.getOrNull(1)?.text)
        providerJson.encodeToString(RichLyricLine.serializer(), rich).toByteArray().compress()
    })
}
