/*
 * Holds the root ConstraintLayout and fourteen views handed in through the constructor, and
 * returns the root from getRoot. It has no inflate or bind of its own, so it never looks up or
 * checks a view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_pearl_withdraw; PearlWithdrawActivity looks its views up itself and passes them in.
 */
public final class ActivityPearlWithdrawBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final EditText a;
    public final Group b;
    public final ImageView c;
    public final View d;
    public final RecyclerView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final View k;
    public final View l;
    public final View m;
    public final View n;

    /**
     * Each argument goes to the field of the same name, in parameter order. Nothing is checked, so
     * a wrong or null view passed here is exactly what the fields later expose.
     */
    public ActivityPearlWithdrawBinding(ConstraintLayout rootView, EditText a, Group b, ImageView c, View d, RecyclerView e, TextView f, TextView g, TextView h, TextView i, TextView j, View k, View l, View m, View n) {
        this.rootView = rootView;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
