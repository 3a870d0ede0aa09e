/*
 * On action 0, rebuilds the swipe screen's DIY layer; on any other action, refreshes state. The
 * rebuild empties diySlots, then for each non-null group tab adds a line chart to lineContainer
 * and a draggable mode icon to iconContainer, pairing them in a DiySlot stored in diySlots. Icon
 * positions come from iconContainer's measured size, so running the rebuild before layout adds
 * nothing. At the end, the DIY and normal controls are shown or hidden according to controlMode,
 * and refreshLines is called.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.home.classic.ClassicGroupTab;
import com.jalrerio.yuanho.util.IconDragListener;
import com.jalrerio.yuanho.util.LiveSuitLines;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Deferred layout tasks for {@link SwipeActivity}, chosen by action.
 */
public final class SwipeLayoutRunnable implements Runnable {
    private final int action;
    private final SwipeActivity activity;

    public SwipeLayoutRunnable(SwipeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.clearDiyViews();

                // diySlots is emptied even when the size check below fails, which leaves no slots
                // until the next successful run.
                ArrayList li = activity.diySlots;
                li.clear();

                // Null tabs are skipped, so both the chart count and the icon spacing count only
                // real tabs.
                ArrayList innerTabLi = new ArrayList();
                Iterator tabIterator = activity.groupTabs.iterator();

                while (tabIterator.hasNext()) {
                    ClassicGroupTab x = (ClassicGroupTab) tabIterator.next();
                    if (x != null) {
                        innerTabLi.add(x);
                    }
                }

                int size = innerTabLi.size();
                int width = activity.binding.iconContainer.getWidth();
                int height = activity.binding.iconContainer.getHeight();
                // A container that has not been measured reports 0 width or height, and in that
                // case nothing is built.
                if (size > 0 && width > 0 && height > 0) {
                    // Icons are aligned to the bottom edge. For example, height 300 and iconSize
                    // 96 give iconY 204; a container shorter than the icon puts the icons at 0.
                    float iconY = (float) Math.max(0, height - activity.iconSize);

                    for (int i = 0; i < size; ++i) {
                        ClassicGroupTab tab = (ClassicGroupTab) innerTabLi.get(i);

                        // Line chart view for this tab
                        LiveSuitLines view = new LiveSuitLines(activity, null, 0);
                        // Each chart's fields are first filled with hard-coded defaults; styled
                        // attributes and fixed overrides are then applied on top.
                        view.visibleCount = 10;
                        view.circleRadius = 15.0F;
                        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        view.fillPaint = fillPaint;
                        view.animationEnabled = true;
                        view.handler = new Handler(Looper.getMainLooper());
                        view.interpolator = new LinearInterpolator();
                        new OvershootInterpolator(3.0F);
                        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        view.linePaint = linePaint;
                        new Paint(Paint.ANTI_ALIAS_FLAG);
                        Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        view.hintPaint = hintPaint;
                        view.defaultLineColors = new int[]{R.color.color_e3, R.color.color_7b};
                        view.colorHint = Color.RED;
                        view.xyColor = Color.GRAY;
                        view.xySize = 28.0F;
                        view.lineData = new HashMap<>();
                        view.linePoints = new ArrayList<>();
                        view.path = new Path();
                        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        view.highlightPaint = highlightPaint;
                        view.pointMap = new HashMap<>();
                        new ArrayList<>();
                        view.maxOfVisible = 50;
                        view.basePadding = 4;
                        view.countOfY = 5;
                        view.touchPoint = new float[2];
                        view.needEdgeEffect = true;
                        view.colorEdgeEffect = Color.GRAY;
                        view.needClickHint = false;
                        view.lineType = 0;
                        // No attribute set is passed, so each styled value comes from the activity
                        // theme if present and otherwise keeps the default assigned above.
                        TypedArray array = activity.obtainStyledAttributes(null, R.styleable.suitlines);
                        view.xySize = array.getFloat(R.styleable.suitlines_xySize, view.xySize);
                        view.xyColor = array.getColor(R.styleable.suitlines_xyColor, view.xyColor);
                        view.lineType = array.getInt(R.styleable.suitlines_lineType, 0);
                        array.getInt(R.styleable.suitlines_lineStyle, 0);
                        view.needEdgeEffect = array.getBoolean(R.styleable.suitlines_needEdgeEffect, view.needEdgeEffect);
                        view.colorEdgeEffect = array.getColor(R.styleable.suitlines_colorEdgeEffect, view.colorEdgeEffect);
                        view.needClickHint = array.getBoolean(R.styleable.suitlines_needClickHint, view.needClickHint);
                        view.colorHint = array.getColor(R.styleable.suitlines_colorHint, view.colorHint);
                        // visibleCount and maxOfVisible both take the styled value, which defaults
                        // to 50.
                        view.visibleCount = view.maxOfVisible = array.getInt(R.styleable.suitlines_maxOfVisible, view.maxOfVisible);
                        view.countOfY = array.getInt(R.styleable.suitlines_countOfY, view.countOfY);
                        // The TypedArray is recycled only after every styled value has been read
                        // from it.
                        array.recycle();
                        view.basePadding = Utils.dpToPx(4);
                        view.maxFlingVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
                        view.edgeSlop = ViewConfiguration.get(activity).getScaledEdgeSlop();
                        view.scroller = new Scroller(activity);
                        view.leftEdgeEffect = new EdgeEffect(activity);
                        view.rightEdgeEffect = new EdgeEffect(activity);
                        view.setEdgeEffectColor(view.colorEdgeEffect);
                        linePaint.setColor(view.defaultLineColors[0]);
                        Paint.Style style = Paint.Style.STROKE;
                        linePaint.setStyle(style);
                        linePaint.setStrokeWidth(Utils.dpToPx(5.0F));
                        highlightPaint.setStyle(style);
                        highlightPaint.setStrokeWidth(Utils.dpToPx(5.0F));
                        view.setLineStyle(0);
                        // The hint text size is 12sp, converted to pixels using the view's display
                        // metrics.
                        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F,
                                view.getContext().getResources().getDisplayMetrics()));
                        hintPaint.setColor(view.colorHint);
                        hintPaint.setStyle(style);
                        hintPaint.setStrokeWidth(1.0F);
                        hintPaint.setTextAlign(Paint.Align.CENTER);
                        fillPaint.setStyle(Paint.Style.FILL);
                        fillPaint.setColor(Color.parseColor("#4A8BFF"));
                        view.circleRadius = Utils.dpToPx(15.0F);
                        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        // Each chart's single line colour comes from the tab group's code through
                        // getEffectColorRes and is resolved to a colour int with ContextCompat.
                        view.setDefaultOneLineColor(new int[]{ContextCompat.getColor(activity, Utils.getEffectColorRes(tab.group.getCode()))});
                        view.setLineSize(Utils.dpToPx(2.0F));
                        view.setVisibleCount(20);
                        activity.binding.lineContainer.addView(view);

                        ImageView iv = new ImageView(activity);
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The group code is mapped first to an index and then to an icon. An empty
                        // code, or one that matches no case and leaves the index at -1, gets
                        // ic_gf_mode_zd.
                        String code = tab.group.getCode();
                        int iconRes;
                        if (TextUtils.isEmpty(code)) {
                            iconRes = R.mipmap.ic_gf_mode_zd;
                        } else {
                            int modeIndex = -1;
                            switch (code) {
                                case "zhendong":
                                    modeIndex = 0;
                                    break;
                                case "xuanzhuan":
                                    modeIndex = 1;
                                    break;
                                case "shunxi":
                                    modeIndex = 2;
                                    break;
                                case "paida":
                                    modeIndex = 3;
                                    break;
                                case "shensuo":
                                    modeIndex = 4;
                                    break;
                                case "shetian":
                                    modeIndex = 5;
                                    break;
                                default:
                                    break;
                            }

                            switch (modeIndex) {
                                case 0:
                                    iconRes = R.mipmap.ic_gf_mode_zd;
                                    break;
                                case 1:
                                    iconRes = R.mipmap.ic_gf_mode_xz;
                                    break;
                                case 2:
                                    iconRes = R.mipmap.ic_gf_mode_sx;
                                    break;
                                case 3:
                                    iconRes = R.mipmap.ic_gf_mode_pd;
                                    break;
                                case 4:
                                    iconRes = R.mipmap.ic_gf_mode_ss;
                                    break;
                                case 5:
                                    iconRes = R.mipmap.ic_gf_mode_st;
                                    break;
                                default:
                                    iconRes = R.mipmap.ic_gf_mode_zd;
                            }
                        }

                        iv.setImageResource(iconRes);
                        // Icons are square, with iconSize on each side.
                        iv.setLayoutParams(new FrameLayout.LayoutParams(activity.iconSize, activity.iconSize));
                        activity.binding.iconContainer.addView(iv);

                        // Spread the icons evenly across the container width
                        float iconX;
                        // A single icon is centred; for example, width 1000 and iconSize 100 give
                        // x 450.
                        if (size <= 1) {
                            iconX = Math.max(0.0F, (width - activity.iconSize) / 2.0F);
                        } else {
                            // With several icons, the first starts at edgePadding and the last
                            // ends edgePadding from the right edge. For example, width 1000,
                            // padding 12, iconSize 100 and three tabs give span 876, a step of
                            // 438, and x positions 12, 450 and 888.
                            float edgePadding = Utils.dpToPx(4.0F);
                            float startX = 0.0F;
                            float span = width - 2.0F * edgePadding - activity.iconSize;
                            // When the padded span is negative, the padding is dropped. If the
                            // icon is also wider than the container, the span becomes 0 and every
                            // icon is placed at x 0.
                            if (span < 0.0F) {
                                span = Math.max(0, width - activity.iconSize);
                            } else {
                                startX = edgePadding;
                            }
                            iconX = span / (size - 1.0F) * i + startX;
                        }

                        // The slot stores the computed start position together with its tab, icon
                        // and chart, and the icon is then moved to that same position.
                        SwipeActivity.DiySlot d = new SwipeActivity.DiySlot(tab, iv, view);
                        d.originX = iconX;
                        d.originY = iconY;
                        iv.setX(iconX);
                        iv.setY(iconY);
                        // Drags on each icon are tracked relative to iconContainer and reported to
                        // a DiySlotDragListener bound to that slot.
                        iv.setOnTouchListener(new IconDragListener(activity.binding.iconContainer, new DiySlotDragListener(activity, d), true));
                        li.add(d);
                    }

