/*
 * Wraps a MainFragmentObserver as a LiveData Observer, passing each changed value to its invoke.
 */
package app.settings.handlers

import androidx.lifecycle.Observer
import app.ui.library.MainFragmentObserver
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: MainFragmentObserver): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals this one's;
     * hashCode matches that.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
