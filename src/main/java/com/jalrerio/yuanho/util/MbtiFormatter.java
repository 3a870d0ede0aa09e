/*
 * Formats WheelNumberPicker indices as entries from a list of MbtiTypeBean. Mode 0 shows each
 * type's code, and any other mode shows its name.
 */
package com.jalrerio.yuanho.util;

import com.jalrerio.yuanho.ui.bean.MbtiTypeBean;

import java.util.ArrayList;

public final class MbtiFormatter implements WheelNumberPicker.Formatter {
    public final int mode;
    public final java.util.ArrayList options;

    public MbtiFormatter(int mode, ArrayList options) {
        this.mode = mode;
        this.options = options;
    }

    @Override
    public final String format(int index) {
        switch (this.mode) {
            case 0:
                // Indices outside the list, such as -1 or size(), return an empty string instead
                // of throwing.
                if (index >= 0 && index < this.options.size()) {
                    return ((MbtiTypeBean) this.options.get(index)).getCode();
                }
                return "";
            default:
                if (index >= 0 && index < this.options.size()) {
                    String name = ((MbtiTypeBean) this.options.get(index)).getName();
                    // A null name is shown as an empty string.
                    return name != null ? name : "";
                }
                return "";
        }
    }
}
