package app.viewmodel;

import M2.PlaybackStateHolder;

import ink.trantor.coneplayer.store.AudioPlaybackStateStore;

import kotlin.jvm.functions.Function1;

public final class PlaybackStateLiveDataMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AudioPlaybackStateStore audioPlaybackStateStore = (AudioPlaybackStateStore) obj;
        // Each call returns a new instance, seeded with the wrapped store before it is returned,
        // so it never starts empty.
        androidx.lifecycle.y_2 liveData = new androidx.lifecycle.A_2<>();
        liveData.setValue(new PlaybackStateHolder<>(audioPlaybackStateStore));
        return liveData;
    }
}
