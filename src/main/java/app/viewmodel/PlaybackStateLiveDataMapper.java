/*
 * Wraps an AudioPlaybackStateStore in a new PlaybackStateHolder and returns it inside a fresh
 * MutableLiveData that already holds that value. Observers therefore receive it as soon as they
 * attach.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import playback.PlaybackStateHolder;

import ink.trantor.coneplayer.store.AudioPlaybackStateStore;

import kotlin.jvm.functions.Function1;

public final class PlaybackStateLiveDataMapper implements Function1<AudioPlaybackStateStore, LiveData<PlaybackStateHolder<AudioPlaybackStateStore>>> {
    @Override // kotlin.jvm.functions.Function1
    public final LiveData<PlaybackStateHolder<AudioPlaybackStateStore>> invoke(AudioPlaybackStateStore audioPlaybackStateStore) {
        MutableLiveData<PlaybackStateHolder<AudioPlaybackStateStore>> liveData = new MutableLiveData<>();
        // LiveData.setValue requires the main thread, so this mapper must be invoked there.
        liveData.setValue(new PlaybackStateHolder<>(audioPlaybackStateStore));
        return liveData;
    }
}
