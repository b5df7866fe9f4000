/*
 * Wraps one Glide request in a small builder. with stores the view that scopes the request, load
 * starts it, transform adds an optional bitmap transformation, and into starts loading. The calls
 * must follow that order: transform or into before load meets a null request.
 */
package com.ralrobex.wanplus_api.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image into a view with Glide: with(view).load(url).transform(...).into(view).
 */
public class GlideHelper {
    private final View view;
    private RequestBuilder<Drawable> request;

    private GlideHelper(View view) {
        this.view = view;
    }

    public static GlideHelper with(View view) {
        return new GlideHelper(view);
    }

    public GlideHelper load(String url) {
        request = Glide.with(view).load(url);
        return this;
    }

    public GlideHelper transform(Transformation<Bitmap> transformation) {
        // apply returns a builder, so the field is reassigned to keep the option.
        request = request.apply(RequestOptions.bitmapTransform(transformation));
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
