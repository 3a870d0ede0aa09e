/*
 * Streams a drive level to a paired peer while the fragment's tab is active. A main-thread Handler
 * polls the progress field every 100 ms and sends a "customCommand" signal to friendId only when
 * the computed command differs from the last one sent. When progress drops to zero it sends "00"
 * once. reset() ends the polling loop, clears the line-chart history and the swipe trail, and
 * always sends the stop command; hiding the tab and destroying the view both go through it, while
 * init() and a visible hint restart the loop.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.FragmentHdDrawStrokeBinding;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SuitLines;
import com.jalrerio.yuanho.util.Unit;
import com.jalrerio.yuanho.util.Utils;
import com.jalrerio.yuanho.view.SwipeTrailView;

import java.util.ArrayList;

public class HdDrawStrokeFragment extends BaseFragment {

    public FragmentHdDrawStrokeBinding binding;

    public VelocityTracker velocityTracker;

    /**
     * Peer id used by every signal; loaded from preferences in init() and re-read each time the
     * tab becomes visible.
     */
    public String friendId = "";

    /** 历史值队列，用于折线图 */
    public final ArrayList<Integer> history = new ArrayList<>();

    /** 当前进度，大于 0 时按进度发送指令 */
    public int progress;

    /** 上次发送的指令，避免重复发送 */
    public String lastCommand = "";

    /** 是否已发送非停止指令 */
    public boolean sent;

    /** Fragment 是否处于活跃状态（当前 tab 是否可见） */
    public boolean active;

    /**
     * Single polling loop driven by message 0: each tick re-posts itself after 100 ms, so the loop
     * lives until a tick returns early.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Returning here without re-posting ends the loop: reset() clears active and removes
            // pending ticks, and onDestroyView nulls binding.
            if (msg.what != 0 || !active || binding == null) return;

            int p = progress;
            // The sent flag makes the stop go out once per run of positive progress, not on every
            // 100 ms tick.
            if (p <= 0) {
                // 之前发过指令则发送停止指令 00
                if (sent) sendStop();
            } else {
                String cmd;
                // Special devices always get the fixed command "20"; others get progress offset by
                // 10, e.g. progress 5 gives "15" and progress 12 gives "22".
                if (Utils.isSpecialDevice()) {
                    cmd = "20";
                } else {
                    cmd = String.valueOf(p + 10);
                }
                // Deduplication: holding progress at 5 sends "15" once, then nothing until the
                // value changes.
                if (!TextUtils.equals(cmd, lastCommand)) {
                    FrApplication.sendSignaling(friendId, cmd, "customCommand");
                    lastCommand = cmd;
                    sent = true;
                }
            }

            sendEmptyMessageDelayed(0, 100);
        }
    };

    /**
     * Clearing lastCommand after the stop means the next positive progress is sent again, even if
     * it equals the value sent before the stop.
     */
    public final void sendStop() {
        FrApplication.sendSignaling(friendId, "00", "customCommand");
        sent = false;
        lastCommand = "";
    }

    /**
     * Clears active and pending ticks before zeroing progress, so no later tick sends a command
     * from stale state.
     */
    public final void reset() {
        active = false;
        handler.removeMessages(0);
        progress = 0;
        history.clear();
        // Without a view, only the state and the stop signal are reset; with one, the chart
        // restarts from a single 0 point and the trail is emptied and made fully opaque again.
        if (binding != null) {
            pushHistory(0);
            SwipeTrailView trailView = binding.swipeTrailView;
            trailView.animate().cancel();
            // The pending fadeOutTask and any running animation are both removed before alpha is
            // restored to 1.
            trailView.removeCallbacks(trailView.fadeOutTask);
            trailView.points.clear();
            trailView.trailPath.reset();
            trailView.setAlpha(1.0F);
            trailView.invalidate();
            binding.textView.setVisibility(View.VISIBLE);
        }
        // 重置时发送停止指令
        sendStop();
    }

    /**
     * Keeps a sliding window of the last 20 values: at 20 entries the oldest is dropped before
     * appending. The whole window is rebuilt as Unit points on every call, which needs a non-null
     * binding.
     */
    public final void pushHistory(int percent) {
        if (history.size() >= 20) {
            history.remove(0);
        }
        history.add(percent);
        ArrayList<Unit> units = new ArrayList<>();
        for (int it : history) {
            units.add(new Unit(it, 0));
        }
        binding.suitLines.setData(units);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required id is checked in order, and the first missing one is left in id for the
        // error below. Only the line chart, trail view and tip text are kept in the binding.
        View view = inflater.inflate(R.layout.fragment_hd_draw_stroke, container, false);
        int id = R.id.dragContainer;
        if (ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.flSwipeTouch;
            if (ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.ivBtn;
                if (ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.ivKd;
                    if (ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.legacyDiyRoot;
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.llHyhTip;
                            if (ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.rlSl;
                                if (ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.stLine;
                                    SuitLines suitLines = (SuitLines) ViewBindings.findChildViewById(view, id);
                                    if (suitLines != null) {
                                        id = R.id.stLineLegacy;
                                        if (ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.swipeRoot;
                                            if (ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.swipeTouchOverlay;
                                                SwipeTrailView swipeTrailView = (SwipeTrailView) ViewBindings.findChildViewById(view, id);
                                                if (swipeTrailView != null) {
                                                    id = R.id.tvSwipeTip;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView != null) {
                                                        FrameLayout root = (FrameLayout) view;
                                                        binding = new FragmentHdDrawStrokeBinding(root, suitLines,
                                                                swipeTrailView, textView);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id names the missing view.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        friendId = PreferencesUtils.getString("friendId", "");
        binding.suitLines.setDefaultOneLineColor(
                ContextCompat.getColor(requireContext(), R.color.theme_swipe_wave_start),
                ContextCompat.getColor(requireContext(), R.color.theme_swipe_wave_end)
        );
        binding.swipeTrailView.setTrailColor(ContextCompat.getColor(requireContext(), R.color.theme_brand_primary));

        binding.swipeTrailView.setOnTouchListener(new ModeTouchListener(this, 1));

        // Starts polling only if the tab is already visible at init; otherwise setUserVisibleHint
        // starts it later. Removing pending ticks first keeps a single tick chain.
        if (getUserVisibleHint()) {
            active = true;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    public final void onDestroyView() {
        // reset() runs while binding is still set, so the chart and trail are cleared and the stop
        // signal goes out before the binding is dropped.
        reset();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the fragment is attached is ignored apart from the super
        // call.
        if (!isAdded()) return;
        if (!isVisibleToUser) {
            reset();
            return;
        }
        // If the tab becomes visible before the view exists, init() starts the loop instead.
        // removeMessages prevents two chains from ticking at twice the rate.
        if (binding != null) {
            friendId = PreferencesUtils.getString("friendId", "");
            active = true;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}
