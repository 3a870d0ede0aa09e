/*
 * Hosts the messages tab: two text tabs switch one container between a conversation fragment and a
 * contacts fragment, and a third view opens the add-friend screen. init looks the child fragments
 * up by tag, so after the fragment is recreated the surviving children are reused rather than
 * added twice, and the tab that was visible comes back. showTab creates children on demand, shows
 * one, hides the other and recolours the two tab labels.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseFragment;

/**
 * The main screen's messages tab: the conversation list and the contacts, one shown at a time,
 * and the way to add a friend.
 */
public class MessageFragment extends BaseFragment {
    private static final String TAG_CONVERSATION = "conversation";
    private static final String TAG_CONTACT = "contact";

    public TextView tvConversation;
    public TextView tvContact;
    public ConversationFragment conversationFragment;
    public ContactFragment contactFragment;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        View root = requireView();
        tvConversation = root.findViewById(R.id.tvConversation);
        tvContact = root.findViewById(R.id.tvContact);
        tvConversation.setOnClickListener(new MessageFragmentClickListener(this, 0));
        tvContact.setOnClickListener(new MessageFragmentClickListener(this, 1));
        root.findViewById(R.id.tvAddFriend).setOnClickListener(new MessageFragmentClickListener(this, 2));
        FragmentManager manager = getChildFragmentManager();
        conversationFragment = (ConversationFragment) manager.findFragmentByTag(TAG_CONVERSATION);
        contactFragment = (ContactFragment) manager.findFragmentByTag(TAG_CONTACT);
        // Contacts comes back only when a contacts fragment survived and is not hidden; on a first
        // start both lookups are null, so conversations are shown.
        showTab(contactFragment != null && !contactFragment.isHidden());
    }

    /** Shows the contacts (true) or the conversations (false). */
    public final void showTab(boolean contacts) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The conversation fragment is created even when contacts is the tab being shown, so
        // switching back never needs a new one; contacts is created only the first time it is
        // shown.
        if (conversationFragment == null) {
            conversationFragment = new ConversationFragment();
            transaction.add(R.id.flMessageContent, conversationFragment, TAG_CONVERSATION);
        }
        if (contacts && contactFragment == null) {
            contactFragment = new ContactFragment();
            transaction.add(R.id.flMessageContent, contactFragment, TAG_CONTACT);
        }
        Fragment shown = contacts ? contactFragment : conversationFragment;
        Fragment hidden = contacts ? conversationFragment : contactFragment;
        transaction.show(shown);
        // The other fragment is null while contacts has never been opened, so there is nothing to
        // hide.
        if (hidden != null) {
            transaction.hide(hidden);
        }
        // Runs the transaction synchronously and, unlike a plain commit, does not throw when
        // called after the state was saved.
        transaction.commitNowAllowingStateLoss();
        // The selected tab's label takes the primary text colour and the other label the hint
        // colour.
        tvConversation.setTextColor(getResources().getColor(contacts ? R.color.theme_text_hint : R.color.theme_text_primary));
        tvContact.setTextColor(getResources().getColor(contacts ? R.color.theme_text_primary : R.color.theme_text_hint));
    }

    // Static entries of MessageFragmentClickListener.

    public static void onConversationTabClick(MessageFragment fragment, View view) {
        fragment.showTab(false);
    }

    public static void onContactTabClick(MessageFragment fragment, View view) {
        fragment.showTab(true);
    }

    public static void onAddFriendClick(MessageFragment fragment, View view) {
        fragment.startActivity(new android.content.Intent(fragment.getActivity(), AddFriendActivity.class));
    }
}
