// Part of the YImagePicker stand-in (not served): a dialog with a grid of the device's images
// (or videos) read from MediaStore; tapping selects, OK hands the selection on.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * A single full-screen dialog with one flat grid stands in for the picker here, while YImagePicker
 * opens its own picker screen with a list of album folders and a full-screen preview of items,
 * neither of which this dialog offers.
 */
final class PickerDialog extends Dialog {
    private final Activity activity;
    private final MultiPickerBuilder config;
    private final boolean crop;
    private final OnImagePickCompleteListener listener;
    private final List<ImageItem> items;
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView title;
    private BaseAdapter adapter;

    PickerDialog(Activity activity, MultiPickerBuilder config, boolean crop, OnImagePickCompleteListener listener) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.config = config;
        this.crop = crop;
        this.listener = listener;
        this.items = query();
        for (ImageItem item : items) {
            if (matches(config.lastImageList, item) && selected.size() < config.maxCount) {
                selected.add(item);
            }
        }
        setContentView(buildView());
        refresh();
    }

    /** Whether a list of ImageItems or paths names the same file as item. */
    private static boolean matches(List<Object> list, ImageItem item) {
        for (Object o : list) {
            String path = o instanceof ImageItem ? ((ImageItem) o).getPath() : String.valueOf(o);
            if (path != null && (path.equals(item.getPath()) || path.equals(item.getImageFilterPath()))) {
                return true;
            }
        }
        return false;
    }

    /** Reads the device's images and/or videos of the allowed types from MediaStore, newest first. */
    private List<ImageItem> query() {
        List<ImageItem> result = new ArrayList<>();
        boolean images = false;
        boolean videos = false;
        for (MimeType type : config.mimeTypes) {
            if (type.isVideo()) {
                videos = true;
            } else {
                images = true;
            }
        }
        if (images) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, result);
        }
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, result);
        }
        return result;
    }

    private void query(Uri uri, List<ImageItem> out) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int typeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                item.mimeType = typeColumn < 0 ? null : cursor.getString(typeColumn);
                if (item.mimeType == null && item.path != null) {
                    item.mimeType = URLConnection.guessContentTypeFromName(item.path);
                }
                if (idColumn >= 0) {
                    item.id = cursor.getLong(idColumn);
                    item.setUri(ContentUris.withAppendedId(uri, item.id));
                }
                MimeType type = MimeType.of(item.mimeType);
                if (type == null || !config.mimeTypes.contains(type) || config.filterMimeTypes.contains(type)
                        || matches(config.shieldList, item)) {
                    continue;
                }
                out.add(item);
            }
        } catch (RuntimeException e) {
            // no readable media: the grid stays empty
        }
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);

        final int cell = activity.getResources().getDisplayMetrics().widthPixels / config.columnCount;
        GridView grid = new GridView(activity);
        grid.setNumColumns(config.columnCount);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size() + (config.showCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                int index = position - (config.showCamera ? 1 : 0);
                return index < 0 ? null : items.get(index);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = new FrameLayout(activity);
                frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                ImageItem item = (ImageItem) getItem(position);
                TextView mark = new TextView(activity);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                if (item == null) {
                    frame.setBackgroundColor(Color.DKGRAY);
                    mark.setText("Camera");
                } else {
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    if (config.presenter != null) {
                        config.presenter.displayImage(image, item, cell, true);
                    } else {
                        image.setImageURI(item.getUri());
                    }
                    int index = selected.indexOf(item);
                    if (index >= 0) {
                        frame.setBackgroundColor(Color.GREEN);
                        frame.setPadding(6, 6, 6, 6);
                        mark.setText(String.valueOf(index + 1));
                    }
                }
                frame.addView(mark, new FrameLayout.LayoutParams(cell, cell));
                return frame;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick((ImageItem) adapter.getItem(position)));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> complete());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        return root;
    }

    private void onCellClick(ImageItem item) {
        if (item == null) {
            // the camera tile
            dismiss();
            ImageItem photo = ImagePicker.capture(activity, null);
            if (photo != null && (!crop || ImageCropper.crop(activity, photo, config.cropConfig))) {
                ImagePicker.deliver(listener, photo);
            }
            return;
        }
        if (selected.remove(item)) {
            refresh();
            return;
        }
        if (config.maxCount == 1) {
            selected.clear();
        }
        if (selected.size() < config.maxCount) {
            selected.add(item);
        }
        refresh();
        if (crop || (config.maxCount == 1 && config.singlePickWithAutoComplete)) {
            complete();
        }
    }

    private void refresh() {
        title.setText(selected.size() + "/" + config.maxCount);
        adapter.notifyDataSetChanged();
    }

    /** Hands the selection on (cropped first in crop mode) and closes. */
    private void complete() {
        if (selected.isEmpty()) {
            return;
        }
        dismiss();
        if (crop && !ImageCropper.crop(activity, selected.get(0), config.cropConfig)) {
            return;
        }
        ImagePicker.deliver(listener, selected.toArray(new ImageItem[0]));
    }
}
