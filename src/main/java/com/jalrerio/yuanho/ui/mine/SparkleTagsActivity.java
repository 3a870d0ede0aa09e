/*
 * Lets the user pick sparkle tags as chips and saves the chosen tag IDs through UserPresenter.
 * init fills initialTags from the intent extra, or else from the cached UserBean, then shows
 * progress and calls fetchMessages. A UserResult named getUserTags rebuilds the chips and checks
 * those whose trimmed name is in initialTags. Chip listeners keep selectedTagIds in step, and
 * tvConfirm sends them with updateUser. When the updateUser result arrives, the IDs are mapped
 * back to names through tagNames, written into the cached UserBean, and the screen closes.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivitySparkleTagsBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.UserRequest;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.ui.bean.UserTagBean;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 星光标签管理页面
 */
public class SparkleTagsActivity extends BaseActivity implements IBaseView {

    /**
     * Set to null in onDestroy, so the inset callback and requestSuccess check it before touching
     * any view.
     */
    public ActivitySparkleTagsBinding binding;
    public UserPresenter presenter;

    /** 已选中的标签 ID 列表 */
    public final ArrayList<Integer> selectedTagIds = new ArrayList<>();

    /** 标签ID -> 标签名称映射 */
    public final HashMap<Integer, String> tagNames = new HashMap<>();

    /** 用户初始已有的sparkle_tags名称集合，用于getUserTags回来时初始化勾选状态 */
    public final HashSet<String> initialTags = new HashSet<>();

