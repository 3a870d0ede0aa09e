package com.jalrerio.yuanho.ui.home;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.HashSet;
import java.util.function.Function;

/**
 * The selector fixed at construction chooses the result. Selectors 0 and 1 ignore the argument and
 * return a new empty HashSet on each call. Every other selector casts the argument to
 * DynamicScheme and returns its highest surface colour from MaterialDynamicColors.
 */
public final class DynamicColorFunction implements Function {
    public final int selector;

    public DynamicColorFunction(final int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(final Object token) {
        {
            // For selectors 2 and up, an argument that is not a DynamicScheme throws
            // ClassCastException.
            switch (this.selector) {
                case 0:
                    // A fresh set is returned on every call, so two callers never share one
                    // instance.
                    return new HashSet<>();
                case 1:
                    return new HashSet<>();
                default:
                    // The shrinker merged the material library's own scheme lambdas into this
                    // class; through the public API a scheme resolves to its highest surface.
                    return new MaterialDynamicColors().highestSurface((DynamicScheme) token);
            }
        }
    }
}
