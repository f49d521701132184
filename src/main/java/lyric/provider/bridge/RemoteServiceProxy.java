/*
 * Client-side proxy for RemoteService that sends each call over the held binder as a blocking
 * transaction, code 2 for disconnect and code 1 for getPlayer. Each call writes the interface
 * token, transacts, rethrows any remote exception through readException, and recycles both parcels
 * in finally.
 */
package lyric.provider.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteService {
    /**
     * Must be set before any call, since each method transacts on this binder.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void disconnect() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemoteService");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final RemotePlayer getPlayer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.proify.lyricon.provider.IRemoteService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // A null binder in the reply yields a null player. A binder living in this process is
            // used through its local RemotePlayer object, and any other is wrapped in a
            // RemotePlayerProxy.
            IBinder strongBinder = reply.readStrongBinder();
            int defaultFlags = RemotePlayer.RemotePlayerStub.DEFAULT_FLAGS;
            RemotePlayer remotePlayer = null;
            if (strongBinder != null) {
                IInterface queryLocalInterface = strongBinder.queryLocalInterface("io.github.proify.lyricon.provider.IRemotePlayer");
                if (queryLocalInterface != null && (queryLocalInterface instanceof RemotePlayer)) {
                    remotePlayer = (RemotePlayer) queryLocalInterface;
                } else {
                    RemotePlayer.RemotePlayerStub.RemotePlayerProxy remotePlayerProxy = new RemotePlayer.RemotePlayerStub.RemotePlayerProxy();
                    remotePlayerProxy.remote = strongBinder;
                    remotePlayer = remotePlayerProxy;
                }
            }
            return remotePlayer;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
