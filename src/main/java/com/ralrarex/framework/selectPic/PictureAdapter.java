/*
 * Feeds a RecyclerView grid with one square, center-cropped ImageView per image, loading each file
 * through Glide and reporting taps by adapter position to an optional listener.
 */
package com.ralrarex.framework.selectPic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格的适配器：每项一个正方形缩略图
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface ClickItemListener {
        void onClickItemListener(View view, int position);
    }

    private final Context context;
    private List<LocalPictureBean> data = new ArrayList<LocalPictureBean>();
    private ClickItemListener clickItemListener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocalPictureBean> data) {
        // Null becomes an empty list; a non-null list is kept as the same object, not copied, and
        // the whole grid is redrawn.
        this.data = data == null ? new ArrayList<LocalPictureBean>() : data;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(ClickItemListener listener) {
        this.clickItemListener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Measuring with the width spec on both axes makes each cell as tall as it is wide, so
        // cell size follows the column width.
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 高度等于宽度
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        Glide.with(context).load(new File(data.get(position).getPath())).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each tap, so one set after binding still works.
                if (clickItemListener != null) {
                    // The position is read at tap time, so it stays right after items move; it can
                    // be RecyclerView.NO_POSITION while the item is being removed.
                    clickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