    @Override
    public final void initView() {
        binding = ActivitySparkleTagsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The inset callback can fire after onDestroy has cleared binding, hence the null check;
        // it sizes the bottom spacer to the reported navigation bar height.
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> {
            if (binding == null) return;
            // 底部占位高度与导航栏一致
            ViewGroup.LayoutParams params = binding.mainNavigationBarPadding.getLayoutParams();
            params.height = navBarHeight;
            binding.mainNavigationBarPadding.setLayoutParams(params);
        });
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);
        presenter = new UserPresenter(this);

        // 读取已选标签传入
        ArrayList<String> passedTags = getIntent().getStringArrayListExtra("extra_selected_tags");
        // An extra that is present, even as an empty list, takes priority over the cache, which is
        // then never read. Blank entries are dropped and the rest trimmed, e.g. [" Music", ""]
        // gives {"Music"}.
        if (passedTags != null) {
            for (String s : passedTags) {
                if (!TextUtils.isEmpty(s)) {
                    initialTags.add(s.trim());
                }
            }
        } else {
            // A missing UserBean or null tag list leaves initialTags empty, so no chip starts
            // checked.
            UserBean userBean = PreferencesUtils.getObject(UserBean.class);
            if (userBean != null && userBean.getSparkleTags() != null) {
                for (String tag : userBean.getSparkleTags()) {
                    if (!TextUtils.isEmpty(tag)) {
                        initialTags.add(tag.trim());
                    }
                }
            }
        }

        binding.ivBack.setOnClickListener(v -> finish());
        // isUpdating blocks a second submit while an update is running; it is cleared in
        // requestFail and in the updateUser branch of requestSuccess.
        binding.tvConfirm.setOnClickListener(v -> {
            if (isUpdating) return;
            updateSparkles();
        });

        showProgress("");
        presenter.fetchMessages();
    }

    /**
     * Locks the screen (flag, progress, disabled button) before handing the current selectedTagIds
     * list to the update-user request builder.
     */
    private void updateSparkles() {
        isUpdating = true;
        showProgress("");
        binding.tvConfirm.setEnabled(false);

        presenter.updateUser(UserRequest.getUpdateUserRequestBuilder()
                .updateSparkles(selectedTagIds)
                .build());
    }

    /**
     * Runs for any failed request, not only the update: it unlocks the confirm button and shows
     * the message, and leaves the chip group as it was.
     */
    @Override
    public final void requestFail(int which, String msg) {
        isUpdating = false;
        dismissProgress();
        if (binding != null) {
            binding.tvConfirm.setEnabled(true);
        }
        ToastUtils.show2(msg, 1);
    }

    public boolean isUpdating = false;

    @Override
    public final void requestSuccess(Object result) {
        // Results that arrive while the activity is finishing or already destroyed are ignored, so
        // no view is used after onDestroy.
        if (isFinishing() || isDestroyed() || binding == null) return;

        if (result instanceof UserResult) {
            UserResult res = (UserResult) result;
            String functionName = res.getFunctionName();

            if ("getUserTags".equals(functionName)) {
                dismissProgress();
                ArrayList<UserTagBean> tagList = res.getTagList();
                if (binding == null || tagList == null || tagList.isEmpty()) return;

                // Only tags with status 1 and a non-empty name become chips; if none qualify the
                // method returns before clearing, so the existing chips and selection stay.
                ArrayList<UserTagBean> activeTags = new ArrayList<>();
                for (UserTagBean tag : tagList) {
                    if (tag != null && tag.getStatus() == 1 && !TextUtils.isEmpty(tag.getTagName())) {
                        activeTags.add(tag);
                    }
                }
                if (activeTags.isEmpty()) return;

                // Sorting by ID keeps the chip order stable, e.g. IDs 7, 2, 5 are shown as 2, 5,
                // 7.
                Collections.sort(activeTags, (t1, t2) -> Integer.compare(t1.getId(), t2.getId()));

                // getDimension returns pixel values, and the chip padding and height setters below
                // take pixels.
                float paddingDp = getResources().getDimension(R.dimen.dp_12);
                float minHeightDp = getResources().getDimension(R.dimen.dp_32);

                // Clearing the views, the selection and the name map first means a repeated
                // getUserTags result rebuilds from scratch without duplicate chips or stale IDs.
                binding.chipGroupTags.removeAllViews();
                selectedTagIds.clear();
                tagNames.clear();

                for (UserTagBean tag : activeTags) {
                    int id = tag.getId();
                    String name = tag.getTagName();
                    tagNames.put(id, name);

                    Chip chip = new Chip(this);
                    chip.setText(name);
                    chip.setCheckable(true);
                    chip.setCheckedIconVisible(false);
                    chip.setChipStrokeWidth(0f);

                    chip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.color.chip_complete_tag_bg));
                    chip.setTextColor(ContextCompat.getColorStateList(this, R.color.chip_complete_tag_text));
                    chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.sp_14));

                    chip.setChipStartPadding(paddingDp);
                    chip.setChipEndPadding(paddingDp);
                    chip.setChipMinHeight(minHeightDp);
                    chip.setEnsureMinTouchTargetSize(false);
                    chip.setRippleColor(android.content.res.ColorStateList.valueOf(
                            android.graphics.Color.TRANSPARENT));

                    // Matching is by trimmed name, not by ID, because initialTags holds names; a
                    // chip named " Art " is checked when initialTags contains "Art". setChecked
                    // runs before the listener is attached, so the ID is added here by hand.
                    boolean isChecked = initialTags.contains(name.trim());
                    chip.setChecked(isChecked);
                    if (isChecked && !selectedTagIds.contains(id)) {
                        selectedTagIds.add(id);
                    }

                    // The contains check keeps IDs unique. Integer.valueOf makes remove drop the
                    // matching value instead of treating id as a list index.
                    chip.setOnCheckedChangeListener((buttonView, checked) -> {
                        if (checked && !selectedTagIds.contains(id)) {
                            selectedTagIds.add(id);
                        } else if (!checked) {
                            selectedTagIds.remove(Integer.valueOf(id));
                        }
                    });

                    binding.chipGroupTags.addView(chip);
                }
            } else if ("updateUser".equals(functionName)) {
                // On a successful update the current selection becomes the cached sparkle tags,
                // and then the screen closes.
                isUpdating = false;
                binding.tvConfirm.setEnabled(true);
                dismissProgress();
                res.getMessage();

                // 更新本地缓存里的 sparkleTags
                UserBean userBean = PreferencesUtils.getObject(UserBean.class);
                if (userBean != null) {
                    ArrayList<String> newTags = new ArrayList<>();
                    for (Integer id : selectedTagIds) {
                        String name = tagNames.get(id);
                        if (!TextUtils.isEmpty(name)) {
                            newTags.add(name);
                        }
                    }
                    userBean.setSparkleTags(newTags);
                    PreferencesUtils.putObject(userBean);
                }

                finish();
            }
        } else {
            // Any other result type only dismisses the progress.
            dismissProgress();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
