/*
 * Narrows Glide's RequestManager so that request builders come back as GlideRequest and default
 * options are stored as GlideOptions. as() builds each GlideRequest directly; asBitmap and
 * asDrawable get theirs from the base class and cast it, so those casts hold only while the base
 * methods build through the overridden as(). load and drawableRequest build a drawable request and
 * set its source string. setRequestOptions makes sure the stored defaults always have the
 * GlideOptions type.
 */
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

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public class AppGlideRequestManager extends RequestManager {

    public AppGlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                                  @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passing this manager ties each request to the manager's lifecycle; glide and context are
        // fields inherited from RequestManager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        GlideRequest<Drawable> request = asDrawable();
        // load sets the source on the same builder, so request itself is returned and load's
        // return value is not needed.
        request.load(string);
        return request;
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are already GlideOptions are passed up as they are; any other
        // RequestOptions are copied into a fresh GlideOptions through apply, so the stored type
        // stays the same.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    @NonNull
    public GlideRequest<Bitmap> bitmapRequest() {
        // This matches asBitmap() under a readable name.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    public GlideRequest<Drawable> drawableRequest(@Nullable String string) {
        // Same steps as load(String); if either method changes, the other should change with it.
        GlideRequest<Drawable> request = asDrawable();
        request.load(string);
        return request;
    }
}
