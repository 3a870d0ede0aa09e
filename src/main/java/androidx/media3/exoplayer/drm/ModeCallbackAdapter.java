/*
 * Gathers many small callbacks behind one class: DRM provider and session reference, image
 * decoding, extractor factories, refresh header and footer creators, and click, failure and number
 * formatting listeners. The static throw helpers build a message by string concatenation and
 * always throw, so a call to one of them never returns normally.
 */
package androidx.media3.exoplayer.drm;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.IUIKitCallBack;
import com.jalrerio.yuanho.tx.video.CameraActivity;
import com.jalrerio.yuanho.tx.video.listener.ClickListener;
import com.jalrerio.yuanho.ui.adapter.ButtonListAdapter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.home.ScanCodeActivity;
import com.jalrerio.yuanho.ui.home.alarm.AlarmActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WheelNumberPicker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.collect.ImmutableList;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;
import java.util.UUID;

/**
 * One class serves many callback interfaces. The mode chosen at construction steers
 * loadExtensionConstructor, evaluate, createExtractors and format, while the other methods ignore
 * it.
 */
public final class ModeCallbackAdapter implements DrmSessionManager.DrmSessionReference, ExoMediaDrm.Provider, BitmapFactoryImageDecoder.BitmapDecoder, ExtractorsFactory, Id3Decoder.FramePredicate, DefaultRefreshFooterCreator, DefaultRefreshHeaderCreator, ClickListener, ButtonListAdapter.OnItemClickListener, OnFailureListener, WheelNumberPicker.Formatter {
    /**
     * Fixed at construction and read on each call; a value with no case of its own takes each
     * switch's default branch.
     */
    public final int mode;

    public ModeCallbackAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Joins the three parts in order, so a null part shows as "null", and keeps cause as the
     * exception's cause.
     */
    public static void throwJoinedState(Object first, Object second, Object third, Throwable cause) {
        String str = first + String.valueOf(second) + third;
        throw new IllegalStateException(str, cause);
    }

    /**
     * The message is msg followed by value, e.g. msg "bad: " with value 3 gives "bad: 3".
     */
    public static void throwWithValue(Object value, String msg) {
        throw new RuntimeException(msg + value);
    }

    public static void throwStateWithParts(String msg, Object first, Object second, Object third) {
        throw new IllegalStateException(msg + first + second + third);
    }

    public static void throwWrapped(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }

    /**
     * Appends value to the caller's builder before throwing, so the builder stays changed
     * afterwards.
     */
    public static void throwWithAppended(StringBuilder sb, Object value) {
        sb.append(value);
        String string = sb.toString();
        throw new IllegalStateException(string);
    }

    /**
     * Shows a toast with the fixed text "Right"; mode is not consulted.
     */
    @Override
    public final void a() {
        IUIKitCallBack callBack = CameraActivity.callBack;
        ToastUtils.show2("Right", 0);
    }

