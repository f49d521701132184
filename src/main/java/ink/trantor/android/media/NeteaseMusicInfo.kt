/*
 * Turns a tagged, encrypted metadata string into a song record. parse keeps only the text after
 * the marker, decrypts it with AesDecryptor, cuts out the span from the first '{' to the last '}'
 * and maps it with Gson, printing the fields on success. Any failure along the way yields null.
 * The record also formats artists and duration for display.
 */
package ink.trantor.android.media

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import security.crypto.AesDecryptor

data class NeteaseMusicInfo(
    val format: String,
    val musicId: Long,
    val musicName: String,
    val artist: List<List<String>>,
    val album: String,
    val albumId: Long,
    val albumPicDocId: Long,
    val albumPic: String,
    val mvId: Long,
    val flag: Int,
    val bitrate: Long,
    @SerializedName("duration")
    val durationMs: Long,
    val alias: List<String>,
    val transNames: List<String>
) {
    /**
     * 获取歌手名称（多歌手）
     */
    val artistNames: String
        get() = artist.joinToString(" & ") { it.firstOrNull() ?: "未知歌手" }

    /**
     * 将毫秒时长转换为 mm:ss 格式
     */
    val formattedDuration: String
        get() {
            // Integer division truncates, so 125999 ms gives 125 s, shown as 02:05.
            val totalSeconds = durationMs / 1000
            val m = totalSeconds / 60
            val s = totalSeconds % 60
            return String.format("%02d:%02d", m, s)
        }

    companion object {
        /**
         * @param rawDecryptedString 包含 "163 key(Don't modify):" 前缀的字符串
         */
        fun parse(rawDecryptedString: String): NeteaseMusicInfo? {
            val key = "163 key(Don't modify):"

            // If the marker is absent, substringAfter returns the whole string. An exception from
            // decryption becomes a failed result, which turns into an empty string and so ends in
            // the no-JSON branch.
            val decrypted = runCatching {
                AesDecryptor.decrypt(rawDecryptedString.substringAfter(key))
            }

            val jsonStr = decrypted.getOrNull().orEmpty().trim()

            // 提取 JSON 部分
            val start = jsonStr.indexOf('{')
            val end = jsonStr.lastIndexOf('}')

            // Both braces must exist with the opening one first; end + 1 below makes the closing
            // brace inclusive.
            if (start != -1 && end != -1 && start < end) {
                val json = jsonStr.substring(start, end + 1)
                val gson = Gson()
                try {
                    val info = gson.fromJson(json, NeteaseMusicInfo::class.java)
                    println("=== 歌曲解析成功 ===")
                    println("歌曲名称: ${info.musicName}")
                    println("歌手: ${info.artistNames}")
                    println("专辑: ${info.album}")
                    println("音质比特率: ${info.bitrate / 1000} kbps")
                    println("原始时长: ${info.durationMs} 毫秒")
                    println("格式化时长: ${info.formattedDuration}")
                    return info
                } catch (e: Exception) {
                    println("JSON 解析失败: ${e.message}")
                    return null
                }
            } else {
                println("未找到有效的 JSON 结构。")
                return null
            }
        }
    }
}
