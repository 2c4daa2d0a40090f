/*
 * Shows a list of dissent items as rows with a check icon, a label and a description box that is
 * visible only while the item is checked. The adapter reads and writes the list given to setItems
 * directly. Tapping a row flips the bean's checked flag and redraws that row, and typing in the
 * box writes the text back into the bean's desc, so getItems returns the user's choices and notes.
 * Rows are inflated with the context from ContextHolder rather than the parent's.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details.objection;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.DissentItemsBean;

import java.util.List;

public class ObjectionFeedbackAdapter extends RecyclerView.Adapter {
    /**
     * Holds the same list object the caller passed to setItems; null until then, which
     * getItemCount treats as an empty list.
     */
    private List<DissentItemsBean.DataEntity> items;

    /**
     * create view holder.
     *
     * @param parent
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_objection_feedback, parent, false);
        return new ViewHolder(v);
    }

    /**
     * bind view holder.
     *
     * @param holder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DissentItemsBean.DataEntity itemBean = items.get(position);
        if (itemBean.getChecked()) {
            // 选中
            viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_pre);
            viewHolder.mEtDesc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_nor);
            viewHolder.mEtDesc.setVisibility(View.GONE);
        }
        // A recycled holder still carries the watcher of the row it showed before, so it is
        // removed first; otherwise the setText below would fire it and write this item's text into
        // the other item's desc.
        if (viewHolder.mEtDesc.getTag(R.id.tag_edittext) instanceof TextWatcher) {
            viewHolder.mEtDesc.removeTextChangedListener((TextWatcher) viewHolder.mEtDesc.getTag(R.id.tag_edittext));
        }
        viewHolder.mEtDesc.setText(itemBean.getDesc());
        if (!TextUtils.isEmpty(itemBean.getDesc())) {
            // Puts the cursor after the existing text, e.g. at index 5 for a five-character desc;
            // skipped for empty or null text.
            viewHolder.mEtDesc.setSelection(itemBean.getDesc().length());
        }
        ItemDescWatcher itemDescWatcher = new ItemDescWatcher(position);
        viewHolder.mEtDesc.addTextChangedListener(itemDescWatcher);
        // The new watcher is stored in the view's tag so the next bind of this holder can find and
        // remove it.
        viewHolder.mEtDesc.setTag(R.id.tag_edittext, itemDescWatcher);

        viewHolder.mTvItem.setText(itemBean.getValue());

        // The click handler reads the position from the tag, so a reused listener acts on the item
        // this holder was last bound to.
        viewHolder.mLlChecked.setTag(position);
        viewHolder.mLlChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // 点击切换选中状态
                items.get(pos).setChecked(!items.get(pos).getChecked());
                // Redraws only this row, which rebinds it and shows or hides the description box
                // by the new flag.
                notifyItemChanged(pos);
            }
        });
    }

    /**
     * get item count.
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * set data.
     *
     * @param items
     */
    public void setItems(List<DissentItemsBean.DataEntity> items) {
        this.items = items;
    }

    /**
     * get data.
     *
     * @return
     */
    public List<DissentItemsBean.DataEntity> getItems() {
        return items;
    }

    /**
     * Copies the text of one row's description box into the bean at the position given when the
     * row was bound.
     */
    private class ItemDescWatcher implements TextWatcher {
        private int position;

        public ItemDescWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                items.get(position).setDesc(s.toString());
            } else {
                // Null or empty text is stored as an empty string, so this watcher never sets desc
                // to null.
                items.get(position).setDesc("");
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_checked)
        ImageView mIvChecked;
        @BindView(R.id.tv_item)
        TextView mTvItem;
        @BindView(R.id.ll_checked)
        LinearLayout mLlChecked;
        @BindView(R.id.et_desc)
        EditText mEtDesc;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the four annotated fields through the generated view binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
