/*
 * Logs the violation as an error, then throws it on whatever thread runs this Runnable.
 */
package app.fragment.transition

import android.util.Log

class ViolationDeathRunnable(
    @JvmField val message: String?,
    @JvmField val violation: FragmentStrictViolation
) : Runnable {
    override fun run() {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
        throw violation
    }
}
