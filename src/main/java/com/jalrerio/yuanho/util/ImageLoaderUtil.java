/*
 * Wraps Glide image loads behind static helpers that share one placeholder and error setup and one
 * way of choosing the request lifecycle. Each loader first refuses to start when its Activity is
 * finishing or destroyed. It then asks getRequestManager for a manager tied to the view, the live
 * Activity or the application. Finally it chains per-call crop, transform, size and priority
 * options before into(). getDefaultRequestOptions is applied first by most loaders, so later apply
 * calls layer transforms on top of its caching and drawable settings.
 */
package com.jalrerio.yuanho.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoaderUtil implements ImageLoaderInterface {
    /**
     * Created lazily by getInstance; the class has no instance fields, so the object is only a
     * handle for calling the static methods.
     */
    public static ImageLoaderUtil instance;

    /**
     * The double check under the class lock makes concurrent first callers share one object.
     */
    public static ImageLoaderUtil getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建统一的请求选项配置
     */
    public static RequestOptions getDefaultRequestOptions() {
        // Builds a fresh options object on each call, so chaining onto it cannot affect other
        // loads; AUTOMATIC lets Glide pick what to keep on disk based on where the data came from.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .placeholder(R.mipmap.ic_photo_jzz)
                .error(R.mipmap.ic_photo_sb);
    }

    /**
     * 更安全的 Glide 请求管理器获取方法
     */
    public static RequestManager getRequestManager(Context context, ImageView imageView) {
        // Tries the view first, then a live Activity, then the application context, so each load
        // is cancelled with the narrowest lifecycle available.
        try {
            // 优先使用View的Lifecycle
            if (imageView != null) {
                // Glide.with(View) can throw IllegalArgumentException when the view's Activity is
                // already destroyed; the catch below turns that into an application-level manager.
                return Glide.with(imageView);
            }
            // 检查Activity状态
            if (context instanceof Activity && !isActivityGone(context)) {
                return Glide.with((Activity) context);
            }
            // 否则使用应用级Context
            return Glide.with(context.getApplicationContext());
        } catch (IllegalArgumentException e) {
            // Lifecycle异常时回退
            return Glide.with(context.getApplicationContext());
        }
    }

    /**
     * 检查Activity是否已销毁
     */
    public static boolean isActivityGone(Context context) {
        // Non-Activity contexts such as the application have no finishing state, so they count as
        // usable.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * 加载带缩略图的图片
     */
    public static void loadWithThumbnail(BaseActivity activity, String imageUrl, String thumbnailUrl, ImageView imageView) {
        // An empty main URL aborts the whole load, even when a thumbnail URL is given.
        if (activity == null || imageView == null || TextUtils.isEmpty(imageUrl) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // ALL keeps both the downloaded source and the transformed result on disk, so the same URL
        // at another size can reuse the source.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.ic_photo_jzz)
                .error(R.mipmap.ic_photo_sb);

        RequestBuilder<Drawable> fullRequest = getRequestManager(activity, imageView)
                .asDrawable()
                .load(imageUrl)
                .apply(requestOptions)
                .priority(Priority.HIGH);

        // A separate thumbnail request is made only for a different resource; the same URL would
        // just fetch the same image twice.
        if (!TextUtils.isEmpty(thumbnailUrl) && !TextUtils.equals(thumbnailUrl, imageUrl)) {
            // IMMEDIATE outranks the main request's HIGH, so the small preview is scheduled first;
            // it shares the centerCrop and drawable options.
            RequestBuilder<Drawable> thumbnailRequest = getRequestManager(activity, imageView)
                    .asDrawable()
                    .load(thumbnailUrl)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE);

            fullRequest.thumbnail(thumbnailRequest).into(imageView);
        } else {
            // Without a distinct thumbnail, Glide first decodes the main image at 15% of the
            // target size, e.g. a 1000x1000 view gets a 150x150 preview before the full decode.
            fullRequest.thumbnail(0.15f).into(imageView);
        }
    }

    /**
     * Applies the circle crop after the default options, so the placeholder and error drawables
     * still apply.
     */
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl) {
        if (context == null || imageView == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        getRequestManager(context, imageView)
                .load(imageUrl)
                .apply(getDefaultRequestOptions())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Same circle crop as loadCircleImage, but with a File model, so the image is read from local
     * storage instead of a URL.
     */
    public static void loadCircleImageFromFile(Context context, File imageFile, ImageView imageView) {
        if (context == null || imageView == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        getRequestManager(context, imageView)
                .load(imageFile)
                .apply(getDefaultRequestOptions())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Sets no placeholder or error drawable; imagePath must be non-null, because new File(null)
     * throws.
     */
    public static void loadFitCenterFromFile(Context context, ImageView imageView, String imagePath) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        getRequestManager(context, imageView)
                .load(new File(imagePath))
                .fitCenter()
                .into(imageView);
    }

    /**
     * Same chain as loadFitCenterFromActivity but takes any Context; only Activity contexts get
     * the lifecycle check.
     */
    public static void loadFitCenterHighPriority(Context context, ImageView imageView, String imageUrl) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        getRequestManager(context, imageView)
                .load(imageUrl)
                .apply(getDefaultRequestOptions())
                .fitCenter()
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * Scales the whole image to fit inside the view without cropping, using the shared placeholder
     * and error drawables.
     */
    public static void loadFitCenterFromActivity(Activity activity, String imageUrl, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        getRequestManager(activity, imageView)
                .load(imageUrl)
                .apply(getDefaultRequestOptions())
                .fitCenter()
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * 加载任意尺寸图片（支持指定目标尺寸或自动获取ImageView实际尺寸）
     */
    public static void loadSizedImage(Context context, String imageUrl, ImageView imageView, int targetWidth, int targetHeight) {
        // The null checks run before isActivityGone, and non-Activity contexts pass it.
        if (context == null || imageView == null || TextUtils.isEmpty(imageUrl) || isActivityGone(context)) {
            return;
        }
        // 获取实际显示尺寸（如果未指定）
        int width = targetWidth;
        int height = targetHeight;
        // The explicit size is used only when both values are positive; otherwise the view's
        // current laid-out size replaces both.
        if (width <= 0 || height <= 0) {
            width = imageView.getWidth();
            height = imageView.getHeight();
        }
        // 如果仍然为0，使用屏幕宽度
        if (width <= 0 || height <= 0) {
            // A view that is not yet laid out reports 0x0, so the fallback is a square of the
            // screen width, e.g. a 1080-pixel screen gives an override of 1080x1080.
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = width;
        }
        // override sets the decode target, AT_MOST keeps the decoded bitmap from exceeding the
        // source, and centerCrop then fills the box; dontAnimate swaps the image in without a
        // crossfade.
        RequestBuilder<Drawable> requestBuilder = getRequestManager(context, imageView)
                .load(imageUrl)
                .apply(getDefaultRequestOptions())
                .override(width, height) // 明确设置目标尺寸
                .downsample(DownsampleStrategy.AT_MOST) // 避免放大
                .centerCrop()
                .dontAnimate()
                .priority(Priority.HIGH);

        requestBuilder.into(imageView);
    }


    /**
     * activity must be non-null, since its state is read without a guard; the blur is the only
     * option set, with no placeholder or error drawable.
     */
    public static void loadBlurredImage(BaseActivity activity, String imageUrl, ImageView imageView) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            getRequestManager(activity, imageView)
                    .load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 4)))
                    .into(imageView);
        }
    }

    public static void loadRoundedImage(ContextWrapper context, String imageUrl,
                                 ImageView ivContent, int radius) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        RequestOptions optionsAvatar = new RequestOptions();
        RequestOptions transform = optionsAvatar.bitmapTransform(new RoundedCorners(radius));
        // Calls Glide.with(context) directly, so the load follows the context's lifecycle rather
        // than the view's; the corner radius is in pixels and is applied after the defaults.
        Glide.with(context).load(imageUrl)
                .apply(getDefaultRequestOptions())
                .apply(transform)
                .into(ivContent);
    }
}
