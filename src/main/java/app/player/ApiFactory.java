/*
 * Function0 that builds and returns a new API instance on every invoke.
 */
package app.player;

import cn.lyric.getter.api.API;

import kotlin.jvm.functions.Function0;

public final class ApiFactory implements Function0 {
	@Override
	public final Object invoke() {
		return new API();
	}
}
