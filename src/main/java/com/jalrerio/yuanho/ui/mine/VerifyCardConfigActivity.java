/*
 * Shows and edits the verification card settings: an on/off switch, one fixed gift slot, and three
 * voice and three video gift slots keyed by call length. init builds the rule list and the switch
 * listener, then issues three presenter requests. requestSuccess sorts each UserResult by its
 * function name into the switch state and the slot arrays, and refreshGiftViews redraws the rows
 * from those arrays. Each slot pairs a GiftBean entry with a card id at the same index in the
 * matching id array, and a slot without a card id cannot be edited. Picking a slot records
 * selectedType and selectedIndex and opens the gift picker, and updateCard sends the chosen gift
 * for that card.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityVerifyCardConfigBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.PageGridAdapter;
import com.jalrerio.yuanho.ui.adapter.TextRuleAdapter;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.VerifyCardConfigBean;
import com.jalrerio.yuanho.util.ActionClickListener;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.DismissDialogListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.PageSelectListener;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 验证卡默认设置界面。
 */
public class VerifyCardConfigActivity extends BaseActivity implements IBaseView {

    public static final int DEFAULT_MODE = 0;

    // 接口返回的验证卡类型。
    private static final int VOICE = 1;
    private static final int VIDEO = 2;
    private static final int FIXED = 3;

    // 界面上各行礼物的类型。
    private static final int ROW_VOICE = 0;
    /**
     * Row types start at 0 while API types start at 1, so only requestSuccess uses the API values,
     * and getCardId, renderGifts and updateCard take row types.
     */
    private static final int ROW_VIDEO = 1;
    private static final int ROW_FIXED = 2;

    /**
     * Index i of the voice and video arrays stands for minuteOptions[i] minutes. For example, a
     * config of 10 minutes lands at index 1, and a minute count not in this list gives -1, so
     * fillSlot drops that config.
     */
    public final int[] minuteOptions = {5, 10, 20};
    public ActivityVerifyCardConfigBinding binding;
    public UserPresenter presenter;
    public TextRuleAdapter ruleAdapter;
    /**
     * Follows the server-confirmed switch state, and the fixed row is drawn into llVerifyGifts
     * only while it is true.
     */
    public boolean verificationEnabled;
    // 代码设置开关状态时为 true，避免触发用户切换逻辑。
    public boolean ignoreSwitchChange;
    /**
     * Holds the last picker dialog created, so onDestroy can dismiss it.
     */
    public Dialog giftDialog;
    /**
     * Gift list cached from the getGifts response, so selectSlot can open the picker again without
     * a new request.
     */
    public ArrayList<GiftBean> giftBeans;

    /**
     * Row type and slot index being edited, where -1 means none. The getGifts branch opens the
     * picker only while selectedType is at least 0, and an updateVerificationCard success resets
     * both.
     */
    public int selectedType = -1;
    public int selectedIndex = -1;
    /**
     * Requested switch value, 1 or 0, waiting for the updateVerificationSetting response, with -1
     * meaning none pending. That response is ignored while the value is -1.
     */
    public int pendingVerificationEnabled = -1;

    /**
     * The fixed row has one slot, and the voice and video rows have three each, parallel to
     * minuteOptions.
     */
    public final GiftBean[] fixedGifts = new GiftBean[1];
    public final GiftBean[] voiceGifts = new GiftBean[3];
    public final GiftBean[] videoGifts = new GiftBean[3];

    /**
     * Card ids parallel to the gift arrays. A 0 means no card is known for the slot, and
     * getCardId, selectSlot and updateCard treat that as not editable.
     */
    public final int[] fixedGiftIds = new int[1];
    public final int[] voiceGiftIds = new int[3];
    public final int[] videoGiftIds = new int[3];

