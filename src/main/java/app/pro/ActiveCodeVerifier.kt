/*
 * Validates an activation code stored in preferences and gates the landscape playback screen on
 * the result. isActiveCodeValid verifies the stored code once through verifyActiveCode and caches
 * the outcome for the rest of the process. Verification Base64-decodes the code into
 * dash-separated parts. The first part must match a truncated SHA-256 hex of settings_uuid, and
 * the fourth part must equal an HMAC-SHA256 of the first three. launchLandscapePlayback packs its
 * display options into a LandscapePlaybackConfig extra when the check passes or the device is a
 * tablet.
 */
package app.pro

import android.content.Intent
import android.util.Base64
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import config.SecureConfig
import app.landscape.LandscapePlaybackConfig
import logging.Logger
import app.text.HmacUtils
import ink.trantor.coneplayer.AppSettings
import ink.trantor.coneplayer.MyApplication
import ink.trantor.coneplayer.R

object ActiveCodeVerifier {
    /**
     * Null until the first isActiveCodeValid call. After that it holds that call's result and is
     * not recomputed here, even if the stored key changes.
     */
    var cachedActive: Boolean? = null

    /**
     * feature and time are filled only when the hash part matched; on every earlier failure they
     * are empty strings.
     */
    data class ActiveCodeVerifyResult(
        val result: Boolean,
        val feature: String,
        val time: String
    )

    fun launchLandscapePlayback(
        activity: FragmentActivity,
        isKeepScreenOn: Boolean,
        isVideoCoverOn: Boolean,
        isColorfulBGOn: Boolean,
        isPlaybackPageDarkMode: Boolean,
        isDarkEmotionTextColorful: Boolean,
        colorfulBGAlpha: Int,
        colorfulBGBlur: Int,
        useExternalLyricFirst: Boolean,
        isSimplifiedLyric: Boolean,
        isKaraokeGradient: Boolean,
        isKaraokeRise: Boolean,
        lyricOffset: Long,
        lyricFontScale: Float,
        showTranslatedLyric: Boolean
    ) {
        /**
         * Tablets open the screen without any activation check.
         */
        if (isActiveCodeValid() || AppSettings.isTablet()) {
            val intent = Intent().setClassName(activity, "ink.trantor.coneplayer.ui.landscape.LandscapePlaybackActivity")
            val landscapePlaybackConfig = LandscapePlaybackConfig(
                isKeepScreenOn,
                isVideoCoverOn,
                isColorfulBGOn,
                isPlaybackPageDarkMode,
                isDarkEmotionTextColorful,
                colorfulBGAlpha,
                colorfulBGBlur,
                useExternalLyricFirst,
                isSimplifiedLyric,
                isKaraokeGradient,
                isKaraokeRise,
                lyricOffset,
                lyricFontScale,
                showTranslatedLyric
            )
            intent.putExtra("key_landscape_playback_config", landscapePlaybackConfig)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in, 0)
        } else {
            Toast.makeText(activity, R.string.para_err, Toast.LENGTH_SHORT).show()
        }
    }

    fun isActiveCodeValid(): Boolean {
        val value = AppSettings.showProgressBarParticles
        // Only the first call reads preferences and verifies; later calls return the cached
        // Boolean.
        if (cachedActive == null) {
            val activeKey = MyApplication.getPrefString("active_key")
            cachedActive = verifyActiveCode(activeKey).result
        }
        val active = cachedActive
        return active ?: false
    }

    fun verifyActiveCode(code: String): ActiveCodeVerifyResult {
        return try {
            val trimCode = code.trim()
            val value = AppSettings.showProgressBarParticles
            // Comma-separated list of rejected codes from preferences. A trimmed code equal to any
            // entry fails before it is decoded.
            val bannedCodes = MyApplication.getPrefString("key_raw_bc").split(",")
            if (trimCode in bannedCodes) {
                Logger.log("code in bc")
                return ActiveCodeVerifyResult(result = false, feature = "", time = "")
            } else {
                // Malformed Base64 throws here, and the catch below turns that into a false
                // result.
                val code1Str = String(Base64.decode(trimCode, 2), charset("UTF-8"))
                val hash16 = HmacUtils.sha256Hex(MyApplication.getPrefString("settings_uuid")).take(16)
                // Fewer than four parts makes the indexed reads throw, which also yields false.
                // Parts after the fourth are ignored.
                val list = code1Str.split("-")
                val code1Hash16 = list[0]
                val code1Feature = list[1]
                val code1Time = list[2]
                val code1Sign = list[3]
                // The first part must equal exactly the first 16 hex characters of the
                // settings_uuid digest. This ties a code to the device's stored uuid.
                if (hash16 != code1Hash16) {
                    ActiveCodeVerifyResult(result = false, feature = "", time = "")
                } else {
                    // The signed text rejoins the first three parts with dashes, so the signature
                    // covers the hash, feature and time together.
                    val salt = "$code1Hash16-$code1Feature-$code1Time"
                    val key = SecureConfig.get("s.active.code.key") ?: ""
                    val code1Hmac = HmacUtils.hmacSha256(salt, key)
                    ActiveCodeVerifyResult(
                        result = code1Hmac == code1Sign,
                        feature = code1Feature,
                        time = code1Time
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ActiveCodeVerifyResult(result = false, feature = "", time = "")
        }
    }
}
