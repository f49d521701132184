/*
 * Turns off the enforced contrast scrim behind the navigation bar for the given window.
 */
package app.ui;

import android.view.Window;

public final class NavigationBarHelper {


    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
