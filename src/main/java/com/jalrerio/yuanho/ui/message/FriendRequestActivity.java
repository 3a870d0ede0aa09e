/*
 * Shows the user's friend applications and lets each one be accepted or refused.
 * getFriendApplicationList fetches the applications from the IM friendship manager, keeps those of
 * type 1 in mData and hands them to the adapter. Pull-to-refresh and each successful accept or
 * refuse run it again. Tapping a row opens a dialog through showRequestDialog, whose buttons close
 * it and then call accept or refuse for that row's application.
 */
package com.jalrerio.yuanho.ui.message;

import android.app.Dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.base.FrApplication;
import com.jalrerio.yuanho.databinding.ActivityListBinding;
import com.jalrerio.yuanho.ui.adapter.FriendRequestAdapter;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.YhLog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestActivity extends BaseActivity {
  private ActivityListBinding binding;
  private FriendRequestAdapter adapter;
  /**
   * Replaced by a new list on each successful load and handed to the adapter, so row positions
   * index into it.
   */
  private List<V2TIMFriendApplication> mData = new ArrayList<>();
  /**
   * Set from the dialog helper's return value; the dialog's button handlers read it to close the
   * dialog.
   */
  public Dialog requestDialog;
  @Override
  public void initView() {
    binding = ActivityListBinding.inflate(getLayoutInflater());
    setContentView(binding.rootView);
    // 动态获取 NavFXBar 高度
    getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeightPx -> {
      // 应用高度到底部导航栏占位View
      applyNavBarHeight(navBarHeightPx);
    });
  }

  /**
   * Writes the bottom inset into the placeholder's layout params; binding is already inflated
   * because initView sets it before registering the listener.
   */
  private void applyNavBarHeight(int navBarHeightPx) {
    YhLog.debug("NavBarHeight 通过InsetsListener获取："+navBarHeightPx+"px");
    // 动态设置高度（适配不同NavFXBar高度的设备）
    binding.navBarPadding.getLayoutParams().height = navBarHeightPx;
  }


  @Override
  public void init(Bundle savedInstanceState) {
    binding.ivBack.setOnClickListener(v -> closeActivity(v));
    binding.tvTitle.setText(getString(R.string.label_new_friend_sq));
    binding.tvEmpty.setText(getString(R.string.label_friend_sq_null));
    binding.rvList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new FriendRequestAdapter(this,mData,R.layout.item_friend_request);
    // A row's add button asks whether to accept or refuse that request.
    adapter.clickListener = new MessageActionListener(this, 3);
    binding.rvList.setAdapter(adapter);
    binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshRequests(refreshLayout));
    getFriendApplicationList();
  }

  /**
   * The refresh layout argument is not used; the loader's callbacks stop the refresh animation.
   */
  private void refreshRequests(RefreshLayout refreshLayout) {
    getFriendApplicationList();
  }

  private void getFriendApplicationList() {
    V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
      @Override
      public void onError(int code, String desc) {
        // On failure the error code goes to the application handler, the empty view is shown and
        // refreshing stops, while the adapter keeps its old rows.
        FrApplication.instance.onImErrorCode(code);
        binding.tvEmpty.setVisibility(View.VISIBLE);
        binding.refreshLayout.finishRefresh();
      }

      @Override
      public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
        // A fresh list is built each time, so earlier rows do not pile up across refreshes.
        mData = new ArrayList<>();
        if (v2TIMFriendApplicationResult.getFriendApplicationList() != null && !v2TIMFriendApplicationResult.getFriendApplicationList().isEmpty()) {
          for (int i = 0; i < v2TIMFriendApplicationResult.getFriendApplicationList().size(); i++) {
            // Only applications of type 1 are kept; all others are left out of the list.
            if (v2TIMFriendApplicationResult.getFriendApplicationList().get(i).getType()==1) {
              mData.add(v2TIMFriendApplicationResult.getFriendApplicationList().get(i));
            }
          }
        }
        adapter.replaceAll(mData);
        adapter.notifyDataSetChanged();
        binding.refreshLayout.finishRefresh();
        // The empty text follows the filtered list, so a result holding only other types still
        // shows it.
        if (mData == null || mData.isEmpty()) {
          binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
          binding.tvEmpty.setVisibility(View.GONE);
        }
      }
    });
  }

  private void accept(V2TIMFriendApplication result) {
    // On success the list is loaded again so the handled request leaves it, and a toast confirms;
    // on failure only the log and the application error handler run.
    V2TIMManager.getFriendshipManager().acceptFriendApplication(result, 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
      @Override
      public void onError(int code, String desc) {
        YhLog.error("accept err code = " + code + ", desc = " + desc);
        FrApplication.instance.onImErrorCode(code);
      }

      @Override
      public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
        YhLog.debug("accept success");
        getFriendApplicationList();
        ToastUtils.showResource(R.string.label_accepted,1);
      }
    });
  }

  private void refuse(V2TIMFriendApplication result) {
    // Same flow as accept: reload and toast on success, log and error handler on failure.
    V2TIMManager.getFriendshipManager().refuseFriendApplication(result, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
      @Override
      public void onError(int code, String desc) {
        YhLog.error("accept err code = " + code + ", desc = " + desc);
        FrApplication.instance.onImErrorCode(code);
      }

      @Override
      public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
        YhLog.debug("refuse success");
        getFriendApplicationList();
        ToastUtils.showResource(R.string.label_refused,1);
      }
    });
  }

  /** Asks whether to accept or refuse the request of a row; the dialog closes either way. */
  private void showRequestDialog(int position) {
    // Guards against a position outside the current list, such as a tap on a row after a reload
    // shrank mData.
    if (position < 0 || position >= mData.size()) {
      return;
    }
    // The application is captured now, so a reload while the dialog is open does not change which
    // request the buttons act on.
    V2TIMFriendApplication application = mData.get(position);
    requestDialog = DialogUtils.showAddFriendDialog(this, application.getFaceUrl(), application.getNickname(),
            v -> {
              requestDialog.dismiss();
              accept(application);
            },
            v -> {
              requestDialog.dismiss();
              refuse(application);
            });
  }

  private void closeActivity(View view) {
    finish();
  }

  // Static entries of the app's listener classes into this screen.

  public static void applyNavBarHeight(FriendRequestActivity activity, Integer height) {
    activity.applyNavBarHeight((int) height);
  }

  public static void closeActivity(FriendRequestActivity activity, View view) {
    activity.closeActivity(view);
  }

  public static void showRequestDialog(FriendRequestActivity activity, int position) {
    activity.showRequestDialog(position);
  }

  public static void onRefresh(FriendRequestActivity activity, RefreshLayout refreshLayout) {
    activity.refreshRequests(refreshLayout);
  }
}
