/*
 * Provides the RecyclerView base for a chat message list: the constructor installs a vertical
 * CustomLinearLayoutManager and turns off the item view cache, and setAdapter records the
 * MessageListAdapter before handing control to the subclass's refreshAdapter. Styling lives in a
 * Properties object that every getter and setter reads or writes directly. Each instance built by
 * this constructor points at the one static Properties.DEFAULT, so a style set on one layout is
 * seen by all of them.
 */
package com.jalrerio.yuanho.tx.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.tx.chat.interfaces.IMessageLayout;
import com.jalrerio.yuanho.tx.chat.interfaces.IMessageProperties;
import com.jalrerio.yuanho.tx.contact.CustomLinearLayoutManager;
import com.jalrerio.yuanho.util.Utils;

public abstract class MessageLayoutUI extends RecyclerView implements IMessageLayout {
    /**
     * Holds bubble drawables, font colours and sizes, avatar settings and name visibility; every
     * field keeps its Java default (null or 0) until a setter writes it.
     */
    public static class Properties implements IMessageProperties {
        public static final Properties DEFAULT = new Properties();

        public Drawable rightBubble;
        public Drawable leftBubble;
        public Drawable chatTimeBubble;
        public Drawable tipsMessageBubble;

        public int nameFontColor;
        public int leftChatContentFontColor;
        public int rightChatContentFontColor;
        public int chatTimeFontColor;
        public int tipsMessageFontColor;
        public int nameFontSize;
        public int chatContextFontSize;
        public int chatTimeFontSize;
        public int tipsMessageFontSize;
        public int avatar;
        /**
         * Null until setAvatarSize stores a two-entry array already converted from dp to pixels.
         */
        public int[] avatarSize;
        public int avatarRadius;

        public int leftNameVisibility;
        public int rightNameVisibility;
    }

    public MessageListAdapter adapter;

    public MessageLayout.OnItemLongClickListener itemLongClickListener;
    public MessageLayout.OnEmptySpaceClickListener emptySpaceClickListener;
    public MessageLayout.OnLoadMoreHandler loadMoreHandler;
    
    public final Properties properties;

    public MessageLayoutUI(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        properties = Properties.DEFAULT;

        setLayoutFrozen(false);
        // MessageListAdapter.onAttachedToRecyclerView later raises this to 5 when that adapter is
        // attached.
        setItemViewCacheSize(0);
        setHasFixedSize(true);
        setFocusableInTouchMode(false);
        getContext();
        
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager();
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Calling super first attaches the adapter to the view, and the field is stored before
     * refreshAdapter runs so the subclass can read this.adapter there.
     */
    public void setAdapter(MessageListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        refreshAdapter();
    }

    public abstract void refreshAdapter();

    /**
     * Reads the adapter's listener rather than the local field, so setAdapter must have run first.
     */
    public MessageLayout.OnItemLongClickListener getOnItemClickListener() {
        return adapter.itemLongClickListener;
    }

    /**
     * Writes both the field and the current adapter; an adapter passed to setAdapter later does
     * not receive this listener from here.
     */
    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        adapter.itemLongClickListener = listener;
    }

    public Drawable getRightBubble() {
        return properties.rightBubble;
    }

    public void setRightBubble(Drawable bubble) {
        properties.rightBubble = bubble;
    }

    public Drawable getLeftBubble() {
        return properties.leftBubble;
    }

    public void setLeftBubble(Drawable bubble) {
        properties.leftBubble = bubble;
    }

    public Drawable getChatTimeBubble() {
        return properties.chatTimeBubble;
    }

    public void setChatTimeBubble(Drawable bubble) {
        properties.chatTimeBubble = bubble;
    }

    public Drawable getTipsMessageBubble() {
        return properties.tipsMessageBubble;
    }

    public void setTipsMessageBubble(Drawable bubble) {
        properties.tipsMessageBubble = bubble;
    }

    public int getLeftChatContentFontColor() {
        return properties.leftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        properties.leftChatContentFontColor = color;
    }

    public int getRightChatContentFontColor() {
        return properties.rightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int color) {
        properties.rightChatContentFontColor = color;
    }

    public int getChatTimeFontColor() {
        return properties.chatTimeFontColor;
    }

    public void setChatTimeFontColor(int color) {
        properties.chatTimeFontColor = color;
    }

    public int getTipsMessageFontColor() {
        return properties.tipsMessageFontColor;
    }

    public void setTipsMessageFontColor(int color) {
        properties.tipsMessageFontColor = color;
    }

    public int getNameFontSize() {
        return properties.nameFontSize;
    }

    public void setNameFontSize(int fontSize) {
        properties.nameFontSize = fontSize;
    }

    public int getNameFontColor() {
        return properties.nameFontColor;
    }

    public void setNameFontColor(int fontColor) {
        properties.nameFontColor = fontColor;
    }

    public int getChatContextFontSize() {
        return properties.chatContextFontSize;
    }

    public void setChatContextFontSize(int fontSize) {
        properties.chatContextFontSize = fontSize;
    }

    public int getChatTimeFontSize() {
        return properties.chatTimeFontSize;
    }

    public void setChatTimeFontSize(int fontSize) {
        properties.chatTimeFontSize = fontSize;
    }

    public int getTipsMessageFontSize() {
        return properties.tipsMessageFontSize;
    }

    public void setTipsMessageFontSize(int fontSize) {
        properties.tipsMessageFontSize = fontSize;
    }

    public int getAvatar() {
        return properties.avatar;
    }

    public void setAvatar(int resId) {
        properties.avatar = resId;
    }

    /**
     * Returns the stored array itself, so edits by the caller change the shared properties.
     */
    public int[] getAvatarSize() {
        return properties.avatarSize;
    }

    public void setAvatarSize(int[] size) {
        // Input other than exactly two values is ignored and the previous size is kept.
        if (size == null || size.length != 2) return;
        // A new array is stored, so later edits to the caller's array do not reach the properties;
        // both entries go through dpToPxApp.
        properties.avatarSize = new int[2];
        properties.avatarSize[0] = Utils.dpToPxApp(size[0]);
        properties.avatarSize[1] = Utils.dpToPxApp(size[1]);
    }

    public int getAvatarRadius() {
        return properties.avatarRadius;
    }

    public void setAvatarRadius(int radius) {
        // Stored in pixels, so getAvatarRadius returns the converted value, not the dp passed in
        // here.
        properties.avatarRadius = Utils.dpToPxApp(radius);
    }

    public int getLeftNameVisibility() {
        return properties.leftNameVisibility;
    }

    /**
     * The value is stored as given, with no check that it is one of View's visibility constants.
     */
    public void setLeftNameVisibility(int visibility) {
        properties.leftNameVisibility = visibility;
    }

    public int getRightNameVisibility() {
        return properties.rightNameVisibility;
    }

    public void setRightNameVisibility(int visibility) {
        properties.rightNameVisibility = visibility;
    }
}
