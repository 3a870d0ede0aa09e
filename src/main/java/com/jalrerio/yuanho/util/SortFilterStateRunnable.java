/*
 * Refreshes the selected look of a three-row sort and filter panel when run. Each int[] field is a
 * one-slot holder read at index 0 during run, so changes the creating code makes to it after
 * construction are seen. Row one's three options go through DialogUtils.updateSortOptionState with
 * two colors. Rows two and three use DialogUtils.updateFilterChipState with a single selected
 * value. Within a row at most one option is selected, and a value outside the checked set selects
 * none.
 */
package com.jalrerio.yuanho.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// 更新所有筛选项的选中状态


class SortFilterStateRunnable implements Runnable {
    public final ImageView rowOneIcon;
    public final View rowOneLayout;
    /**
     * Index 0 picks row one's option: 2 selects the rowOne views, 1 the rowTwo views and 0 the
     * rowThree views.
     */
    public final int[] rowOneStatus;
    public final TextView rowOneTitle;
    public final ImageView rowThreeIcon;
    public final View rowThreeLayout;
    public final TextView rowThreeTitle;
    public final ImageView rowTwoIcon;
    public final View rowTwoLayout;
    public final TextView rowTwoTitle;
    /**
     * selectedColor and unselectedColor are used only for the row-one options.
     */
    public final int selectedColor;
    public final LinearLayout sort1Group;
    public final TextView sort1Text;
    public final LinearLayout sort2Group;
    public final TextView sort2Text;
    public final LinearLayout sort3Group;
    public final TextView sort3Text;
    public final TextView sort3Title;
    public final TextView sort3Sub;
    public final LinearLayout sort4Group;
    public final TextView sort4Title;
    public final TextView sort4Sub;
    /**
     * Index 0 picks row three's chip: 0 selects sort3Group and 1 selects sort4Group.
     */
    public final int[] statusArrayThree;
    /**
     * Index 0 picks row two's chip: 1 selects sort1Group and 0 selects sort2Group.
     */
    public final int[] statusArrayTwo;
    public final int unselectedColor;
    /**
     * Passed to every chip update in rows two and three.
     */
    public final int selected;

    /**
     * Only stores references; all view updates happen in run.
     */
    public SortFilterStateRunnable(View rowOneLayout, TextView rowOneTitle, ImageView rowOneIcon, int[] rowOneStatus, int selectedColor, int unselectedColor, View rowTwoLayout, TextView rowTwoTitle, ImageView rowTwoIcon, View rowThreeLayout, TextView rowThreeTitle, ImageView rowThreeIcon, LinearLayout sort1Group, TextView sort1Text, TextView sort2Text, int[] statusArrayTwo, int selected, LinearLayout sort2Group, TextView sort3Text, LinearLayout sort3Group, TextView sort3Title, TextView sort3Sub, int[] statusArrayThree, LinearLayout sort4Group, TextView sort4Title, TextView sort4Sub) {
        this.rowOneLayout = rowOneLayout;
        this.rowOneTitle = rowOneTitle;
        this.rowOneIcon = rowOneIcon;
        this.rowOneStatus = rowOneStatus;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.rowTwoLayout = rowTwoLayout;
        this.rowTwoTitle = rowTwoTitle;
        this.rowTwoIcon = rowTwoIcon;
        this.rowThreeLayout = rowThreeLayout;
        this.rowThreeTitle = rowThreeTitle;
        this.rowThreeIcon = rowThreeIcon;
        this.sort1Group = sort1Group;
        this.sort1Text = sort1Text;
        this.sort2Text = sort2Text;
        this.statusArrayTwo = statusArrayTwo;
        this.selected = selected;
        this.sort2Group = sort2Group;
        this.sort3Text = sort3Text;
        this.sort3Group = sort3Group;
        this.sort3Title = sort3Title;
        this.sort3Sub = sort3Sub;
        this.statusArrayThree = statusArrayThree;
        this.sort4Group = sort4Group;
        this.sort4Title = sort4Title;
        this.sort4Sub = sort4Sub;
    }

    /**
     * Each of the three arrays must have at least one element, since index 0 is read without a
     * check.
     */
    @Override
    public final void run() {
        // 第1行
        DialogUtils.updateSortOptionState(
                rowOneLayout,
                rowOneTitle,
                rowOneIcon,
                rowOneStatus[0] == 2,
                selectedColor,
                unselectedColor
        );

        // Example: rowOneStatus[0] == 1 selects this option and clears the other two.
        DialogUtils.updateSortOptionState(
                rowTwoLayout,
                rowTwoTitle,
                rowTwoIcon,
                rowOneStatus[0] == 1,
                selectedColor,
                unselectedColor
        );

        DialogUtils.updateSortOptionState(
                rowThreeLayout,
                rowThreeTitle,
                rowThreeIcon,
                rowOneStatus[0] == 0,
                selectedColor,
                unselectedColor
        );

        // 第2行
        DialogUtils.updateFilterChipState(
                sort1Group,
                sort1Text,
                sort2Text,
                statusArrayTwo[0] == 1,
                selected
        );
        // This chip gets sort3Text as its text and null as the second text; sort2Text goes to the
        // sort1Group chip above.
        DialogUtils.updateFilterChipState(
                sort2Group,
                sort3Text,
                null,
                statusArrayTwo[0] == 0,
                selected
        );

        // 第3行
        DialogUtils.updateFilterChipState(
                sort3Group,
                sort3Title,
                sort3Sub,
                statusArrayThree[0] == 0,
                selected
        );
        // Row three is the reverse of row two: 1 selects this chip, and 0 selects the sort3Group
        // chip.
        DialogUtils.updateFilterChipState(
                sort4Group,
                sort4Title,
                sort4Sub,
                statusArrayThree[0] == 1,
                selected
        );
    }
}
