/*
 * Runnable that forwards a NERtcCallbackEx and two ints to NERtcSinkWrapper. kind 0 calls
 * notifyCallbackExInts, and every other value calls postCallbackExInts.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

public final class CallbackIntTask implements Runnable
{
    public final int kind;

    public final NERtcCallbackEx callback;
    public final int first;
    public final int second;

    public CallbackIntTask( NERtcCallbackEx callback, int first, int second,
                     int kind )
    {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        // The kind is fixed at construction, so each instance always takes the same branch on
        // every run.
        switch ( kind )
        {
            case 0:
                NERtcSinkWrapper.notifyCallbackExInts( this.callback, this.first, this.second );
                return;

            default:
                NERtcSinkWrapper.postCallbackExInts( this.callback, this.first, this.second );
        }
    }
}
