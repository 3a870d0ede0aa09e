/*
 * Builds JSON request bodies for the profile and password updates; each static getter returns a
 * fresh builder, whose setters return this for chaining and whose build produces the JSONObject to
 * send.
 */
package com.jalrerio.yuanho.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builders of the user request bodies: the profile update and the password update.
 */
public final class UserRequest {

    private UserRequest() {
    }

    public static UpdateUserRequestBuilder getUpdateUserRequestBuilder() {
        return new UpdateUserRequestBuilder();
    }

    public static UpdateUserPwdRequestBuilder getUpdateUserPwdRequestBuilder() {
        return new UpdateUserPwdRequestBuilder();
    }

    /** The profile fields to change; only what is set goes into the body. */
    public static final class UpdateUserRequestBuilder {
        /**
         * build returns this same object rather than a copy, so an update method called after
         * build still changes the returned body.
         */
        public final JSONObject body = new JSONObject();

        public UpdateUserRequestBuilder updateSparkles(List<Integer> tagIds) {
            JSONArray tags = new JSONArray();
            // Ids go in list order, so [3, 7] becomes the JSON array [3,7]; an empty list still
            // sends sparkle_tags as [].
            for (Integer id : tagIds) {
                tags.put(id);
            }
            put("sparkle_tags", tags);
            return this;
        }

        public JSONObject build() {
            return body;
        }

        private void put(String key, Object value) {
            try {
                body.put(key, value);
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            }
        }
    }

    /** The account and its new password. */
    public static final class UpdateUserPwdRequestBuilder {
        public String userName;
        public String password;

        public UpdateUserPwdRequestBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public UpdateUserPwdRequestBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Each call builds a new object, and password is written under both password and
         * re_password, so the confirmation always matches; with org.json a null userName or
         * password leaves that key out instead of writing null.
         */
        public JSONObject build() {
            JSONObject body = new JSONObject();
            try {
                body.put("username", userName);
                body.put("password", password);
                body.put("re_password", password);
            } catch (JSONException e) {
                com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            }
            return body;
        }
    }
}
