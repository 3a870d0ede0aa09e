/*
 * Gson type token for ArrayList<String>; the subclass keeps the element type past erasure.
 */
package com.jalrerio.yuanho.request.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QnFileUploadsUrlsToken extends TypeToken<ArrayList<String>> {
    public QnFileUploadsUrlsToken() {
    }
}
