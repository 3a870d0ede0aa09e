/*
 * Shows a page with a title, a back button and eight tappable question rows. initView inflates the
 * layout, checks that every required child exists and builds the binding from the kept views. init
 * then sets the title text and attaches a QuestionToggleListener to the back button and to each of
 * the eight rows, giving each one its own index from 0 to 8.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.databinding.ActivityQuestionBinding;

public class QuestionActivity extends BaseActivity {
    /**
     * Set only by initView, and only after every required view is found; it is null before that.
     */
    public ActivityQuestionBinding binding;
    public static final int DEFAULT_INDEX = 0;

    public boolean itemExpanded1;
    public boolean itemExpanded2;
    public boolean itemExpanded3;
    public boolean itemExpanded4;
    public boolean itemExpanded5;
    public boolean itemExpanded6;
    public boolean itemExpanded7;
    public boolean itemExpanded8;

    /**
     * Inflates the layout with no parent and looks up each child by id in turn. id always holds
     * the id being checked, so a failed lookup names exactly that resource. The eight ivWt icons,
     * eight rlWt rows, eight tvDesc texts and tvTitle are kept for the binding. rlTitle, tvDesc
     * and tvWt1 to tvWt8 are only checked for presence and are not stored.
     */
    @Override
    public final void initView() {
        // 逐个查找布局中的视图，缺少任意必需视图时报错
        View view = getLayoutInflater().inflate(R.layout.activity_question, null, false);
        int id = R.id.ivBack;
        // break missingView leaves the block early, skipping the binding and the return, and lands
        // on the error call after the block.
        missingView:
        {
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingView;
            id = R.id.ivWt1;
            ImageView ivWt1 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt1 == null) break missingView;
            id = R.id.ivWt2;
            ImageView ivWt2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt2 == null) break missingView;
            id = R.id.ivWt3;
            ImageView ivWt3 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt3 == null) break missingView;
            id = R.id.ivWt4;
            ImageView ivWt4 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt4 == null) break missingView;
            id = R.id.ivWt5;
            ImageView ivWt5 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt5 == null) break missingView;
            id = R.id.ivWt6;
            ImageView ivWt6 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt6 == null) break missingView;
            id = R.id.ivWt7;
            ImageView ivWt7 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt7 == null) break missingView;
            id = R.id.ivWt8;
            ImageView ivWt8 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivWt8 == null) break missingView;
            id = R.id.rlTitle;
            // rlTitle is checked but not passed to the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.rlWt1;
            RelativeLayout rlWt1 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt1 == null) break missingView;
            id = R.id.rlWt2;
            RelativeLayout rlWt2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt2 == null) break missingView;
            id = R.id.rlWt3;
            RelativeLayout rlWt3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt3 == null) break missingView;
            id = R.id.rlWt4;
            RelativeLayout rlWt4 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt4 == null) break missingView;
            id = R.id.rlWt5;
            RelativeLayout rlWt5 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt5 == null) break missingView;
            id = R.id.rlWt6;
            RelativeLayout rlWt6 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt6 == null) break missingView;
            id = R.id.rlWt7;
            RelativeLayout rlWt7 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt7 == null) break missingView;
            id = R.id.rlWt8;
            RelativeLayout rlWt8 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlWt8 == null) break missingView;
            id = R.id.tvDesc;
            // tvDesc, without a number, is a separate view from tvDesc1 to tvDesc8; it is only
            // checked, not stored.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvDesc1;
            TextView tvDesc1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc1 == null) break missingView;
            id = R.id.tvDesc2;
            TextView tvDesc2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc2 == null) break missingView;
            id = R.id.tvDesc3;
            TextView tvDesc3 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc3 == null) break missingView;
            id = R.id.tvDesc4;
            TextView tvDesc4 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc4 == null) break missingView;
            id = R.id.tvDesc5;
            TextView tvDesc5 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc5 == null) break missingView;
            id = R.id.tvDesc6;
            TextView tvDesc6 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc6 == null) break missingView;
            id = R.id.tvDesc7;
            TextView tvDesc7 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc7 == null) break missingView;
            id = R.id.tvDesc8;
            TextView tvDesc8 = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDesc8 == null) break missingView;
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingView;
            id = R.id.tvWt1;
            // tvWt1 to tvWt8 are all required but none is kept; only their presence is verified.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt2;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt3;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt4;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt5;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt6;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt7;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvWt8;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingView;

            // This cast is unchecked, so the layout's root must be a RelativeLayout or a
            // ClassCastException is thrown.
            RelativeLayout root = (RelativeLayout) view;
            // The arguments are positional. Swapping two views of the same type, for example two
            // rlWt rows, would still compile but bind the wrong view to that field.
            binding = new ActivityQuestionBinding(root, ivBack, ivWt1, ivWt2, ivWt3, ivWt4, ivWt5,
                    ivWt6, ivWt7, ivWt8, rlWt1, rlWt2, rlWt3, rlWt4, rlWt5, rlWt6, rlWt7, rlWt8,
                    tvDesc1, tvDesc2, tvDesc3, tvDesc4, tvDesc5, tvDesc6, tvDesc7, tvDesc8, tvTitle);
            // setContentView runs only after binding is built, and the return that follows skips
            // the error call.
            setContentView(root);
            return;
        }
        // This is reached only through a break. getResourceName gives the package:type/entry name
        // of the id whose lookup failed.
        com.google.gson.internal.ExceptionHelpers.throwMissingView("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every line here dereferences binding, which only initView assigns, so this needs initView to
     * have completed.
     */
    @Override
    public final void init(Bundle savedInstanceState) {

        binding.tvTitle.setText(getString(R.string.label_question));

        // 返回按钮与各问题行的点击事件
        binding.ivBack.setOnClickListener(new QuestionToggleListener(this, 0));
        // Row n gets index n, so rlWt1 to rlWt8 map to indexes 1 to 8, while the back button uses
        // 0. A new row would need its own unused index.
        binding.rlWt1.setOnClickListener(new QuestionToggleListener(this, 1));
        binding.rlWt2.setOnClickListener(new QuestionToggleListener(this, 2));
        binding.rlWt3.setOnClickListener(new QuestionToggleListener(this, 3));
        binding.rlWt4.setOnClickListener(new QuestionToggleListener(this, 4));
        binding.rlWt5.setOnClickListener(new QuestionToggleListener(this, 5));
        binding.rlWt6.setOnClickListener(new QuestionToggleListener(this, 6));
        binding.rlWt7.setOnClickListener(new QuestionToggleListener(this, 7));
        binding.rlWt8.setOnClickListener(new QuestionToggleListener(this, 8));
    }
}
