/*
 * Renders evaluation options as text cells in a grid, highlighting cells whose is_selected flag is
 * 1 and giving the rest the plain background. Cells are inflated once from the given context and
 * reused through a holder tagged on the view. The holder keeps the cell's original text colours,
 * so a cell can drop the highlight colour when it is reused for an unselected option.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.EvaluationDialogBean;

import java.util.List;

/**
 * 常用的选项列表适配器
 */
public class OptionGridAdapter extends BaseAdapter {

    /**
     * Used both to inflate cells and to resolve the highlight colour.
     */
    private Context context;
    private List<EvaluationDialogBean.DataEntity.OptionsEntity> options;

    public OptionGridAdapter(Context context, List<EvaluationDialogBean.DataEntity.OptionsEntity> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null option list gives an empty grid.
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
        OptionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OptionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_text, null);
            viewHolder.optionText = (TextView) convertView.findViewById(R.id.tv_option);
            // The colours are saved before any highlight is set, so they are the layout's own
            // colours.
            viewHolder.defaultTextColors = viewHolder.optionText.getTextColors();
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (OptionViewHolder) convertView.getTag(R.id.tag_holder);
        }

        // Only 1 means selected; every other value gets the dark background and the default
        // colours.
        if (options.get(position).getIs_selected() == 1) {
            viewHolder.optionText.setBackgroundResource(R.drawable.item_grid_text_drawable_light);
            // The two-argument getColor is available from API 23; earlier versions use the
            // one-argument call for the same colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.text_color_3, null));
            } else {
                viewHolder.optionText.setTextColor(context.getResources().getColor(R.color.text_color_3));
            }
        } else {
            viewHolder.optionText.setBackgroundResource(R.drawable.item_grid_text_drawable_dark);
            // The saved colours are restored here, because a reused cell may still carry the
            // highlight colour from a selected option.
            viewHolder.optionText.setTextColor(viewHolder.defaultTextColors);
        }
        viewHolder.optionText.setText(options.get(position).getName());
        return convertView;
    }

    class OptionViewHolder {
        TextView optionText;
        ColorStateList defaultTextColors;
    }
}
