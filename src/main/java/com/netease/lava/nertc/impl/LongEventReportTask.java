/*
 * Carries a callback, an int slot and three longs, and in reportEvent hands them to
 * NERtcSinkWrapper. kind 0 treats the callback as NERtcChannelCallback and calls
 * reportChannelLongEvent; any other kind treats it as NERtcCallback and calls
 * reportCallbackLongEvent. The callback is stored untyped, so a mismatch between object and kind
 * only surfaces as a cast failure when reportEvent runs.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;

public final class LongEventReportTask implements NERtcSinkWrapper.ReportNotifyTask
{
    public final int kind;
    public final Object callback;
    public final int slot;
    public final long valueA;
    public final long valueB;
    public final long valueC;

    /**
     * Unlike CallbackEventTask, the callback comes first here and kind comes last.
     */
    public LongEventReportTask( Object callback, int slot, long valueA, long valueB, long valueC, int kind )
    {
        this.kind = kind;
        this.callback = callback;
        this.slot = slot;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }

    @Override
    public final void reportEvent()
    {
        switch ( this.kind )
        {
            case 0:
                NERtcChannelCallback callback = (NERtcChannelCallback) this.callback;
                // Copying the final fields into locals does not change the values passed; both
                // branches send valueA, valueB and valueC in that order.
                long valueB = this.valueB;
                long valueC = this.valueC;
                NERtcSinkWrapper.reportChannelLongEvent( callback, this.slot, this.valueA, valueB, valueC );
                return;

            default:
                NERtcCallback callback1 = (NERtcCallback) this.callback;
                long valueB1 = this.valueB;
                long valueC1 = this.valueC;
                NERtcSinkWrapper.reportCallbackLongEvent( callback1, this.slot, this.valueA, valueB1, valueC1 );
        }
    }
}
