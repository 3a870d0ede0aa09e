/*
 * Shows one pearl-priced goods item, passed in the "pearlGoodsBean" intent extra, and collects
 * delivery details for exchanging it. initView builds the binding. init fills the goods views and
 * builds a WheelCitySelectorPopup from the province_city_county.json asset, wiring its three
 * NumberPicker wheels, its two buttons and its PopupWindow. The popup is kept in citySelector; the
 * activity creates its handler, lock and lists, and onDestroy releases them. Clicks on the back
 * icon, the confirm row and the region row go to GoodsDhClickListener with codes 0, 1 and 2.
 * ShellPresenter answers through requestSuccess, which acts only on "exchangeGoods": it reports
 * the spend, shows a toast and closes the page.
 */
package com.jalrerio.yuanho.ui.plp;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityGoodsDhBinding;
import com.jalrerio.yuanho.request.IBaseView;
import com.jalrerio.yuanho.request.presenter.ShellPresenter;
import com.jalrerio.yuanho.ui.bean.PearlGoodsBean;
import com.jalrerio.yuanho.ui.bean.Province;
import com.jalrerio.yuanho.ui.bean.ShellResult;
import com.jalrerio.yuanho.util.CityConfirmClickListener;
import com.jalrerio.yuanho.util.CityPickerScrollListener;
import com.jalrerio.yuanho.util.CityValueChangeListener;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.JsonUtils;
import com.jalrerio.yuanho.util.PayAnalyticsHelper;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.WheelCitySelectorPopup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 商品兑换页
 */
public class GoodsDhActivity extends BaseActivity implements IBaseView
{
    public static final int ID = 0;

    public ActivityGoodsDhBinding binding;
    public ShellPresenter presenter;
    public Dialog dialog;
    public PearlGoodsBean goodsBean;
    /**
     * Null until init has finished building the popup; onDestroy checks for null in case init
     * never got that far.
     */
    public WheelCitySelectorPopup citySelector = null;

    public String selectedProvince;
    public String selectedCity;
    public String selectedCounty;

