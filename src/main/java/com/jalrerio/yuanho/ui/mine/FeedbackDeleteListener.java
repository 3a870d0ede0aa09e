/*
 * Deletes the photo at a fixed adapter position from FeedbackActivity's photoPaths, removes the
 * same index from pickedPaths when it exists, and redraws the photo adapter.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import java.util.ArrayList;

public final class FeedbackDeleteListener implements View.OnClickListener {
    public final FeedbackPhotoAdapter owner;
    public final int position;

    public FeedbackDeleteListener(FeedbackPhotoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        FeedbackActivity activity = owner.activity;
        ArrayList<String> photoPaths = activity.photoPaths;
        ArrayList pickedPaths = activity.pickedPaths;

        // position is the index captured when this listener was built, and remove(int) removes by
        // index, not by value.
        photoPaths.remove(position);
        // Keep a trailing empty slot for the "add photo" item
        if (!activity.photoPaths.isEmpty()
                && android.support.v4.media.StringHelpers.elementFromEnd(1, activity.photoPaths) != null) {
            activity.photoPaths.add(null);
        }
        // pickedPaths can be shorter than photoPaths, so the index is checked before removing to
        // avoid IndexOutOfBoundsException.
        if (pickedPaths.size() > position) {
            pickedPaths.remove(position);
        }
        activity.photoAdapter.notifyDataSetChanged();
    }
}
