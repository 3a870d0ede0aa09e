package com.jalrerio.yuanho.ui.home;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.HashSet;
import java.util.function.Function;

/**
 * The selector fixed at construction chooses the result. Selectors 0 and 1 ignore the argument and
 * return a new empty HashSet on each call. Every other selector casts the argument to
 * DynamicScheme and returns the matching MaterialDynamicColors result.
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
            // ClassCastException. Any selector above 27, or below 0, falls to the default branch.
            switch (this.selector) {
                case 0:
                    // A fresh set is returned on every call, so two callers never share one
                    // instance.
                    return new HashSet<>();
                case 1:
                    return new HashSet<>();
                case 2:
                    return MaterialDynamicColors.m1((DynamicScheme)token);
                case 3:
                    return MaterialDynamicColors.b2((DynamicScheme)token);
                case 4:
                    return MaterialDynamicColors.M((DynamicScheme)token);
                case 5:
                    return MaterialDynamicColors.k((DynamicScheme)token);
                case 6:
                    return MaterialDynamicColors.m((DynamicScheme)token);
                case 7:
                    return MaterialDynamicColors.o0((DynamicScheme)token);
                case 8:
                    return MaterialDynamicColors.r((DynamicScheme)token);
                case 9:
                    return MaterialDynamicColors.e((DynamicScheme)token);
                case 10:
                    return MaterialDynamicColors.F((DynamicScheme)token);
                case 11:
                    return MaterialDynamicColors.c0((DynamicScheme)token);
                case 12:
                    return MaterialDynamicColors.f0((DynamicScheme)token);
                case 13:
                    return MaterialDynamicColors.G0((DynamicScheme)token);
                case 14:
                    return MaterialDynamicColors.i((DynamicScheme)token);
                case 15:
                    return MaterialDynamicColors.F0((DynamicScheme)token);
                case 16:
                    return MaterialDynamicColors.e2((DynamicScheme)token);
                case 17:
                    return MaterialDynamicColors.D0((DynamicScheme)token);
                case 18:
                    return MaterialDynamicColors.V((DynamicScheme)token);
                case 19:
                    return MaterialDynamicColors.a2((DynamicScheme)token);
                case 20:
                    return MaterialDynamicColors.s0((DynamicScheme)token);
                case 21:
                    return MaterialDynamicColors.o((DynamicScheme)token);
                case 22:
                    return MaterialDynamicColors.s1((DynamicScheme)token);
                case 23:
                    return MaterialDynamicColors.T1((DynamicScheme)token);
                case 24:
                    return MaterialDynamicColors.h0((DynamicScheme)token);
                case 25:
                    return MaterialDynamicColors.A0((DynamicScheme)token);
                case 26:
                    return MaterialDynamicColors.Y((DynamicScheme)token);
                case 27:
                    return MaterialDynamicColors.W0((DynamicScheme)token);
                default:
                    return MaterialDynamicColors.H((DynamicScheme)token);
            }
        }
    }
}
