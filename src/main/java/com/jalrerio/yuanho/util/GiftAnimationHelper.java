package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays a sent gift's SVGA animation over a screen (post feed, post detail, user profile).
 */
public class GiftAnimationHelper {

    /**
     * The animation of a gift: its svga file, else its effect_url; null without a gift.
     */
    public static String resolveEffectUrl(GiftBean gift) {
        if (gift == null) {
            return null;
        }
        return !TextUtils.isEmpty(gift.getSvga()) ? gift.getSvga() : gift.getEffectUrl();
    }

    /**
     * Shows view, loads the animation at url and plays it once, then hides view again. label holds
     * the text that belongs to this animation (the gift's name or the message sent with it) and is
     * emptied when it ends. Nothing plays for a gone activity or an empty url; a url that can't be
     * loaded only hides the view.
     */
    public static void playGiftAnimation(Activity activity, SVGAImageView view, String url, AtomicReference<String> label) {
        if (activity == null || view == null || TextUtils.isEmpty(url)
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                view.stopAnimation();
                view.setImageResource(R.color.transparent);
                view.setVisibility(View.GONE);
                if (label != null) {
                    label.set("");
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        try {
            new SVGAParser(activity).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    view.setImageDrawable(new SVGADrawable(videoItem));
                    view.startAnimation();
                }

                @Override
                public void onError() {
                    view.setVisibility(View.GONE);
                }
            });
        } catch (MalformedURLException e) {
            view.setVisibility(View.GONE);
        }
    }
}
