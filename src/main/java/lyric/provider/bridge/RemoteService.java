/*
 * Binder interface for the remote service, offering disconnect and getPlayer for the remote player
 * handle.
 */
package lyric.provider.bridge;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    void disconnect() throws RemoteException;
    RemotePlayer getPlayer() throws RemoteException;
}
