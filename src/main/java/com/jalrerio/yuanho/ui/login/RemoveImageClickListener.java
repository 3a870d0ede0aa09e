package com.jalrerio.yuanho.ui.login;

import android.view.View;

import java.util.ArrayList;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final LoginFeedbackPhotoAdapter photoAdapter;
    public final int position;

    public RemoveImageClickListener(LoginFeedbackPhotoAdapter photoAdapter, int position) {
        this.photoAdapter = photoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LoginFeedbackActivity loginFeedbackActivity = this.photoAdapter.activity;
        ArrayList imagePaths = loginFeedbackActivity.imagePaths;
        ArrayList imageList = loginFeedbackActivity.imageList;
        // position is an int, so this removes by index. It must be valid in imagePaths or remove throws.
        imagePaths.remove(position);
        // Keep a trailing null entry as the "add" placeholder
        if (!loginFeedbackActivity.imagePaths.isEmpty() && android.support.v4.media.StringHelpers.elementFromEnd(1, loginFeedbackActivity.imagePaths) != null) {
            loginFeedbackActivity.imagePaths.add(null);
        }
        // imageList can be shorter than imagePaths, so the matching entry is removed only when
        // that index exists there.
        if (imageList.size() > position) {
            imageList.remove(position);
        }
        loginFeedbackActivity.photoAdapter.notifyDataSetChanged();
    }
}
