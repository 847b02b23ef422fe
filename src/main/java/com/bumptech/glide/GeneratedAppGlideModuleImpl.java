/*
 * Module that plugs the app's request manager into Glide, excludes no manifest modules and does no
 * other setup.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.AppGlideRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the one Glide's annotation processor would generate: Glide finds it
 * by this name and builds every RequestManager as an AppGlideRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is neither kept nor read.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager that Glide creates comes from this factory, which is what lets
        // GlideApp.with cast the result of Glide.with to AppGlideRequestManager.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new AppGlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
