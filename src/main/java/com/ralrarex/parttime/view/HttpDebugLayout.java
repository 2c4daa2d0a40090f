/*
 * Builds a debug panel that lists the key and value pairs of an HttpDebugBean, with a delete icon
 * and actions on each value. init inflates popup_http_debug into this layout and attaches
 * MyAdapter. MyAdapter reads the outer values list on every call, so setData only swaps the list
 * and notifies. Delete taps and short taps on a value go to the DeleteListener, and a long press
 * copies the value to the clipboard.
 */
package com.ralrarex.parttime.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.HttpDebugBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpDebugLayout extends LinearLayout {
    private List<HttpDebugBean.ValuesEntity> values = new ArrayList<>();
    private ListView listView;
    private Context context;
    private ImageView deleteButton;
    private MyAdapter adapter;
    /**
     * Must be set through setDeleteClickListener before the user taps, since both click handlers
     * call it without a null check.
     */
    private DeleteListener deleteListener;

    public HttpDebugLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.popup_http_debug, this);
        listView = (ListView) view.findViewById(R.id.listview);
        deleteButton= (ImageView) view.findViewById(R.id.iv_delete);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when ClickUtils.isClickAllowed accepts the view.
                if (ClickUtils.isClickAllowed(v)) {
                    deleteListener.onDelete();
                }
            }
        });
    }

    public void setData(HttpDebugBean bean) {
        // The bean's list is used as it is; a null list shows as an empty panel because getCount
        // treats it as zero rows.
        values = bean.getValues();
        adapter.notifyDataSetChanged();
    }

    public void setDeleteClickListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        void onDelete();

        void onValueClick(String value);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return values == null ? 0 : values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle. The holder is stored on
            // the row under R.id.tag_holder, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_http_debug, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            final String value = values.get(position).getValue();
            holder.mTvKey.setText(values.get(position).getKey());
            holder.mTvValue.setText(value);

            // Listeners are set again on every bind so the captured value belongs to the row's
            // current position, not to the item it showed before recycling.
            holder.mTvValue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isClickAllowed(view)) {
                        deleteListener.onValueClick(value);
                    }
                }
            });

            holder.mTvValue.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(!TextUtils.isEmpty(value)) {
                        ClipboardManager cmb = (ClipboardManager) ContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(value);
                        Toast.makeText(ContextHolder.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(ContextHolder.getContext(), "复制内容为空!", Toast.LENGTH_LONG).show();
                    }
                    // Returning true consumes the long press, so the short-click handler does not
                    // also fire.
                    return true;
                }
            });
            return convertView;
        }

        public class ViewHolder {
            @Bind(R.id.tv_key)
            TextView mTvKey;
            @Bind(R.id.tv_value)
            TextView mTvValue;

            ViewHolder(View view) {
                // Fills the @Bind fields from the row view through the generated binder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
