package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.login.ResponseHolder;

/**
 * Base of the ticket callbacks (an app class that R8 placed in this library package), with the
 * app's session and resource helpers.
 */
public abstract class d_2 extends c_2 {
    public static RequestQueue requestQueue;

    /**
     * The session token of the stored login, or null.
     */
    public static String t(Context context) {
        // The session token is the message field of the stored login.
        ResponseHolder login = c_2.o(context);
        return login == null ? null : login.message;
    }

    /**
     * The app's one request queue.
     */
    public static synchronized RequestQueue w(Context context) {
        // Synchronized so two first callers still build one queue. The application context keeps
        // the queue from holding an activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static Drawable r(Context context, int resId) {
        // AppCompatResources also loads vector drawables on older platforms.
        return AppCompatResources.getDrawable(context, resId);
    }
}
