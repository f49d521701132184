/*
 * Matches an incoming content type by calling its b against the expected one.
 */
package C5

import J5.g_2
import J5.h_2

class c_2(private val expectedContentType: g_2) : h_2 {
    override fun a(contentType: g_2): Boolean {
        return contentType.b(expectedContentType)
    }
}
