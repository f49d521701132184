/*
 * Five shared TypedKey constants, each typed by the value it carries. playbackChannel and
 * libraryChannel share a value type but are separate instances, as are lyricsChannel and
 * settingsChannel.
 */
package channelcopy;

import keys.TypedKey;

import payload.PayloadKind;

public final class ChannelHolder {
    public static final TypedKey<F5.d_2> playbackChannel = new TypedKey<>();
    public static final TypedKey<F5.d_2> libraryChannel = new TypedKey<>();
    public static final TypedKey<PayloadKind> lyricsChannel = new TypedKey<>();
    public static final TypedKey<RecentLoader> queueChannel = new TypedKey<>();
    public static final TypedKey<PayloadKind> settingsChannel = new TypedKey<>();
}
