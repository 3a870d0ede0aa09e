/*
 * Click handler for the topic screen: action 0 closes the activity, 1 switches to the "new" sort
 * and any other value to "hot". A switch updates the tab style and reloads the list, and tapping
 * the sort that is already active does nothing.
 */
package com.jalrerio.yuanho.ui.share;

import android.view.View;

public final class TopicTabClickListener implements View.OnClickListener {
    public final int action;
    public final TopicDynamicActivity activity;
    public TopicTabClickListener(TopicDynamicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override public final void onClick(View view) { switch (action) {
        case 0: int i = TopicDynamicActivity.DEFAULT_TOPIC_ID; activity.finish(); return;
        case 1: int i2 = TopicDynamicActivity.DEFAULT_TOPIC_ID;
            if (!activity.sortType.equals("new")) { activity.sortType = "new"; activity.updateTabStyle(); activity.loadDynamicList("new"); }
            return;
        default: int i3 = TopicDynamicActivity.DEFAULT_TOPIC_ID;
            if (!activity.sortType.equals("hot")) { activity.sortType = "hot"; activity.updateTabStyle(); activity.loadDynamicList("hot"); }
            return;
    } }
}
