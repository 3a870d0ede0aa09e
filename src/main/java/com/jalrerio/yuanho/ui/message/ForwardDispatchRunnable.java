/*
 * Carries the next step of forwarding messages one at a time, passing the text, the list and the
 * current index back to ForwardOneByOneCallback; kind 0 takes the error path and any other kind
 * the success path.
 */
package com.jalrerio.yuanho.ui.message;

import java.util.ArrayList;

public final class ForwardDispatchRunnable implements Runnable {
    public final int kind;
    public final ForwardOneByOneCallback owner;
    public final String text;
    public final ArrayList list;
    /**
     * Index is passed through unchanged, and this class does not advance it.
     */
    public final int index;

    public ForwardDispatchRunnable(ForwardOneByOneCallback owner, String text, ArrayList list, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.list = list;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ForwardOneByOneCallback.sendNextOnError(this.owner, this.text, this.list, this.index);
                break;
            }
            default: {
                ForwardOneByOneCallback.sendNextOnSuccess(this.owner, this.text, this.list, this.index);
            }
        }
    }
}
