/*
 * A Function1 over a nullable Pair of start and end positions that controls range playback on
 * MediaControlService through the fragment's binder. A non-null pair logs the formatted range,
 * removes pending messages with the service's repeat-fragment id, and hands a SeekMessageSender
 * for start and end to withController. A null pair removes both the repeat-fragment and the
 * check-position messages. When the binder is null, nothing happens.
 */
package app.player.ui2;

import android.os.Handler;
import android.util.Log;

import app.image.TimeFormatKt;
import playback.SeekMessageSender;

import ink.trantor.coneplayer.mediacontroller.MediaControlService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackRangeListener implements Function1 {
    public final AudioPlaybackFragment fragment;

    public PlaybackRangeListener(AudioPlaybackFragment audioPlaybackFragment) {
        this.fragment = audioPlaybackFragment;
    }

    @Override
    public final Object invoke(Object o) {
        Pair range = (Pair) o;
        if (range != null) {
            MediaControlService.MediaControlBinder binder = this.fragment.getBinder();
            if (binder != null) {
                long start = ((Number) range.getFirst()).longValue();
                long end = ((Number) range.getSecond()).longValue();
                MediaControlService mediaControlService = binder.getService();
                Log.d("MediaControlService", "playFragment: " + TimeFormatKt.formatDuration(start) + "-" + TimeFormatKt.formatDuration(end) + " ");
                int i = mediaControlService.getRepeatFragmentMsg();
                Handler handler = mediaControlService.getHandler();
                // Pending repeat messages are removed first, so a message left from an earlier
                // range cannot run after the new range is sent.
                handler.removeMessages(i);
                mediaControlService.withController(new SeekMessageSender(mediaControlService, start, end));
            }
        } else {
            MediaControlService.MediaControlBinder binder = this.fragment.getBinder();
            if (binder != null) {
                MediaControlService mediaControlService = binder.getService();
                Handler handler2 = mediaControlService.getHandler();
                handler2.removeMessages(mediaControlService.getRepeatFragmentMsg());
                handler2.removeMessages(mediaControlService.getCheckPositionMsg());
            }
        }
        return Unit.INSTANCE;
    }
}
