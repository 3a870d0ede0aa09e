// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageSearchResult {
    final int totalCount;
    final List<V2TIMMessageSearchResultItem> items;

    V2TIMMessageSearchResult(int totalCount, List<V2TIMMessageSearchResultItem> items) {
        this.totalCount = totalCount;
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<V2TIMMessageSearchResultItem> getMessageSearchResultItems() {
        return items;
    }
}
