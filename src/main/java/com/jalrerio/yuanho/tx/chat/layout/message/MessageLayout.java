package com.jalrerio.yuanho.tx.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.ui.bean.MessageInfoBean;

/**
 * The message list of a chat. Scrolling to its top asks for older messages, scrolling to its end
 * for newer ones until the list's end; a tap on empty space closes the input panel.
 */
public class MessageLayout extends MessageLayoutUI {
    /** loadMore types: older messages above, newer ones below. */
    public static final int DATA_CHANGE_TYPE_LOAD_OLDER = 0;
    public static final int DATA_CHANGE_TYPE_LOAD_NEWER = 1;

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfoBean messageInfo);

        void onUserIconClick(View view, int position, MessageInfoBean messageInfo);

        /** A tap on a message's quote of the message it replies to. */
        default void onReplyQuoteClick(View view, int position, MessageInfoBean messageInfo) {
        }
    }

    public interface OnLoadMoreHandler {
        void loadMore(int type);

        /** Whether the row at this adapter position is the conversation's newest message. */
        boolean isListEnd(int lastPosition);
    }

    public interface OnEmptySpaceClickListener {
        void closeInputPanel();
    }

    public MessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    public void setEmptySpaceClickListener(OnEmptySpaceClickListener listener) {
        emptySpaceClickListener = listener;
    }

    /**
     * A listener set before the adapter is handed on to it.
     */
    @Override
    public void refreshAdapter() {
        if (adapter != null && itemLongClickListener != null) {
            adapter.itemLongClickListener = itemLongClickListener;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && emptySpaceClickListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            emptySpaceClickListener.closeInputPanel();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreHandler == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        if (first == 0 && last - first + 1 < layoutManager.getItemCount()) {
            loadMoreHandler.loadMore(DATA_CHANGE_TYPE_LOAD_OLDER);
        } else if (last >= 0 && last == layoutManager.getItemCount() - 1 && !loadMoreHandler.isListEnd(last)) {
            loadMoreHandler.loadMore(DATA_CHANGE_TYPE_LOAD_NEWER);
        }
    }

    @Override
    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
}
