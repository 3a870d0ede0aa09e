/*
 * init reads the topic id and name from the intent and wires the back icon and the two sort tabs.
 * It asks SharePresenter for data only for a positive id, then styles the tabs and loads the list.
 * The header starts from the intent name and is replaced only when requestSuccess receives a
 * result named getTopicDetail.
 */
package com.jalrerio.yuanho.ui.share;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityTopicDynamicBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.SharePresenter;
import com.jalrerio.yuanho.ui.bean.ShareResult;
import com.jalrerio.yuanho.ui.bean.TopicBean;

/**
 * Posts of one topic (extras "topic_id" and "topic_name"), newest or hottest first. The list is a
 * DynamicListFragment of feed type 3, made again for each sort.
 */
public class TopicDynamicActivity extends BaseActivity implements IBaseView {

    /**
     * This is also the fallback when the intent has no "topic_id". An id of 0 or less skips the
     * presenter request, but the list is still loaded with that id.
     */
    public static final int DEFAULT_TOPIC_ID = 0;

    public ActivityTopicDynamicBinding binding;
    public SharePresenter sharePresenter;
    public int topicId = DEFAULT_TOPIC_ID;
    public String topicName;
    /** "new" or "hot", the sort of the list shown. */
    public String sortType = "new";

    @Override
    public void initView() {
        binding = ActivityTopicDynamicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        topicId = getIntent().getIntExtra("topic_id", DEFAULT_TOPIC_ID);
        topicName = getIntent().getStringExtra("topic_name");
        // A null or empty name shows a blank header rather than a lone "#".
        binding.tvTopicName.setText(TextUtils.isEmpty(topicName) ? "" : "#" + topicName);
        binding.ivBack.setOnClickListener(new TopicTabClickListener(this, 0));
        binding.tvTabNew.setOnClickListener(new TopicTabClickListener(this, 1));
        binding.tvTabHot.setOnClickListener(new TopicTabClickListener(this, 2));
        sharePresenter = new SharePresenter(this);
        // Only a positive id sends a request, so a screen without a topic keeps its intent header
        // and an empty description.
        if (topicId > 0) {
            sharePresenter.fetchShareRecommendations(topicId);
        }
        // sortType starts as "new", so the first list and the highlighted tab are both the newest
        // sort.
        updateTabStyle();
        loadDynamicList(sortType);
    }

    public final void updateTabStyle() {
        // A sortType other than "new" or "hot" leaves both tabs unselected.
        styleTab(binding.tvTabNew, "new".equals(sortType));
        styleTab(binding.tvTabHot, "hot".equals(sortType));
    }

    private void styleTab(TextView tab, boolean selected) {
        // A selected tab is 16sp, bold and in the primary colour; an unselected tab is 14sp,
        // normal and in the hint colour.
        tab.setTextSize(selected ? 16f : 14f);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        tab.setTextColor(getResources().getColor(selected ? R.color.theme_text_primary : R.color.theme_text_hint));
    }

    /** Shows a new topic list with the given sort in place of the current one. */
    public final void loadDynamicList(String sort) {
        // This method neither sets sortType nor restyles the tabs. A caller switching sorts must
        // update sortType and call updateTabStyle itself to keep the tabs in step with the list.
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("feed_type", 3);
        args.putInt("topic_id", topicId);
        args.putString("topic_sort", sort);
        fragment.setArguments(args);
        // replace removes whatever fragment flTopicContent held. The tag becomes "topic_new" or
        // "topic_hot".
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flTopicContent, fragment, "topic_" + sort)
                .commit();
    }

    @Override
    public void requestSuccess(Object object) {
        // Other result types are ignored, and so is any result that arrives while the screen is
        // finishing, so views are not touched then.
        if (!(object instanceof ShareResult) || isFinishing()) {
            return;
        }
        ShareResult result = (ShareResult) object;
        TopicBean topic = result.getTopicBean();
        if ("getTopicDetail".equals(result.getFunctionName()) && topic != null) {
            // A blank name from the server keeps the intent name, and a null description clears
            // the description text.
            if (!TextUtils.isEmpty(topic.getName())) {
                binding.tvTopicName.setText("#" + topic.getName());
            }
            binding.tvTopicDesc.setText(topic.getDescription() == null ? "" : topic.getDescription());
        }
    }

    /**
     * Failures are ignored, and the header keeps the values taken from the intent.
     */
    @Override
    public void requestFail(int code, String message) {
    }
}
