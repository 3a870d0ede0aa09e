/*
 * Collects a new user's nickname, gender, birthday and avatar, and sends them through the
 * presenter as one JSON object. The confirm button stays disabled until updateSubmitState finds
 * all four present. The avatar comes from one of two sources: a server default applied from a
 * getAvatars reply, or an image picked through onActivityResult and saved to a file.
 * requestSuccess dispatches on the reply's function name. A multiFileUpload reply feeds its URL
 * into submitUserInfo, and an updateUser reply records completion and moves on to the tags screen.
 * init reads the binding that initView builds, so initView must run first.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityCompleteInformationBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.BitmapUtils;
import com.jalrerio.yuanho.util.CompleteInfoNicknameUtil;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInformationActivity extends BaseActivity implements IBaseView {

    /**
     * Only used to choose the confirm button's label.
     */
    public boolean isChina;
    public UserPresenter presenter;

    /**
     * avatarUrl holds a server-provided default address and avatarFile a locally picked image.
     * Picking an image clears avatarUrl, and a default is applied only while both are empty.
     */
    public String avatarUrl;
    public File avatarFile;
    /**
     * 0 means no gender chosen and blocks submission. updateGenderViews styles 1 as male and 2 as
     * female.
     */
    public int gender = 0;
    /**
     * Until changed, these give a birthday of 2000-06-01. Month and day are one-based because they
     * are formatted directly.
     */
    public int birthYear = 2000;
    public int birthMonth = 6;
    public int birthDay = 1;
    public Dialog dialog;
    /**
     * Address list from the last non-null getAvatars reply; its first entry becomes the default
     * avatar.
     */
    public ArrayList avatarList = new ArrayList();
    /**
     * Starts true and is one of the four conditions gating the confirm button.
     */
    public boolean nicknameOk = true;
    public ActivityCompleteInformationBinding binding;

    @Override
    public final void init(Bundle savedInstanceState) {
        String spCountry = PreferencesUtils.getString("country", "");
        // True only when the stored country matches this literal exactly; a missing preference
        // yields the empty default and so false.
        isChina = spCountry != null && spCountry.equals("中国");
        // The activity is passed as the IBaseView, and requestSuccess and requestFail below handle
        // the replies.
        presenter = new UserPresenter(this);
        presenter.fetchProvinces();

        binding.btnConfirm.setText(isChina
                ? getString(R.string.label_complete_info_next)
                : getString(R.string.label_complete_info_finish));

        // 初始化自动生成昵称
        String generatedNickname = CompleteInfoNicknameUtil.generateNickname();
        // A generated nickname is prefilled, so the nickname condition holds without typing.
        binding.etNickname.setText(generatedNickname);

        // Renders the defaults. Because gender is still 0, updateSubmitState leaves the button
        // disabled here.
        updateBirthdayText();
        updateGenderViews();
        updateSubmitState();

        // Each clickable view gets its own listener, built from this activity and a distinct
        // integer.
        binding.ivBack.setOnClickListener(new CompleteInfoClickListener(this, 2));
        binding.ivRefreshNickname.setOnClickListener(new CompleteInfoClickListener(this, 3));
        binding.llGenderMale.setOnClickListener(new CompleteInfoClickListener(this, 4));
        binding.llGenderFemale.setOnClickListener(new CompleteInfoClickListener(this, 5));
        binding.llBirthday.setOnClickListener(new CompleteInfoClickListener(this, 6));
        binding.etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so clearing the nickname disables confirm at once.
                updateSubmitState();
            }
        });
        binding.ivEditHead.setOnClickListener(new CompleteInfoClickListener(this, 7));
        binding.btnConfirm.setOnClickListener(new CompleteInfoClickListener(this, 8));
    }

    /**
     * Example: nickname "  " with gender 1 and a default avatarUrl stays disabled, because the
     * trimmed text is empty.
     */
    public final void updateSubmitState() {
        boolean hasNickname = !androidx.constraintlayout.core.widgets.ViewAndLogHelpers.isTrimmedEmpty(binding.etNickname);
        boolean hasGender = gender != 0;
        boolean hasAvatar = avatarFile != null || !TextUtils.isEmpty(avatarUrl);
        boolean canSubmit = hasNickname && hasGender && nicknameOk && hasAvatar;
        binding.btnConfirm.setEnabled(canSubmit);
    }

    /**
     * Sends the parameter, not the avatarUrl field, so an address returned by an upload can be
     * submitted. An empty argument leaves the avatar key out.
     */
    public final void submitUserInfo(String avatarUrl) {
        // The progress dialog is shown first, so the early return below must dismiss it.
        showProgress("");
        String nickname = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.trimmedText(binding.etNickname);

        // 昵称数字校验，不通过则 Toast 提示并返回
        if (Utils.hasAtLeastThreeDigits(nickname)) {
            dismissProgress();
            ToastUtils.showResource(R.string.ws_zl_yhm_digit_limit, 1);
            return;
        }

        // 提交数据到后端
        JSONObject object = new JSONObject();
        try {
            object.put("sex", gender);
            // 将最终确认的头像URL传给后端
            if (!TextUtils.isEmpty(avatarUrl)) {
                object.put("avatar", avatarUrl);
            }

            object.put("nickname", nickname);
            // 构造日期字符串 (yyyy-MM-dd)
            String formattedBirthday = String.format(Locale.US, "%04d-%02d-%02d", birthYear, birthMonth, birthDay);
            object.put("birthday", formattedBirthday);

            presenter.markRead(object);
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
        }
    }

    public final void updateGenderViews() {
        // Since gender holds a single value, at most one option looks selected. With 0, both use
        // the neutral pill.
        updateGenderStyle(binding.llGenderMale, binding.tvGenderMale, gender == 1, true);
        updateGenderStyle(binding.llGenderFemale, binding.tvGenderFemale, gender == 2, false);
    }

    /**
     * The male flag picks which selected drawable and text color apply; both options share the
     * unselected style.
     */
    public final void updateGenderStyle(LinearLayout container, TextView label, boolean selected, boolean male) {
        if (selected) {
            if (male) {
                container.setBackgroundResource(R.drawable.bg_complete_gender_male);
                label.setTextColor(getColor(R.color.theme_gender_male_text));
            } else {
                container.setBackgroundResource(R.drawable.bg_complete_tag_selected);
                label.setTextColor(getColor(R.color.theme_gender_female_text));
            }
        } else {
            container.setBackgroundResource(R.drawable.bg_complete_pill);
            label.setTextColor(getColor(R.color.theme_text_primary));
        }
    }

    public final void updateBirthdayText() {
        String yearSuffix = getString(R.string.label_complete_info_year);
        String monthSuffix = getString(R.string.label_complete_info_month);
        String daySuffix = getString(R.string.label_complete_info_day);
        // Any Chinese-language locale, whatever its region, gets the suffix form.
        boolean isChinese = Locale.getDefault().getLanguage().startsWith("zh");
        if (isChinese) {
            // Numbers are not zero-padded here: the defaults give 2000, 6 and 1, each followed by
            // a space and its suffix.
            binding.tvBirthday.setText(birthYear + " " + yearSuffix + " " + birthMonth + " " + monthSuffix + " " + birthDay + " " + daySuffix);
        } else {
            // 非中文环境使用 yyyy-MM-dd
            binding.tvBirthday.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", birthYear, birthMonth, birthDay));
        }
    }

    @Override
    public final void initView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_complete_information, null, false);
        // 逐个查找布局中的必需控件，缺失时报告对应的 ID
        int id;
        // Any missing view breaks out of this labeled block to the throw after it. id still holds
        // the last ID looked up, so the message names the view that failed.
        bind:
        {
            id = R.id.btnConfirm;
            TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) break bind;
            id = R.id.etNickname;
            EditText etNickname = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etNickname == null) break bind;
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break bind;
            id = R.id.ivEditHead;
            ImageView ivEditHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEditHead == null) break bind;
            id = R.id.ivGenderFemale;
            // Some views are only checked for presence and are not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.ivGenderMale;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.ivHead;
            MyImageView ivHead = (MyImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) break bind;
            id = R.id.ivRefreshNickname;
            ImageView ivRefreshNickname = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshNickname == null) break bind;
            // Assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.llBirthday;
            LinearLayout llBirthday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBirthday == null) break bind;
            id = R.id.llGenderFemale;
            LinearLayout llGenderFemale = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGenderFemale == null) break bind;
            id = R.id.llGenderMale;
            LinearLayout llGenderMale = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGenderMale == null) break bind;
            id = R.id.main_navigation_bar_padding;
            View navigationBarPadding = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarPadding == null) break bind;
            id = R.id.rlHead;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.rlTitleBar;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.tvBirthday;
            TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) break bind;
            id = R.id.tvGenderFemale;
            TextView tvGenderFemale = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGenderFemale == null) break bind;
            id = R.id.tvGenderMale;
            TextView tvGenderMale = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGenderMale == null) break bind;
            id = R.id.tvLogin;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break bind;
            id = R.id.tvZodiac;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break bind;

            // Assigned only after every lookup succeeds; every later method reads views through
            // it.
            binding = new ActivityCompleteInformationBinding(root, btnConfirm, etNickname, ivBack, ivEditHead,
                    ivHead, ivRefreshNickname, llBirthday, llGenderFemale, llGenderMale, navigationBarPadding,
                    tvBirthday, tvGenderFemale, tvGenderMale);

            setContentView(root);

            // 设置安全区监听
            getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new NavBarHeightConsumer(this, 0));
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellations, other request codes and empty results are ignored.
        if (resultCode != RESULT_OK || requestCode != 10001 || data == null) {
            return;
        }
        // 拍照或相册请求码
        Uri uri = null;
        // Source order: first the first clip item, then the single data URI, then an inline bitmap
        // in the "data" extra.
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        } else if (data.getData() != null) {
            uri = data.getData();
        }
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
                    // decodeStream returns null for undecodable content, which leaves bitmap null
                    // and skips the avatar update.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = data.getParcelableExtra("data");
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // If reading the URI fails, the inline extra is tried instead.
            bitmap = data.getParcelableExtra("data");
        }
        if (bitmap != null) {
            try {
                // Clearing avatarUrl makes the picked file the only source, so a later getAvatars
                // reply cannot replace it.
                avatarUrl = "";
                avatarFile = BitmapUtils.saveBitmap(this, bitmap);
                ImageLoaderUtil.getInstance().loadCircleImageFromFile(this, avatarFile, binding.ivHead);
                updateSubmitState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UmengAnalytics.trackEvent(this, "complete_info_show", null);
    }

    @Override
    public final void requestFail(int code, String error) {
        dismissProgress();
        ToastUtils.show2(error, 1);
    }

    @Override
    public final void requestSuccess(Object result) {
        // Dismissed before dispatch, so every reply type ends the progress dialog.
        dismissProgress();
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            String functionName = userResult.getFunctionName();

            switch (functionName) {
                case "multiFileUpload":
                    // 头像上传完成后，使用返回的地址提交资料
                    submitUserInfo(userResult.getUrl());
                    break;
                case "getAvatars":
                    // A null list keeps the previous list.
                    if (userResult.getAvatarsList() != null) {
                        avatarList = userResult.getAvatarsList();
                    }
                    // 这里的逻辑是：如果用户还没手动上传图片，就把列表里的第一张服务器图片作为默认头像显示
                    if (!avatarList.isEmpty() && TextUtils.isEmpty(avatarUrl) && avatarFile == null) {
                        avatarUrl = (String) avatarList.get(0);
                        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivHead, avatarUrl);
                        updateSubmitState();
                    }
                    break;
                case "updateUser":
                    HashMap<String, String> props = new HashMap<>();
                    // has_avatar is "true" if either avatar source is set; sex is the numeric
                    // gender, e.g. "2".
                    props.put("has_avatar", (!TextUtils.isEmpty(avatarUrl) || avatarFile != null) ? "true" : "false");
                    props.put("sex", String.valueOf(gender));
                    UmengAnalytics.trackEvent(this, "complete_info_submit", props);
                    // The key joins "isComplete" with the stored user id; an id of 42 gives
                    // "isComplete42".
                    PreferencesUtils.putBoolean("isComplete" + PreferencesUtils.getString("userId", ""),true);
                    IntentUtils.startActivityAndFinish(this, CompleteInformationTagsActivity.class);
                    break;
            }
        }
    }
}
