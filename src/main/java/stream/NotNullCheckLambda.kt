/*
 * Records the argument in value and reports whether it is non-null.
 */
package stream

import content.Payload

class NotNullCheckLambda {
    var value: Payload? = null

    suspend fun invoke(value: Payload?): Boolean {
        this.value = value
        return this.value != null
    }
}
