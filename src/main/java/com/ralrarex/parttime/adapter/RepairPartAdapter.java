/*
 * Shows repair parts grouped under title rows in a RecyclerView, with a price label and a quantity
 * control on each part row, and filters them by name. setData supplies the displayed flat list,
 * the shared list of checked parts and the grouped source list that the filter searches. The
 * filter rebuilds the flat list as a title followed by its matching parts for each group. Quantity
 * changes add or remove the part in the checked list and report that list to the FilterCallback,
 * and negotiable parts open a dialog for entering a price.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;
import com.ralrarex.parttime.bean.FixPartListBean;
import com.ralrarex.parttime.bean.RepairPartsBean;
import com.ralrarex.parttime.view.AddOrLessenView;

import java.util.ArrayList;
import java.util.List;

public class RepairPartAdapter extends RecyclerView.Adapter implements Filterable {

    private List<RepairPartsBean> repairParts = new ArrayList<>();

    private List<AccessoriesInfoBean> accessoriesList = new ArrayList<>();

    /**
     * Grouped source for filtering: each group's level name becomes a title row, and its
     * accessories list holds the parts.
     */
    private List<FixPartListBean.DataEntity.ListEntity> fixPartList = new ArrayList<>();

    private RecyclerView recyclerView;

    private FilterCallback listener;

    /**
     * Shared with the caller through setData. The quantity callback edits this list in place, so
     * it must be set before any part row's count changes.
     */
    private List<AccessoriesInfoBean> checkedList;

    /**
     * Set when a filter pass yields no rows and a listener was told. The next non-empty pass
     * clears it and reports a restore.
     */
    private boolean emptyPending;

    private Activity activity;

    public RepairPartAdapter(RecyclerView recyclerView, Activity activity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates a part row and any other value a title row, matching the 0/1 values
        // from getItemViewType.
        if (viewType == 0) {
            View repairView = LayoutInflater.from(ContextHolder.getContext())
                    .inflate(R.layout.item_repair_part_list, parent, false);
            return new PartListHolderView(repairView);
        } else {
            View sortView = LayoutInflater.from(ContextHolder.getContext())
                    .inflate(R.layout.item_repair_type_title, parent, false);
            return new PartTypeHolderView(sortView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both row kinds read from the same flat list, and a title row shows its bean's
        // accessories name.
        final AccessoriesInfoBean partsBean = accessoriesList.get(position);
        if (holder.getItemViewType() == 1) {
            PartTypeHolderView typeHolderView = (PartTypeHolderView) holder;
            typeHolderView.mTvRepairTypeName.setText(partsBean.getAccessories_name());
        } else {
            PartListHolderView partListHolderView = (PartListHolderView) holder;
            partListHolderView.mTvRepairPartName.setText(partsBean.getAccessories_name());

            String salePrice = partsBean.getSale_price();
            // Negotiable parts (flag 1) get a tappable label. A missing or zero price shows the
            // add prompt, and any other price shows the formatted price plus an edit suffix. For
            // example, salePrice "0" parses to 0.0 and gets the add prompt.
            if (partsBean.getIs_negotiable() == 1) {
                if (TextUtils.isEmpty(salePrice) || Float.parseFloat(salePrice) == 0) {
                    partListHolderView.mTvRepairPartPrice.setTextColor(ContextHolder.getColor(R.color.mobile));
                    partListHolderView.mTvRepairPartPrice.setText("添加");
                } else {
                    partListHolderView.mTvRepairPartPrice.setTextColor(ContextHolder.getColor(R.color.light_red));
                    partListHolderView.mTvRepairPartPrice.setText(String.format(
                            ContextHolder.getString(R.string.text_repair_part_price), salePrice).concat("修改"));
                }

                // The listener captures this bind's bean and position. The dialog writes the price
                // into that bean and refreshes that position.
                partListHolderView.mTvRepairPartPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPriceDialog(partsBean, position);
                    }
                });
            } else {
                // Rows are recycled, so a row bound earlier to a negotiable part would otherwise
                // keep opening the dialog; clearing the listener prevents that.
                partListHolderView.mTvRepairPartPrice.setOnClickListener(null);
                partListHolderView.mTvRepairPartPrice.setTextColor(ContextHolder.getColor(R.color.text_color_3));
                partListHolderView.mTvRepairPartPrice.setText(String.format(
                        ContextHolder.getString(R.string.text_repair_part_price), salePrice));
            }

            partListHolderView.mAddOrLessen.setPartNum(partsBean);
            partListHolderView.mAddOrLessen.setTag(position);
            // A new callback is set on each bind, so the control always reports for the part now
            // shown.
            partListHolderView.mAddOrLessen.setOnCallBack(new AddOrLessenView.AddOrLessenCallBack() {
                @Override
                public void onCountChanged(int number) {
                    // A count above zero adds the part to checkedList once, and the contains check
                    // stops duplicates. Zero or less removes it. The bean's num is updated
                    // afterwards, and then the whole checked list goes to the listener.
                    if (number > 0) {
                        if (!checkedList.contains(partsBean)) {
                            checkedList.add(partsBean);
                        }
                    } else {
                        if (checkedList.contains(partsBean)) {
                            checkedList.remove(partsBean);
                        }
                    }
                    partsBean.setNum(number);

                    if (listener != null) {
                        listener.onCheckedChanged(checkedList);
                    }
                }

                @Override
                public void onLocationReady(int[] location) {
                    if (listener != null) {
                        // The location array from the quantity control is passed on unchanged.
                        listener.onNumbersChanged(location);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return accessoriesList != null ? accessoriesList.size() : 0;
    }

    // Entries without a level name are group titles (type 1), the rest are parts (type 0).
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(accessoriesList.get(position).getLevel_name())) {
            return 1;
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call. Filter runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new PartFilter();
    }

    /**
     * Returns the live list, not a copy; after a filter pass it is the filtered list.
     */
    public List<AccessoriesInfoBean> getAccessoriesList() {
        return accessoriesList;
    }

    public void setData(List<AccessoriesInfoBean> accessoriesList, List<AccessoriesInfoBean> checkedList,
                        List<FixPartListBean.DataEntity.ListEntity> fixPartList) {
        // All three lists are kept by reference, so later changes by the caller show up on the
        // next rebind.
        this.accessoriesList = accessoriesList;
        this.checkedList = checkedList;
        this.fixPartList = fixPartList;
        notifyDataSetChanged();
    }

    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    public class PartListHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_repair_part_name)
        TextView mTvRepairPartName;
        @BindView(R.id.tv_repair_part_price)
        TextView mTvRepairPartPrice;
        @BindView(R.id.add_or_lessen)
        AddOrLessenView mAddOrLessen;

        public PartListHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PartTypeHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_repair_type_name)
        TextView mTvRepairTypeName;
        @BindView(R.id.ll_bg)
        LinearLayout mLlBg;

        public PartTypeHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PartFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<AccessoriesInfoBean> tempList = new ArrayList<>();
            ArrayList<AccessoriesInfoBean> dataList = new ArrayList<>();
            // Walks the groups in order. For each group, parts whose name contains the constraint
            // are gathered in tempList and, if any matched, emitted after a new title bean built
            // from the group's level name. For example, groups A {x1, y} and B {z} with constraint
            // "x" give [title A, x1], and B adds nothing.
            for (int i = 0; i < fixPartList.size(); i++) {
                FixPartListBean.DataEntity.ListEntity listEntity = fixPartList.get(i);
                List<AccessoriesInfoBean> childList = listEntity.getAccessories_list();
                for (int j = 0; j < childList.size(); j++) {
                    AccessoriesInfoBean partsBean = childList.get(j);
                    // Parts without a name are skipped. An empty constraint matches every named
                    // part, because contains("") is true.
                    if (!TextUtils.isEmpty(partsBean.getAccessories_name())
                            && partsBean.getAccessories_name().contains(constraint)) {
                        tempList.add(partsBean);
                    }
                }
                if (tempList.size() > 0) {
                    dataList.add(new AccessoriesInfoBean(listEntity.getLevel_name()));
                    dataList.addAll(tempList);
                    // tempList is reused for every group, so it is cleared after its contents are
                    // copied.
                    tempList.clear();
                }
            }

            // The new list is returned in the results, and publishResults swaps it into
            // accessoriesList on the main thread.
            results.values = dataList;
            results.count = dataList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Every result refreshes the list. A non-empty result reports a restore if an empty
            // result came before. For an empty result the listener is told only when one is
            // set.
            accessoriesList = (List<AccessoriesInfoBean>) results.values;
            notifyDataSetChanged();
            // Scrolling to the top shows the first match after the list changes.
            if (accessoriesList.size() > 0) {
                recyclerView.scrollToPosition(0);
                if (emptyPending) {
                    emptyPending = false;
                    listener.onFilterRestored();
                }
            } else if (listener != null) {
                emptyPending = true;
                listener.onFilterEmpty();
            }
        }
    }

    public interface FilterCallback {
        void onFilterEmpty();

        void onFilterRestored();

        void onCheckedChanged(List<AccessoriesInfoBean> checkedList);

        void onNumbersChanged(int[] location);
    }

    private void showPriceDialog(AccessoriesInfoBean accessoriesInfoBean, int position) {
        // Digit-only input of at most three characters, together with the positive check below,
        // limits accepted prices to 1 through 999.
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请输入配件价格")
                .setView(input);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String price = input.getText().toString();
                // Empty or zero input shows a toast and leaves the price unchanged. Otherwise the
                // typed string is stored as it is, so "007" passes as 7 but is saved as "007".
                if (!TextUtils.isEmpty(price) && Integer.parseInt(price) > 0) {
                    accessoriesInfoBean.setSale_price(price);
                    // Only the tapped row is rebound, which reruns the negotiable branch so it
                    // shows the new price with the edit suffix.
                    notifyItemChanged(position);
                } else {
                    Toast.makeText(ContextHolder.getContext(), "请输入有效价格！", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

}
