/*
 * Help screen for device binding with one collapsible FAQ section. initView checks every required
 * child view, builds the binding and sets the content view. init reads that binding, so it must
 * run after initView. init sets the title, underlines the "try custom device" text in the view's
 * own color, draws the FAQ's current state, and registers one shared listener class under four int
 * flags. faqExpanded is the shared state, and refreshFaqState is the only method here that copies
 * it onto the views, so any code that changes the flag must call refreshFaqState afterwards for
 * the screen to match.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityBindHelpBinding;
import com.jalrerio.yuanho.util.ThemeManager;

public class BindHelpActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ActivityBindHelpBinding binding;

    /**
     * Starts true, so the first draw shows the FAQ body with the up arrow.
     */
    public boolean faqExpanded = true;

    @Override
    public final void init(Bundle bundle) {
        // The theme is applied before any text or span is set on the views.
        ThemeManager.applyTheme(this);
        this.binding.tvTitle.setText(R.string.label_home_bind_help);
        this.binding.ivBack.setOnClickListener(new BindHelpClickListener(this, DEFAULT_FLAG));
        TextView textView = this.binding.tvTryCustomDevice;
        CharSequence text = textView.getText();
        // Empty text is skipped, since a span over zero characters would style nothing.
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            // DEFAULT_FLAG serves as start offset 0, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            // The span covers the whole text but does not grow to take in text inserted at its
            // edges.
            spannableString.setSpan(new TextColorUnderlineSpan(textView), DEFAULT_FLAG, spannableString.length(), 33);
            textView.setText(spannableString);
        }
        // The initial state is drawn before the listeners are attached, so the screen matches
        // faqExpanded from the first frame.
        refreshFaqState();
        // Flag 1 goes to the FAQ header, 2 to the custom-device text and 3 to the contact row; the
        // back icon uses 0.
        this.binding.llFaqDeviceCode.setOnClickListener(new BindHelpClickListener(this, 1));
        this.binding.tvTryCustomDevice.setOnClickListener(new BindHelpClickListener(this, 2));
        this.binding.llContactCs.setOnClickListener(new BindHelpClickListener(this, 3));
    }

    @Override
    public final void initView() {
        // The root of this layout is a LinearLayout, and the cast when building the binding
        // depends on that.
        View view = getLayoutInflater().inflate(R.layout.activity_bind_help, null, false);
        // id always holds the view being looked up, so the error at the end names the first view
        // that could not be found.
        int id = R.id.ivBack;
        ImageView backView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (backView != null) {
            id = R.id.ivFaqDeviceCodeArrow;
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (arrowView != null) {
                id = R.id.llContactCs;
                LinearLayout contactLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (contactLayout != null) {
                    id = R.id.llFaqDeviceCode;
                    LinearLayout faqLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (faqLayout != null) {
                        id = R.id.llFaqDeviceCodeBody;
                        LinearLayout faqBodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (faqBodyLayout != null) {
                            id = R.id.main_navigation_bar_padding;
                            View navigationBarPadding = ViewBindings.findChildViewById(view, id);
                            if (navigationBarPadding != null) {
                                id = R.id.rlTitle;
                                // rlTitle, tvFaqDeviceCodeDesc and tvFaqDeviceCodeTitle are
                                // checked for presence only; none of them is passed to the
                                // binding.
                                RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (titleLayout != null) {
                                    id = R.id.tvFaqDeviceCodeDesc;
                                    TextView faqDescView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (faqDescView != null) {
                                        id = R.id.tvFaqDeviceCodeTitle;
                                        TextView faqTitleView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (faqTitleView != null) {
                                            id = R.id.tvTitle;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (titleView != null) {
                                                id = R.id.tvTryCustomDevice;
                                                TextView tryCustomDeviceView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tryCustomDeviceView != null) {
                                                    this.binding = new ActivityBindHelpBinding((LinearLayout) view, backView, arrowView, contactLayout, faqLayout, faqBodyLayout, navigationBarPadding, titleView, tryCustomDeviceView);
                                                    setContentView((View) (LinearLayout) view);
                                                    // The insets listener is registered after
                                                    // setContentView, because only then does
                                                    // android.R.id.content hold this layout.
                                                    BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, 1));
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
        }
        // Reached only when one of the nested lookups returned null.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final void refreshFaqState() {
        // 0 is View.VISIBLE and 8 is View.GONE. GONE removes the body from layout, so the section
        // collapses rather than leaving blank space.
        this.binding.llFaqDeviceCodeBody.setVisibility(this.faqExpanded ? 0 : 8);
        // The up arrow means expanded and the down arrow means collapsed, matching the visibility
        // set on the line above.
        this.binding.ivFaqDeviceCodeArrow.setImageResource(this.faqExpanded ? R.drawable.ic_bind_help_arrow_up : R.drawable.ic_bind_help_arrow_down);
    }
}
