/*
 * Searches the locally stored messages of one conversation for a typed keyword and lists the
 * matching text messages with the keyword colored. init reads the conversation id from the intent
 * and wires the keyword field so that each text change or IME search action calls search. search
 * queries the IM SDK asynchronously and refills the shared data list that SearchAdapter renders.
 * The keyword field holds the latest query: callbacks compare it with their captured query to drop
 * stale results, and highlight reads it when rows bind. init uses binding, so initView must have
 * inflated it first.
 */
package com.jalrerio.yuanho.ui.message;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityChatSearchBinding;
import com.jalrerio.yuanho.util.ThemeManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatSearchActivity extends BaseActivity {

    public static final String EXTRA_CONVERSATION_ID = "conversationId";
    public static final String EXTRA_PEER_NAME = "peerName";

    private ActivityChatSearchBinding binding;
    private String conversationId;
    private String peerName;
    /**
     * Latest trimmed query, where empty means no active search; the result callbacks and highlight
     * both read it.
     */
    private String keyword = "";
    /**
     * Rows rendered by the adapter; each accepted search result clears and refills it, and
     * emptying the field clears it.
     */
    private final List<SearchItem> data = new ArrayList<>();
    private SearchAdapter adapter;

    /**
     * One matched message row; timestamp is in milliseconds, as formatTime expects.
     */
    public static class SearchItem {
        String name;
        String content;
        long timestamp;

        private SearchItem() {}
    }

    @Override
    public void initView() {
        binding = ActivityChatSearchBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // 根据导航栏高度调整底部留白
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content),
                this::onNavBarHeight);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ThemeManager.applyTheme(this);

        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        peerName = getIntent().getStringExtra(EXTRA_PEER_NAME);

        // Without a conversation id the search could not be scoped, so the screen closes before
        // any listener is attached.
        if (TextUtils.isEmpty(conversationId)) {
            finish();
            return;
        }

        adapter = new SearchAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.ivBack.setOnClickListener(this::onBackClick);

        // Returning true consumes the search action; any other action falls through to default
        // handling.
        binding.etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etKeyword.getText().toString());
                return true;
            }
            return false;
        });

        binding.etKeyword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                String text = s == null ? "" : s.toString().trim();
                // Any non-blank edit searches at once, so typing "hi" fires a search for "h" and
                // then for "hi"; whitespace-only text clears the list and hides the empty hint
                // rather than showing "no results".
                if (text.length() >= 1) {
                    search(text);
                } else {
                    // Resetting the keyword makes late callbacks from earlier queries fail their
                    // stale check, so they cannot repopulate the cleared list.
                    keyword = "";
                    data.clear();
                    adapter.notifyDataSetChanged();
                    binding.tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Writes the reported inset height into the bottom padding view's layout params.
     */
    private void onNavBarHeight(Integer height) {
        binding.mainNavigationBarPadding.getLayoutParams().height = height;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Stores the trimmed keyword and returns on empty input; otherwise requests page 0 with up to
     * 50 results, for that single keyword, within this conversation only.
     */
    private void search(String kw) {
        keyword = kw == null ? "" : kw.trim();
        if (TextUtils.isEmpty(keyword)) return;

        V2TIMMessageSearchParam param = new V2TIMMessageSearchParam();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        param.setKeywordList(keywords);
        // 仅在当前会话内搜索本地消息
        param.setConversationID(conversationId);
        param.setPageIndex(0);
        param.setPageSize(50);

        // Captured so the callbacks can tell whether a newer query has replaced this one.
        final String query = keyword;
        V2TIMManager.getMessageManager().searchLocalMessages(param, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult v2TIMMessageSearchResult) {
                // A result for "h" that arrives after "hi" was typed is dropped, so the list
                // always matches the current keyword.
                if (!query.equals(keyword)) return;
                data.clear();
                if (v2TIMMessageSearchResult != null && v2TIMMessageSearchResult.getMessageSearchResultItems() != null) {
                    for (V2TIMMessageSearchResultItem item : v2TIMMessageSearchResult.getMessageSearchResultItems()) {
                        // Null items, messages without a text element and empty texts are skipped,
                        // so non-text messages never appear as rows.
                        if (item == null || item.getMessageList() == null) continue;
                        for (V2TIMMessage msg : item.getMessageList()) {
                            if (msg == null) continue;
                            String content = null;
                            if (msg.getTextElem() != null) {
                                content = msg.getTextElem().getText();
                            }
                            if (TextUtils.isEmpty(content)) continue;

                            SearchItem si = new SearchItem();
                            // 优先使用传入的 peerName，其次昵称，最后发送者 ID
                            si.name = TextUtils.isEmpty(peerName) ? msg.getNickName() : peerName;
                            if (TextUtils.isEmpty(si.name)) si.name = msg.getSender();
                            si.content = content;
                            si.timestamp = msg.getTimestamp() * 1000L; // 秒 -> ms
                            data.add(si);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty hint shows only when an accepted search produced no text rows.
                binding.tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                Log.v("ChatSearchActivity", "searchLocalMessages err=" + code + ", " + desc);
                // Errors for stale queries are ignored; for the current query the hint shows but
                // the list keeps its previous rows.
                if (!query.equals(keyword)) return;
                binding.tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Case-insensitive: both strings are lowercased with the default locale, and every match in
     * the lowered text is colored at the same indices in the original; for "Hi hi" with keyword
     * "HI", spans cover 0–2 and 3–5.
     */
    private CharSequence highlight(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return text;
        SpannableString ss = new SpannableString(text);
        String tl = text.toLowerCase(Locale.getDefault());
        String kw = keyword.toLowerCase(Locale.getDefault());
        int idx = tl.indexOf(kw);
        int color = ContextCompat.getColor(this, R.color.theme_btn_primary);
        while (idx >= 0) {
            ss.setSpan(new ForegroundColorSpan(color), idx, idx + kw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resuming after the whole match keeps matches non-overlapping: "aaa" with keyword
            // "aa" colors only 0–2.
            idx = tl.indexOf(kw, idx + kw.length());
        }
        return ss;
    }

    /**
     * Shows a weekday name when the timestamp is in the current year and week and within 7 days of
     * now, otherwise a yyyy-MM-dd date; a message from two weeks ago therefore shows its full
     * date.
     */
    private String formatTime(long ts) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);
        int yearNow = now.get(Calendar.YEAR);
        int weekNow = now.get(Calendar.WEEK_OF_YEAR);
        int yearT = target.get(Calendar.YEAR);
        int weekT = target.get(Calendar.WEEK_OF_YEAR);
        if (yearNow == yearT && weekNow == weekT
                && Math.abs(now.getTimeInMillis() - ts) < 7L * 24 * 60 * 60 * 1000) {
            String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // array, which starts at Sunday.
            int idx = target.get(Calendar.DAY_OF_WEEK) - 1;
            return days[idx];
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
        }
    }

    /**
     * Reads the outer data list directly, so it must be notified after every change to that list.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> {

        private SearchAdapter() {}

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            SearchItem si = data.get(position);
            holder.tvName.setText(si.name);
            // Highlighting runs at bind time against the current keyword, not the keyword the row
            // was found with.
            holder.tvContent.setText(highlight(si.content));
            holder.tvTime.setText(formatTime(si.timestamp));
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_search, parent, false);
            return new VH(v);
        }

        /**
         * Caches the three text views so binding does not look them up again.
         */
        public class VH extends RecyclerView.ViewHolder {
            TextView tvName, tvContent, tvTime;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvContent = itemView.findViewById(R.id.tvContent);
                tvTime = itemView.findViewById(R.id.tvTime);
            }
        }
    }

    /**
     * Static forwarders expose the private handlers for a given activity instance.
     */
    public static void applyNavBarHeight(ChatSearchActivity activity, Integer height) {
        activity.onNavBarHeight(height);
    }

    /**
     * Mirrors the editor listener in init: only the search action triggers a search, using the
     * field's current text.
     */
    public static boolean handleEditorAction(ChatSearchActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(activity.binding.etKeyword.getText().toString());
            return true;
        }
        return false;
    }

    public static void handleBackClick(ChatSearchActivity activity, View view) {
        activity.onBackClick(view);
    }
}
