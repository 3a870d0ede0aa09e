/*
 * Gives a chat controller its view holder, its base info, and whether selection mode is on.
 */
package com.jalrerio.yuanho.tx;

import com.jalrerio.yuanho.tx.base.IBaseViewHolder;

public interface TUIChatControllerListener {
    IBaseViewHolder getViewHolder();
    
    IBaseInfo getBaseInfo();
    
    boolean isSelectionMode();
}
