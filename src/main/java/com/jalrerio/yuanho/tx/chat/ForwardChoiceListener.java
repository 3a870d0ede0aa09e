/*
 * Handler for the forward-choice dialog buttons. Each mode dismisses the dialog held in the shared
 * one-element array and copies the message list into ForwardMessageHolder. It then sets the
 * forward mode and opens ForwardSelectActivity. Listener mode 0 stores forward mode 2, and mode 1
 * or any other value stores forward mode 1.
 */
package com.jalrerio.yuanho.tx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.ui.message.ForwardSelectActivity;

import java.util.ArrayList;

public final class ForwardChoiceListener implements View.OnClickListener {
	public final int mode;
	public final Dialog[] dialogs;
	public final ArrayList messages;
	public final Activity activity;

	public ForwardChoiceListener(Dialog[] dialogs, ArrayList messages, Activity activity, int mode) {
		this.mode = mode;
		this.dialogs = dialogs;
		this.messages = messages;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			// The slot is filled after this listener is built, so it is read at click time. A null
			// slot skips dismissal.
			Dialog dialog = dialogs[0];
			if (dialog != null) {
				dialog.dismiss();
			}
			ForwardMessageHolder.messages = new ArrayList<>(messages);
			ForwardMessageHolder.forwardMode = 2;
			activity.startActivity(new Intent(activity, ForwardSelectActivity.class));
			break;
		case 1:
		default:
            Dialog dialog1 = dialogs[0];
			if (dialog1 != null) {
				dialog1.dismiss();
			}
            ForwardMessageHolder.messages = new ArrayList<>(messages);
			ForwardMessageHolder.forwardMode = 1;
			activity.startActivity(new Intent(activity, ForwardSelectActivity.class));
			break;
		}
	}
}
