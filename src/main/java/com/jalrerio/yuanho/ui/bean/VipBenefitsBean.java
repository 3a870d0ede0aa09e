/*
 * Describes one VIP tier card: its tier number, display texts, activation and renewal flags, and a
 * privilege list. It also carries the highest tier the user holds. isBlockedByHigherTier combines
 * activated, tier and userHighestTier to tell when the user's higher tier covers an inactive card.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipBenefitsBean implements Serializable {
    /**
     * Tiers are ranked by their numbers, 0 < 1 < 2, and isBlockedByHigherTier compares them with
     * >. Any new tier needs a number that keeps this order.
     */
    public static final int TIER_SILVER = 0;
    public static final int TIER_DIAMOND = 1;
    public static final int TIER_SUPREME = 2;

    private int tier;
    private String tierName;
    private boolean activated;
    /**
     * -1 is below every tier constant, so while it is unset no card counts as blocked.
     */
    private int userHighestTier = -1;
    private String expireText;
    private String renewChannel;
    private boolean autoRenew;
    private String periodText;
    private String priceText;
    private String dailyPriceText;
    private String inactiveHint;
    /**
     * Starts as an empty list, so getPrivileges is not null unless setPrivileges(null) is called.
     */
    private List<VipPrivilegeBean> privileges = new ArrayList<>();

    public String getDailyPriceText() {
        return dailyPriceText;
    }

    public String getExpireText() {
        return expireText;
    }

    public String getInactiveHint() {
        return inactiveHint;
    }

    public String getPeriodText() {
        return periodText;
    }

    public String getPriceText() {
        return priceText;
    }

    public List<VipPrivilegeBean> getPrivileges() {
        return privileges;
    }

    public String getRenewChannel() {
        return renewChannel;
    }

    public int getTier() {
        return tier;
    }

    public String getTierName() {
        return tierName;
    }

    public int getUserHighestTier() {
        return userHighestTier;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    /** 被更高等级挡住：已高级用户，当前档位未激活 */
    public boolean isBlockedByHigherTier() {
        // Example: a card with tier 0, activated false and userHighestTier 2 gives true. The same
        // card with activated true gives false, and with userHighestTier -1 it gives false.
        return !activated && userHighestTier > tier;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setDailyPriceText(String dailyPriceText) {
        this.dailyPriceText = dailyPriceText;
    }

    public void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public void setInactiveHint(String inactiveHint) {
        this.inactiveHint = inactiveHint;
    }

    public void setPeriodText(String periodText) {
        this.periodText = periodText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    /**
     * Replaces the list by reference and accepts null, which undoes the empty-list default.
     */
    public void setPrivileges(List<VipPrivilegeBean> privileges) {
        this.privileges = privileges;
    }

    public void setRenewChannel(String renewChannel) {
        this.renewChannel = renewChannel;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    /**
     * Any int is accepted. Setting -1 returns to the state where nothing is blocked.
     */
    public void setUserHighestTier(int userHighestTier) {
        this.userHighestTier = userHighestTier;
    }
}
