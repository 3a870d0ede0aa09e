/*
 * Link span on the shell screen that opens the recharge agreement page in WebViewActivity with a
 * localized title. The page name is the stored "sys_language" preference plus ".html", falling
 * back to "en", so a stored "fr" loads "fr.html". Its drawing uses the shell link color with no
 * underline.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

// The recharge agreement link of the shell screen
class ShellAgreementClickSpan extends ClickableSpan {
    public final ShellActivity shell;

    public ShellAgreementClickSpan(ShellActivity shellActivity) {
        this.shell = shellActivity;
    }

    @Override
    public void onClick(View widget) {
        // The language code is read on every click, so a language change applies on the next tap.
        String url = "https://www.app-host.example/app/addagreement/" + PreferencesUtils.getString("sys_language", "en") + ".html";
        int defaultIndex = ShellActivity.DEFAULT_INDEX; // value is not used
        Intent intent = new Intent(shell, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", shell.getString(R.string.label_shell_xy));
        shell.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Set link color to theme color
        ds.setColor(shell.getResources().getColor(R.color.theme_shell_link));
        // Drops the underline that ClickableSpan would otherwise draw.
        ds.setUnderlineText(false);
    }
}
