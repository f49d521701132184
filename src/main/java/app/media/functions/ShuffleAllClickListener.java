/*
 * Click handler built like PlayAllClickListener, except that the list and start index come from
 * the adapter's pickRandomEntity and the repeat mode set is RepeatAll. It queues, shows the
 * playback page, sets the mode and dismisses the owner, in that order.
 */
package app.media.functions;

import android.view.View;

import app.player.ui2.PlayerAction;
import app.viewmodel.PlaybackViewModel;

import ink.trantor.android.media.audio.AudioMediaEntity;
import ink.trantor.coneplayer.mediacontroller.MediaControlService;

import java.util.List;

import kotlin.Pair;

public final class ShuffleAllClickListener implements View.OnClickListener {
    public final AudioListFragment owner;

    public ShuffleAllClickListener(AudioListFragment owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View it) {
        // The adapter decides which list and start index this pair holds; this handler uses them
        // as returned.
        Pair<List<AudioMediaEntity>, Integer> playlist = this.owner.getAdapter().pickRandomEntity();
        List<AudioMediaEntity> songList = playlist.component1();
        int startIndex = playlist.component2().intValue();
        final int page = -1;
        this.owner.getAudioViewModel().playQueue(songList, startIndex, true, 0L, page, this.owner.getTitleText(), 1f);
        this.owner.getAudioViewModel().dispatchAction(PlayerAction.ShowPlaybackPage.INSTANCE);
        // The mode is applied after the queue is set, and the owner is dismissed last.
        this.owner.getAudioViewModel().setPlayMode(MediaControlService.RepeatMode.RepeatAll.INSTANCE);
        this.owner.dismiss();
    }
}
