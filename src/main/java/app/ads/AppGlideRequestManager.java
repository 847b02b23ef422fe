package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torroto.GlideOptions;
import com.torroto.GlideRequest;

import core.RequestLifecycle;
import core.RequestTreeNode;

import imaging.RequestSettings;

/**
 * Overrides narrow the return types to GlideRequest so chained calls keep the typed request class.
 */
public class AppGlideRequestManager extends RequestManager {

    public AppGlideRequestManager(@NonNull Glide glide, @NonNull RequestLifecycle lifecycle, @NonNull RequestTreeNode treeNode,
                                  @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request built here is a GlideRequest.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Bitmap> h() {
        // The cast holds only if the superclass builds this request through as().
        return (GlideRequest<Bitmap>) super.h();
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Drawable> i() {
        return (GlideRequest<Drawable>) super.i();
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The request is loaded in place and the same instance is returned.
        GlideRequest<Drawable> request = i();
        request.load(string);
        return request;
    }

    @Override
    public void o(@NonNull RequestSettings options) {
        // Options that are not GlideOptions are wrapped, so the superclass always receives
        // GlideOptions.
        if (options instanceof GlideOptions) {
            super.o(options);
        } else {
            super.o(new GlideOptions().apply(options));
        }
    }

    @NonNull
    public GlideRequest<Bitmap> bitmapRequest() {
        // This matches h() under a readable name.
        return (GlideRequest<Bitmap>) super.h();
    }

    @NonNull
    public GlideRequest<Drawable> drawableRequest(@Nullable String string) {
        GlideRequest<Drawable> request = i();
        request.load(string);
        return request;
    }
}
