package com.jalrerio.yuanho.request.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token capturing ArrayList<String>, so JSON arrays deserialize as string lists.
 */
class MultiFileUploadsUrlsToken extends TypeToken<ArrayList<String>> {
    public MultiFileUploadsUrlsToken() {
    }
}
