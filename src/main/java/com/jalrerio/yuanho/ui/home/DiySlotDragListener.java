/*
 * Snaps a dragged slot icon to a discrete level when the drag ends, and keeps the slot's line
 * chart in step while it moves. Both callbacks turn a Y position into a level with
 * levelForPosition, capped by maxLevel for the slot's tab, and post a UiTaskRunnable carrying that
 * level to the chart view. On release, a positive level picks the matching button command and
 * applies it. Level 0 resets the slot and may bring back the hint.
 */
package com.jalrerio.yuanho.ui.home;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.ButtonBean;
import com.jalrerio.yuanho.ui.bean.ButtonGroupBean;
import com.jalrerio.yuanho.ui.home.classic.ClassicUiHelper;
import com.jalrerio.yuanho.util.IconDragListener;
import com.jalrerio.yuanho.util.LiveSuitLines;
import com.jalrerio.yuanho.util.Unit;
import com.jalrerio.yuanho.util.UiTaskRunnable;

import java.util.List;

class DiySlotDragListener implements IconDragListener.PositionChangeListener {
		public final SwipeActivity activity;
        public final SwipeActivity.DiySlot slot;

        public DiySlotDragListener(SwipeActivity activity, SwipeActivity.DiySlot slot) {
			this.activity = activity;
            this.slot = slot;
        }

        @Override
        public void onDragReleased() {
            slot.dragging = false;
            final int maxWIndex = SwipeActivity.maxLevel(slot.tab);

			// Before layout the body has no height to map positions against, so the slot is reset
			// instead of placed.
			if (activity.binding.bodyLayout.getHeight() <= 0) {
				activity.resetSlot(slot);
				return;
			}
			int oplevel = activity.levelForPosition(slot.iconView.getY(), maxWIndex);
			slot.level = oplevel;
			float bodyHeightPx = activity.binding.bodyLayout.getHeight();
			float targetYInBody = 0f;
			// Worked example: body 1000, itemHeight 100 and max level 4 give bound 900, step 180
			// and gap 180. Level 1 lands at 630, level 4 at 90, and level 0 stays at 900. With max
			// level 0 the icon goes to y 0.
			if (bodyHeightPx > 0 && maxWIndex > 0) {
				final float boundItemHeight = Math.max(1f, bodyHeightPx - activity.itemHeight);
				// 0 级停在底部
				targetYInBody = boundItemHeight;
				final int clampedLevel = Math.max(0, Math.min(oplevel, maxWIndex));
				if (clampedLevel != 0) {
					final float stepWeight = Math.max(
							boundItemHeight / (maxWIndex + 1),
							activity.itemHeight * 0.5f);
					final float itemHeightWithGap = Math.max(1f, boundItemHeight - stepWeight) / maxWIndex;
					targetYInBody = Math.max(0f, Math.min(
							boundItemHeight - (itemHeightWithGap * (clampedLevel - 0.5f) + stepWeight),
							boundItemHeight));
				}
			}
			slot.iconView.setY(targetYInBody);
			LiveSuitLines lines = slot.lines;
			Unit unit = new Unit(oplevel);
			lines.chartView.post(new UiTaskRunnable(4, lines, unit));
			if (oplevel > 0) {
				slot.selectedIndex = oplevel - 1;
				ButtonGroupBean g = slot.tab.group;
				if (g.getButtons() != null && !g.getButtons().isEmpty()) {
					List<ButtonBean> oplevelList = g.getButtons();
					// Clamps into the button list, so level 5 with three buttons picks the last
					// one.
					int index = Math.min(Math.max(oplevel, 1), oplevelList.size()) - 1;
					ClassicUiHelper.pickCommand(slot.tab.device, oplevelList.get(index));
				}
				activity.hasSelection = true;
				activity.applyLevel(slot.tab, oplevel);
			} else {
				activity.resetSlot(slot);
				slot.selectedIndex = -1;
				activity.hasSelection = activity.hasAnySelection();
				// 没有任何选中时，重新显示提示
				if (!activity.hasAnySelection()) {
					activity.binding.hintView.setVisibility(View.VISIBLE);
				}
			}
        }

        @Override
        public void onDragMoved(float rawX, float rawY) {
            slot.dragging = true;
			activity.binding.hintView.setVisibility(View.GONE);
			final int maxWIndex = SwipeActivity.maxLevel(slot.tab);
			final int oplevel = activity.levelForPosition(rawY, maxWIndex);
			LiveSuitLines lines = slot.lines;
			Unit unit = new Unit(oplevel);
			lines.chartView.post(new UiTaskRunnable(4, lines, unit));
			// Resets only once, when the drag first crosses back to level 0 from a selected level.
			if (oplevel <= 0 && slot.level > 0) {
				activity.resetSlot(slot);
				slot.level = 0;
			}
        }
    }
