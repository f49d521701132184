/*
 * Client contract for a player reached over Binder, together with the proxy that turns each call
 * into a parcel transaction. Each proxy method writes the interface token and its arguments,
 * transacts with a fixed code, then calls readException so an error raised remotely is rethrown
 * here. Parcels are obtained per call and recycled in finally, so they return to the pool even
 * when the transaction throws.
 */
package lyric.provider.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface RemotePlayer extends IInterface {
    SharedMemory getSharedMemory() throws RemoteException;
    void reset() throws RemoteException;
    void seekTo(long position) throws RemoteException;
    void sendAudioData(byte[] data) throws RemoteException;
    void setLyricsVisible(boolean visible) throws RemoteException;
    void setPlaying(boolean playing) throws RemoteException;

    abstract class RemotePlayerStub extends Binder implements RemotePlayer {
        /**
         * Flags of 0 make every transaction a blocking two-way call that waits for the reply.
         */
        public static final int DEFAULT_FLAGS = 0;

        /**
         * Callers must set remote before using any method, since every call transacts on it.
         */
        public static final class RemotePlayerProxy implements RemotePlayer {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void setPlaying(boolean isPlaying) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    // Booleans travel as int 1 or 0, and the receiving side must read them in the
                    // same order they are written.
                    data.writeInt(isPlaying ? 1 : 0);
                    this.remote.transact(2, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final SharedMemory getSharedMemory() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    this.remote.transact(7, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                    // The reply holds a presence flag followed by the SharedMemory parcelable; a 0
                    // flag yields null.
                    return reply.readInt() != 0 ? (SharedMemory) SharedMemory.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setLyricsVisible(boolean isVisible) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    data.writeInt(isVisible ? 1 : 0);
                    this.remote.transact(6, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    // The only argument after the token is a null string.
                    data.writeString(null);
                    this.remote.transact(4, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void sendAudioData(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    // The whole array is copied into the parcel for this one transaction.
                    data.writeByteArray(bytes);
                    this.remote.transact(1, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void seekTo(long position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemotePlayer");
                    // The position is sent as a 64-bit long.
                    data.writeLong(position);
                    this.remote.transact(3, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
