/*
 * A numeric kind selects what invoke builds: 0 gives an AES SecretKeySpec, 1 a list-of-strings
 * serializer, and any other value the AiAnalysisResult serializer.
 */
package security.crypto

import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import ai.response.AiAnalysisResult

// 按编号提供密钥或序列化器
class ProviderFunction(val kind: Int) : () -> Any? {

    /**
     * Each call builds a new object, so lazy wrappers call it once and reuse the result.
     */
    override fun invoke(): Any? {
        val key = when (kind) {
            0 -> SecretKeySpec(
                "REPLACE_WITH_KEY".toByteArray(),
                "AES"
            )

            1 -> ListSerializer(String.serializer())

            else -> AiAnalysisResult.serializer()
        }
        return key
    }
}
