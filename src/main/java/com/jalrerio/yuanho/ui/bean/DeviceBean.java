/*
 * Maps a device record received as JSON into Java objects: each @SerializedName ties a snake_case
 * key to a camelCase field. The nested ClassicBean, ProductBean and FeaturesBean and the
 * ButtonBean and DeviceSpecialCommandBean lists take the nested objects and arrays. The classes
 * only hold values, and getters and setters copy nothing, so a list handed out by a getter is the
 * same list the bean keeps. Every class here is Serializable, so a whole device tree can be passed
 * on with Java serialization.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A key missing from the JSON leaves its field at the Java default, 0 for int and null for String
 * or list, so a caller cannot tell a missing key from an explicit 0.
 */
public class DeviceBean implements Serializable{

    /**
     * This and the other is_ flags are typed int, so they are read as numbers and tested by
     * comparing with a number, not as booleans.
     */
    @SerializedName("auto_training_log")
    private int autoTrainingLog;
    @SerializedName("ble_name")
    private String bleName;
    /**
     * Java serialization writes the whole list, so ButtonBean, like every element type held here,
     * must be serializable whenever the list holds elements.
     */
    @SerializedName("buttons")
    private ArrayList<ButtonBean> buttons;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("classic")
    private ClassicBean classic;
    /**
     * Kept as the raw text from the JSON; nothing in this class parses it into a time value.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("features")
    private ArrayList<FeaturesBean> features;
    /**
     * Firmware URL and version are plain strings; any comparison of versions is left to the
     * caller.
     */
    @SerializedName("firmware_url")
    private String firmwareUrl;
    @SerializedName("firmware_version")
    private String firmwareVersion;
    @SerializedName("id")
    private int id;
    @SerializedName("img")
    private String img;
    @SerializedName("is_del")
    private int isDel;
    @SerializedName("is_long_press_inhale")
    private int isLongPressInhale;
    @SerializedName("is_top_command")
    private int isTopCommand;
    @SerializedName("is_use_record")
    private int isUseRecord;
    @SerializedName("name")
    private String name;
    /**
     * The nested product carries its own id, name, img and product_code, stored apart from this
     * bean's product_id and product_code; nothing here keeps the two in step.
     */
    @SerializedName("product")
    private ProductBean product;
    @SerializedName("product_code")
    private String productCode;
    @SerializedName("product_id")
    private int productId;
    @SerializedName("protocol")
    private int protocol;
    @SerializedName("protocol_header")
    private String protocolHeader;
    @SerializedName("remark")
    private String remark;
    @SerializedName("seller_id")
    private int sellerId;
    /**
     * Each element pairs a command string with a stop_command string and a strength.
     */
    @SerializedName("special_commands")
    private ArrayList<DeviceSpecialCommandBean> specialCommands;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private int userId;

    public int getAutoTrainingLog() {
        return autoTrainingLog;
    }

    public String getBleName() {
        return bleName;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean;
     * null when the key was absent.
     */
    public ArrayList<ButtonBean> getButtons() {
        return buttons;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ClassicBean getClassic() {
        return classic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<FeaturesBean> getFeatures() {
        return features;
    }

    public String getFirmwareUrl() {
        return firmwareUrl;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsLongPressInhale() {
        return isLongPressInhale;
    }

    public int getIsTopCommand() {
        return isTopCommand;
    }

    public int getIsUseRecord() {
        return isUseRecord;
    }

    public String getName() {
        return name;
    }

    public ProductBean getProduct() {
        return product;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getProductId() {
        return productId;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getProtocolHeader() {
        return protocolHeader;
    }

    public String getRemark() {
        return remark;
    }

    public int getSellerId() {
        return sellerId;
    }

    public ArrayList<DeviceSpecialCommandBean> getSpecialCommands() {
        return specialCommands;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setAutoTrainingLog(int autoTrainingLog) {
        this.autoTrainingLog = autoTrainingLog;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setButtons(ArrayList<ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setClassic(ClassicBean classic) {
        this.classic = classic;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFeatures(ArrayList<FeaturesBean> features) {
        this.features = features;
    }

    public void setFirmwareUrl(String firmwareUrl) {
        this.firmwareUrl = firmwareUrl;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsLongPressInhale(int isLongPressInhale) {
        this.isLongPressInhale = isLongPressInhale;
    }

    public void setIsTopCommand(int isTopCommand) {
        this.isTopCommand = isTopCommand;
    }

    public void setIsUseRecord(int isUseRecord) {
        this.isUseRecord = isUseRecord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setProtocolHeader(String protocolHeader) {
        this.protocolHeader = protocolHeader;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setSpecialCommands(ArrayList<DeviceSpecialCommandBean> specialCommands) {
        this.specialCommands = specialCommands;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Static nesting lets Gson and Java serialization create instances without an enclosing
     * DeviceBean; the same holds for ProductBean and FeaturesBean.
     */
    public static class ClassicBean implements Serializable {
        /**
         * Takes the classic object's groups array as ButtonGroupBean entries; getGroups returns
         * this list uncopied.
         */
        @SerializedName("groups")
        private ArrayList<ButtonGroupBean> groups;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public ArrayList<ButtonGroupBean> getGroups() {
            return groups;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setGroups(ArrayList<ButtonGroupBean> groups) {
            this.groups = groups;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }



    /**
     * Takes the nested product object; its id is the product's own id, independent of the outer
     * device id.
     */
    public static class ProductBean implements Serializable{
        @SerializedName("id")
        private int id;
        @SerializedName("img")
        private String img;
        @SerializedName("name")
        private String name;
        @SerializedName("product_code")
        private String productCode;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }

    /**
     * One element of the features array: a code string with an id and a name.
     */
    public static class FeaturesBean implements Serializable {

        @SerializedName("code")
        private String code;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
