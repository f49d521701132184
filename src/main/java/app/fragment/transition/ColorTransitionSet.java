/*
 * Final subclass that only passes its fragment and name up to FragmentTransitionSet's constructor.
 */
package app.fragment.transition;

import androidx.fragment.app.Fragment;

public final class ColorTransitionSet extends FragmentTransitionSet {

    public ColorTransitionSet(Fragment fragment, String fragmentName) {
        super(fragment, fragmentName);
    }

}
