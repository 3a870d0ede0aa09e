/*
 * Switches between two pay-type options. Mode 0 stores 1 in the static DialogUtils.selectedPayType
 * and marks imageToShow as selected. Any other mode stores 2 and marks imageToHide instead.
 */
package com.jalrerio.yuanho.util;

import android.widget.ImageView;

import com.jalrerio.yuanho.R;

public final class ImageToggleListener implements android.view.View.OnClickListener {
    public final int mode;
    public final android.widget.ImageView imageToShow;
    public final android.widget.ImageView imageToHide;
    public ImageToggleListener(ImageView imageToShow, ImageView imageToHide, int mode) {
        this.mode = mode;
        this.imageToShow = imageToShow;
        this.imageToHide = imageToHide;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.mode) {
            case 0:
                // The static field is the only record of the choice, so whichever of the two
                // listeners ran last decides the value left in DialogUtils.selectedPayType.
                DialogUtils.selectedPayType = 1;
                this.imageToShow.setImageResource(R.mipmap.ic_yq_select);
                this.imageToHide.setImageResource(R.mipmap.ic_yq_no_select);
                break;
            default:
                DialogUtils.selectedPayType = 2;
                this.imageToShow.setImageResource(R.mipmap.ic_yq_no_select);
                this.imageToHide.setImageResource(R.mipmap.ic_yq_select);
                break;
        }
    }
}
