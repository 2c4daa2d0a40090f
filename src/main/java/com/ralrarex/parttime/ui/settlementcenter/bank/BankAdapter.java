/*
 * Shows banks in a RecyclerView with a search filter. The adapter keeps the full list and a
 * filtered list, and rows always come from the filtered one. setBanks replaces both lists and then
 * reapplies the last non-empty query, so data that arrives after the user has typed is still
 * filtered. BankFilter matches the query against short and full names, ignoring case, and records
 * each query in lastQuery, which setBanks reads. Tapping a row passes that bank's short name and
 * name to the OnBankClickListener.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Backs every row and getItemCount; setBanks and publishResults replace it as a whole and
     * never edit it in place.
     */
    private List<BankInfo.DataEntity> filteredBanks = new ArrayList<>();
    /**
     * Volatile because performFiltering reads it on the Filter's worker thread while setBanks
     * writes it on the main thread.
     */
    private volatile List<BankInfo.DataEntity> allBanks = new ArrayList<>();
    /**
     * Written by performFiltering on the worker thread. A null or empty value means no search is
     * active.
     */
    private volatile CharSequence lastQuery;
    private BankFilter bankFilter;
    private OnBankClickListener listener;

    public void setBanks(List<BankInfo.DataEntity> banks) {
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        allBanks = new ArrayList<>(banks);

        filteredBanks = new ArrayList<>(banks);

        notifyDataSetChanged();

        CharSequence query = lastQuery;
        if (query != null && query.length() > 0) {
            // For example, if "ab" was typed before the data loaded, the rows first show every
            // bank and the filter then narrows them to matches for "ab".
            getFilter().filter(query);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(
                R.layout.item_list_text, parent, false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes filteredBanks, the same list whose size getItemCount reports.
        final BankInfo.DataEntity item = filteredBanks.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItemText.setText(item.getName());

        // The listener is called without a null check, so setOnBankClickListener must run before
        // any row can be tapped.
        viewHolder.mItemTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBankClick(String.valueOf(item.getShort_name()),
                                            item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredBanks == null ? 0 : filteredBanks.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every query goes through the same Filter instance.
        if (bankFilter == null) {
            bankFilter = new BankFilter();
        }

        return bankFilter;
    }

    public void setOnBankClickListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    private class BankFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence bankName) {
            FilterResults results = new FilterResults();
            lastQuery = bankName;

            // A null or empty query returns allBanks itself rather than a copy, so every bank is
            // shown.
            if (bankName == null || bankName.length() == 0) {
                results.values = allBanks;
                results.count = allBanks.size();
            } else {
                List<BankInfo.DataEntity> filtered = new ArrayList<>();
                for (BankInfo.DataEntity bank : allBanks) {
                    // getShort_name and getName must be non-null for every bank, because
                    // toLowerCase is called on both.
                    String shortName = bank.getShort_name().toLowerCase();
                    String name = bank.getName().toLowerCase();
                    String filter = bankName.toString().toLowerCase();
                    // The match ignores case. For example, query "AB" becomes "ab" and matches the
                    // short name "xab" or the name "Ab Co".
                    if (shortName.startsWith(filter) || name.startsWith(filter)
                            || shortName.contains(filter) || name.contains(filter)) {
                        filtered.add(bank);
                    }
                }

                results.values = filtered;
                results.count = filtered.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers this on the main thread. The cast holds because both branches of
            // performFiltering store a List.
            filteredBanks = (List<BankInfo.DataEntity>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface OnBankClickListener {

        void onBankClick(String shortName, String name);

    }

    /**
     * One row: a label with the bank name inside a container that takes the tap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_text)
        TextView mItemText;
        @BindView(R.id.item_text_container)
        LinearLayout mItemTextContainer;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through BankAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
