/*
 * Runs one of several UI jobs, chosen by an integer type fixed at construction; target and payload
 * are cast to whatever that type expects, so a mismatched pair only fails when run. The chart jobs
 * write straight into the views' public lists, maps and range arrays. They then recompute area and
 * points before asking for a redraw. The default job acts on a JSON message given to the game
 * bridge.
 */
package com.jalrerio.yuanho.util;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ble.BleUtils;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;
import com.jalrerio.yuanho.ui.plp.PlpGuideRunnable;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class UiTaskRunnable implements Runnable {
    /**
     * Values 0 to 4 have their own cases; every other value, negatives included, is handled as a
     * game bridge message.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public UiTaskRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                SignCenterActivity activity = (SignCenterActivity) target;
                TextView tvLabel = (TextView) payload;
                int startColor = ContextCompat.getColor(activity, R.color.theme_sign_reward_title_start);
                int endColor = ContextCompat.getColor(activity, R.color.theme_sign_reward_title_end);
                // The height is clamped to at least 1, so a label that has not been laid out yet
                // (height 0) still gets a gradient with distinct end points. The shader sits on
                // the label's paint, so invalidate is needed to redraw with it.
                float height = Math.max(tvLabel.getHeight(), 1);
                tvLabel.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, height, startColor, endColor, Shader.TileMode.CLAMP));
                tvLabel.invalidate();
                return;
            case 1:
                Dialog showPlpGuideDialog = (Dialog) target;
                PlpGuideRunnable startNoTouchGuide = (PlpGuideRunnable) payload;
                // The guide dialog is dismissed before the next guide step runs.
                showPlpGuideDialog.dismiss();
                startNoTouchGuide.run();
                return;
            case 2:
                SVGAImageView imageView = (SVGAImageView) target;
                SVGAVideoEntity videoItem = (SVGAVideoEntity) payload;
                imageView.setImageDrawable(new SVGADrawable(videoItem));
                imageView.bringToFront();
                // bringToFront together with a high elevation keeps the animation drawn above
                // sibling views in the same parent.
                imageView.setElevation(1000.0f);
                imageView.startAnimation();
                return;
            case 3:
                SuitLines suitLines = (SuitLines) target;
                HashMap lineDatas = (HashMap) payload;
                // Exactly one paint is prepared, copied from the chart's linePaint, so only input
                // with exactly one line can be loaded below.
                Paint[] paints = new Paint[1];
                Paint paint = new Paint();
                paint.set(suitLines.linePaint);
                paints[0] = paint;
                List paintRes = Arrays.asList(paints);
                ArrayList linePs = suitLines.linePaints;
                ArrayList paths = suitLines.paths;
                HashMap lineDatas2 = suitLines.lineData;
                ArrayList animatorList = suitLines.animators;
                // Everything in flight stops before the data is swapped. That covers pending
                // handler messages, fling scrolling, the highlight fade (its alpha is restored to
                // 100), every line animator, and each unit's own animator, whose scale is reset to
                // 1.
                suitLines.handler.removeCallbacksAndMessages(null);
                suitLines.scroller.abortAnimation();
                ValueAnimator valueAnimator = suitLines.highlightAnimator;
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    suitLines.highlightAnimator.removeAllUpdateListeners();
                    suitLines.highlightAnimator.cancel();
                    suitLines.highlightPaint.setAlpha(100);
                    suitLines.highlightAnimator = null;
                }
                if (!animatorList.isEmpty()) {
                    for (int i = 0; i < animatorList.size(); i++) {
                        ((ValueAnimator) animatorList.get(i)).removeAllUpdateListeners();
                        if (((ValueAnimator) animatorList.get(i)).isRunning()) {
                            ((ValueAnimator) animatorList.get(i)).cancel();
                        }
                    }
                    animatorList.clear();
                }
                if (!lineDatas2.isEmpty()) {
                    for (List list : (Collection<List>) lineDatas2.values()) {
                        for (int i = 0; i < list.size(); i++) {
                            Unit unit = (Unit) list.get(i);
                            ValueAnimator unitAnimator = unit.animator;
                            if (unitAnimator.isRunning()) {
                                unitAnimator.cancel();
                            }
                            unit.animatedScale = 1.0f;
                        }
                    }
                }
                // Paths are reset and offsets, touched and highlight points cleared, so nothing
                // from the old data survives the swap.
                for (int i = 0; i < paths.size(); i++) {
                    ((Path) paths.get(i)).reset();
                }
                suitLines.invalidate();
                suitLines.scrollOffset = 0.0f;
                suitLines.startOffset = 0.0f;
                suitLines.touchedPoint = null;
                suitLines.highlightPoint = null;
                lineDatas2.clear();
                // Empty input leaves the chart cleared. A line count that differs from the one
                // prepared paint, e.g. two lines, goes to the argument-error helper without
                // loading anything.
                if (lineDatas.isEmpty()) {
                    suitLines.invalidate();
                    return;
                } else if (lineDatas.size() == paintRes.size()) {
                    linePs.clear();
                    linePs.addAll(paintRes);
                    // Existing Path objects are reused when their count already matches the line
                    // count and are rebuilt otherwise.
                    if (lineDatas.size() != paths.size()) {
                        paths.clear();
                        for (int i = 0; i < lineDatas.size(); i++) {
                            paths.add(new Path());
                        }
                    }
                    lineDatas2.putAll(lineDatas);
                    ArrayList allUnits = new ArrayList();
                    for (List list : (Collection<List>) lineDatas2.values()) {
                        allUnits.addAll(list);
                    }
                    ArrayList sortedUnits = new ArrayList();
                    for (int i = 0; i < allUnits.size(); i++) {
                        // The units are cloned and sorted by Unit's own ordering. The first and
                        // last sorted copies set valueRange, e.g. all values at 7 give a flat
                        // range that widens to [2, 12].
                        sortedUnits.add(((Unit) allUnits.get(i)).clone());
                    }
                    Collections.sort(sortedUnits);
                    Unit lastUnit = (Unit) sortedUnits.get(sortedUnits.size() - 1);
                    Unit firstUnit = (Unit) sortedUnits.get(0);
                    float[] range = suitLines.valueRange;
                    range[0] = firstUnit.value;
                    range[1] = lastUnit.value;
                    // widen a flat range so the line is not drawn on the edge
                    if (range[0] == range[1]) {
                        range[0] = firstUnit.value - 5.0f;
                        range[1] = lastUnit.value + 5.0f;
                    }
                    // computeArea runs before computePoints, and dataChanged is set before
                    // invalidate so the next draw sees the flag.
                    suitLines.computeArea();
                    suitLines.computePoints();
                    suitLines.dataChanged = true;
                    suitLines.invalidate();
                    return;
                } else {
                    com.google.gson.internal.ExceptionHelpers.throwIllegalArgument("线的数量应该和画笔数量对应");
                    return;
                }
            case 4:
                LiveSuitLines liveSuitLines = (LiveSuitLines) target;
                Unit item = (Unit) payload;
                ArrayList paths2 = liveSuitLines.paths;
                ArrayList linePs2 = liveSuitLines.linePaints;
                HashMap lineDatas3 = liveSuitLines.lineData;
                // On the first item, the first line, its paint and its path are created. The paint
                // copies linePaint, takes the first configured colour and gets a gradient built
                // from all of lineColors.
                if (lineDatas3.isEmpty()) {
                    lineDatas3.put(0, new ArrayList());
                    if (linePs2.isEmpty()) {
                        // The area is only computed here once the view has been measured, since
                        // its size is zero before layout.
                        if (liveSuitLines.getMeasuredWidth() > 0 && liveSuitLines.getMeasuredHeight() > 0) {
                            liveSuitLines.computeArea();
                        }
                        Paint paint2 = new Paint();
                        paint2.set(liveSuitLines.linePaint);
                        paint2.setColor(liveSuitLines.lineColors[0]);
                        paint2.setShader(liveSuitLines.createGradient(liveSuitLines.lineColors));
                        linePs2.add(paint2);
                    }
                    if (paths2.isEmpty()) {
                        paths2.add(new Path());
                    }
                }
                List firstLine = (List) lineDatas3.get(0);
                firstLine.add(item);
                int size = firstLine.size();
                int maxCount = liveSuitLines.maxVisibleCount;
                // Once the line holds more units than fit, the view scrolls left to keep the
                // newest visible, e.g. 13 units with maxVisibleCount 10 and unitSpacing 20 give
                // scrollOffset -60.
                if (size > maxCount) {
                    liveSuitLines.scrollOffset = -((firstLine.size() - maxCount) * liveSuitLines.unitSpacing);
                }
                float[] valueRange = liveSuitLines.valueRange;
                // The range is recomputed over every unit on each append, so a new extreme
                // rescales the whole chart. A single unit of value 3 widens to [-2, 8].
                ArrayList unitList = new ArrayList();
                for (List list : (Collection<List>) lineDatas3.values()) {
                    unitList.addAll(list);
                }
                if (unitList.isEmpty()) {
                    valueRange[0] = 0.0f;
                    valueRange[1] = 10.0f;
                } else {
                    Collections.sort(unitList);
                    Unit maxUnit = (Unit) unitList.get(unitList.size() - 1);
                    float min = ((Unit) unitList.get(0)).value;
                    valueRange[0] = min;
                    float max = maxUnit.value;
                    valueRange[1] = max;
                    // widen a flat range so the line is not drawn on the edge
                    if (min == max) {
                        valueRange[0] = min - 5.0f;
                        valueRange[1] = max + 5.0f;
                    }
                }
                liveSuitLines.computeArea();
                liveSuitLines.computePoints();
                liveSuitLines.dataChanged = true;
                liveSuitLines.invalidate();
                return;
            default:
                YHGameNativeBridge bridge = (YHGameNativeBridge) target;
                String message = (String) payload;
                // Messages are dropped once the bridge is closed.
                if (bridge.closed) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(message);
                    String msgType = json.optString("type");
                    String event = json.optString("event");
                    // Only messages with type "game_event" and a non-empty event are handled;
                    // anything else is logged and ignored.
                    if (!"game_event".equals(msgType) || TextUtils.isEmpty(event)) {
                        StringBuilder sb = new StringBuilder("YHGameNative ignore type/event: ");
                        sb.append(msgType);
                        sb.append("/");
                        sb.append(event);
                        YhLog.logInfo(sb.toString());
                        return;
                    }
                    JSONObject payloadJson = json.optJSONObject("payload");
                    // A missing or non-object payload becomes an empty object, so playFeedback
                    // always receives a non-null JSONObject.
                    if (payloadJson == null) {
                        payloadJson = new JSONObject();
                    }
                    // Each branch checks the hash first and then confirms the string with equals,
                    // so a hash collision cannot take the wrong branch.
                    int hashCode = event.hashCode();
                    if (hashCode != -748650814) {
                        if (hashCode != 1001017601) {
                            if (hashCode == 1037942606 && event.equals("device_feedback")) {
                                bridge.playFeedback(payloadJson);
                                return;
                            }
                        } else if (event.equals("game_over")) {
                            // Game over and game restart stop the same way. A pending feedback
                            // task is removed from the main handler and the field is cleared. Then
                            // the reason is logged and "00" is sent to every device through
                            // BleUtils.
                            String reason = "game_event:" + event;
                            androidx.camera.core.impl.TargetTaskRunnable task = bridge.feedbackTask;
                            if (task != null) {
                                bridge.mainHandler.removeCallbacks(task);
                                bridge.feedbackTask = null;
                            }
                            YhLog.logInfo("YHGameNative stop: ".concat(reason));
                            BleUtils.sendToAllDevices("00");
                            return;
                        }
                    } else if (event.equals("game_restart")) {
                        String reason = "game_event:" + event;
                        androidx.camera.core.impl.TargetTaskRunnable task = bridge.feedbackTask;
                        if (task != null) {
                            bridge.mainHandler.removeCallbacks(task);
                            bridge.feedbackTask = null;
                        }
                        YhLog.logInfo("YHGameNative stop: ".concat(reason));
                        BleUtils.sendToAllDevices("00");
                        return;
                    }
                    // Events matching no branch reach this line and are only logged.
                    YhLog.logInfo("YHGameNative unhandled event: ".concat(event));
                    return;
                } catch (Exception e) {
                    androidx.constraintlayout.core.widgets.ViewAndLogHelpers.logExceptionMessage(e, new StringBuilder("YHGameNative parse error: "));
                    return;
                }
        }
    }
}
