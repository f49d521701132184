/*
 * Hashes UTF-8 text to lowercase hex, either as a keyed HMAC-SHA256 signature or as a plain
 * SHA-256 digest; each is 32 bytes and so 64 characters.
 */
package app.text

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 哈希签名工具类。
 */
object HmacUtils {

    /** 计算 HMAC-SHA256 签名。 **/
    fun hmacSha256(data: String, secretKey: String): String {
        val keySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(keySpec)
        // Negative bytes still give two digits: -1 formats as "ff".
        return mac.doFinal(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** 计算 SHA-256 哈希值。 **/
    fun sha256Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

}
