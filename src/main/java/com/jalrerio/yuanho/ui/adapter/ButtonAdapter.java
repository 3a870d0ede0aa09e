/*
 * Binds one button cell of a grid: a name, an icon and a highlight that marks whether the cell's
 * position is in selectedPositions. onBind picks one of two looks: when the stored DeviceBean has
 * category 7 and ZbqControlActivity.instance is set, it uses fixed mipmap icons and backgrounds;
 * otherwise it plays a PAG animation behind selected cells and loads the icon from a GIF, an http
 * URL or a numbered mipmap. Icon clicks go to an AdapterClickListener built with this adapter and
 * the cell position.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.DeviceBean;
import com.jalrerio.yuanho.ui.home.ZbqControlActivity;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.libpag.PAGFile;
import org.libpag.PAGView;

public class ButtonAdapter extends SuperAdapter {
    public final Context context;
    /**
     * Holds selected layout positions as boxed Integers; onBind tests membership with
     * contains(layoutPosition), so a set filled with strings or other number types never marks a
     * cell as selected. The whole set may be replaced from outside, as ButtonListAdapter does with
     * its cached set.
     */
    public HashSet selectedPositions = new HashSet<>();
    public OnItemClickListener itemClickListener;
    /**
     * When 2, onBind turns the name text white and the item background transparent; other values
     * change neither.
     */
    public int style;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ButtonAdapter(Context context, ArrayList data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    /** 以夜间模式配置加载图片资源 */
    public final void setLightModeImage(ImageView iv, int drawableResId) {
        // The configuration is copied so that forcing night mode affects only the temporary
        // context, not the resources of the adapter's own context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        int ui = config.uiMode;
        // Clearing the night bits before setting NIGHT_YES keeps the other uiMode bits unchanged,
        // so only the night qualifier differs and the drawable resolves from night-qualified
        // resources when they exist.
        ui &= ~Configuration.UI_MODE_NIGHT_MASK;
        ui |= Configuration.UI_MODE_NIGHT_YES;
        config.uiMode = ui;
        Context configContext = context.createConfigurationContext(config);
        Drawable d = configContext.getDrawable(drawableResId);
        // A null drawable leaves the view's current image unchanged.
        if (d != null) {
            iv.setImageDrawable(d);
        }
    }

    @Override
    public final void onBind(Object o, int viewType, int layoutPosition, Object item) {
        SuperViewHolder holder = (SuperViewHolder) o;
        ButtonBean bean = (ButtonBean) item;
        TextView tvName = holder.findViewById(R.id.tvName);
        RelativeLayout rlItem = holder.findViewById(R.id.rlItem);
        if (style == 2) {
            tvName.setTextColor(context.getColor(R.color.white));
            rlItem.setBackgroundResource(R.color.transparent);
        }
        RelativeLayout blurView = holder.findViewById(R.id.blurView);

        ImageView ivDevice = holder.findViewById(R.id.ivDevice);
        PAGView pagDh = holder.findViewById(R.id.pagDh);

        tvName.setText(bean.getName());

        // The device stored in preferences decides the look of every cell, so all cells share one
        // branch unless the stored device or the activity instance changes between binds.
        DeviceBean deviceBean = PreferencesUtils.getObject(DeviceBean.class);
        if (deviceBean != null && deviceBean.getCategoryId() == 7 && ZbqControlActivity.instance != null) {
            rlItem.setBackgroundResource(R.color.transparent);
            tvName.setTextColor(this.context.getColor(R.color.white));
            blurView.setBackgroundResource(R.mipmap.ic_zbq_d_btn);
            // A null key becomes an empty string so the switch cannot throw; null, empty and any
            // key other than "1" to "8" fall to the ninth icon. For example, key "5" shows
            // ic_zbq_btn5 and key "12" shows ic_zbq_btn9.
            switch (bean.getImg() == null ? "" : bean.getImg()){
                case "1":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn1);
                    break;
                case "2":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn2);
                    break;
                case "3":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn3);
                    break;
                case "4":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn4);
                    break;
                case "5":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn5);
                    break;
                case "6":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn6);
                    break;
                case "7":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn7);
                    break;
                case "8":
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn8);
                    break;
                default:
                    ivDevice.setImageResource(R.mipmap.ic_zbq_btn9);
                    break;
            }
            // Each side gets 12 dp of padding, converted to pixels by Utils.dpToPx, so the icon
            // sits inside the button background.
            ivDevice.setPadding(Utils.dpToPx(12), Utils.dpToPx(12), Utils.dpToPx(12), Utils.dpToPx(12));

            // The selected background replaces the plain one set just before it, so the plain
            // background must be set first on every bind to clear a recycled cell's highlight.
            if (selectedPositions.contains(layoutPosition)) {
                blurView.setBackgroundResource(R.mipmap.ic_zbq_btn_s_bg);
            }
        } else {
            PAGFile pag = PAGFile.Load(context.getAssets(), "jd_btn_bg.pag");
            pagDh.setComposition(pag);
            pagDh.setRepeatCount(0);

            if (selectedPositions.contains(layoutPosition)) {
                pagDh.setVisibility(View.VISIBLE);
                pagDh.play();

                // The GIF test runs before the http test, so a URL that starts with http and ends
                // with gif is loaded by Glide as an animated GIF rather than by ImageLoaderUtil.
                if (!TextUtils.isEmpty(bean.getImg()) && bean.getImg().endsWith("gif")) {
                    Glide.with(context)
                            .asGif()
                            .load(bean.getImg())
                            .apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                            .into(ivDevice);
                } else if (!TextUtils.isEmpty(bean.getImg()) && bean.getImg().startsWith("http")) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, ivDevice, bean.getImg());
                } else {
                    // Keys "1" to "8" pick the matching icon and anything else the ninth; for
                    // example "2" gives icon_pl_dh2 here and icon_pl2 in the unselected branch.
                    switch (bean.getImg() == null ? "" : bean.getImg()) {
                        case "1":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh1);
                            break;
                        case "2":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh2);
                            break;
                        case "3":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh3);
                            break;
                        case "4":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh4);
                            break;
                        case "5":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh5);
                            break;
                        case "6":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh6);
                            break;
                        case "7":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh7);
                            break;
                        case "8":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh8);
                            break;
                        default:
                            setLightModeImage(ivDevice, R.mipmap.icon_pl_dh9);
                            break;
                    }
                }
            } else {
                // Stopping and hiding the animation keeps a recycled view that was selected from
                // still playing it.
                pagDh.stop();
                pagDh.setVisibility(View.GONE);

                ivDevice.setBackgroundResource(R.color.transparent);

                if (!TextUtils.isEmpty(bean.getImg()) && bean.getImg().endsWith("gif")) {
                    // asBitmap decodes a single still frame of the GIF, so an unselected cell
                    // shows a static icon and only selected cells animate.
                    Glide.with(context)
                            .asBitmap()
                            .load(bean.getImg())
                            .apply(new RequestOptions().priority(Priority.HIGH).fitCenter())
                            .into(ivDevice);
                } else if (!TextUtils.isEmpty(bean.getImg()) && bean.getImg().startsWith("http")) {
                    ImageLoaderUtil.getInstance().loadFitCenterHighPriority(context, ivDevice, bean.getImg());
                } else {
                    switch (bean.getImg() == null ? "" : bean.getImg()) {
                        case "1":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl1);
                            break;
                        case "2":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl2);
                            break;
                        case "3":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl3);
                            break;
                        case "4":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl4);
                            break;
                        case "5":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl5);
                            break;
                        case "6":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl6);
                            break;
                        case "7":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl7);
                            break;
                        case "8":
                            setLightModeImage(ivDevice, R.mipmap.icon_pl8);
                            break;
                        default:
                            setLightModeImage(ivDevice, R.mipmap.icon_pl9);
                            break;
                    }
                }
            }
        }


        // A new listener is made on each bind with the current layout position and the value 2, so
        // a click reports the position the cell was last bound to.
        ivDevice.setOnClickListener(new AdapterClickListener(layoutPosition, 2, this));
    }
}
