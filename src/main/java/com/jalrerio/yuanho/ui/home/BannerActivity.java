/*
 * Screen that shows one BannerBean passed in as an Intent extra. initView inflates the layout,
 * checks each required child view and builds the binding. init depends on that binding, so it can
 * only run after initView. init sets the buy button text and, when the banner names a merchant
 * user id, asks UserPresenter.transferPoints with that id. It then lists the banner's images with
 * ImgAdapter and attaches click listeners. requestSuccess stores the nickname and avatar from a
 * returned UserResult in public fields.
 */
package com.jalrerio.yuanho.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityBannerBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.UserPresenter;
import com.jalrerio.yuanho.ui.adapter.ImgAdapter;
import com.jalrerio.yuanho.ui.bean.BannerBean;
import com.jalrerio.yuanho.ui.bean.UserResult;
import com.lihang.ShadowLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerActivity extends BaseActivity implements IBaseView {
    public static final int DEFAULT_FLAG = 0;
    public BannerBean bannerBean;
    public ArrayList imgList;
    public ActivityBannerBinding binding;
    public String nickname;
    public String avatarUrl;

    @Override
    public final void init(Bundle bundle) {
        // One listener class serves the back icon, tvZx and btnBuy; the int argument (0, 1, 2)
        // tells these registrations apart.
        this.binding.ivBack.setOnClickListener(new BannerClickListener(this, DEFAULT_FLAG));
        this.binding.tvTitle.setText(getString(R.string.label_xp_tj));
        // A missing extra gives null and is handled below. An extra of another Serializable type
        // would throw ClassCastException at this cast.
        BannerBean serializableExtra = (BannerBean) getIntent().getSerializableExtra("bannerBean");
        this.bannerBean = serializableExtra;
        if (serializableExtra == null) {
            // With no banner there is nothing to show, so the screen closes. The return keeps the
            // code below from dereferencing a null bannerBean.
            finish();
            return;
        }
        this.binding.btnBuy.setText(serializableExtra.getH5_btn_name());
        UserPresenter userPresenter = new UserPresenter(this);
        JSONObject params = new JSONObject();
        try {
            // Example: an id of "42" becomes the int 42 under "user_id" and starts the request. An
            // id such as "abc" or "" throws NumberFormatException, caught below, so no request is
            // sent and setup continues.
            if (!(this.bannerBean.getMerchant_user_id() == null)) {
                params.put("user_id", Integer.parseInt(this.bannerBean.getMerchant_user_id()));
                userPresenter.transferPoints(params);
            }
        } catch (JSONException e) {
            com.google.gson.internal.ExceptionHelpers.reportCaught(e);
            return;
        } catch (NumberFormatException e) {
            // A merchant id that is not a decimal int sends no request.
        }
        BannerBean currentBanner = this.bannerBean;
        // When the banner has no image list, imgList keeps its current value, null on first run,
        // and ImgAdapter receives that value as is.
        if (!(currentBanner == null || currentBanner.getH5_img() == null)) {
            this.imgList = this.bannerBean.getH5_img();
        }
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImgAdapter imgAdapter = new ImgAdapter(this, this.imgList, R.layout.item_img);
        // The adapter gets a direct reference to this activity through a field rather than the
        // constructor.
        imgAdapter.activity = this;
        this.binding.recyclerView.setAdapter(imgAdapter);
        this.binding.tvZx.setOnClickListener(new BannerClickListener(this, 1));
        this.binding.btnBuy.setOnClickListener(new BannerClickListener(this, 2));
    }

    @Override
    public final void initView() {
        // Inflated with no parent, so the root keeps its own layout params and is attached later
        // by setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_banner, null, false);
        // id always holds the view being looked up. When a lookup fails, the error at the end
        // names that view; for example, a missing ivBack reports R.id.ivBack.
        int id = R.id.btnBuy;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.ivBack;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.mShadowLayout;
                // The shadow layout is checked for presence only and is not handed to the binding.
                ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
                if (shadowLayout != null) {
                    id = R.id.main_navigation_bar_padding;
                    View navigationBarPadding = ViewBindings.findChildViewById(view, id);
                    if (navigationBarPadding != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.rlTitle;
                            RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (titleLayout != null) {
                                id = R.id.tvTitle;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (titleView != null) {
                                    id = R.id.tvZx;
                                    TextView zxView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (zxView != null) {
                                        this.binding = new ActivityBannerBinding(relativeLayout, button, imageView, navigationBarPadding, recyclerView, titleView, zxView);
                                        setContentView(relativeLayout);
                                        // The insets listener is registered after setContentView,
                                        // because only then is android.R.id.content filled with
                                        // this layout.
                                        BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new InsetsHeightListener(this, DEFAULT_FLAG));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Failures are ignored, so nickname and avatarUrl keep whatever they held before, null if no
     * success came first.
     */
    @Override
    public final void requestFail(int code, String message) {
    }

    @Override
    public final void requestSuccess(Object result) {
        // Other result types are ignored. Empty or null names and avatars never overwrite a value
        // stored earlier.
        if (result instanceof UserResult) {
            UserResult userResult = (UserResult) result;
            if (userResult.getData() != null) {
                if (!TextUtils.isEmpty(userResult.getData().getNickname())) {
                    this.nickname = userResult.getData().getNickname();
                }
                if (!TextUtils.isEmpty(userResult.getData().getAvatar())) {
                    this.avatarUrl = userResult.getData().getAvatar();
                }
            }
        }
    }
}
