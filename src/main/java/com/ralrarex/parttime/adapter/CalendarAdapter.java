/*
 * Supplies the cells of a month calendar grid from a list of service-day entries. Each cell shows
 * its day number, or "今天" for the current date, and gets the selected background when that day has
 * at least one service point. Entries with an empty date become blank white filler cells. getView
 * compares each entry's date string with getToday, so both must use the same yyyy-MM-dd form.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GetBlockBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The type Calendar adapter.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;

    private List<GetBlockBean.DataEntity.ServiceDataBean> dates;

    /**
     * Instantiates a new Calendar adapter.
     *
     * @param context the context
     * @param dates   the dates
     */
    public CalendarAdapter(Context context, List<GetBlockBean.DataEntity.ServiceDataBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    /**
     * Gets today.
     *
     * @return the today
     */
    private String getToday() {
        // A new formatter is built on each call, and its pattern must match the date strings of
        // the entries for the today check in getView to ever match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tvtext);
        GetBlockBean.DataEntity.ServiceDataBean item = dates.get(position);
        if (TextUtils.isEmpty(item.getDate())) {
            // Both branches set the background and text explicitly because a recycled cell may
            // still carry a previous day's highlight.
            tvText.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvText.setText("");
        } else {
            // The day number is the third dash-separated part parsed as an int, so a part "07"
            // shows as "7". A date without two dashes, or with a non-numeric third part, throws
            // here.
            tvText.setText(item.getDate().equals(getToday()) ? "今天" : "" + (Integer.parseInt(item.getDate().split("-")[2])));
            if (item.getService_point() != null&&item.getService_point().size()>0) {
                tvText.setBackgroundResource(R.drawable.calendar_selected);
            } else {
                tvText.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

        }

        return convertView;
    }
}
