/*
 * Shows picked images in a grid, with a trailing add cell while fewer than maxCount images are
 * held. Image cells load their path with Glide. Tapping an image opens it full size in a dialog,
 * and tapping the delete icon drops it from the list and redraws the grid. The add cell calls the
 * registered OnAddClickListener. addPic appends a path and refreshes the grid, and getPicUrls
 * exposes the live list.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.parttime.R;

import java.util.ArrayList;

/**
 * 上传图片的网格适配器，未达到上限时末尾多一格添加按钮
 */
public class ImageGridAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Only the activity is kept; it is the owner of the full-size image dialog opened from an
     * image cell.
     */
    public ImageGridAdapter(Activity context, GridView uploadExamples) {
        this.activity = context;
    }

    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Upper limit on images. The add cell is shown only while the list is shorter than this.
     */
    private int maxCount = 4;

    @Override
    public int getCount() {
        // With maxCount 4, two images give 3 cells (two images plus the add cell), and four images
        // give 4 cells with no add cell.
        return picUrls.size() < maxCount ? (picUrls != null ? picUrls.size() + 1 : 0) : (picUrls != null ? picUrls.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Cells past the image list, which is only the add cell, return their own position instead
        // of a path.
        return position < picUrls.size() ? picUrls.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PicViewHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_complete_pic, null);
            viewHolder.addPicLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_pic);
            viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_show_pic);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
            viewHolder.showPicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_show_pic);
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag(R.id.tag_holder);
        }

        // Positions below the image count are image cells, and the one after them is the add cell.
        // Each branch sets the visibility of both layouts, because a recycled view may have been
        // the other kind of cell.
        if (position < picUrls.size()) {
            final String path = picUrls.get(position);
            Glide.with(ContextHolder.getContext()).load(path).into(viewHolder.picView);
            viewHolder.addPicLayout.setVisibility(View.GONE);
            viewHolder.showPicLayout.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this cell was last bound. Removing it
                    // shifts later images down one place, and notifyDataSetChanged rebinds every
                    // cell with new positions and listeners.
                    picUrls.remove(position);
                    ImageGridAdapter.this.notifyDataSetChanged();
                }
            });
            viewHolder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImgDialog dialog = new ImgDialog(activity, R.style.dialog_evaluation, R.layout.dialog_img, path);
                    dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                        @Override
                        public void onImgClicked() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            viewHolder.addPicLayout.setVisibility(View.VISIBLE);
            viewHolder.showPicLayout.setVisibility(View.GONE);
            viewHolder.addPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read at click time, so the limit in force when the cell is
                    // tapped decides whether the listener runs or a toast names the limit.
                    if (picUrls.size() < maxCount) {
                        // addListener is set only through setAddListener, so it has to be
                        // registered before the add cell can be tapped.
                        addListener.onAddClick();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), "最多只能上传" + maxCount + "张图片!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Returns the adapter's own list. Changes made through it reach the grid only after
     * notifyDataSetChanged.
     */
    public ArrayList<String> getPicUrls() {
        return picUrls;
    }

    public void setMaxCount(int maxCount) {
        // The grid is not refreshed here; the new limit applies the next time the grid asks for
        // its count or redraws.
        this.maxCount = maxCount;
    }

    public void addPic(String picUrl) {
        Logger.log("picurl", picUrl);
        // Inserting at size() appends the path at the end. The grid then redraws, and the add cell
        // moves one place right or disappears once the limit is reached.
        picUrls.add(picUrls.size(), picUrl);
        this.notifyDataSetChanged();
    }

    static class PicViewHolder {
        LinearLayout addPicLayout;
        ImageView picView;
        ImageView deleteView;
        RelativeLayout showPicLayout;
    }

    private OnAddClickListener addListener;

    public void setAddListener(OnAddClickListener listener) {
        this.addListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
