/*
 * The companion adds two helpers: one wraps a source string, and one checks a body length against
 * a declared length.
 */
package app.render

import C2.b_2
import J5.A_2
import P6.c_2
import Q6.a0_2
import android.graphics.Canvas

/**
 * 空操作的渲染实现
 * 
 * 绘制直接返回 true，其余方法都不做任何事
 * 
 */
class NoOpRenderer : b_2 {
    override fun a(canvas: Canvas): Boolean = true
    override fun b(layer: Int): b_2 = this
    override fun c(enabled: Boolean): b_2 = this
    override fun d(clipped: Boolean): b_2 = this

    override fun destroy() {}
    override fun e(): b_2 = this
    override fun f() {}

    companion object {
        fun parseSource(
            json: c_2,
            source: String
        ): a0_2 = a0_2(source)

        fun checkContentLength(expected: Long?, received: Long, method: A_2) {
            // 长度未知或请求方法为 A_2.d 时不检查
            if (expected == null || expected < 0 || method == A_2.d) return
            if (expected != received) {
                throw IllegalStateException(
                    "Content-Length mismatch: expected $expected bytes, but received $received bytes"
                )
            }
        }
    }
}
