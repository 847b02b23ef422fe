/*
 * Connects to the auth service through the superclass e_2 by supplying the values its overrides
 * return: an interface descriptor, a start action, a fixed integer and an extras bundle. p turns
 * the binder from that connection into an AuthService, either the in-process object or an
 * AuthServiceProxy. n returns true only for a ClientConfig in w that has a named account and at
 * least one required scope.
 */
package app.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import authapi.AuthApis;
import authapi.AuthOptions;

import settings.ClientConfig;

public final class AuthServiceClient extends com.google.android.gms.common.internal.e_2 {

    /**
     * Set to a new empty Bundle in the constructor when options is null, and returned unchanged by
     * s.
     */
    public final Bundle extras;

    @Override
    public final boolean n() {
        ClientConfig clientConfig = this.w;
        Account account = clientConfig.account;
        // A null account reads as a null name, and TextUtils.isEmpty treats null like an empty
        // name, so n returns false without looking at scopes.
        if (!TextUtils.isEmpty(account != null ? account.name : null)) {
            // settings for the auth API make this fail with a NullPointerException
            if (clientConfig.apiSettings.get(AuthApis.api) != null) {
                throw null;
            }
            if (!clientConfig.requiredScopes.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IInterface p(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // queryLocalInterface returns an object only when the binder lives in this process, so a
        // same-process service is used directly and only remote binders are wrapped.
        if (iInterface instanceof AuthService) {
            return (AuthService) iInterface;
        }
        return new AuthServiceProxy(iBinder);
    }

    @Override
    public final Bundle s() {

        return this.extras;
    }

     @Override
    public final int g() {
        return 12451000;
    }

    @Override
    public final String v() {
        // Same descriptor string that p passes to queryLocalInterface.
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.auth.service.START";
    }

    public AuthServiceClient(Context context, Looper looper, ClientConfig clientConfig, AuthOptions options, com.google.android.gms.common.api.c_2.a_2 callbacks, com.google.android.gms.common.api.c_2.b_2 failureListener) {
        super(context, looper, 16, clientConfig, callbacks, failureListener);
        if (options == null) {
            this.extras = new Bundle();
            return;
        }
        throw new NoSuchMethodError();
    }
}
