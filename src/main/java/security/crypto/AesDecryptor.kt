/*
 * Decrypts Base64 text with AES using the key that the lazy secretKey builds on first use, and
 * returns the plaintext as UTF-8.
 */
package security.crypto

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

// 使用lazy初始化密钥（线程安全）
val secretKey: Lazy<Any?> = lazy(ProviderFunction(0))

object AesDecryptor {

    fun decrypt(encrypted: String): String {
        if (encrypted.isBlank()) {
            throw IllegalArgumentException("输入的加密字符串不能为空")
        }

        // Trimming first drops surrounding whitespace and line breaks, which the basic Base64
        // decoder would reject.
        val decodedBytes = Base64.getDecoder().decode(encrypted.trim())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey.value as SecretKeySpec)
        val decryptedBytes = cipher.doFinal(decodedBytes)

        return String(decryptedBytes, kotlin.text.Charsets.UTF_8)
    }
}
