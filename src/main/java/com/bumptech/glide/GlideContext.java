/*
 * Wraps the application context and keeps the collaborators passed to the constructor in public
 * fields for later readers. Two values are built on demand: a locked RequestConfig made on the
 * first call to getDefaultRequestOptions, and the loader's result, reached only through b().
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.u0_2;

import cache.ArrayCache;
import collection.OptionsMap;
import com.bumptech.glide.manager.u_2;
import engine.LoadEngine;
import options.OptionsFactory;
import request.RequestConfig;
import supplier.LazySupplier;
import target.TargetFactory;
import transition.TransitionDefaults;

import java.util.List;

public final class GlideContext extends ContextWrapper {
    public static final a_2 k;

    static {
        // Built in the static initializer, so k already has q assigned before any code can read
        // GlideContext.k.
        final a_2 options = new a_2();
        options.q = TransitionDefaults.DEFAULT;
        k = options;
    }

    public RequestConfig j;
    public final ArrayCache a;
    public final TargetFactory c;
    public final OptionsFactory d;
    public final List e;
    public final OptionsMap f;
    public final LoadEngine g;
    public final u0_2 h;
    public final int i;
    public final LazySupplier b;

    public GlideContext(Context context, ArrayCache engine, u_2 loader,
                        TargetFactory registry, OptionsFactory requestOptionsFactory,
                        OptionsMap transitionOptions, List components,
                        LoadEngine loadEngine, u0_2 callbacks) {
        // Only the application context of the given context is wrapped.
        super(context.getApplicationContext());

        this.a = engine;
        this.c = registry;
        this.d = requestOptionsFactory;
        this.e = components;
        this.f = transitionOptions;
        this.g = loadEngine;
        this.h = callbacks;
        // i is 4 whatever the arguments are.
        this.i = 4;

        // The loader is only wrapped here; b() reads it through get() and casts the result to m_2.
        this.b = new LazySupplier(loader);
    }

    // Lazily creates the shared, locked default options.
    public final synchronized RequestConfig getDefaultRequestOptions() {
        // The method lock makes the null check and the assignment one step, so concurrent first
        // calls share one instance.
        if (j == null) {
            final RequestConfig options = new RequestConfig();
            options.locked = true;
            j = options;
        }

        return j;
    }

    public final m_2 b() {
        return (m_2) b.get();
    }
}
