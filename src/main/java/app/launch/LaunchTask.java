package app.launch;

import app.audio.query2.AudioEntity;
import kotlinx.coroutines.Dispatchers;

import ink.trantor.coneplayer.MyApplication;

import net.jalvovia.CoroutineBuilders;

/**
 * Runnable that launches an {@code UpdateDirLambda} coroutine on the IO dispatcher.
 *
 * Key details:
 * - Captures a MediaScanner, an AudioEntity and a boolean flag and passes them to the
 *   launched coroutine.
 * - The coroutine is launched in the scanner's application scope via
 *   {@link CoroutineBuilders#launch}.
 */
public final class LaunchTask implements Runnable {
    public final MediaScanner owner;
    public final AudioEntity sink;
    public final boolean refresh;

    /**
     * The refresh flag is copied now, so later changes in the caller do not reach the launched
     * work.
     */
    public LaunchTask(MediaScanner mediaScanner, AudioEntity audioEntity, boolean refresh) {
        this.owner = mediaScanner;
        this.sink = audioEntity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        MediaScanner scanner = this.owner;
        MyApplication app = scanner.getScope();
        // The work is launched in the application's scope, not a UI lifecycle scope. run only
        // schedules the coroutine, which then executes on the IO dispatcher.
        CoroutineBuilders.launch(app, Dispatchers.getIO(), null, new UpdateDirLambda(scanner, this.sink, this.refresh), 2);
    }
}
