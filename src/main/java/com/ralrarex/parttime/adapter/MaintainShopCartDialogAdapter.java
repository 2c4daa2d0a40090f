/*
 * Lists the goods held in a MaintainShopCart, one row per distinct good, with its category name,
 * property name and count. Row order is a snapshot of the cart map's key set, taken in the
 * constructor and again by reloadGoods, while counts are read from the map at bind time. After the
 * cart's keys change, reloadGoods must run so the snapshot and the map agree.
 */
package com.ralrarex.parttime.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.MaintainShopCart;

import java.util.ArrayList;

public class MaintainShopCartDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MaintainShopCart cart;
    /**
     * Position-indexed copy of the cart's keys, in the map's key-set iteration order.
     */
    private ArrayList<GoodInfoBean> goods;

    public MaintainShopCartDialogAdapter(MaintainShopCart cart) {
        this.cart = cart;
        goods = new ArrayList<>();
        goods.addAll(cart.getGoodsMap().keySet());
    }

    public void reloadGoods() {
        goods.clear();
        goods.addAll(cart.getGoodsMap().keySet());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintain_shop_cart_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GoodInfoBean item = goods.get(position);
        if (item != null) {
            viewHolder.mItemMaintainGoods.setText(item.getCategory_name());
            viewHolder.mItemMaintainCategory.setText(item.getProperty_name());
            // The count comes from the map, not the snapshot, so it shows the current quantity; a
            // good mapped to 3 shows as x3.
            int count = cart.getGoodsMap().get(item);
            viewHolder.mItemMaintainAmount.setText("x" + count);
        }

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_maintain_goods)
        TextView mItemMaintainGoods;
        @BindView(R.id.item_maintain_category)
        TextView mItemMaintainCategory;
        @BindView(R.id.item_maintain_amount)
        TextView mItemMaintainAmount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
