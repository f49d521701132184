/*
 * Final subclass that only passes its fragment and name up to FragmentStrictViolation's
 * constructor.
 */
package app.fragment.transition;

import androidx.fragment.app.Fragment;

public final class SlideTransition extends FragmentStrictViolation {

    public SlideTransition(Fragment fragment, String fragmentName) {
        super(fragment, fragmentName);
    }

}
