/*
 * Lists reward-screening groups, each as a title above its own grid of options. setItems stores
 * the group list and refreshes the rows. Each bound row gets a fresh option adapter fed with that
 * group's option entities, so the checked state lives in those shared entity objects and not in
 * any adapter. The row holder sets up its grid once, when it is created, and binding only changes
 * the grid's column count and contents.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardScreeningBean;
import com.ralrarex.parttime.view.new_view.GridSpacingItemDecoration2;

import java.util.List;

class RewardScreeningAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setItems is called; getItemCount treats null as empty, so no row binds before
     * then.
     */
    private List<RewardScreeningBean.DataEntity> items;

    public RewardScreeningAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.log("recycler", "onCreateViewHolder");
        // Inflates with the context from ContextHolder, using the parent only for layout
        // parameters; with attachToRoot false the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_reward_screening, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.log("recycler", "onBindViewHolder");
        ViewHolder viewHolder = (ViewHolder) holder;
        RewardScreeningBean.DataEntity dataEntity = items.get(position);


        viewHolder.mTvTitle.setText(dataEntity.getParam_name());

        // the third group is laid out in three columns, all others in four
        GridLayoutManager layoutManager = (GridLayoutManager) viewHolder.mRvRewardScreeningItem.getLayoutManager();
        // The span count is set on every bind because holders are recycled between positions;
        // without the else branch, a holder reused from position 2 would keep three columns.
        if (position == 2) {
            layoutManager.setSpanCount(3);
        } else {
            layoutManager.setSpanCount(4);
        }

        // A new option adapter is made on every bind, so a recycled row drops the previous group's
        // adapter instead of reusing it.
        RewardScreeningItemAdapter adapter = new RewardScreeningItemAdapter();
        viewHolder.mRvRewardScreeningItem.setAdapter(adapter);
        adapter.setOptions(dataEntity.getParam_list());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list reference, so the dialog's later edits to the options' check state
     * show up on the next refresh.
     */
    public void setItems(List<RewardScreeningBean.DataEntity> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rv_reward_screening_item)
        RecyclerView mRvRewardScreeningItem;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Starts at three columns; onBindViewHolder overrides the span count for every row.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            mRvRewardScreeningItem.setLayoutManager(manager);
            // The decoration gets two 10 dp values converted to pixels for the current screen
            // density.
            mRvRewardScreeningItem.addItemDecoration(new GridSpacingItemDecoration2(ContextHolder.dpToPx(10), ContextHolder.dpToPx(10)));
            mRvRewardScreeningItem.setHasFixedSize(true);

            // Auto-measure lets the nested grid size itself to its content inside the outer
            // scrolling list.
            manager.setAutoMeasureEnabled(true);
        }
    }
}