    @Override
    public final void initView() {
        // Inflated with no parent, because the root LinearLayout itself becomes the content view.
        View rootView = getLayoutInflater().inflate(R.layout.activity_verify_card_config, null, false);
        // 逐个检查布局中的必需控件，缺失时报告对应的 ID。
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (ivBack != null) {
            LinearLayout root = (LinearLayout) rootView;
            missingId = R.id.llEnableRow;
            // Some views are only required to exist and are not kept in the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                missingId = R.id.llVerifyGiftSection;
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                    missingId = R.id.llVerifyGifts;
                    LinearLayout llVerifyGifts = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
                    if (llVerifyGifts != null) {
                        missingId = R.id.llVideoGifts;
                        LinearLayout llVideoGifts = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
                        if (llVideoGifts != null) {
                            missingId = R.id.llVoiceGifts;
                            LinearLayout llVoiceGifts = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
                            if (llVoiceGifts != null) {
                                missingId = R.id.rlTitle;
                                if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                    missingId = R.id.rvRules;
                                    RecyclerView rvRules = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
                                    if (rvRules != null) {
                                        missingId = R.id.switchEnable;
                                        SwitchCompat switchEnable = (SwitchCompat) ViewBindings.findChildViewById(rootView, missingId);
                                        if (switchEnable != null) {
                                            missingId = R.id.tvTitle;
                                            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) != null) {
                                                // The binding keeps only the views this activity
                                                // uses later.
                                                binding = new ActivityVerifyCardConfigBinding(root, ivBack, llVerifyGifts,
                                                        llVideoGifts, llVoiceGifts, rvRules, switchEnable);
                                                setContentView(root);
                                                return;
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
        // Reached only when a check failed. missingId then holds the id of the first view not
        // found, and its resource name goes into the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        presenter = new UserPresenter(this);
        // The entry source taken from the launching intent is reported with the enter event.
        String enterFrom = UmengAnalytics.getEnterFrom(getIntent(), "setting_page");
        UmengAnalytics.trackEvent(
                this,
                "card_verify_setting_enter",
                UmengAnalytics.createEnterParams(enterFrom)
        );
        binding.ivBack.setOnClickListener(new VerifyConfigDialogClickListener(this, 1));

        ruleAdapter = new TextRuleAdapter();
        binding.rvRules.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRules.setAdapter(ruleAdapter);
        List<String> rules = Arrays.asList(
                getString(R.string.label_verify_config_rule_1),
                getString(R.string.label_verify_config_rule_2),
                getString(R.string.label_verify_config_rule_3)
        );
        // The rules are written straight into the adapter's list and announced with a single
        // notifyDataSetChanged call. Clearing the list first stops rules from being duplicated.
        ArrayList<TextRuleAdapter.RuleItem> ruleItems = ruleAdapter.rules;
        ruleItems.clear();
        if (rules != null) {
            for (String rule : rules) {
                ruleItems.add(new TextRuleAdapter.RuleItem(null, rule));
            }
        }
        ruleAdapter.notifyDataSetChanged();

        // The flag wraps the programmatic setChecked, and the listener is attached only
        // afterwards, so this initial state is not treated as a user toggle.
        ignoreSwitchChange = true;
        binding.switchEnable.setChecked(false);
        ignoreSwitchChange = false;
        binding.switchEnable.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        if (verificationEnabled) {
            renderGifts(binding.llVerifyGifts, fixedGifts, ROW_FIXED, true);
        }
        refreshGiftViews();
        // Each reply comes back through requestSuccess or requestFail, and every branch there is
        // handled on its own.
        presenter.fetchVerificationSetting();
        presenter.fetchWallet();
        presenter.fetchAccount();
    }

    @Override
    public final void requestSuccess(Object data) {
        // Results of any other type are ignored silently.
        if (!(data instanceof UserResult)) {
            return;
        }
        UserResult result = (UserResult) data;
        String functionName = result.getFunctionName();
        // 恢复验证卡开关状态。
        if ("getVerificationSetting".equals(functionName)) {
            // Any value other than 1 turns the switch off. The stored user copy is updated only
            // for values of 0 or more, so a negative value leaves it unchanged.
            verificationEnabled = result.getVerificationEnabled() == 1;
            ignoreSwitchChange = true;
            binding.switchEnable.setChecked(verificationEnabled);
            ignoreSwitchChange = false;
            if (verificationEnabled) {
                renderGifts(binding.llVerifyGifts, fixedGifts, ROW_FIXED, true);
            }
            if (result.getVerificationEnabled() >= 0) {
                syncVerificationEnabledToUser(result.getVerificationEnabled());
            }
        } else if ("updateVerificationSetting".equals(functionName) && pendingVerificationEnabled >= 0) {
            // Applies the pending requested value rather than anything read from the response.
            verificationEnabled = pendingVerificationEnabled == 1;
            ignoreSwitchChange = true;
            binding.switchEnable.setChecked(verificationEnabled);
            ignoreSwitchChange = false;
            if (verificationEnabled) {
                renderGifts(binding.llVerifyGifts, fixedGifts, ROW_FIXED, true);
            }
            // Keeps the cached UserBean in step with the confirmed switch state.
            syncVerificationEnabledToUser(pendingVerificationEnabled);
            boolean targetEnabled = pendingVerificationEnabled == 1;
            // 上报验证卡开关的切换事件。
            HashMap<String, String> params = new HashMap<>();
            params.put("switch_status", targetEnabled ? "on" : "off");
            params.put("operate_type", "manual");
            UmengAnalytics.trackEvent(this, "card_verify_switch_open", params);
            // Reset so that a later repeat of this response changes nothing.
            pendingVerificationEnabled = -1;
        } else if ("getVerificationCardList".equals(functionName)) {
            // 恢复语音、视频和固定 Tab 的已配置礼物。
            ArrayList<VerifyCardConfigBean> configList = result.getVerifyCardConfigs();
            // All slots are cleared first, so a card missing from the new list disappears. An
            // empty list leaves every slot showing its add icon.
            clearSlots(fixedGifts, fixedGiftIds);
            clearSlots(voiceGifts, voiceGiftIds);
            clearSlots(videoGifts, videoGiftIds);
            if (configList == null || configList.isEmpty()) {
                refreshGiftViews();
                return;
            }
            for (int i = 0; i < configList.size(); i++) {
                VerifyCardConfigBean configBean = configList.get(i);
                if (configBean == null) {
                    continue;
                }
                int type = configBean.getType();
                int targetIndex;
                // 恢复固定验证卡已配置礼物。
                if (type == FIXED) {
                    // The fixed row has only index 0, so a second FIXED config overwrites the
                    // first.
                    fillSlot(configBean, fixedGifts, fixedGiftIds, 0);
                    continue;
                }
                // 恢复语音和视频验证卡已配置礼物。
                targetIndex = findIndexByMinute(minuteOptions, configBean.getMinutes());
                if (type == VOICE) {
                    fillSlot(configBean, voiceGifts, voiceGiftIds, targetIndex);
                } else if (type == VIDEO) {
                    fillSlot(configBean, videoGifts, videoGiftIds, targetIndex);
                }
            }
            refreshGiftViews();
        } else if ("updateVerificationCard".equals(functionName)) {
            // The slot arrays are not touched here. In this class they change only when a card
            // list response refills them.
            selectedType = -1;
            selectedIndex = -1;
            presenter.fetchWallet();
        } else if ("getGifts".equals(functionName)) {
            // 礼物列表拉取成功后，继续展示礼物选择弹窗。
            giftBeans = result.getGiftBeans();
            // The picker opens only if a slot was selected beforehand and the list is not empty.
            if (selectedType >= 0 && giftBeans != null && !giftBeans.isEmpty()) {
                showGiftPicker();
            }
        }
    }

    @Override
    public final void requestFail(int id, String errorMessage) {
        // The id is not used, and the message is shown as a toast.
        ToastUtils.show2(errorMessage, 1);
    }

    /**
     * The fixed row is redrawn only while verification is enabled. Otherwise llVerifyGifts keeps
     * its current children.
     */
    public final void refreshGiftViews() {
        if (verificationEnabled) {
            renderGifts(binding.llVerifyGifts, fixedGifts, ROW_FIXED, true);
        }
        renderGifts(binding.llVoiceGifts, voiceGifts, ROW_VOICE, false);
        renderGifts(binding.llVideoGifts, videoGifts, ROW_VIDEO, false);
    }

    /**
     * Rebuilds every item view from scratch, one per array entry, with null entries showing the
     * add icon. equalWidth gives each item a fixed third of the screen width, and otherwise items
     * share the row by weight.
     */
    public final void renderGifts(LinearLayout linearLayout, GiftBean[] gifts, int rowType, boolean equalWidth) {
        linearLayout.removeAllViews();
        // The number of filled slots decides whether delete icons appear in the voice and video
        // rows.
        int selectedCount = 0;
        for (GiftBean giftBean : gifts) {
            if (giftBean != null) {
                selectedCount++;
            }
        }
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < gifts.length; i++) {
            View view = inflater.inflate(R.layout.item_verify_config_gift, linearLayout, false);
            // 逐个检查条目布局中的必需控件，缺失时报告对应的 ID。
            int missingId = R.id.barrierGiftInfo;
            if ((Barrier) ViewBindings.findChildViewById(view, missingId) != null) {
                missingId = R.id.flGiftIcon;
                if ((FrameLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                    missingId = R.id.ivAdd;
                    ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (ivAdd != null) {
                        missingId = R.id.ivDelete;
                        ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (ivDelete != null) {
                            missingId = R.id.ivGift;
                            ImageView ivGift = (ImageView) ViewBindings.findChildViewById(view, missingId);
                            if (ivGift != null) {
                                missingId = R.id.tvDuration;
                                TextView tvDuration = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (tvDuration != null) {
                                    missingId = R.id.tvGiftName;
                                    TextView tvGiftName = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (tvGiftName != null) {
                                        missingId = R.id.tvGiftPrice;
                                        TextView tvGiftPrice = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (tvGiftPrice != null) {
                                            ConstraintLayout itemView = (ConstraintLayout) view;
                                            LinearLayout.LayoutParams params;
                                            if (equalWidth) {
                                                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                                                int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.dp_16) * 2;
                                                int totalSpacing = spacing * 2;
                                                // For example, if the screen is 1080 px, dp_16 is 48
                                                // px and dp_12 is 36 px, then (1080 - 96 - 72) / 3
                                                // gives 304 px per item.
                                                int itemWidth = (screenWidth - horizontalPadding - totalSpacing) / 3;
                                                params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            } else {
                                                // Zero width with weight 1 splits the row evenly
                                                // among the items.
                                                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                            }
                                            // The start margin goes only between items, never
                                            // before the first one.
                                            if (i > 0) {
                                                params.setMarginStart(spacing);
                                            }
                                            itemView.setLayoutParams(params);
                                            GiftBean giftBean = gifts[i];
                                            boolean hasGift = giftBean != null;
                                            // INVISIBLE rather than GONE keeps each item's space,
                                            // so filled and empty slots stay the same size.
                                            ivGift.setVisibility(hasGift ? View.VISIBLE : View.INVISIBLE);
                                            ivAdd.setVisibility(hasGift ? View.INVISIBLE : View.VISIBLE);
                                            tvGiftName.setVisibility(hasGift ? View.VISIBLE : View.INVISIBLE);
                                            tvGiftPrice.setVisibility(hasGift ? View.VISIBLE : View.INVISIBLE);
                                            // In the voice and video rows, delete shows only on a
                                            // filled slot while at least two slots are filled, so
                                            // the last gift in a row cannot be removed. The fixed
                                            // slot shows a change icon whenever it is filled.
                                            boolean showDelete = rowType == ROW_FIXED ? hasGift : hasGift && selectedCount > 1;
                                            if (rowType == ROW_FIXED) {
                                                ivDelete.setImageResource(R.mipmap.ic_verify_config_gift_change);
                                                showDelete = hasGift;
                                            }
                                            ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
                                            if (rowType == ROW_FIXED) {
                                                // The fixed slot always reads 15 seconds. The voice
                                                // and video labels come from minuteOptions[i], so
                                                // those arrays must be no longer than minuteOptions.
                                                tvDuration.setText(getString(R.string.label_verify_config_call_sec, 15));
                                            } else {
                                                tvDuration.setText(getString(R.string.label_verify_config_call_min, minuteOptions[i]));
                                            }
                                            if (hasGift) {
                                                // A null or empty gift name shows as blank text.
                                                tvGiftName.setText(TextUtils.isEmpty(giftBean.getName()) ? "" : giftBean.getName());
                                                tvGiftPrice.setText(getString(R.string.label_chat_unlock_gift_price, giftBean.getPrice()));
                                                if (!TextUtils.isEmpty(giftBean.getImg())) {
                                                    ImageLoaderUtil.getInstance().loadFitCenterFromActivity(this, giftBean.getImg(), ivGift);
                                                } else {
                                                    // With no image URL, the gift icon is left empty.
                                                    ivGift.setImageDrawable(null);
                                                }
                                            }
                                            final int itemIndex = i;
                                            // The click listener gets the slot's filled state, row
                                            // type and index, so it can tell adding apart from
                                            // changing.
                                            itemView.setOnClickListener(new GiftSlotClickListener(this, hasGift, rowType, itemIndex));
                                            ivDelete.setOnClickListener(new VerifyConfigClickListener(this, rowType, itemIndex, 0));
                                            linearLayout.addView(itemView);
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the item layout lacks a required view. The message names the first
            // missing id, and the loop stops.
            com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
            break;
        }
    }

    /**
     * Ignores an out-of-range index, such as -1 from findIndexByMinute. The card id is stored even
     * when the config has no gift, so the empty slot stays editable.
     */
    public static void fillSlot(VerifyCardConfigBean configBean, GiftBean[] gifts, int[] giftIds, int index) {
        if (index < 0 || index >= gifts.length) {
            return;
        }
        giftIds[index] = configBean.getId();
        gifts[index] = configBean.hasGift() ? configBean.toGiftBean() : null;
    }

    /**
     * Clears every slot to no gift and card id 0, meaning no card.
     */
    private static void clearSlots(GiftBean[] gifts, int[] giftIds) {
        for (int i = 0; i < gifts.length; i++) {
            gifts[i] = null;
            giftIds[i] = 0;
        }
    }

    /**
     * Linear search that returns the first matching index, or -1 when none matches.
     */
    private int findIndexByMinute(int[] options, int minutes) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == minutes) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A gift id above 0 sets that gift, while 0 or less sends JSON null to clear the slot. An
     * unknown card id skips the update and refetches instead. For example, card 57 with gift 9
     * sends {"id":57,"gift_id":9}.
     */
    public final void updateCard(int type, int index, int giftId) {
        int cardId = getCardId(type, index);
        if (cardId <= 0) {
            presenter.fetchWallet();
            return;
        }
        try {
            JSONObject origin = new JSONObject();
            origin.put("id", cardId);
            if (giftId > 0) {
                origin.put("gift_id", giftId);
            } else {
                origin.put("gift_id", JSONObject.NULL);
            }
            presenter.queryOrderStatus(origin);
        } catch (Exception e) {
            // Any exception while building the JSON is shown as a toast, and nothing is sent.
            ToastUtils.show2(e.getMessage(), 1);
        }
    }

    /**
     * Maps a row type to its id array. An unknown type or an out-of-range index returns 0.
     */
    public final int getCardId(int type, int index) {
        int[] giftIds = null;
        if (type == ROW_VOICE) {
            giftIds = voiceGiftIds;
        } else if (type == ROW_VIDEO) {
            giftIds = videoGiftIds;
        } else if (type == ROW_FIXED) {
            giftIds = fixedGiftIds;
        }
        if (giftIds == null || index < 0 || index >= giftIds.length) {
            return 0;
        }
        return giftIds[index];
    }

    /**
     * Uses the cached gift list when one exists. Otherwise it asks the presenter, and the getGifts
     * branch opens the picker once the list arrives while the selection is still set.
     */
    public final void selectSlot(int type, int index) {
        // 卡片尚未创建时先重新拉取卡片列表。
        if (getCardId(type, index) <= 0) {
            presenter.fetchWallet();
            return;
        }
        selectedType = type;
        selectedIndex = index;
        if (giftBeans != null && !giftBeans.isEmpty()) {
            showGiftPicker();
            return;
        }
        presenter.fetchAccount();
    }

    /**
     * Builds a new full-screen dialog on every call, with a horizontal grid of 4 rows.
     * selectedPosition starts at -1, meaning nothing picked, and is shared by the item click
     * listener and the confirm button.
     */
    public final void showGiftPicker() {
        if (giftBeans == null || giftBeans.isEmpty()) {
            return;
        }
        MineCallbacks callback = new MineCallbacks(this);
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_set_gift);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.padDecorView(window, 0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        RecyclerView gridView = (RecyclerView) dialog.findViewById(R.id.myGridView);
        View ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        View tvButton = (TextView) dialog.findViewById(R.id.tv_btn);
        gridView.setLayoutManager(new GridLayoutManager(this, 4, 0, false));
        PageGridAdapter adapter = new PageGridAdapter(this, giftBeans, R.layout.item_gift);
        gridView.setAdapter(adapter);
        AtomicInteger selectedPosition = new AtomicInteger(-1);
        adapter.onItemClickListener = new PageSelectListener(selectedPosition, adapter, 1);
        tvButton.setOnClickListener(new ActionClickListener(12, callback, selectedPosition));
        ivClose.setOnClickListener(new DismissDialogListener(dialog, 21));
        dialog.setCancelable(true);
        // The dialog is shown only while the activity is alive, but giftDialog is assigned either
        // way.
        if (DialogUtils.isContextAlive(this)) {
            dialog.show();
        }
        giftDialog = dialog;
    }

    /**
     * Writes the value into the cached UserBean. Nothing happens when no user is stored.
     */
    private void syncVerificationEnabledToUser(int verificationEnabled) {
        UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
        if (userBean != null) {
            userBean.setVerificationEnabled(verificationEnabled);
            PreferencesUtils.putObject(userBean);
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        giftDialog = null;
        super.onDestroy();
    }

}
