/*
 * Runs the add-friend screen. A search box looks up a user by id through the presenter and opens
 * RequestAddFriendActivity on a hit. Below it, a list shows the friend requests this user has
 * received from the IM SDK. Tapping a request opens a dialog whose accept and refuse buttons reach
 * decide, which answers the request, reloads the list and broadcasts "message_count". The static
 * activity field points at the open screen from init until onDestroy, and the static methods at
 * the end forward view events to instance methods.
 */
package com.jalrerio.yuanho.ui.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.FriendRequestAdapter;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding friends: a user is searched by id and opened to send a request to; below, the friend
 * requests received, each to accept or refuse. While this screen is open, incoming requests show
 * here instead of in a dialog.
 */
public class AddFriendActivity extends BaseActivity implements IBaseView {
    /** The open screen, closed once a request was sent; null while none is open. */
    public static AddFriendActivity activity;

    public EditText etSearch;
    public TextView tvEmpty;
    public View navigationBarPadding;
    public FriendRequestAdapter adapter;
    /**
     * Holds only requests of the incoming type and is rebuilt from the SDK on each load.
     */
    public final List<V2TIMFriendApplication> applications = new ArrayList<>();
    public UserPresenter userPresenter;
    /**
     * The id of the last search, kept so requestSuccess can pass it on as "idNum".
     */
    public String keyword;
    /** The accept-or-refuse dialog of the request tapped last. */
    public Dialog requestDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_friend);
        navigationBarPadding = findViewById(R.id.main_navigation_bar_padding);
        // The measured navigation bar height goes to a consumer. onNavBarHeightChanged below sizes
        // the padding view with such a height.
        getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityIntegerConsumer(this, 0));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set first, so the screen can be reached through the static field as soon as init runs.
        activity = this;
        userPresenter = new UserPresenter(this);
        etSearch = findViewById(R.id.etSearch);
        tvEmpty = findViewById(R.id.tvEmpty);
        findViewById(R.id.ivBack).setOnClickListener(new AddFriendClickListener(this, 0));
        findViewById(R.id.tvClear).setOnClickListener(new AddFriendClickListener(this, 1));
        findViewById(R.id.tvClose).setOnClickListener(new AddFriendClickListener(this, 2));
        findViewById(R.id.tvSearch).setOnClickListener(new AddFriendClickListener(this, 3));
        etSearch.setOnEditorActionListener(new ActivityEditorActionListener(this, 0));
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendRequestAdapter(this, applications, R.layout.item_friend_request);
        adapter.clickListener = new MessageActionListener(this, 3);
        rvList.setAdapter(adapter);
        // Requests are loaded once on open and again after each accept or refuse succeeds.
        loadApplications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this screen, so a newer screen registered after
        // this one stays reachable when this one is destroyed.
        if (activity == this) {
            activity = null;
        }
    }

    /** The requests sent to this user. */
    public final void loadApplications() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                // The list is cleared before filtering, and only COME_IN entries are kept, so
                // requests this user sent do not appear. A null result or a null list leaves the
                // list empty and shows the empty text.
                applications.clear();
                if (result != null && result.getFriendApplicationList() != null) {
                    for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                        if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                            applications.add(application);
                        }
                    }
                }
                adapter.replaceAll(applications);
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(applications.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the list keeps what it held, and the empty text is made visible.
                FrApplication.instance.onImErrorCode(code);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Looks the typed id up; an empty box asks for one. */
    public final void search() {
        // A null text counts as empty, and surrounding spaces are trimmed, so " 123 " searches for
        // "123".
        keyword = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show2(getString(R.string.label_chat_search_id_hint), Toast.LENGTH_SHORT);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
        } catch (JSONException e) {
            // A JSON failure ends the search without any message.
            return;
        }
        userPresenter.unsubscribe(params);
    }

    @Override
    public void requestSuccess(Object data) {
        // Only replies named "searchUser" are handled. Missing data or an id of zero or less
        // counts as not found.
        if (data instanceof UserResult && "searchUser".equals(((UserResult) data).getFunctionName())) {
            UserResult result = (UserResult) data;
            if (result.getData() == null || result.getData().getId() <= 0) {
                ToastUtils.show2(getString(R.string.label_hd_user_not_found), Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(this, RequestAddFriendActivity.class);
            intent.putExtra("friendBean", result.getData());
            // The keyword is read from the field when the reply arrives, so it is the id searched
            // last.
            intent.putExtra("idNum", keyword);
            startActivity(intent);
        }
    }

    @Override
    public void requestFail(int code, String msg) {
        // An empty error message falls back to the not-found text.
        ToastUtils.show2(TextUtils.isEmpty(msg) ? getString(R.string.label_hd_user_not_found) : msg, Toast.LENGTH_SHORT);
    }

    /** Asks whether to accept or refuse one request of the list. */
    public final void showRequest(int position) {
        // The position comes from a list row and is checked against the current list, which a
        // reload may have shortened. An out-of-range position does nothing.
        if (position < 0 || position >= applications.size()) {
            return;
        }
        V2TIMFriendApplication application = applications.get(position);
        // Each button listener carries the application itself, so the answer goes to the request
        // shown in the dialog even if the list changes meanwhile.
        requestDialog = DialogUtils.showAddFriendDialog(this, application.getFaceUrl(), application.getNickname(),
                new AddFriendApplicationClickListener(this, application, 0),
                new AddFriendApplicationClickListener(this, application, 1));
    }

    /**
     * Dismisses the dialog, then accepts or refuses through the IM friendship manager. Both paths
     * share one callback, whose toast text depends on accept.
     */
    private void decide(V2TIMFriendApplication application, boolean accept) {
        if (requestDialog != null) {
            requestDialog.dismiss();
        }
        V2TIMValueCallback<V2TIMFriendOperationResult> callback = new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtils.showResource(accept ? R.string.label_accepted : R.string.label_refused, Toast.LENGTH_SHORT);
                loadApplications();
                // setPackage limits the "message_count" broadcast to receivers in this app.
                sendBroadcast(new Intent("message_count").setPackage(getPackageName()));
            }

            @Override
            public void onError(int code, String desc) {
                // A failure is only logged and passed to the app's IM error handling; the list is
                // not reloaded.
                YhLog.logError("friend decision error: " + code + " " + desc);
                FrApplication.instance.onImErrorCode(code);
            }
        };
        if (accept) {
            // AGREE_AND_ADD accepts the request and adds the sender back, which makes the
            // friendship two-way.
            V2TIMManager.getFriendshipManager().acceptFriendApplication(application,
                    V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, callback);
        } else {
            V2TIMManager.getFriendshipManager().refuseFriendApplication(application, callback);
        }
    }

    // Static entries of the app's listener classes into this screen.

    public static void onNavBarHeightChanged(AddFriendActivity activity, Integer height) {
        activity.navigationBarPadding.getLayoutParams().height = height;
        // Changing the LayoutParams height does not trigger a relayout by itself, so requestLayout
        // applies it.
        activity.navigationBarPadding.requestLayout();
    }

    public static boolean handleSearchAction(AddFriendActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the keyboard's search action. Any other action returns false and
        // gets its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            return true;
        }
        return false;
    }

    public static void onBackClick(AddFriendActivity activity, View view) {
        activity.finish();
    }

    public static void clearSearchText(AddFriendActivity activity, View view) {
        // Only clears the box; the request list is not touched.
        activity.etSearch.setText("");
    }

    public static void onCloseClick(AddFriendActivity activity, View view) {
        activity.finish();
    }

    public static void onAddFriendClick(AddFriendActivity activity, View view) {
        activity.search();
    }

    public static void showRequestDialog(AddFriendActivity activity, int position) {
        activity.showRequest(position);
    }

    public static void onAcceptClick(AddFriendActivity activity, V2TIMFriendApplication application, View view) {
        activity.decide(application, true);
    }

    public static void onRefuseClick(AddFriendActivity activity, V2TIMFriendApplication application, View view) {
        activity.decide(application, false);
    }
}
