/*
 * Final subclass that only passes its fragment and name up to FragmentTransitionSet's constructor.
 */
package app.fragment.transition;

import androidx.fragment.app.Fragment;

public final class FadeTransitionSet extends FragmentTransitionSet {

    public FadeTransitionSet(Fragment fragment, String fragmentName) {
        super(fragment, fragmentName);
    }

}
