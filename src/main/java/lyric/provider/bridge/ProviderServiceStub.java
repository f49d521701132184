/*
 * Binder server stub for the provider service interface. onTransact checks the interface token for
 * call codes and answers the descriptor query. It handles transaction 1 by reading an optional
 * Intent and replying with the integer 0, and sends other codes to Binder's default handling.
 */
package lyric.provider.bridge;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProviderServiceStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1) {
            if (code <= 0xffffff) {
                data.enforceInterface("io.github.proify.lyricon.provider.IProviderService");
            }
        }
        if (code == 0x5f4e5446) {
            reply.writeString("io.github.proify.lyricon.provider.IProviderService");
            return true;
        } else if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // A nonzero leading int means an Intent parcelable follows; 0 means null.
            Intent intent = data.readInt() != 0 ? (Intent) Intent.CREATOR.createFromParcel(data) : null;
            reply.writeNoException();
            reply.writeInt(0);
            return true;
        }
    }
}
