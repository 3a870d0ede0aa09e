/*
 * initView sets the layout, then init fills the two text views from the start intent and makes the
 * back icon finish the screen.
 */
package com.jalrerio.yuanho.ui.share;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;

/**
 * Explains a user's verification badge: the title and text come in EXTRA_TITLE and EXTRA_DESC.
 */
public class RealNameVerifyActivity extends BaseActivity {

    /**
     * Callers put the title and description strings under these keys. A missing extra gives null,
     * which leaves that text view empty.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DESC = "extra_desc";

    @Override
    public void initView() {
        setContentView(R.layout.activity_real_name_verify);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.tvDesc)).setText(getIntent().getStringExtra(EXTRA_DESC));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
