/*
 * Forwards a click on a contact row or a forward-target row to its screen. Kinds 0 and 1 come from
 * ContactAdapter and call ContactFragment's static accept or item handlers. The second constructor
 * fixes kind 2 for ForwardConversationAdapter rows, which call ForwardSelectActivity.callOnPick.
 * Each branch reaches its screen through a listener field of the adapter and does nothing while
 * that listener is unset.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.ui.bean.ConversationBean;
import com.jalrerio.yuanho.ui.message.ContactFragment;
import com.jalrerio.yuanho.ui.message.ContactFragmentListener;
import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;
import com.jalrerio.yuanho.ui.message.MessageActionListener;

import java.io.Serializable;

import org.byteam.superadapter.SuperAdapter;

public final class ContactItemClickListener implements View.OnClickListener {
    public final int kind;
    public final SuperAdapter adapter;
    public final int position;
    /**
     * Typed as Serializable so that one field can hold either a ContactBean or a ConversationBean;
     * each branch casts it back to the type its constructor took.
     */
    public final Serializable item;

    /**
     * Use kind 0 or 1 with this constructor, because the default branch expects a
     * ForwardConversationAdapter and a ConversationBean.
     */
    public ContactItemClickListener(ContactAdapter adapter, int position, ContactBean item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public ContactItemClickListener(ForwardConversationAdapter adapter, ConversationBean item, int position) {
        kind = 2;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ContactAdapter a = (ContactAdapter) adapter;
                ContactBean b = (ContactBean) item;
                // Kind 0 reads the adapter's addListener, while kind 1 reads its clickListener.
                ContactFragmentListener li = a.addListener;
                if (li == null) return;
                ContactFragment.forwardInitAcceptClick(li.fragment, position, b);
                return;
            }
            case 1: {
                ContactAdapter a = (ContactAdapter) adapter;
                ContactBean b = (ContactBean) item;
                ContactFragmentListener li = a.clickListener;
                if (li == null) return;
                ContactFragment.forwardInitItemClick(li.fragment, position, b);
                return;
            }
            default:
                ForwardConversationAdapter a = (ForwardConversationAdapter) adapter;
                ConversationBean b = (ConversationBean) item;
                MessageActionListener li = a.clickListener;
                if (li == null) return;
                // The listener's activity is cast to ForwardSelectActivity, so this adapter must
                // belong to that screen.
                ForwardSelectActivity.callOnPick((ForwardSelectActivity) li.activity, b, position);
                return;
        }
    }
}
