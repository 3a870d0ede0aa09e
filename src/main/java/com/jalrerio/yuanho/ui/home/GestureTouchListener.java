/*
 * A single click listener serving two `HdFragment` controls, chosen by `mode`. 0 delegates to the
 * fragment's `searchUser`. Any other value copies the trimmed text of `tvCopyText` to the
 * clipboard and shows a toast.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

public final class GestureTouchListener implements View.OnClickListener {

    public final int mode; // 0: searchUser, else copy
    public final HdFragment fragment;

    public GestureTouchListener(HdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                searchUser(fragment);
                break;
            default:
                copyText(fragment);
                break;
        }
    }

    private void searchUser(HdFragment fragment) {
        fragment.searchUser();
    }

    private void copyText(HdFragment fragment) {
        // Trimming first means whitespace-only text such as "  " counts as empty, so nothing is
        // copied and no toast appears.
        String copy = fragment.binding.tvCopyText.getText().toString().trim();
        if (!TextUtils.isEmpty(copy)) {
            ClipboardManager clipboard = (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copy);
            ToastUtils.show2(fragment.getString(R.string.label_copy_tip), 1);
        }
    }
}