                    // Only DIY mode shows the icons, charts and line container; any other mode
                    // shows the normal layout and controls instead. The tip text is visible in
                    // both modes, with a message chosen by mode.
                    boolean isDiy = activity.controlMode == SwipeActivity.ControlMode.DIY;
                    Iterator slotIterator = li.iterator();

                    while (slotIterator.hasNext()) {
                        SwipeActivity.DiySlot x = (SwipeActivity.DiySlot) slotIterator.next();
                        x.icon.setVisibility(isDiy ? View.VISIBLE : View.GONE);
                        x.lineView.setVisibility(isDiy ? View.VISIBLE : View.GONE);
                    }

                    activity.binding.lineContainer.setVisibility(isDiy ? View.VISIBLE : View.GONE);
                    activity.binding.normalLayout.setVisibility(isDiy ? View.GONE : View.VISIBLE);
                    activity.binding.normalControls.setVisibility(isDiy ? View.GONE : View.VISIBLE);
                    activity.binding.tipText.setVisibility(View.VISIBLE);
                    activity.binding.tipText.setText(isDiy ? activity.getString(R.string.label_swipe_diy_drag_tip) : activity.getString(R.string.label_hyh_tip));
                    // refreshLines runs last, after every slot exists and visibility has been set.
                    activity.refreshLines();
                }
                break;
            default:
                activity.refreshState();
        }
    }
}
