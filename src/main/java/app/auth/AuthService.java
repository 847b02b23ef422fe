package app.auth;

import android.os.IInterface;

/**
 * The auth service's interface, shared by the in-process service object and AuthServiceProxy.
 */
public interface AuthService extends IInterface {
}
