/*
 * Lets one object serve two callbacks: an audio-playback completion, forwarded to a chat or feed
 * screen, and an accessibility command, forwarded to a side sheet. arg is a number passed through
 * unchanged to whichever target is called, and action only matters in onCompletion.
 */
package com.jalrerio.yuanho.ui.ai;

import android.app.Activity;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.Fragment;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.share.DynamicListFragment;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * action picks how target is cast in onCompletion: 0 for AiChatHwActivity, 1 for
 * DynamicListFragment, any other for UserProfileActivity. perform always casts to
 * SideSheetBehavior. A wrong type throws ClassCastException.
 */
public final class AiChatDispatchListener implements AccessibilityViewCommand, AudioPlayer.Callback {
        public final int action;
        public final Object target;
        /**
         * Handed as-is to pauseAudio or the end runnable on completion, and used as the new sheet
         * state in perform.
         */
        public final int arg;
        public AiChatDispatchListener(int arg,int action, Object target) {
                this.action=action;
                this.target = target;
                this.arg=arg;
        }

        @Override
        public void onCompletion(Boolean result) {
                switch (this.action) {
                        case 0:
                                ((AiChatHwActivity)target).pauseAudio(arg);
                                break;
                        case 1:
                                Fragment fragment = (DynamicListFragment) target;
                                // Skips the update when the fragment is detached, since
                                // requireActivity throws with no activity attached. The end
                                // runnable gets code 1 and is run through runOnUiThread, so the UI
                                // work happens on the main thread whichever thread calls
                                // onCompletion.
                                if (fragment.isAdded() && fragment.getActivity() != null) {
                                        fragment.requireActivity().runOnUiThread(new androidx.core.content.res.FeedVoiceEndRunnable(arg, 1, fragment));
                                }
                                break;
                        default:
                                Activity activity = (UserProfileActivity) target;
                                activity.runOnUiThread(new androidx.core.content.res.FeedVoiceEndRunnable(arg, 2, activity));
                                break;
                }
                }

        @Override
        public boolean perform(View view, CommandArguments arguments) {
                ((SideSheetBehavior) target).setState(arg);
                // Returning true reports the command as handled.
                return true;
        }
}
