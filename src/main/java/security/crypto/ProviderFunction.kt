package security.crypto

import javax.crypto.spec.SecretKeySpec
import codec.StringSerializer
import codec.ValueHolder
import model.AiModels.AiAnalysisResult

// 按编号提供密钥或序列化器
class ProviderFunction(val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val key = when (kind) {
            0 -> SecretKeySpec(
                "REPLACE_WITH_KEY".toByteArray(),
                "AES"
            )

            1 -> ValueHolder(StringSerializer)

            else -> AiAnalysisResult.serializer()
        }
        return key
    }
}
