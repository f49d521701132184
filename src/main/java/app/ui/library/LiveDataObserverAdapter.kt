/*
 * Wraps a one-argument function as a LiveData Observer that passes each value straight to it, and
 * makes equality and hashing follow that function.
 */
package app.ui.library

internal class LiveDataObserverAdapter(private val function: kotlin.Function1<Any?, Unit>) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Objects lacking either interface are unequal, even if they wrap the same function.
        if (!(other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter)) {
            return false
        } else {
            return if (!(((((function) as kotlin.Function<*>)) == (other as kotlin.jvm.internal.FunctionAdapter).getFunctionDelegate()))) false else true
        }
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return (function as kotlin.Function<*>)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
