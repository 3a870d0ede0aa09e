/*
 * Stores a value set by mode into a shared one-element holder and then runs a callback. Because
 * the write comes first, the callback reads the value just written.
 */
package com.jalrerio.yuanho.util;

public final class RunnableSelectListener implements android.view.View.OnClickListener {
    public final int mode;
    public final int[] selectedIndex;
    public final Runnable action;
    public RunnableSelectListener(int[] selectedIndex, Runnable action, int mode) {
        this.mode = mode;
        this.selectedIndex = selectedIndex;
        this.action = action;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Mode 0 stores 2; modes 1 and 3 store 1; modes 2, 4 and 5 store 0; any other mode,
        // negative ones included, falls to the default branch and stores 1.
        switch (this.mode) {
            case 0:
                this.selectedIndex[0] = 2;
                this.action.run();
                break;
            case 1:
                this.selectedIndex[0] = 1;
                this.action.run();
                break;
            case 2:
                this.selectedIndex[0] = 0;
                this.action.run();
                break;
            case 3:
                this.selectedIndex[0] = 1;
                this.action.run();
                break;
            case 4:
                this.selectedIndex[0] = 0;
                this.action.run();
                break;
            case 5:
                this.selectedIndex[0] = 0;
                this.action.run();
                break;
            default:
                this.selectedIndex[0] = 1;
                this.action.run();
        }
    }
}
