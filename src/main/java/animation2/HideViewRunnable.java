/*
 * Runnable that makes a view INVISIBLE, which hides it but keeps its layout space, unlike GONE.
 */
package animation2;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.INVISIBLE);
    }
}
