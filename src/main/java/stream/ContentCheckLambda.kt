/*
 * Stores the argument and returns true when it is non-null, otherwise whatever h() on parseContent
 * returns.
 */
package stream

class ContentCheckLambda(private val parseContent: io.ktor.utils.io.h_2) {
    var value: Any? = null

    suspend fun invoke(value: Any?): Boolean {
        this.value = value
        return this.value != null || parseContent.h()
    }
}
