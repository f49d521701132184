/*
 * Builds Base64 codes of the form salt, dash, HMAC, whose salt starts with 16 hex characters of
 * the install's hashed settings_uuid. It checks that ActiveCodeVerifier refuses them for this
 * install, for another hash and for a plain string. It also checks the code stored under
 * active_key.
 */
package app.pro

import android.util.Base64
import app.text.HmacUtils
import ink.trantor.coneplayer.MyApplication
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveCodeVerifierTest {

    /**
     * NO_WRAP keeps the Base64 output on one line with no trailing newline.
     */
    private fun code(hash16: String, key: String): String {
        val salt = "$hash16-pro-20260101"
        return Base64.encodeToString("$salt-${HmacUtils.hmacSha256(salt, key)}".toByteArray(), Base64.NO_WRAP)
    }

    @Test
    fun everyCodeIsRefused() {
        val hash16 = HmacUtils.sha256Hex(MyApplication.getPrefString("settings_uuid")).take(16)
        // A well-formed code for this install is refused whatever key signed it: the key is hidden
        assertFalse(ActiveCodeVerifier.verifyActiveCode(code(hash16, "any key")).result)
        assertFalse(ActiveCodeVerifier.verifyActiveCode(code("0123456789abcdef", "any key")).result)
        assertFalse(ActiveCodeVerifier.verifyActiveCode("not a code").result)
        MyApplication.putGlobalString("active_key", code(hash16, "any key"))
        // Reset before the check, so the answer cannot come from a value held over from an earlier
        // call.
        ActiveCodeVerifier.cachedActive = null
        assertFalse(ActiveCodeVerifier.isActiveCodeValid())
    }
}
