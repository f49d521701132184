/*
 * Abstract layer under FragmentStrictViolation whose constructor only forwards the fragment and
 * name upward.
 */
package app.fragment.transition;

import androidx.fragment.app.Fragment;

public abstract class FragmentTransitionGroup extends FragmentStrictViolation {

    public FragmentTransitionGroup(
            Fragment fragment, String fragmentName) {
        super(fragment, fragmentName);
    }

}
