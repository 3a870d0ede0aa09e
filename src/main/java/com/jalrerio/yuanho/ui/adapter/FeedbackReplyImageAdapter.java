package com.jalrerio.yuanho.ui.adapter;

import java.util.List;

/** The image grid of one feedback entry: the reply images (MultiActionClickListener action 1). */
class FeedbackReplyImageAdapter extends FeedbackImageAdapter {
    public FeedbackReplyImageAdapter(FeedbackAdapter adapter, List<String> images) {
        super(adapter, images, 1);
    }
}
