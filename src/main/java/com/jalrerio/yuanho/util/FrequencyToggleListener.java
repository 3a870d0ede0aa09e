/*
 * Button listener over a FrequencyPlayer. Mode 0 toggles between start and stop according to the
 * player's playing flag, and any other mode restarts playback from the beginning.
 */
package com.jalrerio.yuanho.util;

public final class FrequencyToggleListener implements android.view.View.OnClickListener {
    public final int mode;
    public final FrequencyPlayer player;
    public FrequencyToggleListener(FrequencyPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                if (this.player.playing) {
                    this.player.stop();
                } else {
                    this.player.start();
                }
                break;
            default:
                // The player is stopped first, then index and elapsed are zeroed and the display
                // is refreshed, which returns it to its first step before start is called.
                this.player.stop();
                this.player.index = 0;
                this.player.elapsed = 0;
                this.player.updateDisplay(0);
                this.player.start();
        }
    }
}
