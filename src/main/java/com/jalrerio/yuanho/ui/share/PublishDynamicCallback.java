/*
 * Serves as the callback for the publish screen in three roles, all working on the activity's
 * topic, frequency and visibility state. The activity-result path reads the index chosen in the
 * frequency picker and binds that frequency. The dialog-value path either turns typed text into a
 * topic (action 0) or parses a visibility type (any other action). The audio completion path stops
 * playback on the UI thread. The click listener creates instances with action 0 for the topic
 * dialog, 2 for the visibility dialog and 3 for audio playback.
 */
package com.jalrerio.yuanho.ui.share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.TopicBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublishDynamicCallback implements DialogUtils.DialogValueListener, ActivityResultCallback, AudioPlayer.Callback {
    public final int action;
    public final PublishDynamicActivity activity;

    public PublishDynamicCallback(PublishDynamicActivity publishDynamicActivity, int action) {
        this.action = action;
        this.activity = publishDynamicActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Only result code -1 (Activity.RESULT_OK) is handled. The index is checked against the
        // current frequency list, so a missing extra (default -1) or an index past the end is
        // ignored.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                int intExtra = intent.getIntExtra("selected_index", -1);
                if (intExtra >= 0 && intExtra < activity.frequencyList.size()) {
                    activity.bindFrequency(activity.frequencyList.get(intExtra));
                }
            }
        }
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public final void onValueSelected(String value) {
        switch (this.action) {
            case 0:
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Strips one leading # and the surrounding spaces, so "#Travel " becomes "Travel",
                // and text that is only "#" ends up empty and is dropped. The pending check stops
                // a second request for a name that is already being created.
                String topicName = (value.startsWith("#") ? value.substring(1) : value).trim();
                if (TextUtils.isEmpty(topicName) || (!TextUtils.isEmpty(activity.pendingTopicName) && activity.pendingTopicName.equalsIgnoreCase(topicName))) {
                    return;
                }
                int currentTopicType = activity.currentTopicType();
                Iterator it = activity.selectedTopics.iterator();
                while (it.hasNext()) {
                    PublishDynamicActivity.PublishTopicItem publishTopicItem = (PublishDynamicActivity.PublishTopicItem) it.next();
                    if (publishTopicItem.type == currentTopicType && publishTopicItem.name.equalsIgnoreCase(topicName)) {
                        return;
                    }
                }
                TopicBean topicBean;
                // Looks for a topic already shown on screen with the same name, ignoring case;
                // topicBean stays null when none matches.
                Iterator displayedTopicIterator = activity.displayedTopics.iterator();
                while (true) {
                    if (displayedTopicIterator.hasNext()) {
                        topicBean = (TopicBean) displayedTopicIterator.next();
                        if (topicBean != null && topicName.equalsIgnoreCase(topicBean.getName())) {
                            break;
                        }
                    } else {
                        topicBean = null;
                        break;
                    }
                }
                // A known topic is toggled only when it is not already selected, so entering it
                // again never deselects it.
                if (topicBean != null) {
                    if (activity.isTopicSelected(topicBean.getId())) {
                        return;
                    }
                    activity.toggleTopic(topicBean);
                    return;
                }
                // The limit of 3 is counted per topic type and is checked only before creating a
                // new topic.
                if (activity.countTopics(activity.currentTopicType()) >= 3) {
                    ToastUtils.show2(activity.getString(R.string.label_publish_topic_max), 1);
                    return;
                }
                // only one new topic is created at a time
                if (TextUtils.isEmpty(activity.pendingTopicName)) {
                    try {
                        // Builds {"topics":[{"name":..,"topic_type":..}]} for the create request.
                        // The pending name and type are recorded before the call, so later entries
                        // see that a request is in flight.
                        JSONObject jSONObject = new JSONObject();
                        JSONArray jSONArray = new JSONArray();
                        JSONObject topicJson = new JSONObject();
                        topicJson.put("name", topicName);
                        int newTopicType = activity.currentTopicType();
                        topicJson.put("topic_type", newTopicType);
                        jSONArray.put(topicJson);
                        jSONObject.put("topics", jSONArray);
                        activity.pendingTopicName = topicName;
                        activity.pendingTopicType = newTopicType;
                        activity.showProgress("");
                        activity.sharePresenter.createTopics(jSONObject);
                        return;
                    } catch (JSONException e) {
                        // Clears the pending state so the next entry can try again.
                        activity.pendingTopicName = null;
                        activity.pendingTopicType = 0;
                        ToastUtils.show2(e.getMessage(), 1);
                        return;
                    }
                }
                return;
            default:
                // The value must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException.
                activity.visibleType = Integer.parseInt(value);
                activity.updateVisibilityLabel();
                return;
        }
    }

    @Override // com.jalrerio.yuanho.tx.video.AudioPlayer.Callback
    public final void onCompletion(Boolean bool) {
        // runOnUiThread runs the release on the main thread, whichever thread the player calls
        // back on; action 1 of the runnable releases the audio.
        activity.runOnUiThread(new PublishDynamicRunnable(activity, 1));
    }
}
