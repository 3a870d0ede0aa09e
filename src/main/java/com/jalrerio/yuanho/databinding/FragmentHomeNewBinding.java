/*
 * Resolves fragment_home_new into one object that holds 45 required child views plus the root.
 * inflate builds the layout and hands its root to bind. bind looks up every ID from a fixed array
 * and stops at the first one not found; otherwise it casts each found view into a constructor slot
 * by position. The ids array, the casts and the constructor's parameter order are aligned index by
 * index. Adding or removing a view means editing all three at the same position, or every later
 * field receives the wrong view.
 */
package com.jalrerio.yuanho.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.view.VerificationCodeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.google.gson.internal.ExceptionHelpers;

/**
 * Binds fragment_home_new: the self/remote tabs, the scan and sign-in buttons, the bind-by-code card, the device cards, the banner, the mode entries and the scene, AI, game and plot cards.
 */
public final class FragmentHomeNewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout llTabSelf;

    public final LinearLayout llTabRemote;

    public final TextView tvTabSelf;

    public final TextView tvTabRemote;

    public final ImageView ivTabSelfIndicator;

    public final ImageView ivTabRemoteIndicator;

    public final ImageView ivScan;

    public final ImageView ivSignIn;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout cardUnbound;

    public final VerificationCodeView etBindCode;

    public final TextView btnBindDevice;

    public final TextView tvBindHelp;

    public final TextView tvFaq;

    public final RecyclerView rvDevices;

    public final Banner banner;

    /**
     * From here to tvYyyMode, each mode entry is a LinearLayout row, an ImageView and a TextView,
     * in that order. bind's index arithmetic depends on this repeating triple: entries start at
     * index 16 and each takes three slots.
     */
    public final LinearLayout rlJdMode;

    public final ImageView ivJdMode;

    public final TextView tvJdMode;

    public final LinearLayout rlZbqMode;

    public final ImageView ivZbqMode;

    public final TextView tvZbqMode;

    public final LinearLayout rlZcsMode;

    public final ImageView ivZcsMode;

    public final TextView tvZcsMode;

    public final LinearLayout rlSpMode;

    public final ImageView ivSpMode;

    public final TextView tvSpMode;

    public final LinearLayout rlSkMode;

    public final ImageView ivSkMode;

    public final TextView tvSkMode;

    public final LinearLayout rlDiyMode;

    public final ImageView ivDiyMode;

    public final TextView tvDiyMode;

    public final LinearLayout rlYyMode;

    public final ImageView ivYyMode;

    public final TextView tvYyMode;

    public final LinearLayout rlYyyMode;

    public final ImageView ivYyyMode;

    public final TextView tvYyyMode;

    public final RelativeLayout rlSceneCard;

    public final RelativeLayout rlAi;

    public final RelativeLayout rlGameCard;

    public final LinearLayout llPlot;

    public final RelativeLayout rlPlotBanner;

    /**
     * Public, so a caller can also build the binding from views found some other way, bypassing
     * bind's missing-view check. It stores the arguments unchanged.
     */
    public FragmentHomeNewBinding(LinearLayout rootView, LinearLayout llTabSelf, LinearLayout llTabRemote, TextView tvTabSelf, TextView tvTabRemote, ImageView ivTabSelfIndicator, ImageView ivTabRemoteIndicator, ImageView ivScan, ImageView ivSignIn, SmartRefreshLayout refreshLayout, LinearLayout cardUnbound, VerificationCodeView etBindCode, TextView btnBindDevice, TextView tvBindHelp, TextView tvFaq, RecyclerView rvDevices, Banner banner, LinearLayout rlJdMode, ImageView ivJdMode, TextView tvJdMode, LinearLayout rlZbqMode, ImageView ivZbqMode, TextView tvZbqMode, LinearLayout rlZcsMode, ImageView ivZcsMode, TextView tvZcsMode, LinearLayout rlSpMode, ImageView ivSpMode, TextView tvSpMode, LinearLayout rlSkMode, ImageView ivSkMode, TextView tvSkMode, LinearLayout rlDiyMode, ImageView ivDiyMode, TextView tvDiyMode, LinearLayout rlYyMode, ImageView ivYyMode, TextView tvYyMode, LinearLayout rlYyyMode, ImageView ivYyyMode, TextView tvYyyMode, RelativeLayout rlSceneCard, RelativeLayout rlAi, RelativeLayout rlGameCard, LinearLayout llPlot, RelativeLayout rlPlotBanner) {
        this.rootView = rootView;
        this.llTabSelf = llTabSelf;
        this.llTabRemote = llTabRemote;
        this.tvTabSelf = tvTabSelf;
        this.tvTabRemote = tvTabRemote;
        this.ivTabSelfIndicator = ivTabSelfIndicator;
        this.ivTabRemoteIndicator = ivTabRemoteIndicator;
        this.ivScan = ivScan;
        this.ivSignIn = ivSignIn;
        this.refreshLayout = refreshLayout;
        this.cardUnbound = cardUnbound;
        this.etBindCode = etBindCode;
        this.btnBindDevice = btnBindDevice;
        this.tvBindHelp = tvBindHelp;
        this.tvFaq = tvFaq;
        this.rvDevices = rvDevices;
        this.banner = banner;
        this.rlJdMode = rlJdMode;
        this.ivJdMode = ivJdMode;
        this.tvJdMode = tvJdMode;
        this.rlZbqMode = rlZbqMode;
        this.ivZbqMode = ivZbqMode;
        this.tvZbqMode = tvZbqMode;
        this.rlZcsMode = rlZcsMode;
        this.ivZcsMode = ivZcsMode;
        this.tvZcsMode = tvZcsMode;
        this.rlSpMode = rlSpMode;
        this.ivSpMode = ivSpMode;
        this.tvSpMode = tvSpMode;
        this.rlSkMode = rlSkMode;
        this.ivSkMode = ivSkMode;
        this.tvSkMode = tvSkMode;
        this.rlDiyMode = rlDiyMode;
        this.ivDiyMode = ivDiyMode;
        this.tvDiyMode = tvDiyMode;
        this.rlYyMode = rlYyMode;
        this.ivYyMode = ivYyMode;
        this.tvYyMode = tvYyMode;
        this.rlYyyMode = rlYyyMode;
        this.ivYyyMode = ivYyyMode;
        this.tvYyyMode = tvYyyMode;
        this.rlSceneCard = rlSceneCard;
        this.rlAi = rlAi;
        this.rlGameCard = rlGameCard;
        this.llPlot = llPlot;
        this.rlPlotBanner = rlPlotBanner;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root's layout_* attributes get no parent to apply
     * to and the view stays detached. The caller adds getRoot() wherever it is needed.
     */
    public static FragmentHomeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false and adds the root manually afterwards. When attachToParent
     * is true, parent must be non-null.
     */
    public static FragmentHomeNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root LinearLayout, because the constructor call casts it as
     * one. The views are searched among its descendants.
     */
    public static FragmentHomeNewBinding bind(View rootView) {
        // Position i in ids becomes views[i], which the constructor call below casts by that same
        // index. For example, R.id.banner is entry 15, so views[15] is cast to Banner and stored
        // as the banner field. The last entry, R.id.rlPlotBanner, is index 44, so the array holds
        // 45 IDs.
        int[] ids = {R.id.llTabSelf, R.id.llTabRemote, R.id.tvTabSelf, R.id.tvTabRemote, R.id.ivTabSelfIndicator, R.id.ivTabRemoteIndicator, R.id.ivScan, R.id.ivSignIn, R.id.refreshLayout, R.id.cardUnbound, R.id.etBindCode, R.id.btnBindDevice, R.id.tvBindHelp, R.id.tvFaq, R.id.rvDevices, R.id.banner, R.id.rlJdMode, R.id.ivJdMode, R.id.tvJdMode, R.id.rlZbqMode, R.id.ivZbqMode, R.id.tvZbqMode, R.id.rlZcsMode, R.id.ivZcsMode, R.id.tvZcsMode, R.id.rlSpMode, R.id.ivSpMode, R.id.tvSpMode, R.id.rlSkMode, R.id.ivSkMode, R.id.tvSkMode, R.id.rlDiyMode, R.id.ivDiyMode, R.id.tvDiyMode, R.id.rlYyMode, R.id.ivYyMode, R.id.tvYyMode, R.id.rlYyyMode, R.id.ivYyyMode, R.id.tvYyyMode, R.id.rlSceneCard, R.id.rlAi, R.id.rlGameCard, R.id.llPlot, R.id.rlPlotBanner};
        View[] views = new View[ids.length];
        // Checks the IDs in array order and stops at the first missing one, so the message names
        // only that ID even if later views are also absent.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the ID's full resource name for the message instead of its
                // number. No partial binding is built: once the report returns, bind returns null.
                ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // Type checks happen only here. A view found under the right ID but of a different class
        // fails with a ClassCastException at this call, not in the lookup loop.
        return new FragmentHomeNewBinding((LinearLayout) rootView, (LinearLayout) views[0], (LinearLayout) views[1], (TextView) views[2], (TextView) views[3], (ImageView) views[4], (ImageView) views[5], (ImageView) views[6], (ImageView) views[7], (SmartRefreshLayout) views[8], (LinearLayout) views[9], (VerificationCodeView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13], (RecyclerView) views[14], (Banner) views[15], (LinearLayout) views[16], (ImageView) views[17], (TextView) views[18], (LinearLayout) views[19], (ImageView) views[20], (TextView) views[21], (LinearLayout) views[22], (ImageView) views[23], (TextView) views[24], (LinearLayout) views[25], (ImageView) views[26], (TextView) views[27], (LinearLayout) views[28], (ImageView) views[29], (TextView) views[30], (LinearLayout) views[31], (ImageView) views[32], (TextView) views[33], (LinearLayout) views[34], (ImageView) views[35], (TextView) views[36], (LinearLayout) views[37], (ImageView) views[38], (TextView) views[39], (RelativeLayout) views[40], (RelativeLayout) views[41], (RelativeLayout) views[42], (LinearLayout) views[43], (RelativeLayout) views[44]);
    }
}
