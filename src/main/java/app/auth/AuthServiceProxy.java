/*
 * Wraps a remote IBinder as an AuthService; asBinder returns the exact binder given to the
 * constructor.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy implements AuthService, IInterface {

    public final IBinder binder;

    public AuthServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

}