    @Override
    public final void init(Bundle savedInstanceState)
    {
        binding.ivBack.setOnClickListener(new GoodsDhClickListener(this, 0));
        binding.tvTitle.setText("兑换详情");
        // init requires this extra. The goods text below reads goodsBean without a null check,
        // while requestSuccess does check it.
        goodsBean = (PearlGoodsBean) getIntent().getSerializableExtra("pearlGoodsBean");
        presenter = new ShellPresenter(this);

        // 省市县选择弹窗
        WheelCitySelectorPopup popup = new WheelCitySelectorPopup();
        // Every field the popup uses is set before any wheel is touched. The lists start empty,
        // and all three selection indexes start at 0, so the first province is selected initially.
        popup.provinces = new ArrayList<>();
        popup.cities = new ArrayList<>();
        popup.areas = new ArrayList<>();
        // The handler posts to the main looper; onDestroy clears its queue.
        popup.handler = new Handler(Looper.getMainLooper());
        popup.lock = new ReentrantLock();
        popup.selectedProvinceIndex = 0;
        popup.selectedCityIndex = 0;
        popup.selectedAreaIndex = 0;
        popup.updating = false;
        popup.activity = this;

        // 读取省市县数据
        AssetManager assets = getAssets();
        // Reads the whole asset into one string. readLine drops the line breaks, which JSON
        // parsing does not need. If opening or reading fails, the error is printed, and whatever
        // text was read so far is still parsed below.
        StringBuilder builder = new StringBuilder();
        InputStream stream = null;
        BufferedReader reader = null;
        try
        {
            stream = assets.open("province_city_county.json");
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Any exception from closing is ignored so that init carries on to parsing.
            try
            {
                if (stream != null)
                {
                    stream.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (Exception ignored)
            {
                // 忽略关闭异常
            }
        }
        popup.provinces = JsonUtils.parseJsonArray(builder.toString(), Province.class);

        View popupView = LayoutInflater.from(popup.activity).inflate(R.layout.popup_wheel_city_selector, null);
        popup.provincePicker = (NumberPicker) popupView.findViewById(R.id.np_province);
        popup.cityPicker = (NumberPicker) popupView.findViewById(R.id.np_city);
        popup.areaPicker = (NumberPicker) popupView.findViewById(R.id.np_county);
        TextView btnCancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) popupView.findViewById(R.id.btn_confirm);
        // The wheels stay disabled while their ranges, values and listeners are set up, and are
        // enabled again at the end of that setup.
        WheelCitySelectorPopup.setPickerEnabled(popup.provincePicker, false);
        WheelCitySelectorPopup.setPickerEnabled(popup.cityPicker, false);
        WheelCitySelectorPopup.setPickerEnabled(popup.areaPicker, false);
        try
        {
            ArrayList<String> provinceNames = new ArrayList<>();
            for (Object province : popup.provinces)
            {
                provinceNames.add(((Province) province).getName());
            }
            // Displayed values are cleared before the range changes, because NumberPicker rejects
            // a range wider than its current displayed-values array; they are set again once min
            // and max fit. With 3 provinces the range is 0..2. An empty list makes setMaxValue(-1)
            // throw, and the catch leaves the wheels unfilled.
            popup.provincePicker.setDisplayedValues(null);
            popup.provincePicker.setMinValue(0);
            popup.provincePicker.setMaxValue(provinceNames.size() - 1);
            popup.provincePicker.setDisplayedValues(provinceNames.toArray(new String[0]));
            popup.provincePicker.setValue(popup.selectedProvinceIndex);
            // Seeds the selection from index 0 and takes that province's city list before
            // updateCityPicker is called for the second wheel.
            popup.selectedProvince = provinceNames.get(popup.selectedProvinceIndex);
            popup.cities = popup.provinces.get(popup.selectedProvinceIndex).getCity();
            popup.updateCityPicker();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The province and city wheels react to scroll state, with listener modes 1 and 0. The
        // county wheel reacts to each value change. Cancel and confirm share one listener class,
        // with modes 0 and 1.
        popup.provincePicker.setOnScrollListener(new CityPickerScrollListener(popup, 1));
        popup.cityPicker.setOnScrollListener(new CityPickerScrollListener(popup, 0));
        popup.areaPicker.setOnValueChangedListener(new CityValueChangeListener(popup));
        btnCancel.setOnClickListener(new CityConfirmClickListener(popup, 0));
        btnConfirm.setOnClickListener(new CityConfirmClickListener(popup, 1));
        // Full-width window of content height. The transparent background, together with
        // outside-touchable and focusable, lets a tap outside the window dismiss it.
        popup.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.popupWindow.setOutsideTouchable(true);
        popup.popupWindow.setFocusable(true);
        WheelCitySelectorPopup.setPickerEnabled(popup.provincePicker, true);
        WheelCitySelectorPopup.setPickerEnabled(popup.cityPicker, true);
        WheelCitySelectorPopup.setPickerEnabled(popup.areaPicker, true);
        citySelector = popup;
        popup.pickerHelper = new RefreshLoadMoreListener(this);

        // The price is shown as a deduction; for example, a pearl price of 500 shows as "-500".
        binding.tvShell.setText("-" + goodsBean.getPearlPrice());
        binding.tvGoodsName.setText("名称：" + goodsBean.getGoodsName());
        binding.tvGoodsPrice.setText("价值" + goodsBean.getGoodsPrice() + "元");

        ImageLoaderUtil.getInstance().loadFitCenterHighPriority(this, binding.ivGoodsImg, goodsBean.getGoodsCover());

        // The spec row and the website rows are hidden when their text is null or empty, so the
        // layout collapses instead of showing a bare label.
        if (!TextUtils.isEmpty(goodsBean.getDescription()))
        {
            binding.tvGoodsGg.setVisibility(View.VISIBLE);
            binding.tvGoodsGg.setText("规格：" + goodsBean.getDescription());
        }
        else
        {
            binding.tvGoodsGg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goodsBean.getGoodsLink()))
        {
            binding.tvInfoTip.setVisibility(View.VISIBLE);
            binding.tvGoodsGw.setVisibility(View.VISIBLE);
            String goodsLink = "商品官网：" + goodsBean.getGoodsLink();
            binding.tvGoodsGw.setText(goodsLink);
            // Linkify turns the URL inside the label into a clickable span; the label prefix stays
            // plain text.
            Linkify.addLinks(binding.tvGoodsGw, Linkify.WEB_URLS);
            binding.tvGoodsGw.setLinkTextColor(getResources().getColor(android.R.color.holo_blue_light));
            binding.tvGoodsGw.setClickable(true);
        }
        else
        {
            binding.tvInfoTip.setVisibility(View.GONE);
            binding.tvGoodsGw.setVisibility(View.GONE);
        }
        binding.llQrDh.setOnClickListener(new GoodsDhClickListener(this, 1));
        binding.llSsq.setOnClickListener(new GoodsDhClickListener(this, 2));
    }

    @Override
    public final void initView()
    {
        View view = getLayoutInflater().inflate(R.layout.activity_goods_dh, null, false);
        // 逐个查找绑定所需的视图，缺失时报错
        int id = R.id.etAddress;
        // Same labeled-block pattern as the lookup in BillDetailsActivity: id always holds the
        // view being looked up, so a break reports exactly that view. llBz, llXm, llXxdz,
        // rlBottom, rlTitle, tvQrDh and tvSjr must exist but are not kept in the binding.
        missing:
        {
            EditText etAddress = (EditText) ViewBindings.findChildViewById(view, id);
            if (etAddress == null)
            {
                break missing;
            }
            id = R.id.etName;
            EditText etName = (EditText) ViewBindings.findChildViewById(view, id);
            if (etName == null)
            {
                break missing;
            }
            id = R.id.etPhone;
            EditText etPhone = (EditText) ViewBindings.findChildViewById(view, id);
            if (etPhone == null)
            {
                break missing;
            }
            id = R.id.etRemark;
            EditText etRemark = (EditText) ViewBindings.findChildViewById(view, id);
            if (etRemark == null)
            {
                break missing;
            }
            id = R.id.ivBack;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null)
            {
                break missing;
            }
            id = R.id.ivGoodsImg;
            ImageView ivGoodsImg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivGoodsImg == null)
            {
                break missing;
            }
            id = R.id.llBz;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.llQrDh;
            LinearLayout llQrDh = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llQrDh == null)
            {
                break missing;
            }
            id = R.id.llSsq;
            LinearLayout llSsq = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSsq == null)
            {
                break missing;
            }
            id = R.id.llXm;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.llXxdz;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.main_navigation_bar_padding;
            View mainNavigationBarPadding = ViewBindings.findChildViewById(view, id);
            if (mainNavigationBarPadding == null)
            {
                break missing;
            }
            id = R.id.rlBottom;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rlTitle;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.tvGoodsGg;
            TextView tvGoodsGg = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvGoodsGg == null)
            {
                break missing;
            }
            id = R.id.tvGoodsGw;
            TextView tvGoodsGw = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvGoodsGw == null)
            {
                break missing;
            }
            id = R.id.tvGoodsName;
            TextView tvGoodsName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvGoodsName == null)
            {
                break missing;
            }
            id = R.id.tvGoodsPrice;
            TextView tvGoodsPrice = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvGoodsPrice == null)
            {
                break missing;
            }
            id = R.id.tvInfoTip;
            TextView tvInfoTip = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvInfoTip == null)
            {
                break missing;
            }
            id = R.id.tvQrDh;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.tvShell;
            TextView tvShell = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvShell == null)
            {
                break missing;
            }
            id = R.id.tvSjr;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null)
            {
                break missing;
            }
            id = R.id.tvSsq;
            TextView tvSsq = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSsq == null)
            {
                break missing;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null)
            {
                break missing;
            }
            binding = new ActivityGoodsDhBinding(root, etAddress, etName, etPhone, etRemark, ivBack, ivGoodsImg,
                    llQrDh, llSsq, mainNavigationBarPadding, tvGoodsGg, tvGoodsGw, tvGoodsName, tvGoodsPrice,
                    tvInfoTip, tvShell, tvSsq, tvTitle);
            setContentView(root);
            // Registers ActivityInsetsListener with mode 1 on the content view once the layout is
            // set; BillDetailsActivity uses mode 0.
            BaseActivity.getNavBarHeightByInsetsListener(findViewById(android.R.id.content), new ActivityInsetsListener(this, 1));
            return;
        }
        // Reached only through a break; the message carries the resource name of the first view
        // that was not found.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void requestFail(int functionId, String message)
    {
        // Shows the presenter's message for any failed call; there is no finishing or destroyed
        // check here.
        ToastUtils.show2(message, Toast.LENGTH_LONG);
    }

    @Override
    public final void requestSuccess(Object result)
    {
        // Only an "exchangeGoods" result is acted on; the null check keeps a result without a
        // function name from throwing.
        if (result instanceof ShellResult)
        {
            ShellResult shellResult = (ShellResult) result;
            if (shellResult.getFunctionName() != null && shellResult.getFunctionName().equals("exchangeGoods"))
            {
                // Analytics are skipped if goodsBean is null, but the success toast and finish
                // still happen.
                if (goodsBean != null)
                {
                    PayAnalyticsHelper.reportConsume(
                            GoodsDhActivity.this,
                            "goods_exchange",
                            String.valueOf(goodsBean.getId()),
                            goodsBean.getPearlPrice()
                    );
                }
                ToastUtils.show2("提交订单成功，请前往兑换订单记录中查询订单状态。", Toast.LENGTH_LONG);
                // Closes the exchange page once the order has been submitted.
                finish();
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        // super.onDestroy runs first. The cleanup below then drops pending posts, closes a
        // still-showing window and releases the parsed region lists.
        super.onDestroy();

        // 清理WheelCitySelectorPopup资源
        if (citySelector != null)
        {
            if (citySelector.handler != null)
            {
                // A null token removes every queued callback and message, so no picker update
                // posted earlier runs against the destroyed activity.
                citySelector.handler.removeCallbacksAndMessages(null);
            }
            if (citySelector.popupWindow != null && citySelector.popupWindow.isShowing())
            {
                // A PopupWindow still showing when its activity is destroyed leaks its window, so
                // it is dismissed here.
                citySelector.popupWindow.dismiss();
            }
            // Nulling these fields stops the popup object from holding the lock, the handler, the
            // region lists or the window after the activity is gone.
            citySelector.lock = null;
            citySelector.handler = null;
            citySelector.provinces = null;
            citySelector.cities = null;
            citySelector.areas = null;
            citySelector.popupWindow = null;
        }
    }
}
