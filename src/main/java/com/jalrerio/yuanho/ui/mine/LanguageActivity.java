/*
 * Shows a fixed list of seventeen interface languages in a vertical list and wires item clicks and
 * the back icon to listeners from this package. init reads the binding that initView creates, so
 * initView has to run before it. initView inflates the layout, checks that each required child
 * view exists and then builds that binding.
 */
package com.jalrerio.yuanho.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityLanguageBinding;
import com.jalrerio.yuanho.ui.adapter.LanguageAdapter;
import com.jalrerio.yuanho.ui.bean.LanguageBean;

import java.util.ArrayList;

import org.byteam.superadapter.SuperAdapter;

public class LanguageActivity extends BaseActivity {

    /**
     * Replaced with a new list on each init call; the adapter is handed that instance.
     */
    public ArrayList<LanguageBean> languages = new ArrayList<>();

    public Dialog dialog;

    public static final int DEFAULT_INDEX = 0;

    public ActivityLanguageBinding binding;

    @Override
    public final void init(Bundle savedInstanceState) {
       binding.titleText.setText(getString(R.string.label_language));
       // Each entry pairs a localized display name from resources with a language tag such as
       // "zh-Hant", and the order of the calls is the on-screen order.
       languages = new ArrayList<>();
       languages.add(new LanguageBean(getString(R.string.label_language_zh), "zh")); // 简体中文
       languages.add(new LanguageBean(getString(R.string.label_language_zh_hant), "zh-Hant")); // 繁体中文
       languages.add(new LanguageBean(getString(R.string.label_language_en), "en")); // 英文
       languages.add(new LanguageBean(getString(R.string.label_language_ja), "ja")); // 日文
       languages.add(new LanguageBean(getString(R.string.label_language_ko), "ko")); // 韩文
       languages.add(new LanguageBean(getString(R.string.label_language_vi), "vi")); // 越南文
       languages.add(new LanguageBean(getString(R.string.label_language_de), "de")); // 德语
       languages.add(new LanguageBean(getString(R.string.label_language_fr), "fr")); // 法文
       languages.add(new LanguageBean(getString(R.string.label_language_ru), "ru")); // 俄文
       languages.add(new LanguageBean(getString(R.string.label_language_it), "it")); // 意大利文
       languages.add(new LanguageBean(getString(R.string.label_language_es), "es")); // 西班牙
       languages.add(new LanguageBean(getString(R.string.label_language_pt), "pt")); // 葡萄牙语
       languages.add(new LanguageBean(getString(R.string.label_language_cs), "cs")); // 捷克
       languages.add(new LanguageBean(getString(R.string.label_language_da), "da")); // 丹麦文
       languages.add(new LanguageBean(getString(R.string.label_language_el), "el")); // 希腊共和国（即希腊）
       languages.add(new LanguageBean(getString(R.string.label_language_pl), "pl")); // pl 波兰文
       languages.add(new LanguageBean(getString(R.string.label_language_tr), "tr")); // tr 土耳其文

       binding.languageList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter inflates item_language for each row, and item clicks are handed to
        // MineCallbacks, which is built with this activity.
        SuperAdapter<LanguageBean> adapter = new LanguageAdapter(this, languages, R.layout.item_language);
        adapter.setOnItemClickListener(new MineCallbacks(this));
        binding.languageList.setAdapter(adapter);

        binding.backImage.setOnClickListener(new MineClickListener(this, 6));
    }

    @Override
    public final void initView() {
        // Inflated without a parent; the root is cast to LinearLayout only after every check has
        // passed.
        View rootView = getLayoutInflater().inflate(R.layout.activity_language, null, false);
        // Look up every child view; the first missing one is reported by its resource name
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.languageList;
            RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (languageList != null) {
                id = R.id.main_navigation_bar_padding;
                View navigationBarPadding = ViewBindings.findChildViewById(rootView, id);
                if (navigationBarPadding != null) {
                    id = R.id.rlTitle;
                    // rlTitle is only checked for presence and is not passed to the binding.
                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            LinearLayout root = (LinearLayout) rootView;
                            binding = new ActivityLanguageBinding(root, ivBack, languageList, navigationBarPadding, tvTitle);
                            setContentView(root);
                            return;
                        }
                    }
                }
            }
        }
        // id holds the first view that was not found, so the message names it by its resource
        // name.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
