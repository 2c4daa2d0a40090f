/*
 * Shows a list of dissent items as rows, each with a check toggle and a description box, and
 * writes the user's choices and text straight into the item objects of the list it was given,
 * which the caller reads back through getItems. Tapping a row's check area flips that item's
 * checked flag and rebinds the row, which shows or hides its description box. Each bind swaps the
 * row's text watcher, so typing updates only the item the row currently shows. setItems must come
 * before the list draws any rows, and it does not notify the adapter itself.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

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
     * Held by reference, so edits made here land in the caller's list; null counts as zero rows.
     */
    private List<DissentItemsBean.DataEntity> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_objection_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final DissentItemsBean.DataEntity item = items.get(position);
        // A checked item shows the selected icon and its description box; an unchecked item hides
        // the box, but its text stays in the item.
        if (item.getChecked()) {
            viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_pre);
            viewHolder.mEtDesc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvChecked.setImageResource(R.drawable.icon_select_nor);
            viewHolder.mEtDesc.setVisibility(View.GONE);
        }

        // Drop the watcher of the previously bound item before the text is replaced
        if (viewHolder.mEtDesc.getTag(R.id.tag_edittext) instanceof TextWatcher) {
            viewHolder.mEtDesc.removeTextChangedListener((TextWatcher) viewHolder.mEtDesc.getTag(R.id.tag_edittext));
        }

        // setText fires afterTextChanged on any attached watcher. The old watcher was removed just
        // above and the new one is added only below, so loading the text writes into no item.
        viewHolder.mEtDesc.setText(item.getDesc());
        if(!TextUtils.isEmpty(item.getDesc())){
            // Put the cursor after the loaded text, for example at 5 for a five-character
            // description.
            viewHolder.mEtDesc.setSelection(item.getDesc().length());
        }

        DescriptionWatcher descriptionWatcher = new DescriptionWatcher(position);
        viewHolder.mEtDesc.addTextChangedListener(descriptionWatcher);

        // Stored on the view so the next bind of this recycled row can find it and remove it.
        viewHolder.mEtDesc.setTag(R.id.tag_edittext, descriptionWatcher);

        viewHolder.mTvItem.setText(item.getValue());

        // The click reads the position from this tag rather than from the captured parameter, so
        // it always follows the latest bind of the row.
        viewHolder.mLlChecked.setTag(position);
        viewHolder.mLlChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                items.get(position).setChecked(!items.get(position).getChecked());
                // Rebinding just this row reruns onBindViewHolder, which updates the icon and the
                // visibility of the description box.
                notifyItemChanged(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }




    public void setItems(List<DissentItemsBean.DataEntity> items) {
        this.items = items;
    }

    public List<DissentItemsBean.DataEntity> getItems() {
        return items;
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
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
    /**
     * Copies the edited text into the item it was created for. An empty box stores an empty
     * string, not null.
     */
    private class DescriptionWatcher implements TextWatcher {
        /**
         * Fixed when the watcher is created, and a new watcher is made on every bind.
         */
        private int position;

        public DescriptionWatcher(int position) {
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
                items.get(position).setDesc("");
            }
        }
    }
}
