/*
 * Shows a two-column grid of items loaded through SharePresenter, with two title tabs,
 * pull-to-refresh and a dialog about points rules. init builds the presenter, adapter and grid,
 * then requestAiList picks the presenter call from pageIndex. Results come back through the
 * IBaseView callbacks requestSuccess and requestFail, and both end any refresh in progress.
 * requestSuccess dispatches on the ShareResult function name: a config result is cached in
 * preferences and in aiConfig and may open the dialog, a points result shows a toast and reloads,
 * and anything else replaces the grid contents. The dialog that showNoticeDialog builds is kept in
 * the dialog field so the static helpers can dismiss it.
 */
package com.jalrerio.yuanho.ui.ai;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;
import com.jalrerio.yuanho.databinding.FragmentAiBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.ui.adapter.AiAdapter;
import com.jalrerio.yuanho.ui.bean.AiConfigBean;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.GridSpacingItemDecoration;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AiChatFragment extends BaseFragment implements IBaseView {

    public FragmentAiBinding binding;
    public AiAdapter adapter;
    public ArrayList aiList;
    public ArrayList defaultList;
    public ArrayList extraList;
    public SharePresenter presenter;
    /**
     * Selects the data source. With 0, requestAiList calls loadShareRewards and requestSuccess
     * stores results in defaultList; any other value uses syncShares and extraList.
     */
    public int pageIndex = 0;
    /**
     * Null until a getAiConfig result carrying a config arrives. showNoticeDialog needs it and
     * reloads instead when it is null.
     */
    public AiConfigBean aiConfig;

    /**
     * Relies on showNoticeDialog having set the dialog field before this is called.
     */
    public static void dismissDialog(AiChatFragment fragment) {
        fragment.dialog.dismiss();
    }

    /**
     * Dismisses first, then asks the presenter to claim points. A getReceivePoints result in
     * requestSuccess shows its message and calls loadShareTags.
     */
    public static void dismissDialogAndReceivePoints(AiChatFragment fragment) {
        fragment.dialog.dismiss();
        fragment.presenter.receivePoints();
    }

    @Override
    public final void init(Bundle savedInstanceState) {

        binding.tvTipMsg.setText(getString(R.string.label_ai_chat_null));
        // The presenter must exist before requestAiList runs below, since that method calls into
        // it.
        presenter = new SharePresenter(this);
        presenter.loadShareTags();
        aiList = new ArrayList<>();
        binding.shareList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new AiAdapter(getActivity(), aiList, R.layout.item_ai);
        adapter.context = getActivity();
        adapter.chatListener = new AiChatRefreshListener(this);
        binding.shareList.addItemDecoration(new GridSpacingItemDecoration(Utils.dpToPx(12.0F), Utils.dpToPx(12.0F)));
        binding.shareList.setAdapter(adapter);
        // The same listener class serves as the adapter's chatListener and as the pull-to-refresh
        // handler, and both are built around this fragment.
        binding.refreshLayout.setOnRefreshListener(new AiChatRefreshListener(this));
        // Starts with the first tab selected, shown in black 18sp text with its indicator visible.
        // The second tab is grey 16sp with its indicator gone, and pageIndex is reset to 0 to
        // match.
        binding.tvGftj.setTextColor(getResources().getColor(R.color.black));
        binding.tvWdGz.setTextColor(getResources().getColor(R.color.text_66));
        binding.tvGftj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        binding.tvWdGz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.ivGftj.setVisibility(View.VISIBLE);
        binding.ivWdGz.setVisibility(View.GONE);
        pageIndex = 0;
        requestAiList();
        // Each AiChatFragmentClickListener gets this fragment and a mode number. Modes 0 and 1 are
        // used by the dialog buttons in showNoticeDialog.
        binding.rlGftj.setOnClickListener(new AiChatFragmentClickListener(this, 2));
        binding.rlWdGz.setOnClickListener(new AiChatFragmentClickListener(this, 3));
        binding.ivWh.setOnClickListener(new AiChatFragmentClickListener(this, 4));
    }

    public final void requestAiList() {
        JSONObject obj = new JSONObject();
        try {
            // The request always asks for page 1. pageIndex decides which presenter call sends it,
            // not which page is requested.
            obj.put("page", 1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        if (pageIndex == 0) {
            presenter.loadShareRewards(obj);
        } else {
            presenter.syncShares(obj);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks the tab view only when the fragment becomes shown, which covers switching tabs;
        // onResume covers returning to the screen.
        if (!hidden) {
            // 在界面变得可见时执行代码
            UmengAnalytics.trackEvent(requireContext(), "share_tab_show", null);
        }
    }

    public final void showNoticeDialog() {
        if (null != aiConfig) {
            Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
            dialog.setContentView(R.layout.dialog_ai_gzsm);
            Window window = dialog.getWindow();
            // Padding is removed so the MATCH_PARENT size set below fills the window edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获取Window的LayoutParams
            WindowManager.LayoutParams attributes = window.getAttributes();
            //一定要重新设置, 才能生效
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置此Dialog的位置, 全屏中间是中间, 半屏是底部, 根据布局改
            window.setGravity(Gravity.BOTTOM);
            //设置生效
            window.setAttributes(attributes);
            TextView tvDesc = dialog.findViewById(R.id.tvDesc);
            TextView tvLqJf = dialog.findViewById(R.id.tvLqJf);
            TextView tvZblq = dialog.findViewById(R.id.tvZblq);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            // The rules text is filled with the text and audio point costs from aiConfig, in that
            // order, so the string resource's placeholders must follow that order.
            tvDesc.setText(String.format(getActivity().getString(R.string.label_ai_chat_sygz),
                    aiConfig.getTextPoints(), aiConfig.getAudioPoints()));
            // When points were already received, the claim link is hidden and the other button
            // gets the main colour background and white text. Otherwise the claim link shows the
            // free-points amount.
            if (aiConfig.isIs_receive()) {
                tvLqJf.setVisibility(View.GONE);
                tvZblq.setBackgroundResource(R.drawable.round12_main_color);
                tvZblq.setTextColor(getActivity().getColor(R.color.white));
                tvZblq.setText(getActivity().getString(R.string.label_plp_zdl));
            } else {
                tvLqJf.setText(String.format(getActivity().getString(R.string.label_ai_chat_lqjf), aiConfig.getFree_points()));
                tvLqJf.setVisibility(View.VISIBLE);
            }
            // Both listeners are attached even when tvLqJf is hidden.
            tvLqJf.setOnClickListener(new AiChatFragmentClickListener(this, 0));
            tvZblq.setOnClickListener(new AiChatFragmentClickListener(this, 1));
            ivClose.setOnClickListener(new DismissDialogListener(
                    dialog,
                    10
            ));
            dialog.setCancelable(true);
            // Showing over a finishing activity is avoided, but the dialog is still stored so
            // later dismiss calls have a target.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
            this.dialog = dialog;
        } else {
            // Without a config there is nothing to show, so the presenter is asked again through
            // loadShareTags.
            presenter.loadShareTags();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views by hand. Each lookup overwrites id before searching, so if a view is
        // missing, id names the first missing one. For example, a layout without ivWh stops at the
        // third check with id set to R.id.ivWh.
        View inflate = inflater.inflate(R.layout.fragment_ai, container, false);
        int id;
        View rootView = inflate;
        id = R.id.ivGftj;
        ImageView ivGftj = ViewBindings.findChildViewById(rootView, id);
        if (ivGftj != null) {
            id = R.id.ivWdGz;
            ImageView ivWdGz = ViewBindings.findChildViewById(rootView, id);
            if (ivWdGz != null) {
                id = R.id.ivWh;
                ImageView ivWh = ViewBindings.findChildViewById(rootView, id);
                if (ivWh != null) {
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = R.id.rlGftj;
                        RelativeLayout rlGftj = ViewBindings.findChildViewById(rootView, id);
                        if (rlGftj != null) {
                            id = R.id.rlTitle;
                            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
                            if (rlTitle != null) {
                                id = R.id.rlWdGz;
                                RelativeLayout rlWdGz = ViewBindings.findChildViewById(rootView, id);
                                if (rlWdGz != null) {
                                    id = R.id.shareList;
                                    RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
                                    if (shareList != null) {
                                        id = R.id.tvGftj;
                                        TextView tvGftj = ViewBindings.findChildViewById(rootView, id);
                                        if (tvGftj != null) {
                                            id = R.id.tvTipMsg;
                                            TextView tvTipMsg = ViewBindings.findChildViewById(rootView, id);
                                            if (tvTipMsg != null) {
                                                id = R.id.tvWdGz;
                                                TextView tvWdGz = ViewBindings.findChildViewById(rootView, id);
                                                if (tvWdGz != null) {
                                                    binding = new FragmentAiBinding((RelativeLayout) rootView, ivGftj, ivWdGz, ivWh, refreshLayout, rlGftj, rlWdGz, shareList, tvGftj, tvTipMsg, tvWdGz);
                                                    return binding.getRoot();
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
        // The resource name of the missing ID goes into the exception message so the failing
        // layout entry can be identified.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips tracking when the fragment resumes while hidden behind another tab, so only a
        // visible tab is counted.
        if (!isHidden()) {
            UmengAnalytics.trackEvent(requireContext(), "share_tab_show", null);
        }
    }


    @Override
    public final void requestSuccess(Object o) {
        // Every response ends the pull-to-refresh animation, even when it does not change the
        // list.
        binding.refreshLayout.finishRefresh();
        if (o instanceof ShareResult) {
            ShareResult result = (ShareResult) o;
            if (result.getFunctionName().equals("getAiConfig")) {
                if (result.getAiConfigBean() != null) {
                    // The config is saved to preferences before it is kept in aiConfig. The dialog
                    // opens on its own only when points have not been received yet.
                    PreferencesUtils.putObject(result.getAiConfigBean());
                    aiConfig = result.getAiConfigBean();
                    if (!aiConfig.isIs_receive()) {
                        showNoticeDialog();
                    }
                }
            } else if (result.getFunctionName().equals("getReceivePoints")) {
                ToastUtils.show2(result.getMessage(), 1);
                // Requests the config again after points are claimed.
                presenter.loadShareTags();
            } else {
                // Any function name other than the two above is treated as a list result.
                ArrayList shareBeans = new ArrayList<>();
                if (result.getAiList() != null) {
                    aiList = result.getAiList();
                    if (pageIndex == 0) {
                        defaultList = result.getAiList();
                    } else {
                        extraList = result.getAiList();
                    }
                } else {
                    // A null list becomes an empty one, so the adapter and the empty-state check
                    // below never see null.
                    aiList = shareBeans;
                    if (pageIndex == 0)
                        defaultList = new ArrayList<>();
                    else
                        extraList = new ArrayList<>();
                }

                adapter.replaceAll(aiList);
                adapter.notifyDataSetChanged();
                // binding.tvTipMsg is visible only when the list has no items.
                if (aiList.isEmpty()) {
                    binding.tvTipMsg.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTipMsg.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void requestFail(int code, String msg) {
        binding.refreshLayout.finishRefresh();
        ToastUtils.show2(msg, 1);
    }
}
