package com.jalrerio.yuanho.ui.adapter;

import java.util.List;

/** The image grid of one feedback entry: the reply images (MultiActionClickListener action 1). */
class FeedbackAdapter$2 extends FeedbackAdapter$1 {
    public FeedbackAdapter$2(FeedbackAdapter adapter, List<String> images) {
        super(adapter, images, 1);
    }
}
