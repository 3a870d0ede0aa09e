// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageSearchParam {
    List<String> keywordList;
    String conversationID;
    int pageIndex;
    int pageSize = 100;

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    /** Null searches every conversation. */
    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
