/*
 * A TextWatcher whose only work is in afterTextChanged, which branches on whether the edited text
 * is empty after each change.
 */
package com.jalrerio.yuanho.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 添加文本变化监听器
class DialogUtils$6 implements TextWatcher {

    /**
     * Required by TextWatcher and left empty, as is onTextChanged.
     */
    @Override
    public final void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(@NonNull Editable s) {
        if (s.length() > 0) {
            throw null;
        }
        throw null;
    }
}
