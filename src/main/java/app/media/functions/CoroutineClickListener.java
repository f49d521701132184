/*
 * Click handler that runs a new FavAiAnalysisTask for the owning AudioListFragment through
 * FragmentExtKt.launchOnIo, passing in the coroutine continuation.
 */
package app.media.functions;

import app.image.FragmentExtKt;

import android.view.View;

public final class CoroutineClickListener implements View.OnClickListener {
    public final AudioListFragment owner;

    public CoroutineClickListener(AudioListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Each click builds a fresh task, so no task state carries over from an earlier click.
        FragmentExtKt.launchOnIo(this.owner, continuation -> new FavAiAnalysisTask(this.owner).run(continuation));
    }
}
