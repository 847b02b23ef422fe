// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.c_2;

import settings.ClientConfig;

// Base of a client bound to a service: w is its config; the subclass names the service and wraps its binder.
public abstract class e_2 {
    public final ClientConfig w;

    public e_2(Context context, Looper looper, int serviceId, ClientConfig config, c_2.a_2 callbacks,
            c_2.b_2 failureListener) {
        // Ignores all but the config; the Play services client base uses them to bind the service.
        this.w = config;
    }

    // Whether the client needs a signed-in account.
    public abstract boolean n();

    // The service interface for a bound binder.
    public abstract IInterface p(IBinder binder);

    // Extras sent with the service request.
    public abstract Bundle s();

    // Minimum service version.
    public abstract int g();

    // Service interface descriptor.
    public abstract String v();

    // Action that starts the service.
    public abstract String w();
}
