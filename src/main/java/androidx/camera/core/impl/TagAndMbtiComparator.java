package androidx.camera.core.impl;

import com.jalrerio.yuanho.ui.bean.MbtiTypeBean;
import com.jalrerio.yuanho.ui.bean.UserTagBean;

import java.util.Comparator;

/**
 * Outlined comparators left in this package by the shrinker (CameraX holds no such class), chosen
 * by kind: 3 orders sparkle tags by id (the order the server numbers them in), 5 orders MBTI types
 * by their code.
 */
public final class TagAndMbtiComparator implements Comparator<Object> {
    public final int kind;

    public TagAndMbtiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 5) {
            return String.valueOf(((MbtiTypeBean) a).getCode()).compareTo(String.valueOf(((MbtiTypeBean) b).getCode()));
        }
        return Integer.compare(((UserTagBean) a).getId(), ((UserTagBean) b).getId());
    }
}
