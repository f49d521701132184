/*
 * Function0 that returns the player field of the given MediaPlayerService. The field is read at
 * each invoke, not when the provider is built.
 */
package app.player;

import ink.trantor.android.mediaplayer.MediaPlayerService;

import kotlin.jvm.functions.Function0;

public final class ServiceProvider implements Function0 {
	public final MediaPlayerService service;

	public ServiceProvider(MediaPlayerService service) {
		this.service = service;
	}

	@Override
	public final Object invoke() {
		return this.service.player;
	}
}
