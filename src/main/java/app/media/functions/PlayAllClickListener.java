/*
 * Click handler that queues the adapter's list, then opens the playback page, sets the repeat mode
 * and dismisses the fragment. The queue is set before the page is shown and the mode is applied
 * last. The song list and start index both come from the adapter's indexOfEntity result.
 */
package app.media.functions;

import android.view.View;

import app.player.ui2.PlayerAction;
import app.viewmodel.PlaybackViewModel;

import ink.trantor.android.media.audio.AudioMediaEntity;
import ink.trantor.coneplayer.mediacontroller.MediaControlService;

import java.util.List;

import kotlin.Pair;

public final class PlayAllClickListener implements View.OnClickListener {
    public final AudioListFragment owner;

    public PlayAllClickListener(AudioListFragment owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View it) {
        // With null as the argument, the returned pair gives the song list and the index playback
        // starts from.
        Pair<List<AudioMediaEntity>, Integer> playlist = this.owner.getAdapter().indexOfEntity(null);
        List<AudioMediaEntity> songList = playlist.component1();
        int startIndex = playlist.component2().intValue();
        final int page = -1;
        this.owner.getAudioViewModel().playQueue(songList, startIndex, true, 0L, page, this.owner.getTitleText(), 1f);
        this.owner.getAudioViewModel().dispatchAction(PlayerAction.ShowPlaybackPage.INSTANCE);
        // Unlike ShuffleAllClickListener, which sets RepeatAll after the adapter's
        // pickRandomEntity, this handler sets RepeatAllWithShuffle.
        this.owner.getAudioViewModel().setPlayMode(MediaControlService.RepeatMode.RepeatAllWithShuffle.INSTANCE);
        this.owner.dismiss();
    }
}