    /**
     * Mode 3 loads the FLAC extension only when its library reports itself available; any other
     * mode loads the MIDI extractor. A class missing from the classpath surfaces as
     * ClassNotFoundException. (DefaultExtractorsFactory's ConstructorSupplier, which this served,
     * is private to that class, so this stays a plain method.)
     */
    public final Constructor loadExtensionConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.mode) {
            case 3: {
                // isAvailable is invoked reflectively as a static method, and only an exact
                // Boolean.TRUE counts, so false or null leads to a null return instead of a
                // constructor.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    // This constructor takes one int, while the one in the default branch takes
                    // none, so callers must pass arguments to match.
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            }
            default: {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
            }
        }
    }

    @Override
    public final void onButtonClick(int i, ButtonBean buttonBean, boolean z) {
        // z picks which of the button's commands is signalled: true sends its command, false its
        // stop command. Both go to the friend id saved in preferences, or the empty string if none
        // is saved, with type "command".
        if (z) {
            FrApplication application = FrApplication.instance;
            String friendId = PreferencesUtils.getString("friendId", "");
            String command = buttonBean.getCommand();
            // Fails with NullPointerException before any signal is sent if the application
            // instance is not set yet.
            Objects.requireNonNull(application);
            FrApplication.sendSignaling(friendId, command, "command");
            return;
        }
        FrApplication application = FrApplication.instance;
        String friendId = PreferencesUtils.getString("friendId", "");
        String stopCommand = buttonBean.getStopCommand();
        Objects.requireNonNull(application);
        FrApplication.sendSignaling(friendId, stopCommand, "command");
    }

    @Override
    public final RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        FrApplication application = FrApplication.instance;
        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        // The footer gets a drawable size of 20 before it is handed to the layout.
        classicsFooter.setDrawableSize(20.0f);
        return classicsFooter;
    }

    @Override
    public final RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        FrApplication application = FrApplication.instance;
        // Sets the layout's primary colors from the gray_f3f4f5 resource and then black; the
        // header itself is returned with its defaults.
        refreshLayout.setPrimaryColorsId(R.color.gray_f3f4f5, android.R.color.black);
        return new ClassicsHeader(context);
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.mode) {
            case 8:
                // Mode 8 rejects every frame.
                return false;
            default:
                // A frame passes when its three leading id values match one of two fixed triples
                // and the fourth matches too, unless the first argument is 2, which lifts the
                // fourth check. E.g. (3, 67, 79, 77, 77) passes, (3, 67, 79, 77, 0) fails and (2,
                // 67, 79, 77, 0) passes.
                return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        int i = this.mode;
        // Only the Mp4 and TS cases take a subtitle parser factory, and both get UNSUPPORTED; the
        // other extractors use their defaults.
        SubtitleParser.Factory s = SubtitleParser.Factory.UNSUPPORTED;
        switch (i) {
            case 5:
                return new Extractor[]{new AmrExtractor()};
            case 6:
                return new Extractor[]{new FlacExtractor()};
            case 7:
                return new Extractor[]{new FlvExtractor()};
            case 10:
                // 16 is passed as this extractor's flags value.
                return new Extractor[]{new Mp4Extractor(s, 16)};
            case 11:
                return new Extractor[]{new OggExtractor()};
            case 12:
                return new Extractor[]{new Ac3Extractor()};
            case 13:
                return new Extractor[]{new Ac4Extractor()};
            case 14:
                return new Extractor[]{new AdtsExtractor()};
            case 15:
                return new Extractor[]{new PsExtractor()};
            case 16:
                // The TS extractor gets mode 1, flags 0, a timestamp adjuster starting at 0, and a
                // payload reader factory with flags 0 and an empty closed caption format list.
                return new Extractor[]{new TsExtractor(1, 0, s, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, ImmutableList.of()), TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)};
            default:
                // Every mode without a case here, including those that only steer other methods,
                // gets a WAV extractor; each call returns a new array holding a new extractor.
                return new Extractor[]{new WavExtractor()};
        }
    }

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            // newInstance wraps an UnsupportedSchemeException or any other Exception of the
            // framework's MediaDrm into an UnsupportedDrmException.
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            // After logging, a DummyExoMediaDrm is returned, so the caller gets an object instead
            // of an exception when the scheme is unsupported.
            return new DummyExoMediaDrm();
        }
    }

    @Override
    public final Bitmap decode(byte[] data, int i) throws ImageDecoderException {
        try {
            // The int is the number of bytes of data to decode, and null means no decoding
            // options.
            return BitmapUtil.decode(data, i, null);
        } catch (ParserException e) {
            // The message carries both lengths, e.g. a 100-byte array with input length 80 gives
            // "(data.length = 100, input length = 80)"; an IOException is wrapped with no added
            // message.
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + i + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public final String format(int i) {
        // Every mode formats the same way, padding with zeros to two characters: 7 gives "07", 12
        // gives "12", 123 stays "123" and -5 gives "-5".
        switch (this.mode) {
            case 28: {
                int zero = AlarmActivity.zero;
                return String.format("%02d", Integer.valueOf(i));
            }
            default: {
                int zero = AlarmActivity.zero;
                return String.format("%02d", Integer.valueOf(i));
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        int value = ScanCodeActivity.DEFAULT_VALUE2;
        // The exception's message is logged with the prefix "analyzeFrame: " and is not rethrown.
        androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(exc, new StringBuilder("analyzeFrame: "));
    }

    @Override
    public final void release() {
    }
}
