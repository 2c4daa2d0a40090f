/*
 * Feeds a grid of images from a list of path strings, one ImageView per cell, each loaded through
 * ImageLoader. The holder caching the ImageView is stored on the cell under R.id.tag_holder so
 * recycled cells skip findViewById. A null list yields an empty grid through getCount, while
 * getItem and getView index the list directly.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;

import java.util.List;

/**
 * The type Pic grid adapter.
 */
public class PicGridAdapter extends BaseAdapter {

    private Context context;

    private List<String> imagePaths;

    /**
     * Instantiates a new Pic grid adapter.
     *
     * @param context    the context
     * @param imagePaths the image paths
     */
    public PicGridAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView is never asked for an item.
        if (imagePaths != null) {
            return imagePaths.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            holder = new PicHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            // The keyed tag lets a recycled cell give back its cached ImageView.
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (PicHolder) convertView.getTag(R.id.tag_holder);
        }
        String imagePath = imagePaths.get(position);

        // The load is issued on every bind, so a recycled cell is pointed at the current
        // position's path.
        ImageLoader.loadImage(imagePath, holder.image, false);

        return convertView;
    }

    /**
     * The type Pic holder.
     */
    static class PicHolder {
        /**
         * The Image.
         */
        ImageView image;
    }
}
