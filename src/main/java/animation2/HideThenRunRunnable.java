/*
 * Runnable that removes a view from layout with GONE and then invokes a completion callback, so
 * the callback runs with the view already hidden.
 */
package animation2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class HideThenRunRunnable implements Runnable {
    public final View view;
    public final Function0 onComplete;

    public HideThenRunRunnable(View view, Function0 onComplete) {
        this.view = view;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
        this.onComplete.invoke();
    }
}
