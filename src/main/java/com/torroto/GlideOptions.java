package com.torroto;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type AppGlideRequestManager hands to Glide.
 */
public final class GlideOptions extends RequestOptions {
}
