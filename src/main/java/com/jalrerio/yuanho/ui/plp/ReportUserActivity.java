/*
 * Drives a screen for reporting another user, with a reason list, an optional description, up to
 * nine photos and an optional blacklist toggle. initView builds the view binding, and init then
 * wires listeners and adapters from the intent's user IDs. Photos arrive either from the
 * multi-picker launched by pickPhotos or through onActivityResult, and each goes through addPhoto
 * into the grid. Server responses come back through requestSuccess, keyed by function name. An
 * upload response carrying image URLs leads to the report request, and the report response may
 * then blacklist the IM user before the screen closes.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityReportUserBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.tx.FileUtil;
import com.jalrerio.yuanho.ui.adapter.CommonAdapter;
import com.jalrerio.yuanho.ui.adapter.ReportReasonsAdapter;
import com.jalrerio.yuanho.ui.adapter.ViewHolder;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyGridView;
import com.jalrerio.yuanho.util.MyImageView;
import com.jalrerio.yuanho.util.ThemeManager;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.WeChatPresenter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUserActivity extends BaseActivity implements IBaseView {
    public static final int ID = 0;

    public ActivityReportUserBinding binding;

    public UserPresenter presenter;

    public String friendUserId;
    public String imUserId; // IM 用户ID，用于拉黑

    // 是否已经选择加入黑名单
    public boolean shouldBlock = false;

    /**
     * Raw list of reasons shown by reasonsAdapter, replaced whenever a "reportReasons" response
     * carries a non-null list; the submitted reason is read from it by the adapter's selected
     * index.
     */
    public ArrayList reportReasons = new ArrayList();

    public static final int DEFAULT_REASON_INDEX = 0;
    
    /**
     * Grid items for the photo list; a trailing null entry is the empty slot, kept while fewer
     * than nine entries exist.
     */
    public ArrayList<String> photoPaths;
    public CommonAdapter photoAdapter;
    /**
     * Paths from an earlier pick, matched against photoPaths in pickPhotos so the picker can
     * pre-check them.
     */
    public final ArrayList lastPickedPhotos = new ArrayList();
    public ReportReasonsAdapter reasonsAdapter;

    @Override
    public void initView() {
        View root = getLayoutInflater().inflate(R.layout.activity_report_user, null, false);
        int id;
        // Every view the binding needs must be present, otherwise the missing ID is reported
        missingId: {
            id = R.id.btnSubmit;
            TextView btnSubmit = (TextView) ViewBindings.findChildViewById(root, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.etDesc;
            EditText etDesc = (EditText) ViewBindings.findChildViewById(root, id);
            if (etDesc == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_btn_block;
            ImageView ivBtnBlock = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBtnBlock == null) {
                break missingId;
            }
            id = R.id.ll_block;
            // These layouts are only checked for presence and are not passed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.llBottom;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(root, id);
            if (mainNavigationBarPadding == null) {
                break missingId;
            }
            id = R.id.photoList;
            MyGridView photoList = (MyGridView) ViewBindings.findChildViewById(root, id);
            if (photoList == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rlDesc;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            // The layout's root must be a RelativeLayout or this cast throws.
            RelativeLayout rootLayout = (RelativeLayout) root;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.tvDescCount;
            TextView tvDescCount = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDescCount == null) {
                break missingId;
            }
            id = R.id.tvPhoto;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.tvPhotoTip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.tvRvTip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }
            binding = new ActivityReportUserBinding(rootLayout, btnSubmit, etDesc, ivBack, ivBtnBlock,
                    mainNavigationBarPadding, photoList, recyclerView, tvDescCount, tvTitle);
            setContentView(rootLayout);
            // Each time the insets listener reports a height, the padding view is resized to match
            // the navigation bar.
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), navBarHeight -> {
                ViewGroup.LayoutParams params = binding.mainNavigationBarPadding.getLayoutParams();
                params.height = navBarHeight;
                binding.mainNavigationBarPadding.setLayoutParams(params);
            });
            return;
        }
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.tvTitle.setText(getString(R.string.label_report_profile_title));
        ThemeManager.applyTheme(this);

        presenter = new UserPresenter(this);
        presenter.clearCache();

        friendUserId = getIntent().getStringExtra("friendUserId");
        imUserId = getIntent().getStringExtra("imUserId");

        binding.ivBack.setOnClickListener(new ReportUserClickListener(this, 0));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonsAdapter = new ReportReasonsAdapter(this, reportReasons, R.layout.item_report_reason);
        // -1 means no reason is selected until the user taps one.
        reasonsAdapter.selectedPosition = -1;
        reasonsAdapter.setOnItemClickListener(new ReportUserPickerCallback(this));
        binding.recyclerView.setAdapter(reasonsAdapter);

        binding.ivBtnBlock.setOnClickListener(new ReportUserClickListener(this, 1));

        photoPaths = new ArrayList<>();
        // The grid starts with only the null empty slot.
        photoPaths.add(null);
        photoAdapter = new ReportPhotoAdapter(this, photoPaths, R.layout.item_photo);
        binding.photoList.setAdapter(photoAdapter);

        binding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the count, e.g. 37 characters give "37/100"; nothing here limits the
                // length.
                int length = s == null ? 0 : s.length();
                binding.tvDescCount.setText(length + "/100");
            }
        });

        // 提交
        binding.btnSubmit.setOnClickListener(new ReportUserClickListener(this, 2));

        // The launcher is registered during init, since AndroidX only accepts registration before
        // the activity is started.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ReportUserPickerCallback(this));

    }
    
    /**
     * Opens the multi-picker, pre-checking photos already in the grid. A current path counts as
     * picked when it contains the picked file's name segment from the last "/" up to the last ".",
     * e.g. "/a/IMG_1.jpg" gives "/IMG_1".
     */
    public final void pickPhotos() {
        ArrayList arrayList = new ArrayList();
        Iterator photoPathIterator = photoPaths.iterator();
        // For each non-empty grid path, the first earlier pick whose name key it contains is added
        // once, then the inner loop stops.
        while (true) {
            if (!photoPathIterator.hasNext()) {
                break;
            } else {
                String photoPath = (String) photoPathIterator.next();
                if (!TextUtils.isEmpty(photoPath)) {
                    Iterator pickedPhotoIterator = lastPickedPhotos.iterator();
                    while (true) {
                        if (!pickedPhotoIterator.hasNext()) {
                            break;
                        } else {
                            String pickedPhoto = (String) pickedPhotoIterator.next();
                            if (!photoPath.contains(FileUtil.nameKey(pickedPhoto))) {
                                continue;
                            } else {
                                arrayList.add(pickedPhoto);
                                break;
                            }
                        }
                    }
                }

            }
        }
        // Allows 8 images in a 4-column grid, excludes GIFs and hides the camera; the same
        // preselected list goes to both the picker and its result listener.
        ImagePicker.
                withMulti(new WeChatPresenter()).
                setMaxCount(8).
                setColumnCount(4).
                
                mimeTypes(MimeType.ofImage()).
                filterMimeTypes(MimeType.GIF).
                showCamera(false).
                setPreview(true).
                setSinglePickWithAutoComplete(false).
                setOriginal(true).
                setDefaultOriginal(false).
                setSelectMode(0).
                setLastImageList(arrayList).
                setShieldList(null).
                pick(this, new ReportImagePickListener(this, arrayList));
    }

    @Override
    public void permissionsAccess(int requestCode) {
        super.permissionsAccess(requestCode);
        // Opens the picker once the base class has handled the granted permission.
        pickPhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only request code 10001 is handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10001) {
            if (data == null) {
                return;
            }

            // Several selected items come back as clip data, and a single item as getData; paths
            // that resolve empty are skipped.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    if (uri != null) {
                        String path = FileUtil.getPath(uri);
                        if (!TextUtils.isEmpty(path)) {
                            addPhoto(path);
                        }

                    }

                }
            } else {
                if (data.getData() != null){
                    String path = FileUtil.getPath(data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        addPhoto(path);
                    }

                }
            }

        }
    }

    /**
     * Replaces the last entry with the new path and re-adds the empty slot while below nine
     * entries: from [null], adding a gives [a, null]; the eighth path gives nine entries ending in
     * null; the ninth gives nine paths and no slot. With nine paths already, another call replaces
     * the ninth.
     */
    public final void addPhoto(String path){
        if (!photoPaths.isEmpty()){
            photoPaths.remove(photoPaths.size() - 1);
        }
        photoPaths.add(path);
        if (photoPaths.size() < 9){
            photoPaths.add(null);
        }
        photoAdapter.items = photoPaths;
        photoAdapter.notifyDataSetChanged();
        // The adapter is set again after its list is swapped so the grid redraws.
        binding.photoList.setAdapter(photoAdapter);
    }

    @Override
    public void requestSuccess(Object respone) {
        dismissProgress();

        if (!(respone instanceof UserResult)) {
            return;
        }

        final UserResult result = (UserResult) respone;
        // Each case matches the request that produced the response; other names fall through with
        // no action.
        switch (result.getFunctionName()) {
            case "reportReasons":
                if (result.getReportReasons() != null) {
                    reportReasons = result.getReportReasons();
                    reasonsAdapter.replaceAll(reportReasons);
                    reasonsAdapter.notifyDataSetChanged();
                }

                break;

            case "reportUser":
                UmengAnalytics.trackEvent(this, "report_user_submit", null);

                // 需要拉黑
                if (shouldBlock && !TextUtils.isEmpty(imUserId)) {
                    ArrayList<String> blackListUsers = new ArrayList<>();
                    blackListUsers.add(imUserId);
                    V2TIMManager.getFriendshipManager().addToBlackList(blackListUsers, new V2TIMValueCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            if (!TextUtils.isEmpty(desc)) {
                                ToastUtils.show2(desc, Toast.LENGTH_LONG);
                            }
                            finish();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            ToastUtils.show2(getString(R.string.label_dynamic_block_success), Toast.LENGTH_LONG);
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;

            case "multiFileUploads":
                // A null URL list ends this case without sending the report.
                if (result.getUrls() != null) {
                    ArrayList<String> imgUrls = result.getUrls();

                    // Without a target user ID the screen closes and no report is sent.
                    if (TextUtils.isEmpty(friendUserId)) {
                        dismissProgress();
                        finish();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", Integer.parseInt(friendUserId));
                        // Needs a reason to have been picked, since the index comes from the
                        // adapter's selection.
                        jsonObject.put("reason", reportReasons.get(reasonsAdapter.selectedPosition));

                        JSONArray imgArray = new JSONArray();
                        if (imgUrls != null && !imgUrls.isEmpty()) {
                            for (String path: imgUrls) {
                                imgArray.put(path);
                            }
                        }
                        jsonObject.put("imgs", imgArray);

                        jsonObject.put("origin", 1);

                        // The description is trimmed and left out of the request when blank.
                        String content = binding.etDesc.getText() != null ? binding.etDesc.getText().toString().trim() : "";
                        if (!TextUtils.isEmpty(content)) {
                            jsonObject.put("content", content);
                        }

                        presenter.reportUser(jsonObject);

                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    }
                }
                break;
        }
    }

    @Override
    public void requestFail(int tag, String result) {
        // Closes the progress indicator and shows the failure text as a long toast.
        dismissProgress();
        ToastUtils.show2(result, Toast.LENGTH_LONG);
    }
}
