/*
 * Wraps a device response: on top of the fields inherited from CommonResult it can carry a single
 * device in data, a list of devices, banners, a merchant entry and mode records, and it only
 * stores them.
 */
package com.jalrerio.yuanho.ui.bean;

import java.util.ArrayList;

public class DeviceResult extends CommonResult {
    private ArrayList<DeviceBean> list;
    private ArrayList<BannerBean> bannerBeans;
    private MerchantsBean merchantsBean;
    private DeviceBean data;
    private ArrayList<ModeRecordBean> modeRecords;

    public ArrayList<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public DeviceBean getData() {
        return data;
    }

    public ArrayList<DeviceBean> getList() {
        return list;
    }

    public MerchantsBean getMerchantsBean() {
        return merchantsBean;
    }

    public ArrayList<ModeRecordBean> getModeRecords() {
        return modeRecords;
    }

    public void setBannerBeans(ArrayList<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public void setData(DeviceBean data) {
        this.data = data;
    }

    public void setList(ArrayList<DeviceBean> list) {
        this.list = list;
    }

    public void setMerchantsBean(MerchantsBean merchantsBean) {
        this.merchantsBean = merchantsBean;
    }

    public void setModeRecords(ArrayList<ModeRecordBean> modeRecords) {
        this.modeRecords = modeRecords;
    }
}
