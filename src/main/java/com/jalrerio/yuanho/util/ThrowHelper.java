/*
 * Serves two roles. Its public static helpers each throw one exception type with a message built
 * by concatenation, so callers can raise errors in one call. Not one of them returns normally.
 * Instances implement several single-method callbacks for the wheel picker, audio player, Glide,
 * Material shapes, TextInputLayout and Gson. Only construct reads the kind field to choose its
 * result.
 */
package com.jalrerio.yuanho.util;

import android.text.Editable;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPathException;
import com.alipay.android.phone.mrpc.core.HttpException;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory;
import com.bumptech.glide.util.GlideSuppliers;
import com.google.android.gms.common.server.response.FastParser;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.DependencyException;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ThrowHelper implements WheelNumberPicker.OnValueChangeListener, AudioPlayer.Callback, GlideSuppliers.GlideSupplier, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, ObjectConstructor {
    public final int kind;

    /**
     * Kind matters only to construct; the other callbacks behave the same for every kind.
     */
    public ThrowHelper(int kind) { this.kind = kind; }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The code is appended as a character after the message, for example 65 adds 'A'.
     */
    public static void throwParseError(int ch, String msg) throws FastParser.ParseException {
        throw new FastParser.ParseException(msg + (char) ch);
    }

    /**
     * The message is obj's string form, so a null obj gives "null".
     */
    public static void throwHttpError(Object obj, Integer code) throws HttpException {
        throw new HttpException(code, String.valueOf(obj));
    }

    public static void throwJsonPathError(Object obj, String msg) {
        throw new JSONPathException(msg + obj);
    }

    /**
     * The message order is path, then obj, then paths, which differs from the parameter order.
     */
    public static void throwStateError(Object obj, String path, Object paths) {
        throw new IllegalStateException(path + obj + paths);
    }

    public static void throwJsonError(String msg) {
        throw new JSONException(msg);
    }

    /**
     * All parts are concatenated in order, and null parts appear as "null".
     */
    public static void throwJsonError(String msg, Object path, Object json, Object len) {
        throw new JSONException(msg + path + json + len);
    }

    /**
     * Cause is appended to the message text, and t is kept as the exception's cause.
     */
    public static void throwJsonPathError(String msg, Object cause, Throwable t) {
        throw new JSONPathException(msg + cause, t);
    }

    public static void throwJsonError(String msg, Throwable t) {
        throw new JSONException(msg, t);
    }

    public static void throwJsonError(Object obj, String msg) {
        throw new JSONException(msg + obj);
    }

    public static void throwDependencyError(Object obj, String a, Object b) {
        throw new DependencyException(a + obj + b);
    }

    public static void throwMlKitError(String msg) {
        try {
            // ML Kit's own exception class is internal to its bundle; a plain checked exception
            // with the same message stands in for it.
            throw new Exception(msg);
        } catch (Throwable t) {
            // rethrowUnchecked throws the checked exception unchanged even though this method
            // declares none.
            rethrowUnchecked(t);
            // Never reached because rethrowUnchecked always throws; it only makes the catch block
            // end in a throw.
            throw new AssertionError();
        }
    }

    public static void throwJsonValueError(Object obj, String msg) {
        throw new JSONException(msg + obj);
    }

    public static void throwIllegalArgument(Object obj, String path, Object json) {
        throw new IllegalArgumentException(path + obj + json);
    }

    public static void throwFileNotFound(Object obj, String msg) throws FileNotFoundException {
        throw new FileNotFoundException(msg + obj);
    }

    public static void throwStateError(Object obj, String path) {
        throw new IllegalStateException(path + obj);
    }

    public static void throwJsonIOError(Object obj, String msg) {
        throw new JsonIOException(msg + obj);
    }

    /** Throws any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // T is erased at run time, so the cast checks nothing. Callers let T be inferred as an
        // unchecked type, which is why no throws clause is needed for a checked throwable.
        throw (T) t;
    }

    @Override
    public final void onValueChanged(int oldVal, int newVal) {
        // Logs at error level, for example "Wheel old=3 new=4".
        YhLog.logError("Wheel old=" + oldVal + " new=" + newVal);
    }

    @Override
    public final CornerSize apply(CornerSize size) {
        // As MaskableFrameLayout does: absolute sizes are clamped to the view's bounds.
        return size instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) size) : size;
    }

    @Override
    public final Object construct() {
        // Kinds 22 to 28 each return a new empty collection. Any other kind gets Gson's default
        // map.
        switch (kind) {
            case 22: return new TreeMap<>();
            case 23: return new ConcurrentHashMap<>();
            case 24: return new ConcurrentSkipListMap<>();
            case 25: return new ArrayList<>();
            case 26: return new LinkedHashSet<>();
            case 27: return new TreeSet<>();
            case 28: return new ArrayDeque<>();
            // Kind 1, as passed by the voice record listener, also falls here. LinkedTreeMap keeps
            // entries in insertion order.
            default: return new LinkedTreeMap<>();
        }
    }

    @Override
    public final int countLength(Editable editable) {
        // TextInputLayout's default counter: the text's length, 0 for no text.
        return editable != null ? editable.length() : 0;
    }

    @Override
    public final void onCompletion(Boolean isPlaying) {
        // Nothing to do when the player reports back.
    }

    @Override
    public final Object get() {
        // The supplied value comes straight from this static call, and nothing is cached on the
        // instance.
        return GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator.a();
    }
}
