/*
 * Holds one saved frequency record: its id, name, mode, owner id and raw timestamps, plus two
 * payloads of the same DataDTO shape, one under data and one under preview_data. Values are stored
 * as the server sends them, and nothing here converts or validates them.
 */
package com.jalrerio.yuanho.ui.bean;

import java.io.Serializable;

public class FrequencyBean implements Serializable {
    private String created_at;
    /**
     * data and preview_data share the DataDTO type but are parsed separately, and either one is
     * null when its key is missing.
     */
    private DataDTO data;
    private Integer id;
    private String mode;
    private String name;
    private DataDTO preview_data;
    private String updated_at;
    private Integer user_id;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataDTO getPreview_data() {
        return preview_data;
    }

    public void setPreview_data(DataDTO preview_data) {
        this.preview_data = preview_data;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * Payload shared by data and preview_data. Both values stay strings and are not parsed into
     * numbers.
     */
    public static class DataDTO implements Serializable {
        private String frequency;
        private String frequency_duration;

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getFrequency_duration() {
            return frequency_duration;
        }

        public void setFrequency_duration(String frequency_duration) {
            this.frequency_duration = frequency_duration;
        }
    }
}
