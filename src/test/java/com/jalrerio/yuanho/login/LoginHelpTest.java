/*
 * Covers two help paths around login. The first requests a code, follows the verify screen's
 * no-code link to a tip screen, and uses its feedback span to reach the feedback form. There it
 * checks the prefilled contact, the refused empty submit and the record the server's login area
 * keeps. The second taps the agreement and privacy spans in the login screen's text and checks
 * each WebView's title and the URL it loaded against Constants.
 */
package com.jalrerio.yuanho.login;

import static com.jalrerio.yuanho.login.LoginSteps.codeLoginScreen;
import static com.jalrerio.yuanho.login.LoginSteps.next;
import static com.jalrerio.yuanho.login.LoginSteps.startApp;
import static com.jalrerio.yuanho.login.LoginSteps.tap;
import static com.jalrerio.yuanho.login.LoginSteps.tapSpan;
import static com.jalrerio.yuanho.testing.Steps.toast;
import static com.jalrerio.yuanho.login.LoginSteps.type;
import static com.jalrerio.yuanho.login.LoginSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.Constants;
import com.jalrerio.yuanho.testing.ApiServerRule;
import com.jalrerio.yuanho.ui.login.CodeTipActivity;
import com.jalrerio.yuanho.ui.login.LoginCodeActivity;
import com.jalrerio.yuanho.ui.login.LoginFeedbackActivity;
import com.jalrerio.yuanho.ui.login.VerifyCodeActivity;
import com.jalrerio.yuanho.ui.login.WebViewActivity;

import apiserver.LoginAreaRoutes;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs A7 and A8: feedback when no code arrives (an empty description is refused), and the
 * agreement and privacy pages opened from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void feedbackWhenNoCodeArrives() {
        LoginCodeActivity login = codeLoginScreen();
        type(login.binding.etAccount, CodeLoginTest.PHONE);
        // Ticked directly so that requesting a code does not stop at the agreement dialog.
        login.binding.checkBox.setChecked(true);
        tap(login.binding.btnGetCode);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        tap(verify.binding.tvNoCode);
        CodeTipActivity tip = next(CodeTipActivity.class);
        // tapSpan locates the ClickableSpan covering the feedback label inside the description
        // text and calls its onClick.
        tapSpan((android.widget.TextView) tip.findViewById(R.id.tvDesc), tip.getString(R.string.label_feedback));
        LoginFeedbackActivity feedback = next(LoginFeedbackActivity.class);
        // The form carries the account typed on the login screen into its contact field.
        assertEquals("the account is the contact", CodeLoginTest.PHONE, feedback.binding.etContact.getText().toString());

        tap(feedback.binding.btnSubmit);
        // Submitting with no description is refused with this toast and sends nothing.
        assertEquals(feedback.getString(R.string.label_fk_wt_ms_null), toast());
        type(feedback.binding.content, "No code came");
        tap(feedback.binding.btnSubmit);
        waitUntil("the feedback sent", feedback::isFinishing);
        // The first anonymous feedback the login area recorded; no other feedback was sent in this
        // test.
        Map<String, Object> sent = api.server().area(LoginAreaRoutes.class).anonymousFeedback.get(0);
        assertEquals("No code came", sent.get("content"));
        assertEquals(CodeLoginTest.PHONE, sent.get("contact"));
        // The server records the feedback under the login category.
        assertEquals("login", sent.get("category"));
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromTheLoginScreen() {
        LoginCodeActivity login = (LoginCodeActivity) startApp();
        tapSpan(login.binding.tvXy, login.getString(R.string.label_user_xy));
        WebViewActivity agreement = next(WebViewActivity.class);
        assertEquals(login.getString(R.string.label_user_xy), agreement.binding.tvTitle.getText().toString());
        // ShadowWebView records the URL passed to the WebView, so no page is actually fetched.
        assertEquals(Constants.getUserAgreementUrl(), shadowOf(agreement.binding.webView).getLastLoadedUrl());
        tap(agreement.binding.ivBack);
        // The back arrow finishes the page, and the login screen built earlier is reused for the
        // second span.
        assertTrue(agreement.isFinishing());

        // The same tvXy text holds both links; tapSpan picks the span by the privacy label's
        // position.
        tapSpan(login.binding.tvXy, login.getString(R.string.label_ys_zc));
        WebViewActivity privacy = next(WebViewActivity.class);
        assertEquals(Constants.getPrivacyPolicyUrl(), shadowOf(privacy.binding.webView).getLastLoadedUrl());
    }
}
