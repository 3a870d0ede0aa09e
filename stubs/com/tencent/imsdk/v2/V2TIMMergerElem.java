// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Holds copies of the merged messages, taken when the merger message was created. */
public class V2TIMMergerElem extends V2TIMElem {
    static final int MAX_LAYERS = 100;

    final ArrayList<V2TIMMessage> messages;
    final String title;
    final List<String> abstractList;
    final String compatibleText;
    final int layers;

    V2TIMMergerElem(ArrayList<V2TIMMessage> messages, String title, List<String> abstractList, String compatibleText) {
        this.messages = messages;
        this.title = title;
        this.abstractList = abstractList == null ? new ArrayList<>() : new ArrayList<>(abstractList);
        this.compatibleText = compatibleText;
        int deepest = 0;
        for (V2TIMMessage m : messages) {
            if (m.getMergerElem() != null) deepest = Math.max(deepest, m.getMergerElem().layers);
        }
        this.layers = deepest + 1;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return abstractList;
    }

    /** Merged messages nest more than 100 layers deep. */
    public boolean isLayersOverLimit() {
        return layers > MAX_LAYERS;
    }

    public void downloadMergerMessage(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.reply(callback, new ArrayList<>(messages));
    }
}
