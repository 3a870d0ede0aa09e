/*
 * Handles taps on the buttons of ClassicFragment's selected group. It keeps at most one active
 * position in the fragment's activeButtons set, refreshes the button adapter and then calls
 * sendButtonCommand with the new state. The second callback forwards adapter button clicks
 * straight to sendButtonCommand without touching the selection.
 */
package com.jalrerio.yuanho.ui.home;

import com.jalrerio.yuanho.ui.adapter.ButtonAdapter;
import com.jalrerio.yuanho.ui.adapter.ButtonListAdapter;
import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;

import java.util.HashSet;

public final class ClassicItemClickListener implements ButtonListAdapter.OnItemClickListener, ButtonAdapter.OnItemClickListener {
    public final ClassicFragment classicFragment;

    public ClassicItemClickListener(ClassicFragment fragment) {
        this.classicFragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        HashSet selectedButtons = classicFragment.activeButtons;
        int groupIndex = classicFragment.selectedGroup;
        // If the group index or the position is out of range, or the group has no button list, the
        // tap does nothing and no command is sent.
        if (groupIndex >= 0 && groupIndex < classicFragment.groups.size()) {
            ButtonGroupBean group = (ButtonGroupBean) classicFragment.groups.get(classicFragment.selectedGroup);
            if (group != null && group.getButtons() != null && position >= 0 && position < group.getButtons().size()) {
                // Tapping the selected button deselects it; any other tap makes it the only selection
                boolean selected;
                if (selectedButtons.contains(position)) {
                    selectedButtons.remove(position);
                    selected = false;
                } else {
                    selectedButtons.clear();
                    selectedButtons.add(position);
                    selected = true;
                }
                ButtonAdapter buttonAdapter = classicFragment.buttonAdapter;
                // The adapter receives the fragment's own set object, so both hold one shared
                // selection.
                buttonAdapter.selectedPositions = selectedButtons;
                buttonAdapter.replaceAll(group.getButtons());
                classicFragment.buttonAdapter.notifyDataSetHasChanged();
                // The selected flag carries the new state. Tapping position 2 while {2} is active
                // sends false and leaves the set empty; tapping it while {0} is active sends true
                // and leaves {2}.
                classicFragment.sendButtonCommand(classicFragment.selectedGroup, group.getButtons().get(position), selected);
            }
        }
    }

    @Override
    public void onButtonClick(int groupIndex, ButtonBean button, boolean isSelected) {
        classicFragment.sendButtonCommand(groupIndex, button, isSelected);
    }
}
