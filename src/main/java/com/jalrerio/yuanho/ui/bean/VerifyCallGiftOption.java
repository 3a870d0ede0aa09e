/*
 * Pairs a gift with a call length split into minutes and seconds, plus a card id. The shorter
 * constructor hands off to the full one with cardId 0. The no-argument constructor leaves gift
 * null and every number at 0 until setters are called.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class VerifyCallGiftOption implements Serializable {
    private int cardId;
    private GiftBean gift;
    /**
     * Minutes and seconds are stored as given and never normalized. For example, (1, 90) stays as
     * 1 and 90, not 2 minutes 30 seconds.
     */
    private int callMinutes;
    private int callSeconds;
    /**
     * Calls the four-argument constructor with cardId 0.
     */
    public VerifyCallGiftOption(GiftBean gift,int minutes, int seconds) {
        this(0, gift, minutes, seconds);
    }

    public VerifyCallGiftOption() {

    }

    public VerifyCallGiftOption(int cardId, GiftBean gift, int minutes, int seconds) {
        this.cardId = cardId;
        this.gift = gift;
        this.callMinutes = minutes;
        this.callSeconds = seconds;
    }

    public int getCallMinutes() {
        return callMinutes;
    }

    public int getCallSeconds() {
        return callSeconds;
    }

    public int getCardId() {
        return cardId;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setCallMinutes(int callMinutes) {
        this.callMinutes = callMinutes;
    }

    public void setCallSeconds(int callSeconds) {
        this.callSeconds = callSeconds;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }
}
