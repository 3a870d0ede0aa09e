package com.jalrerio.yuanho.util;

import android.app.Dialog;

import com.jalrerio.yuanho.ui.mine.UserInfoCallbackListener;

import java.util.ArrayList;

/**
 * The MBTI picker's confirm button: MultiModeClickListener's MBTI mode (save the picked type)
 * under the name UserInfoActivity uses.
 */
public final class MbtiConfirmListener extends MultiModeClickListener {

    public MbtiConfirmListener(WheelNumberPicker picker, ArrayList options, UserInfoCallbackListener callback, Dialog dialog) {
        super(picker, options, callback, dialog);
    }
}
