/*
 * Shows a help screen for users who did not receive a verification code, with a tappable feedback
 * link. initView inflates the layout, checks the required views one at a time and binds only the
 * back icon and the description. init then builds the description text, picking the phone or email
 * wording from the stored country, and makes the feedback phrase open LoginFeedbackActivity with
 * the incoming category.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityCodeTipBinding;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.ThemeManager;

public class CodeTipActivity extends BaseActivity {
    private ActivityCodeTipBinding binding;

    @Override
    public final void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_code_tip, null, false);
        // 逐个校验布局中的必需控件，缺失时报告对应的 ID
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
        if (ivBack != null) {
            // The root view itself must be a RelativeLayout, or this cast throws.
            RelativeLayout rootLayout = (RelativeLayout) root;
            missingId = R.id.llPhoneStep;
            if ((LinearLayout) ViewBindings.findChildViewById(root, missingId) != null) {
                missingId = R.id.mScrollView;
                if ((ScrollView) ViewBindings.findChildViewById(root, missingId) != null) {
                    missingId = R.id.rlTitleBar;
                    if ((RelativeLayout) ViewBindings.findChildViewById(root, missingId) != null) {
                        missingId = R.id.tvDesc;
                        TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, missingId);
                        if (tvDesc != null) {
                            missingId = R.id.tvLogin;
                            if ((TextView) ViewBindings.findChildViewById(root, missingId) != null) {
                                missingId = R.id.tvTitle;
                                if ((TextView) ViewBindings.findChildViewById(root, missingId) != null) {
                                    // Only the back icon and the description go into the binding;
                                    // the other views are checked for presence but not kept.
                                    binding = new ActivityCodeTipBinding(rootLayout, ivBack, tvDesc);
                                    setContentView(rootLayout);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; missingId then holds the first ID that was not found,
        // turned into its resource name for the message.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);

        // 根据国家判断使用哪个描述
        String country = PreferencesUtils.getString("country", "");
        String fullText;
        // The stored country must match this name exactly; the empty default and every other
        // country get the email wording.
        boolean isChina = country != null && country.equals("中国");

        if (isChina) {
            // The feedback label is put into the description through its format placeholder, so it
            // appears in fullText and can be found below.
            fullText = String.format(getString(R.string.label_no_code_desc), getString(R.string.label_feedback));
        } else {
            fullText = String.format(getString(R.string.label_no_email_code_desc), getString(R.string.label_feedback));
        }

        SpannableString spannableString = new SpannableString(fullText);

        // 反馈部分
        String feedbackText = getString(R.string.label_feedback);
        // The span covers only the first occurrence of the label in the formatted text.
        int feedbackStart = fullText.indexOf(feedbackText);
        int feedbackEnd = feedbackStart + feedbackText.length();

        final Activity activity = this;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                // Passes on the category this screen was started with, so the feedback screen gets
                // the same value.
                bundle.putString("category", getIntent().getStringExtra("category"));
                IntentUtils.startActivityWithBundleAndFinish(activity, LoginFeedbackActivity.class, bundle);
            }

            // Super is not called, so the default link underline is not applied and only the color
            // changes.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 链接文字颜色
                ds.setColor(getColor(R.color.c_link));
            }
        }, feedbackStart, feedbackEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本样式
        binding.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just before lets the span receive taps; without it the text
        // still shows but clicks do nothing.
        binding.tvDesc.setText(spannableString);

        // Back-icon clicks go to a PickerClickListener built with this activity and mode 1.
        binding.ivBack.setOnClickListener(new PickerClickListener(this, 1));
    }


}
