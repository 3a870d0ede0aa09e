/*
 * Holds a callback and two ints and, when reportEvent runs, passes them to one of three static
 * NERtcSinkWrapper methods chosen by kind. Kinds 0 and 1 cast the callback to NERtcCallbackEx, and
 * any other kind casts it to NERtcChannelCallback, so the object given must match the kind.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;

public final class CallbackEventTask implements NERtcSinkWrapper.ReportNotifyTask
{
    public final int kind;
    public final Object callback;
    public final int first;
    public final int second;

    /**
     * Parameter order differs from field order: first comes before callback, and kind is last.
     */
    public CallbackEventTask( int first, Object callback, int second, int kind )
    {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void reportEvent()
    {
        switch ( this.kind )
        {
            case 0:
                NERtcSinkWrapper.reportCallbackExEvent( (NERtcCallbackEx) this.callback, this.first, this.second );
                return;

            case 1:
                NERtcSinkWrapper.deliverCallbackExEvent( (NERtcCallbackEx) this.callback, this.first, this.second );
                return;

            // Every kind other than 0 and 1, negatives included, lands here.
            default:
                NERtcSinkWrapper.reportChannelEvent( (NERtcChannelCallback) this.callback, this.first, this.second );
        }
    }
}
