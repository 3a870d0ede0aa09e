/*
 * Holds the fields of one result on top of whatever CommonResult carries, each a private field
 * with a plain getter and setter and no other logic. Unset list and object fields stay null and
 * the content string stays null. Setters keep the passed reference and getters return that same
 * object, so changes made through either side are shared.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class ShellResult extends CommonResult{
    /**
     * getList here returns PackagesBean items, not the ArticlesBean list of ShareResult, though
     * the accessor names match.
     */
    private ArrayList<PackagesBean> list;
    private PackagesBean packagesBean;
    private ArrayList<GoodsOrderBean> goodsOrderBeans;
    private OrderInfoBean orderInfoBean;
    /**
     * A raw String, neither parsed nor checked here.
     */
    private String content;

    /**
     * Each list below is independent; setting one never clears or fills another.
     */
    private ArrayList<PayTypeBean> payTypeBeans;
    private ArrayList<BillBean> billBeans;
    private ArrayList<PearlGoodsBean> pearlGoodsBeans;
    private ArrayList<BanUserBean> banUserBeans;
    private ArrayList<BottleTagBean> bottleTags;
    private ArrayList<BottlePackageBean> bottlePackageBeans;
    private BottleThemeBean bottleThemeBean;
    private BottleConfigBean bottleConfigBean;
    private BottleBean bottleBean;

    /**
     * Returns the stored list itself; a caller that edits it edits this result.
     */
    public ArrayList<PackagesBean> getList() {
        return list;
    }

    public void setList(ArrayList<PackagesBean> list) {
        this.list = list;
    }

    public PackagesBean getPackagesBean() {
        return packagesBean;
    }

    public void setPackagesBean(PackagesBean packagesBean) {
        this.packagesBean = packagesBean;
    }

    public ArrayList<GoodsOrderBean> getGoodsOrderBeans() {
        return goodsOrderBeans;
    }

    public void setGoodsOrderBeans(ArrayList<GoodsOrderBean> goodsOrderBeans) {
        this.goodsOrderBeans = goodsOrderBeans;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<PayTypeBean> getPayTypeBeans() {
        return payTypeBeans;
    }

    public void setPayTypeBeans(ArrayList<PayTypeBean> payTypeBeans) {
        this.payTypeBeans = payTypeBeans;
    }

    public ArrayList<BillBean> getBillBeans() {
        return billBeans;
    }

    public void setBillBeans(ArrayList<BillBean> billBeans) {
        this.billBeans = billBeans;
    }

    public ArrayList<PearlGoodsBean> getPearlGoodsBeans() {
        return pearlGoodsBeans;
    }

    public void setPearlGoodsBeans(ArrayList<PearlGoodsBean> pearlGoodsBeans) {
        this.pearlGoodsBeans = pearlGoodsBeans;
    }

    public ArrayList<BanUserBean> getBanUserBeans() {
        return banUserBeans;
    }

    public void setBanUserBeans(ArrayList<BanUserBean> banUserBeans) {
        this.banUserBeans = banUserBeans;
    }

    public ArrayList<BottleTagBean> getBottleTags() {
        return bottleTags;
    }

    public void setBottleTags(ArrayList<BottleTagBean> bottleTags) {
        this.bottleTags = bottleTags;
    }

    public ArrayList<BottlePackageBean> getBottlePackageBeans() {
        return bottlePackageBeans;
    }

    public void setBottlePackageBeans(ArrayList<BottlePackageBean> bottlePackageBeans) {
        this.bottlePackageBeans = bottlePackageBeans;
    }

    public BottleThemeBean getBottleThemeBean() {
        return bottleThemeBean;
    }

    public void setBottleThemeBean(BottleThemeBean bottleThemeBean) {
        this.bottleThemeBean = bottleThemeBean;
    }

    public BottleConfigBean getBottleConfigBean() {
        return bottleConfigBean;
    }

    public void setBottleConfigBean(BottleConfigBean bottleConfigBean) {
        this.bottleConfigBean = bottleConfigBean;
    }

    public BottleBean getBottleBean() {
        return bottleBean;
    }

    public void setBottleBean(BottleBean bottleBean) {
        this.bottleBean = bottleBean;
    }
}
