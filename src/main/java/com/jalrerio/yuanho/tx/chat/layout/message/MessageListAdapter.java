/*
 * Feeds chat messages into a RecyclerView with one extra header row at adapter position 0, so
 * position p shows dataSource index p − 1. Each row's view type is the message's msgType, with -99
 * reserved for the header; onCreateViewHolder maps the type to a holder class and onBindViewHolder
 * lets the holder lay itself out. onDataUpdate turns a numeric source code into RecyclerView
 * notifications and scrolling; its case 7 stores highlightPosition, which the next bind of that
 * row consumes to start a FadeBlinkTask blink. Selection is kept in selectedMap, keyed by message
 * id.
 */
package com.jalrerio.yuanho.tx.chat.layout.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.tx.TUIChatControllerListener;
import com.jalrerio.yuanho.tx.TUIKitListenerManager;
import com.jalrerio.yuanho.tx.base.IBaseViewHolder;
import com.jalrerio.yuanho.tx.chat.interfaces.IChatProvider;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageAudioHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageBaseHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageContentHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageCustomImageHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageEmptyHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageGiftHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageHeaderHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageImageHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageMergerHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageTextHolder;
import com.jalrerio.yuanho.tx.chat.layout.message.holder.MessageTipsHolder;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.bean.MessageInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    @Nullable
    public MessageLayout recyclerLayout;
    /**
     * Adapter position to flash on its next bind, reset to -1 once used; the initial 0 is the
     * header, whose type never qualifies for a flash.
     */
    public int highlightPosition;
    public MessageLayout.OnItemLongClickListener itemLongClickListener;
    /**
     * Passed to the header holder's loading flag on bind; onDataUpdate sets it to false on every
     * call.
     */
    public boolean animationEnabled = true;

    /**
     * Cancels any running animation and restores full alpha so each flash starts from the same
     * state, then builds the self-reference array the task needs to repost itself; the first blink
     * starts 120 ms later on the main looper. A null view is ignored.
     */
    public static void flashView(ViewGroup view) {
        if (view != null) {
            view.animate().cancel();
            view.setAlpha(1f);
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable[] selfHolder = new Runnable[1];
            int[] counter = {0};
            selfHolder[0] = new FadeBlinkTask(counter, view, handler, selfHolder);
            handler.postDelayed(selfHolder[0], 120);
        }
    }

    /**
     * Replaced by whatever provider.getDataSource() returns in setChatProvider; index i here is
     * shown at adapter position i + 1.
     */
    public List<MessageInfoBean> dataSource = new ArrayList<>();
    public final HashMap<String, Boolean> selectedMap = new HashMap<>();
    public boolean selectionMode = false;

    public final MessageInfoBean getMessageItem(int position) {
        // Position 0 is the header and has no message; otherwise the index shifts down by one,
        // e.g. position 3 returns dataSource.get(2).
        if (position == 0 || dataSource.size() == 0) {
            return null;
        }
        return dataSource.get(position - 1);
    }

    /**
     * Scans the whole list and keeps the last match, so with duplicate ids the later one wins;
     * returns the adapter position, e.g. a match at index 4 gives 5. No match gives 1, while a
     * null message or empty list gives 0.
     */
    public final int findMessagePosition(V2TIMMessage messageInfo) {
        int position = 0;
        if (messageInfo == null || dataSource == null || dataSource.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < dataSource.size(); i++) {
            MessageInfoBean info = dataSource.get(i);
            if (info != null && info.getTimMessage() != null &&
                    info.getTimMessage().getMsgID() != null && info.getTimMessage().getMsgID().equals(messageInfo.getMsgID())) {
                position = i;
            }
        }
        return position + 1;
    }

    /**
     * Returns null rather than an empty list when nothing is selected; otherwise walks
     * getItemCount() − 1 entries, which is exactly dataSource.size(), keeping list order.
     */
    public final ArrayList<MessageInfoBean> getSelectedMessages() {
        if (selectedMap == null || selectedMap.size() == 0) {
            return null;
        } else {
            ArrayList<MessageInfoBean> selected = new ArrayList<>();
            for (int i = 0; i < getItemCount() - 1; i++) {
                MessageInfoBean info = dataSource.get(i);
                boolean isSelected = isSelected(info.getId());
                if (isSelected) {
                    selected.add(dataSource.get(i));
                }
            }
            return selected;
        }
    }

    public final boolean isSelected(String id) {
        if (selectedMap.size() <= 0) {
            return false;
        }
        // Ids that were never added count as unselected, as do ids stored with false.
        if (selectedMap.containsKey(id)) {
            return selectedMap.get(id);
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        // The extra 1 is the header row, so even an empty list reports one item.
        return dataSource.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            // header row
            return -99;
        }
        return getMessageItem(position).getMsgType();
    }

    public final void setChatProvider(IChatProvider provider) {
        // A null provider empties the current list; otherwise the adapter adopts the provider's
        // list and registers itself with the provider.
        if (provider == null) {
            dataSource.clear();
        } else {
            dataSource = provider.getDataSource();
            provider.setAdapter(this);
        }
        // Source 0 calls recyclerLayout.scrollToEnd, so the adapter must already be attached; the
        // selection is cleared after the refresh.
        onDataUpdate(0, getItemCount());
        selectedMap.clear();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching to any RecyclerView other than a MessageLayout throws ClassCastException here.
        recyclerLayout = (MessageLayout) recyclerView;
        // Overrides the cache size of 0 set in the MessageLayoutUI constructor.
        recyclerView.setItemViewCacheSize(5);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageInfoBean messageInfo = getMessageItem(position);
        boolean shouldFlash = false;
        if (holder instanceof MessageBaseHolder) {
            MessageBaseHolder baseHolder = (MessageBaseHolder) holder;
            // Set on every bind so a reused holder always carries the current listener.
            baseHolder.onItemLongClickListener = itemLongClickListener;

            int msgType = getItemViewType(position);

            if (msgType == -99) {
                ((MessageHeaderHolder) baseHolder).loading = animationEnabled;
            } else if ((msgType == MessageInfoBean.MSG_TYPE_TEXT || msgType == MessageInfoBean.MSG_TYPE_IMAGE || msgType == MessageInfoBean.MSG_TYPE_AUDIO
                    || msgType == MessageInfoBean.MSG_TYPE_VIDEO || msgType == MessageInfoBean.MSG_TYPE_MERGER || msgType == MessageInfoBean.MSG_TYPE_CUSTOM_GIFT
                    || msgType == MessageInfoBean.MSG_TYPE_CUSTOM_IMG)
                    && position == highlightPosition) {
                // Consumed here so later rebinds of the same row do not flash again; only the
                // listed content types can flash.
                highlightPosition = -1;
                shouldFlash = true;
            }
            // Binding runs before the flash so the check below sees the bubble as just laid out.
            baseHolder.layoutViews(messageInfo, position);
            if (shouldFlash) {
                if (baseHolder instanceof MessageContentHolder) {
                    MessageContentHolder contentHolder = (MessageContentHolder) baseHolder;
                    ViewGroup bubbleRoot = contentHolder.bubbleLayout;
                    ViewGroup target = bubbleRoot;
                    // Falls back to the content frame when there is no bubble or the bubble has no
                    // background to blink.
                    if (bubbleRoot == null || bubbleRoot.getBackground() == null) {
                        target = contentHolder.contentFrame;
                    }
                    flashView(target);
                } else if (baseHolder instanceof MessageEmptyHolder) {
                    flashView(((MessageEmptyHolder) baseHolder).contentFrame);
                }
            }
        }
        if (holder instanceof IBaseViewHolder) {
            for (Object controllerListener : TUIKitListenerManager.instance.controllerListeners) {
                if (((TUIChatControllerListener) controllerListener).isSelectionMode()) {
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The inflation context is the first non-null of ChatActivity, PlpChatActivity and
        // AiChatActivity, then the application's current activity.
        Activity currentActivity = ChatActivity.mActivity;
        if (currentActivity == null) {
            currentActivity = PlpChatActivity.mActivity;
        }
        if (currentActivity == null) {
            currentActivity = AiChatActivity.currentActivity;
        }
        LayoutInflater inflater = LayoutInflater.from(
                currentActivity == null ? FrApplication.instance.currentActivity : currentActivity);
        RecyclerView.ViewHolder holder = null;

        // The header uses its own layout and returns early, skipping the MessageEmptyHolder wiring
        // below.
        if (viewType == -99) {
            View view = inflater.inflate(R.layout.im_loading_progress_bar, parent, false);
            return new MessageHeaderHolder(view);
        }

        // Every other type inflates the same content layout; the holder class decides what goes in
        // it.
        View view = inflater.inflate(R.layout.im_item_message_content, parent, false);

        switch (viewType) {
            case MessageInfoBean.MSG_TYPE_TEXT:
                holder = new MessageTextHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_IMAGE:
                holder = new MessageImageHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_AUDIO:
                holder = new MessageAudioHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_TIPS:
                holder = new MessageTipsHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_VIDEO:
            case MessageInfoBean.MSG_TYPE_CUSTOM_FACE:
                holder = new MessageImageHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_CUSTOM_GIFT:
                holder = new MessageGiftHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_MERGER:
                holder = new MessageMergerHolder(view);
                break;
            case MessageInfoBean.MSG_TYPE_CUSTOM_IMG:
                holder = new MessageCustomImageHolder(view);
                break;
            default:
                // Other types ask each controller listener in turn and take the first holder that
                // is a RecyclerView.ViewHolder; the view inflated above is then not used.
                for (Object controllerListener : TUIKitListenerManager.instance.controllerListeners) {
                    IBaseViewHolder viewHolder = ((TUIChatControllerListener) controllerListener).getViewHolder();
                    if (viewHolder instanceof RecyclerView.ViewHolder) {
                        holder = (RecyclerView.ViewHolder) viewHolder;
                        break;
                    }
                }
                break;
        }

        if (holder == null) {
            // When nothing matched, the row falls back to a text holder on the inflated view.
            holder = new MessageTextHolder(view);
        }
        if (holder instanceof MessageEmptyHolder) {
            ((MessageEmptyHolder) holder).adapter = this;
        }
        return holder;
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Undoes a flash on the content frame or bubble so a recycled row does not come back faded
        // or with a leftover background.
        if (holder instanceof MessageContentHolder) {
            View target = ((MessageContentHolder) holder).contentFrame;
            target.animate().cancel();
            target.setAlpha(1f);
            target.setBackground(null);
            View bubble = ((MessageContentHolder) holder).bubbleLayout;
            if (bubble != null) {
                bubble.animate().cancel();
                bubble.setAlpha(1f);
            }
        }
    }

    /**
     * The position argument means a count for sources 1, 2, 3 and 8, a dataSource index for 4 and
     * 5, and an adapter position for 7; unlisted sources only switch off animationEnabled.
     */
    public final void onDataUpdate(int source, int position) {
        animationEnabled = false;

        switch (source) {
            // full refresh, then scroll to the end
            case 0:
                notifyDataSetChanged();
                recyclerLayout.scrollToEnd();
                break;
            // items appended at the end
            case 3:
                notifyItemRangeInserted(dataSource.size() + 1, position);
                notifyDataSetChanged();
                break;
            // items appended; follow them if the list is scrolled to the bottom
            case 8:
                MessageLayout layoutView = recyclerLayout;
                notifyItemRangeInserted(dataSource.size() + 1, position);
                notifyDataSetChanged();
                if (layoutView.adapter != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) layoutView.getLayoutManager();
                    if (layoutManager != null) {
                        final int itemCount = layoutManager.getChildCount();
                        final int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Scrolls only when the last child is fully visible, e.g. first visible 10
                        // with 8 children needs the last fully visible position to be at least 17;
                        // if row 17 is cut off the list stays where it is.
                        if (lastVisiblePosition >= firstVisiblePosition + itemCount - 1) {
                            layoutView.scrollToEnd();
                        }
                    }
                }
                break;
            case 4:
                // Adding 1 turns the dataSource index into an adapter position past the header.
                notifyItemChanged(position + 1);
                break;
            case 5:
                notifyItemRemoved(position + 1);
                notifyDataSetChanged();
                break;
            // items inserted at the top
            case 1:
            case 2:
                // A count of 0 means nothing was added at the top, so only the header row is
                // refreshed; otherwise the new rows go in right after the header, at position 1.
                if (position == 0) {
                    notifyItemChanged(position);
                } else {
                    notifyItemRangeInserted(1, position);
                }
                break;
            // highlight and scroll to a position
            case 7:
                // The flash happens when this row is next bound; the scroll is skipped if the
                // position is past the last item.
                highlightPosition = position;
                notifyDataSetChanged();
                if (recyclerLayout != null && recyclerLayout.getAdapter() != null && position < recyclerLayout.getAdapter().getItemCount()) {
                    recyclerLayout.scrollToPosition(position);
                }
                break;
        }
    }
}
