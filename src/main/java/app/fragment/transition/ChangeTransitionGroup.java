/*
 * Final subclass that only passes its fragment and name up to FragmentTransitionGroup's
 * constructor.
 */
package app.fragment.transition;

import androidx.fragment.app.Fragment;

public final class ChangeTransitionGroup extends FragmentTransitionGroup {

    public ChangeTransitionGroup(Fragment fragment, String fragmentName) {
        super(fragment, fragmentName);
    }

}
