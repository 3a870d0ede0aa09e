/*
 * Describes one sign-in task parsed from JSON: its string code, numeric type, completion flag,
 * title, description, action and rewards in pearls and bottle counts. The static codeFromTaskType
 * turns a numeric task_type into one of the string code constants, so a type number can be
 * compared with the code field.
 */
package com.jalrerio.yuanho.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignTaskBean implements Serializable {
    /**
     * CODE_DAILY_SIGN has no matching TYPE_ constant, so codeFromTaskType can never return it.
     */
    public static final String CODE_DAILY_SIGN = "daily_sign";
    public static final String CODE_PUBLISH_DYNAMIC = "publish_dynamic";
    public static final String CODE_PUBLISH_QUALITY = "publish_quality_dynamic";
    /**
     * The type numbers run opposite to the declaration order: quality posts are 1 and ordinary
     * posts are 2.
     */
    public static final int TYPE_PUBLISH_DYNAMIC = 2;
    public static final int TYPE_PUBLISH_QUALITY = 1;
    private String action;
    private String code;
    /**
     * Read from is_completed; when the key is absent the flag stays false, so the task counts as
     * not done.
     */
    @SerializedName("is_completed")
    private boolean completed;
    /**
     * Gson reads the text from either desc or content, and writes it back out under desc.
     */
    @SerializedName(alternate = {"content"}, value = "desc")
    private String desc;
    @SerializedName("receive_bottle_count")
    private int receiveBottleCount;
    @SerializedName("reward_pearl")
    private int rewardPearl;
    @SerializedName("send_bottle_count")
    private int sendBottleCount;
    /**
     * When task_type is absent the field keeps 0, and codeFromTaskType maps 0 to null, so callers
     * must handle a null code.
     */
    @SerializedName("task_type")
    private int taskType;
    private String title;

    /**
     * Maps task_type to a code: TYPE_PUBLISH_QUALITY (1) gives CODE_PUBLISH_QUALITY,
     * TYPE_PUBLISH_DYNAMIC (2) gives CODE_PUBLISH_DYNAMIC, and anything else returns null.
     */
    public static String codeFromTaskType(int taskType) {
        if (taskType == TYPE_PUBLISH_QUALITY) {
            return CODE_PUBLISH_QUALITY;
        }
        if (taskType == TYPE_PUBLISH_DYNAMIC) {
            return CODE_PUBLISH_DYNAMIC;
        }
        return null;
    }

    public String getAction() {
        return this.action;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getReceiveBottleCount() {
        return this.receiveBottleCount;
    }

    public int getRewardPearl() {
        return this.rewardPearl;
    }

    public int getSendBottleCount() {
        return this.sendBottleCount;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReceiveBottleCount(int receiveBottleCount) {
        this.receiveBottleCount = receiveBottleCount;
    }

    public void setRewardPearl(int rewardPearl) {
        this.rewardPearl = rewardPearl;
    }

    public void setSendBottleCount(int sendBottleCount) {
        this.sendBottleCount = sendBottleCount;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
