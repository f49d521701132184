/*
 * Base runtime exception for a fragment policy violation, holding the Fragment involved.
 */
package app.fragment.transition

import androidx.fragment.app.Fragment

abstract class FragmentStrictViolation(
    @JvmField val fragment: Fragment,
    message: String?
) : RuntimeException(message)
