/*
 * Holds the app-wide switches the server sends: feature visibility flags, the recharge and
 * free-bottle popup flags, the nested chat affinity settings, the home banners and the support
 * user id. Gson fills it by the @SerializedName keys; a missing boolean stays false, so a feature
 * stays off unless the response turns it on, and a missing object or list stays null.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field stops older serialized copies from loading.
 */
public class ConfigBean implements Serializable {
    /**
     * The JSON key, not the field or accessor name, decides which server value lands here, so the
     * key string must be kept as the server spells it.
     */
    @SerializedName("is_plotform2_audit")
    private boolean isPlotform1Audit;//是否处于平台审核
    @SerializedName("is_show_plot")
    private boolean isShowPlot;//剧情权限
    @SerializedName("is_show_game")
    private boolean isShowGame;//小游戏权限
    @SerializedName("is_show_bottle")
    private boolean isShowBottle;//展示瓶子
    @SerializedName("is_show_post")
    private boolean isShowPost;//圈子权限

    @SerializedName("is_show_ai")
    private boolean isShowAi;// 国内AI功能
    @SerializedName("is_show_overseas_ai")
    private boolean isShowOverseasAi;//国外AI功能
    @SerializedName("is_show_socia_func")
    private boolean isShowSociaFunc;//国内社交功能

    @SerializedName("is_open_recharge")
    private boolean isOpenRecharge;// 是否开启充值功能
    @SerializedName("bottle_free_pop")
    private boolean bottleFreePop;//免费瓶子领取弹窗
    /**
     * Null when the response has no chat_config object, so callers reading affinity values need a
     * null check first.
     */
    @SerializedName("chat_config")
    private ChatConfigBean chatConfigBean;// 聊天配置
    /**
     * Also null when absent; getIndexBanners hands out this same list, so edits by a caller change
     * the bean's banners.
     */
    @SerializedName("index_banners")
    private ArrayList<IndexBannerBean> indexBanners;//首页轮播图
    @SerializedName("online_cs_user_id")
    private int onlineCsUserId;//在线客服的Id

    public ChatConfigBean getChatConfigBean() {
        return chatConfigBean;
    }

    public ArrayList<IndexBannerBean> getIndexBanners() {
        return indexBanners;
    }

    public int getOnlineCsUserId() {
        return onlineCsUserId;
    }

    public boolean isBottleFreePop() {
        return bottleFreePop;
    }

    /**
     * Gson reads and writes the fields directly, so the accessor names, whose setters drop the is
     * prefix, do not affect parsing.
     */
    public boolean isOpenRecharge() {
        return isOpenRecharge;
    }

    public boolean isPlotform1Audit() {
        return isPlotform1Audit;
    }

    public boolean isShowAi() {
        return isShowAi;
    }

    public boolean isShowBottle() {
        return isShowBottle;
    }

    public boolean isShowGame() {
        return isShowGame;
    }

    public boolean isShowOverseasAi() {
        return isShowOverseasAi;
    }

    public boolean isShowPlot() {
        return isShowPlot;
    }

    public boolean isShowPost() {
        return isShowPost;
    }

    public boolean isShowSociaFunc() {
        return isShowSociaFunc;
    }

    public void setBottleFreePop(boolean bottleFreePop) {
        this.bottleFreePop = bottleFreePop;
    }

    public void setChatConfigBean(ChatConfigBean chatConfigBean) {
        this.chatConfigBean = chatConfigBean;
    }

    public void setIndexBanners(ArrayList<IndexBannerBean> indexBanners) {
        this.indexBanners = indexBanners;
    }

    public void setOnlineCsUserId(int onlineCsUserId) {
        this.onlineCsUserId = onlineCsUserId;
    }

    public void setOpenRecharge(boolean openRecharge) {
        isOpenRecharge = openRecharge;
    }

    public void setPlotform1Audit(boolean plotform1Audit) {
        isPlotform1Audit = plotform1Audit;
    }

    public void setShowAi(boolean showAi) {
        isShowAi = showAi;
    }

    public void setShowBottle(boolean showBottle) {
        isShowBottle = showBottle;
    }

    public void setShowGame(boolean showGame) {
        isShowGame = showGame;
    }

    public void setShowOverseasAi(boolean showOverseasAi) {
        isShowOverseasAi = showOverseasAi;
    }

    public void setShowPlot(boolean showPlot) {
        isShowPlot = showPlot;
    }

    public void setShowPost(boolean showPost) {
        isShowPost = showPost;
    }

    public void setShowSociaFunc(boolean showSociaFunc) {
        isShowSociaFunc = showSociaFunc;
    }
}
