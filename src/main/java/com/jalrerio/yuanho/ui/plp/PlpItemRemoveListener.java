/*
 * Removes the item at a fixed position when clicked. Mode 0 removes a picked photo from the report
 * screen's lists; any other mode deletes a bill from BillDetailsActivity through its presenter.
 * The position is captured when the listener is built, so it must still match the list at click
 * time.
 */
package com.jalrerio.yuanho.ui.plp;

import android.view.View;

import com.jalrerio.yuanho.ui.bean.BillBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlpItemRemoveListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public PlpItemRemoveListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ReportPhotoAdapter adapter = (ReportPhotoAdapter) target;
                ArrayList paths = adapter.activity.photoPaths;
                ArrayList uris = adapter.activity.lastPickedPhotos;
                // photoPaths and lastPickedPhotos are kept by the same index. The uri list is
                // trimmed only when it still has an entry at position, because it may be shorter.
                paths.remove(position);
                // After the removal, a null is appended to photoPaths when elementFromEnd(1,
                // photoPaths) returns non-null.
                if (android.support.v4.media.StringHelpers.elementFromEnd(1, adapter.activity.photoPaths) != null) {
                    adapter.activity.photoPaths.add(null);
                }
                if (uris.size() > position) {
                    uris.remove(position);
                }
                // A full notifyDataSetChanged redraws the grid, because the removal and the
                // appended null can both shift items.
                adapter.activity.photoAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                BillDetailsActivity activity = (BillDetailsActivity) target;
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                // Builds {"id": billId} and asks the presenter to delete it. A JSONException is
                // reported and the delete is skipped, while the dialog stays dismissed.
                if (position < activity.bills.size()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", ((BillBean) activity.bills.get(position)).getId());
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                        break;
                    }
                    activity.presenter.deleteBill(object);
                }
                break;
            }
        }
    }
}
