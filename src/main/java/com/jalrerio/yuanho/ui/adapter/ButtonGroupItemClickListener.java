/*
 * Gives each button group single-select behaviour with toggle-off: tapping the selected button
 * clears the selection, and tapping another button replaces it. The selection sets live in the
 * list adapter's cache and its ButtonAdapters live in its adapters map, both keyed by the group
 * index as a string. Each change is reported through the list adapter's itemClickListener before
 * the group's adapter is refilled and redrawn.
 */
package com.jalrerio.yuanho.ui.adapter;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;

import java.util.HashMap;
import java.util.HashSet;

public final class ButtonGroupItemClickListener implements ButtonAdapter.OnItemClickListener {
    public final ButtonListAdapter listAdapter;
    public final int groupIndex;
    public final ButtonGroupBean group;

    public ButtonGroupItemClickListener(ButtonListAdapter listAdapter, int groupIndex, ButtonGroupBean group) {
        this.listAdapter = listAdapter;
        this.groupIndex = groupIndex;
        this.group = group;
    }

    @Override
    public void onItemClick(int selectedIndex) {
        HashMap<String, HashSet<Integer>> cache = listAdapter.cache;
        HashMap<String, ButtonAdapter> _adapters = listAdapter.adapters;

        String key = "" + groupIndex;
        HashSet<Integer> selectedSet = cache.get(key);
        ButtonAdapter buttonAdapter = _adapters.get(key);

        // Example: with the set {2}, a tap on 2 empties the set and reports false, while a tap on
        // 4 gives {4} and reports true.
        if (selectedSet != null && selectedSet.contains(selectedIndex)) {
            // toggle off
            selectedSet.remove(selectedIndex);
            listAdapter.itemClickListener.onButtonClick(groupIndex,
                    (ButtonBean) buttonAdapter.getItem(selectedIndex), false);
        } else {
            // single-select: clear previous, add new
            if (selectedSet == null) selectedSet = new HashSet<>();
            selectedSet.clear();
            selectedSet.add(selectedIndex);
            listAdapter.itemClickListener.onButtonClick(groupIndex,
                    (ButtonBean) buttonAdapter.getItem(selectedIndex), true);
        }

        // Storing the set back keeps a newly created set for a group seen for the first time; the
        // adapter then shares that same instance.
        cache.put("" + groupIndex, selectedSet);
        buttonAdapter.selectedPositions = selectedSet;
        buttonAdapter.replaceAll(group.getButtons());
        buttonAdapter.notifyDataSetHasChanged();
    }
}
