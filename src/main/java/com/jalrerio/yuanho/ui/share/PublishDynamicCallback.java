package com.jalrerio.yuanho.ui.share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.TopicBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback for the publish screen. Action 0 handles a typed topic, other actions a
 * visibility value, and action 3 is used for the end of audio playback; activity results are
 * handled the same way for every action.
 */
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
        int i = PublishDynamicActivity.DEFAULT_INDEX;
        // -1 is Activity.RESULT_OK. A missing index, or one outside the current frequencyList, is
        // ignored.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                int intExtra = intent.getIntExtra("selected_index", -1);
                PublishDynamicActivity publishDynamicActivity = this.activity;
                if (intExtra >= 0 && intExtra < publishDynamicActivity.frequencyList.size()) {
                    publishDynamicActivity.bindFrequency(publishDynamicActivity.frequencyList.get(intExtra));
                }
            }
        }
    }

    @Override // com.jalrerio.yuanho.util.DialogUtils.DialogValueListener
    public final void onValueSelected(String value) {
        switch (this.action) {
            case 0:
                PublishDynamicActivity publishDynamicActivity = this.activity;
                int i2 = PublishDynamicActivity.DEFAULT_INDEX;
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // One leading '#' is dropped before trimming, so "#Travel " becomes "Travel" and
                // "# " becomes empty and is ignored.
                String topicName = (value.startsWith("#") ? value.substring(1) : value).trim();
                // A name that matches the topic already being created, ignoring case, is dropped
                // so the same create request is not sent twice.
                if (TextUtils.isEmpty(topicName) || (!TextUtils.isEmpty(publishDynamicActivity.pendingTopicName) && publishDynamicActivity.pendingTopicName.equalsIgnoreCase(topicName))) {
                    return;
                }
                int currentTopicType = publishDynamicActivity.currentTopicType();
                Iterator it = publishDynamicActivity.selectedTopics.iterator();
                while (it.hasNext()) {
                    PublishDynamicActivity.PublishTopicItem publishTopicItem = (PublishDynamicActivity.PublishTopicItem) it.next();
                    // The topic is already selected under the current topic type, ignoring case,
                    // so there is nothing to do.
                    if (publishTopicItem.type == currentTopicType && publishTopicItem.name.equalsIgnoreCase(topicName)) {
                        return;
                    }
                }
                TopicBean topicBean;
                Iterator displayedTopicIterator = publishDynamicActivity.displayedTopics.iterator();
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
                // A matching displayed topic is selected instead of being created again.
                if (topicBean != null) {
                    if (publishDynamicActivity.isTopicSelected(topicBean.getId())) {
                        return;
                    }
                    publishDynamicActivity.toggleTopic(topicBean);
                    return;
                }
                // Here the limit of 3 is checked only before creating a new topic.
                if (publishDynamicActivity.countTopics(publishDynamicActivity.currentTopicType()) >= 3) {
                    ToastUtils.show2(publishDynamicActivity.getString(R.string.label_publish_topic_max), 1);
                    return;
                }
                // only one new topic is created at a time
                if (TextUtils.isEmpty(publishDynamicActivity.pendingTopicName)) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        JSONArray jSONArray = new JSONArray();
                        JSONObject topicJson = new JSONObject();
                        topicJson.put("name", topicName);
                        int newTopicType = publishDynamicActivity.currentTopicType();
                        topicJson.put("topic_type", newTopicType);
                        jSONArray.put(topicJson);
                        jSONObject.put("topics", jSONArray);
                        // The pending name is set before the request, so further new names are
                        // ignored until it is cleared. A JSON failure clears it again.
                        publishDynamicActivity.pendingTopicName = topicName;
                        publishDynamicActivity.pendingTopicType = newTopicType;
                        publishDynamicActivity.showProgress("");
                        publishDynamicActivity.sharePresenter.createTopics(jSONObject);
                        return;
                    } catch (JSONException e) {
                        publishDynamicActivity.pendingTopicName = null;
                        publishDynamicActivity.pendingTopicType = 0;
                        ToastUtils.show2(e.getMessage(), 1);
                        return;
                    }
                }
                return;
            default:
                PublishDynamicActivity publishDynamicActivity2 = this.activity;
                int i3 = PublishDynamicActivity.DEFAULT_INDEX;
                // The value must be numeric; anything else throws NumberFormatException.
                publishDynamicActivity2.visibleType = Integer.parseInt(value);
                publishDynamicActivity2.updateVisibilityLabel();
                return;
        }
    }

    @Override // com.jalrerio.yuanho.tx.video.AudioPlayer.Callback
    public final void onCompletion(Boolean bool) {
        int i = PublishDynamicActivity.DEFAULT_INDEX;
        PublishDynamicActivity publishDynamicActivity = this.activity;
        // Releasing audio touches the activity, so it is posted to the UI thread through
        // PublishDynamicRunnable action 1.
        publishDynamicActivity.runOnUiThread(new PublishDynamicRunnable(publishDynamicActivity, 1));
    }
}
