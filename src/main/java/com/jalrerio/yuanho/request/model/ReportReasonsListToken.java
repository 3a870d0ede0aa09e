/*
 * Gson TypeToken that carries ArrayList<String> for parsing a JSON array of strings.
 */
package com.jalrerio.yuanho.request.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ReportReasonsListToken extends TypeToken<ArrayList<String>> {
    public ReportReasonsListToken() {
    }
}
