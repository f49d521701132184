/*
 * Function1 that takes the submitted String and launches a FavAiAnalysisTask.ShowResultToastAction
 * with it through FragmentExtKt.launchOnMain. It returns Unit.
 */
package app.media.functions;

import app.image.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SearchSubmitListener implements Function1 {
    public final AudioListFragment owner;

    public SearchSubmitListener(AudioListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException. A null argument passes the
        // cast.
        String it = (String) obj;
        FragmentExtKt.launchOnMain(this.owner, continuation -> new FavAiAnalysisTask.ShowResultToastAction(it).run((Continuation) continuation));
        return Unit.INSTANCE;
    }
}
