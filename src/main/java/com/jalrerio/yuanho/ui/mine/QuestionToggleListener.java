/*
 * FAQ screen click handler. Mode 0 closes QuestionActivity; modes 1 to 7, and any other mode
 * standing for question 8, fold or unfold one answer. Each toggle reads that question's
 * itemExpandedN flag, sets the arrow image and line limit for the opposite state, and then flips
 * the flag. The flag matches the views only as long as these calls are the only ones that change
 * them.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.R;

public final class QuestionToggleListener implements View.OnClickListener {
    public final int mode;
    public final QuestionActivity activity;

    public QuestionToggleListener(QuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // For example, with itemExpanded1 false a click gives 100 lines, the up arrow and
                // a true flag; the next click goes back to 2 lines, the down arrow and false.
                if (activity.itemExpanded1) {
                    activity.binding.ivArrow1.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer1.setMaxLines(2);
                } else {
                    // 100 is the cap used for the expanded state, so an answer longer than 100
                    // lines is still cut off.
                    activity.binding.tvAnswer1.setMaxLines(100);
                    activity.binding.ivArrow1.setImageResource(R.mipmap.ic_up_jt);
                }
                // The flag flips only after the views change, so the branch above always reads the
                // state shown before the click.
                activity.itemExpanded1 = !activity.itemExpanded1;
                 return;
            case 2:
                // The same toggle for question 2, using itemExpanded2, ivArrow2 and tvAnswer2.
                if (activity.itemExpanded2) {
                    activity.binding.ivArrow2.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer2.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer2.setMaxLines(100);
                    activity.binding.ivArrow2.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded2 = !activity.itemExpanded2;
                return;
            case 3:
                // The same toggle for question 3, using itemExpanded3, ivArrow3 and tvAnswer3.
                if (activity.itemExpanded3) {
                    activity.binding.ivArrow3.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer3.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer3.setMaxLines(100);
                    activity.binding.ivArrow3.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded3 = !activity.itemExpanded3;
                return;
            case 4:
                // The same toggle for question 4, using itemExpanded4, ivArrow4 and tvAnswer4.
                if (activity.itemExpanded4) {
                    activity.binding.ivArrow4.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer4.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer4.setMaxLines(100);
                    activity.binding.ivArrow4.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded4 = !activity.itemExpanded4;
                return;
            case 5:
                // The same toggle for question 5, using itemExpanded5, ivArrow5 and tvAnswer5.
                if (activity.itemExpanded5) {
                    activity.binding.ivArrow5.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer5.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer5.setMaxLines(100);
                    activity.binding.ivArrow5.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded5 = !activity.itemExpanded5;
                return;
            case 6:
                // The same toggle for question 6, using itemExpanded6, ivArrow6 and tvAnswer6.
                if (activity.itemExpanded6) {
                    activity.binding.ivArrow6.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer6.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer6.setMaxLines(100);
                    activity.binding.ivArrow6.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded6 = !activity.itemExpanded6;
                return;
            case 7:
                // The same toggle for question 7, using itemExpanded7, ivArrow7 and tvAnswer7.
                if (activity.itemExpanded7) {
                    activity.binding.ivArrow7.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer7.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer7.setMaxLines(100);
                    activity.binding.ivArrow7.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded7 = !activity.itemExpanded7;
                return;
            default:
                // default handles question 8, so any mode above 7 toggles this answer.
                if (activity.itemExpanded8) {
                    activity.binding.ivArrow8.setImageResource(R.mipmap.ic_down_jt);
                    activity.binding.tvAnswer8.setMaxLines(2);
                } else {
                    activity.binding.tvAnswer8.setMaxLines(100);
                    activity.binding.ivArrow8.setImageResource(R.mipmap.ic_up_jt);
                }
                activity.itemExpanded8 = !activity.itemExpanded8;
        }
    }
}
