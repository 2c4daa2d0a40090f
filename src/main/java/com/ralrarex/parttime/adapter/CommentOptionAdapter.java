/*
 * Renders comment options as text cells in a grid, styling each cell as selected or not from its
 * option's is_selected flag. Cells are inflated once and reused through a holder tagged on the
 * view. The holder also keeps the cell's original text colours, so an unselected cell can be
 * restored after it showed the highlight colour.
 */
package com.ralrarex.parttime.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.CommentDataBean;

import java.util.List;

/**
 * 评论选项列表适配器
 */

public class CommentOptionAdapter extends BaseAdapter {

    private final List<CommentDataBean.OptionsEntity> options;

    public CommentOptionAdapter(List<CommentDataBean.OptionsEntity> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null option list gives an empty grid instead of failing on size().
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentOptionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CommentOptionViewHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_grid_text, null);
            viewHolder.optionText = (TextView) convertView.findViewById(R.id.tv_option);
            // The colours are captured from the freshly inflated layout before any highlight is
            // applied, so they always hold the layout's own colours.
            viewHolder.defaultTextColors = viewHolder.optionText.getTextColors();
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {

            viewHolder = (CommentOptionViewHolder) convertView.getTag(R.id.tag_holder);
        }

        // Only the value 1 counts as selected; any other value, such as 0 or 2, takes the
        // unselected style.
        if (options.get(position).getIs_selected() == 1) {
            viewHolder.optionText.setBackgroundResource(R.drawable.item_grid_text_drawable_light);
            // getColor with a theme argument exists from API 23 on; older devices use the
            // one-argument form, which gives the same colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                viewHolder.optionText.setTextColor(ContextHolder.getResources().getColor(R.color.text_color_3,null));
            }else {
                viewHolder.optionText.setTextColor(ContextHolder.getResources().getColor(R.color.text_color_3));
            }

        } else {
            viewHolder.optionText.setBackgroundResource(R.drawable.item_grid_text_drawable_dark);
            // Restoring the saved colours undoes the highlight that a recycled cell may carry from
            // an earlier selected option.
            viewHolder.optionText.setTextColor(viewHolder.defaultTextColors);
        }
        viewHolder.optionText.setText(options.get(position).getName());
        return convertView;
    }

    class CommentOptionViewHolder {
        TextView optionText;
        ColorStateList defaultTextColors;
    }
}
