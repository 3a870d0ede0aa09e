/*
 * Forwards each change of one TextView to MusicActivity.refreshTextView with that same view; only
 * onTextChanged acts, the before and after callbacks do nothing.
 */
package com.jalrerio.yuanho.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 文本变化监听器：文本变化时交给 {@link MusicActivity} 重新处理该 TextView。
 */
class MusicSearchTextWatcher implements TextWatcher {
	public final MusicActivity activity;
	public final TextView textView;

	public MusicSearchTextWatcher(MusicActivity musicActivity, TextView textView) {
		activity = musicActivity;
		this.textView = textView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke, including programmatic setText calls on the watched view.
		activity.refreshTextView(textView);
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
