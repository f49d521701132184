package request.listener;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import lyric.provider.bridge.ConnectionState;
import lyric.provider.bridge.ProviderConnection;
import lyric.provider.bridge.ProviderConnectionListener;
import lyric.provider.bridge.RemotePlayer;
import lyric.provider.bridge.RemoteService;

/**
 * Tracks one provider's link to the Lyricon central service: its state, the bound remote service
 * and player, the connection listeners, and the state kept to replay once connected.
 */
public final class AlbumLoader {
    public enum Trigger { DEFAULT }

    public final ProviderConnection connection;
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;
    public final Set<ProviderConnectionListener> listeners = new CopyOnWriteArraySet<>();
    public volatile RemoteService service;
    public final PlayerHolder playerHolder = new PlayerHolder();
    public volatile boolean bound;
    /** What the player last set, replayed onto the remote player after a (re)connection. */
    public volatile Session session;

    /** The central service died: the link is lost until it announces its restart. */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            service = null;
            playerHolder.setPlayer(null);
            setState(ConnectionState.DISCONNECTED_REMOTE);
            for (ProviderConnectionListener listener : listeners) {
                listener.onConnectionLost(connection);
            }
        }
    };

    public AlbumLoader(ProviderConnection connection) {
        this.connection = connection;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    public void addListener(ProviderConnectionListener listener) {
        listeners.add(listener);
    }

    /** Drops the previous remote service before a new one is bound. */
    public void begin(Trigger trigger) {
        RemoteService old = service;
        if (old != null) {
            old.asBinder().unlinkToDeath(deathRecipient, 0);
            service = null;
        }
    }

    public static final class Session {
        public final PlayerHolder controller;
        public String key;
        public Boolean enabled;
        public byte[] lyric;
        public long offset = -1L;

        public Session(PlayerHolder controller) {
            this.controller = controller;
        }
    }

    /** The remote player of the central service, fed the provider's lyric state. */
    public static final class PlayerHolder {
        private volatile RemotePlayer player;
        public volatile String key;

        public void setPlayer(RemotePlayer player) {
            this.player = player;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setEnabled(boolean enabled) {
            RemotePlayer p = player;
            try {
                if (p != null) p.setLyricsVisible(enabled);
            } catch (RemoteException e) {
                Log.w("LyriconProvider", "setEnabled", e);
            }
        }

        public void setLyric(byte[] lyric) {
            RemotePlayer p = player;
            try {
                if (p != null) p.sendAudioData(lyric);
            } catch (RemoteException e) {
                Log.w("LyriconProvider", "setLyric", e);
            }
        }

        public void clearLyric() {
            RemotePlayer p = player;
            try {
                if (p != null) p.reset();
            } catch (RemoteException e) {
                Log.w("LyriconProvider", "clearLyric", e);
            }
        }

        public void setOffset(long offset) {
            RemotePlayer p = player;
            try {
                if (p != null) p.seekTo(offset);
            } catch (RemoteException e) {
                Log.w("LyriconProvider", "setOffset", e);
            }
        }
    }
}
