/*
 * Toggles one tag of PlpThrowDialog in its selectedTagIds set, allowing at most 3 selected tags.
 * The tag view's background, text color and selected state follow the set.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.AbstractCollection;

public final class PlpThrowTagClickListener implements View.OnClickListener {
    public final TextView tagView;
    public final PlpThrowDialog throwDialog;
    public final int tagId;
    public final int normalColor;
    public final int selectedColor;

    public PlpThrowTagClickListener(PlpThrowDialog plpThrowDialog, int tagId, TextView textView, int normalColor, int selectedColor) {
        this.throwDialog = plpThrowDialog;
        this.tagId = tagId;
        this.tagView = textView;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AbstractCollection set = throwDialog.selectedTagIds;
        // Taps are ignored while throwDialog.busy is true.
        if (throwDialog.busy) {
            return;
        }
        if (set.contains(Integer.valueOf(tagId))) {
            set.remove(Integer.valueOf(tagId));
            tagView.setBackgroundResource(R.drawable.bg_plp_throw_tag_normal);
            tagView.setTextColor(this.normalColor);
        } else if (set.size() >= 3) {
            ToastUtils.show2(throwDialog.fragment.getString(R.string.label_plp_throw_tags_max, 3), 1);
            return;
        } else {
            set.add(Integer.valueOf(tagId));
            tagView.setBackgroundResource(R.drawable.bg_plp_throw_tag_selected);
            tagView.setTextColor(this.selectedColor);
        }
        // After a toggle the view's selected state mirrors set membership: it is true after an add
        // and false after a remove.
        tagView.setSelected(set.contains(Integer.valueOf(tagId)));
    }
}
