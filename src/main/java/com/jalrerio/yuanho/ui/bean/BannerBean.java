/*
 * Holds one record of twelve fields, including a nested UserBean, with getters and setters that
 * only read or write them. Unlike the beans beside it, it carries no @SerializedName annotations,
 * so the field names themselves are the keys.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerBean implements Serializable {

    /**
     * A mapper that binds by field name, such as Gson by default, reads android_router and the
     * other keys exactly as spelled here. Renaming a field changes the key it binds to.
     */
    private String android_router;
    private String h5_btn_name;
    /**
     * A list of strings, null when the key is absent.
     */
    private ArrayList<String> h5_img;
    private int id;
    private String img;
    private String link;
    private int link_type;
    /**
     * A string, while seller_id is an int, so the two cannot be compared without conversion.
     */
    private String merchant_user_id;
    private String name;
    private int open_method;
    private int seller_id;
    /**
     * Java serialization of a BannerBean with a non-null user also writes that UserBean, which
     * then has to be Serializable itself.
     */
    private UserBean user;

    public String getAndroid_router() {
        return android_router;
    }

    public String getH5_btn_name() {
        return h5_btn_name;
    }

    public ArrayList<String> getH5_img() {
        return h5_img;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public String getName() {
        return name;
    }

    public int getOpen_method() {
        return open_method;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setAndroid_router(String android_router) {
        this.android_router = android_router;
    }

    public void setH5_btn_name(String h5_btn_name) {
        this.h5_btn_name = h5_btn_name;
    }

    public void setH5_img(ArrayList<String> h5_img) {
        this.h5_img = h5_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_method(int open_method) {
        this.open_method = open_method;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
