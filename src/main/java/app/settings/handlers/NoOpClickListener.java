/*
 * Click listener whose onClick ignores every click and has no effect.
 */
package app.settings.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
