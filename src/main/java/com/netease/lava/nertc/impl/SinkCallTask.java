/*
 * Runnable that delivers a wrapper, a channel string, an int code and a text string to one of two
 * static NERtcSinkWrapper methods. The constructor used fixes kind: the (channel, code, text) form
 * gives 0 and handleChannelMessage, and the (channel, text, code) form gives 1 and
 * dispatchChannelMessage.
 */
package com.netease.lava.nertc.impl;

public final class SinkCallTask implements Runnable
{
    public final int kind;

    public final NERtcSinkWrapper wrapper;
    public final String channel;
    public final int code;
    public final String text;

    /**
     * Overload resolution on argument order, with int before String, is what selects kind 0.
     */
    public SinkCallTask( NERtcSinkWrapper wrapper, String channel, int code, String text )
    {
        this.kind = 0;
        this.wrapper = wrapper;
        this.channel = channel;
        this.code = code;
        this.text = text;
    }

    public SinkCallTask( NERtcSinkWrapper wrapper, String channel, String text, int code )
    {
        this.kind = 1;
        this.wrapper = wrapper;
        this.channel = channel;
        this.text = text;
        this.code = code;
    }

    @Override
    public final void run()
    {
        switch ( this.kind )
        {
            case 0:
                NERtcSinkWrapper.handleChannelMessage( this.wrapper, this.channel,
                        this.code, this.text );
                return;

            // Both branches pass code before text, whichever constructor ordered them.
            default:
                NERtcSinkWrapper.dispatchChannelMessage( this.wrapper, this.channel,
                        this.code, this.text );
        }
    }
}
