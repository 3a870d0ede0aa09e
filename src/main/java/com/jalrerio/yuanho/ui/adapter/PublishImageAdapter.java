/*
 * Manages a list of image path strings for the publish screen. Each image gets a cell with a
 * delete icon, and when not in editable mode and fewer than 8 images are held, one trailing "add"
 * cell is appended. The editable flag changes which cells exist, whether the play icon and preview
 * tap are active, and which loader handles each path. Taps go out through ViewActionListener code
 * 1 for add, MultiActionClickListener code 3 for delete and code 10 with the path for preview.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.MyImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 发布页面的图片列表适配器。
 * <p>
 * 规则：
 * <ul>
 *     <li>非编辑态且图片少于 8 张时，在末尾展示"新增"占位项。</li>
 *     <li>删除按钮触发移除。</li>
 * </ul>
 */
public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.Holder> {

    /**
     * 图片相关交互事件的回调接口。
     */
    public interface OnImageActionListener {
        /**
         * 触发时用户需要选择更多图片。
         */
        void onAddClick();
        /**
         * 触发时用户请求移除指定下标的图片。
         *
         * @param position 需要移除的图片下标
         */
        void onRemove(int position);

        /**
         * 预览时调用
         *
         * @param path 图片路径
         */
        void onPreviewClick(String path);
    }

    public final ArrayList<String> images = new ArrayList<>();
    public OnImageActionListener actionListener;
    /**
     * When true there is no add cell, the play icon is shown, and tapping the image or play icon
     * triggers preview.
     */
    public boolean editable;

    /**
     * 从列表移除指定下标图片。
     */
    public void removeImage(int position) {
        // Out-of-range positions are ignored without changing anything.
        if (position < 0 || position >= images.size()) return;
        images.remove(position);
        // Removing the last image turns editable off, so the add cell comes back. With 0 images
        // the count becomes 1.
        if (images.isEmpty()) {
            editable = false;
        }
        // A full refresh is used because every later position and the add cell shift by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int baseCount = images.size();
        // Examples: 3 images, not editable, give 4 cells; 8 images give 8 cells; editable with 3
        // images gives 3 cells.
        return editable || baseCount >= 8
                ? baseCount
                : baseCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 若下标已在图片范围内，渲染图片项。
         */
        if (position < images.size()) {
            // Type 0 is an image cell; any position past the images is type 1, the add cell.
            return 0;
        }
        // 超出图片范围的位置为新增占位项
        return 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types share one layout, and binding switches the child views' visibility.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_publish_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == 1) {
            MyImageView imageView = holder.imageView;
            FrameLayout addButton = holder.addFrame;
            // Clearing Glide cancels any pending load into this recycled view, so a late image
            // cannot appear in the add cell.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new ViewActionListener(this, 1));
            return;
        }

        FrameLayout addButton = holder.addFrame;
        ImageView deleteIcon = holder.deleteIcon;
        ImageView playIcon = holder.playIcon;
        MyImageView imageView = holder.imageView;
        addButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
        playIcon.setVisibility(editable ? View.VISIBLE : View.GONE);

        String path = images.get(position);
        if (editable) {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                Glide.with(holder.itemView.getContext())
                        .load(Uri.parse(path))
                        .fitCenter()
                        .into(imageView);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .fitCenter()
                        .into(imageView);
            }
        } else {
            if (path.startsWith("content://")) {
                Glide.with(holder.itemView.getContext())
                        .load(Uri.parse(path))
                        .fitCenter()
                        .into(imageView);
            } else {
                ImageLoaderUtil.getInstance().loadFitCenterFromFile(holder.itemView.getContext(), imageView, path);
            }
        }
        // The delete listener receives the holder rather than the bound position.
        deleteIcon.setOnClickListener(new MultiActionClickListener(3, this, holder));

        if (editable){
            // One listener with code 10 and this path is shared by the image and the play icon.
            MultiActionClickListener clickListener = new MultiActionClickListener(10, this, path);
            imageView.setOnClickListener(clickListener);
            playIcon.setOnClickListener(clickListener);
        } else {
            // Listeners are cleared so that a recycled view does not keep the preview action from
            // an earlier editable bind.
            imageView.setOnClickListener(null);
            playIcon.setOnClickListener(null);
        }

    }

    /**
     * Caches the four child views of the shared layout for both cell types.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final MyImageView imageView;
        public final ImageView deleteIcon;
        public final ImageView playIcon;
        public final FrameLayout addFrame;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            deleteIcon = itemView.findViewById(R.id.ivDelete);
            playIcon = itemView.findViewById(R.id.ivPlay);
            addFrame = itemView.findViewById(R.id.flAdd);
        }
    }
}
