// Stand-in for the ad/sign-in SDK, which no registry serves.
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

// A remote object handed over as a binder.
public interface RemoteObject extends IInterface {

    abstract class Stub extends Binder implements RemoteObject {
        private static final String DESCRIPTOR = "remote.RemoteObject";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // The object itself when the binder is local, otherwise a proxy holding the binder.
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) {
                return (RemoteObject) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements RemoteObject {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
