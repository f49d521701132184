/*
 * Server side of a Binder interface: onTransact unpacks incoming parcels and dispatches them to
 * the ProviderBinder that this stub is cast to. Transaction 1 receives the remote service binder
 * and wires up the connection tracker, 2 returns the provider service interface, and 3 returns a
 * byte array. Other codes fall through to Binder's default handling.
 */
package lyric.provider.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import request.listener.AlbumLoader;

public abstract class ProviderBinderStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes from 1 to 0xffffff are call transactions. Their data must start with this
        // interface's token, or enforceInterface rejects the call.
        if (code >= 1) {
            if (code <= 0xffffff) {
                data.enforceInterface("io.github.proify.lyricon.provider.IProviderBinder");
            }
        }
        // This code is answered with the descriptor string alone and no no-exception marker.
        if (code == 0x5f4e5446) {
            reply.writeString("io.github.proify.lyricon.provider.IProviderBinder");
            return true;
        } else if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                byte[] bytes = (byte[]) ((ProviderBinder) this).lazyHelper.getValue();
                // Each reply writes the no-exception marker before its payload, matching a caller
                // that reads the exception status first.
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            ProviderBinder providerBinder = (ProviderBinder) this;
            reply.writeNoException();
            reply.writeStrongInterface(providerBinder.getProviderService());
            return true;
        } else {
            IBinder strongBinder = data.readStrongBinder();
            RemoteService remoteService;
            if (strongBinder == null) {
                remoteService = null;
            } else {
                // A binder from this process yields its local RemoteService object directly; any
                // other binder is wrapped in a RemoteServiceProxy.
                IInterface queryLocalInterface = strongBinder.queryLocalInterface("io.github.proify.lyricon.provider.IRemoteService");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) {
                    RemoteServiceProxy remoteServiceProxy = new RemoteServiceProxy();
                    remoteServiceProxy.remote = strongBinder;
                    remoteService = remoteServiceProxy;
                } else {
                    remoteService = (RemoteService) queryLocalInterface;
                }
            }
            ProviderBinder providerBinder = (ProviderBinder) this;
            AlbumLoader connectionTracker = providerBinder.getRemoteServiceBinder();
            ProviderConnection service = connectionTracker.connection;
            Log.d("ProviderServiceImpl", "Bind service");
            // The tracker begins its DEFAULT trigger before the service is checked, so this
            // happens even when the service is null or dead.
            connectionTracker.begin(AlbumLoader.Trigger.DEFAULT);
            if (remoteService == null) {
                Log.w("ProviderServiceImpl", "Service is null");
            } else {
                IBinder serviceBinder = remoteService.asBinder();
                if (!serviceBinder.isBinderAlive()) {
                    Log.w("ProviderServiceImpl", "Service is not alive");
                } else {
                    boolean linked = true;
                    try {
                        // Death linking must succeed before the service is stored. If it fails,
                        // the tracker keeps its previous service and state.
                        serviceBinder.linkToDeath(connectionTracker.deathRecipient, 0);
                    } catch (RemoteException e) {
                        Log.e("ProviderServiceImpl", "Failed to link death", e);
                        linked = false;
                    }
                    if (linked) {
                        connectionTracker.service = remoteService;
                        connectionTracker.playerHolder.setPlayer(remoteService.getPlayer());
                        connectionTracker.setState(ConnectionState.CONNECTED);
                        // Listeners get onConnected on the first successful bind and onReconnected
                        // on later ones. bound flips to true only after all of them have run.
                        for (ProviderConnectionListener providerConnectionListener : connectionTracker.listeners) {
                            if (connectionTracker.bound) {
                                providerConnectionListener.onReconnected(service);
                            } else {
                                providerConnectionListener.onConnected(service);
                            }
                        }
                        connectionTracker.bound = true;
                    }
                }
            }
            // These callbacks run after every transaction 1, whether or not the bind succeeded.
            for (ProviderBinder.Callback callback : providerBinder.getCallbacks()) {
                callback.onConnectionLost();
            }
            reply.writeNoException();
            return true;
        }
    }
}
