/*
 * Reads a strong binder from a parcel, wraps it as a RemoteObject interface, and then recycles the
 * parcel.
 */
package app.parcel;

import android.os.Parcel;

import remote.RemoteObject;

public final class BinderParcelReader {
   public static RemoteObject fromParcel(Parcel parcel) {
      RemoteObject remoteObject = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
      // The caller must not use the parcel after this call.
      parcel.recycle();
      return remoteObject;
   }
}
