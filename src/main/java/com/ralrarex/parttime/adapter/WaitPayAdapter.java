/*
 * Lists each goods or service entry of an order with its already-paid inspection fee and a
 * variable number of pending-fee rows. getView shows or hides the paid block and the pending block
 * based on the entity's has_pay and wait_pay data. addWaitPayRows then fills the pending container
 * with one inflated row for each inspection, repair, accessory and high-altitude charge. Rows come
 * from inflateWaitPriceRow, which stores the new row's three text views in adapter fields, so each
 * row must be filled before the next is inflated. If no pending row ends up added, the pending
 * block and the divider are hidden.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.global.utils.PriceUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.List;

/*************************************************
 ** Description : 已付/待付费用列表适配器
 *************************************************/
public class WaitPayAdapter extends BaseAdapter {
    private Context                                    context; // context
    private List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity> goodsList; // 数据集
    private int selectedIndex = 0;
    private NoScrollListView listView; // ListView
    /**
     * These three fields are shared by inflateWaitPriceRow and addWaitPayRows and always point at
     * the most recently inflated row.
     */
    private TextView         waitItemName;  // 自适应项的条目名称
    private TextView         waitPartsText; //自适应项的配件名称
    private TextView         waitPriceText; //自适应项的配件价格

    public WaitPayAdapter(List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity> goods, NoScrollListView listView, Context context) {
        this.context = context;
        this.goodsList = goods;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (goodsList != null) {
            return goodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return goodsList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaitPayHolder holder;
        if (convertView == null) {
            holder = new WaitPayHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_repair_list, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.alreadyPriceText = (TextView) convertView.findViewById(R.id.tv_already_price);
            holder.checkPriceText = (TextView) convertView.findViewById(R.id.tv_check_price);
            holder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
            holder.alreadyPayLayout = (LinearLayout) convertView.findViewById(R.id.already_pay);
            holder.waitPayLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait_pay);
            holder.waitPayListLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait_pay_list);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (WaitPayHolder) convertView.getTag(R.id.tag_holder);
        }

        ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity entity = goodsList.get(position); // 商品/服务 的数据
        holder.nameText.setText(entity.getName()); // 商品/服务名称
        // 判断是否存在已付款信息
        if (entity.getHas_pay() != null && entity.getHas_pay().getJiance() != null && !TextUtils.isEmpty(entity.getHas_pay().getJiance().getName())) {
            holder.alreadyPayLayout.setVisibility(View.VISIBLE); // 已付布局可见
            holder.alreadyPriceText.setText("￥" + PriceUtils.formatPrice(entity.getHas_pay().getJiance().getPrice())); // 已付款的金额
            holder.checkPriceText.setText(entity.getHas_pay().getJiance().getName()); // 检测费名称
            // The divider shown here may be hidden again below when nothing is pending.
            holder.lineView.setVisibility(View.VISIBLE); // 分割线可见
        } else {
            holder.alreadyPayLayout.setVisibility(View.GONE); // 支付布局不可见
            holder.lineView.setVisibility(View.GONE); // 分割线不可见
        }
        // A missing wait_pay hides the pending block and the divider, even when a paid block is
        // shown.
        if (entity.getWait_pay() == null) { // 若无待付信息
            holder.waitPayLayout.setVisibility(View.GONE); // 待付款布局不可见
            holder.lineView.setVisibility(View.GONE); // 分割线不可见
        } else { // 若有待付款信息
            holder.waitPayLayout.setVisibility(View.VISIBLE); // 待付款布局可见
            // A recycled view still holds the rows added for its previous entity, so they are
            // removed before new ones are added.
            holder.waitPayListLayout.removeAllViews(); // 清空所有视图（待付款布局）
            if (entity.getWait_pay().getFix() == null && entity.getWait_pay().getJiance() == null && entity.getWait_pay().getHighsky() == null && entity.getWait_pay().getParts() == null) {
                // 如果没有待付款项则不显示
                holder.waitPayLayout.setVisibility(View.GONE); // 待付款布局不可见
                holder.lineView.setVisibility(View.GONE); // 分割线不可见
            } else {
                // Non-null charges can still produce no rows, for example a repair fee of 0 or an
                // empty parts list; addWaitPayRows handles that case itself.
                addWaitPayRows(holder.waitPayListLayout, entity.getWait_pay(),holder.waitPayLayout, holder.lineView); // 添加自适应部分
            }
        }

        return convertView;

    }

    /**
     * 自适应条目(检测费、维修费、配件费、高空费)
     *
     * @param layout        待付款布局
     * @param waitPayEntity 待付款数据
     * @param waitPayLayout 待付款布局（配件费、高空费等）
     * @param lineView        分割线
     */
    private void addWaitPayRows(LinearLayout layout, ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity waitPayEntity, LinearLayout waitPayLayout, TextView lineView) {
        // 检测费
        ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.JianceEntity jiance = waitPayEntity.getJiance();
        // The inspection row needs a non-empty name; its price is shown as is, without
        // PriceUtils.formatPrice.
        if (jiance != null && !TextUtils.isEmpty(jiance.getName())) {
            View               itemView = inflateWaitPriceRow(); // 待付款布局子项(待付款：单一条目:名称、配件、费用)
            waitItemName.setText(jiance.getName()); // 待付款项目名称
            waitPartsText.setVisibility(View.INVISIBLE); // 配件名称不可见
            waitPriceText.setText("￥" + jiance.getPrice()); // 待付款项目费用
            layout.addView(itemView); // 将视图添加到待付款布局中
        }
        // 维修费
        ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.FixEntity fix = waitPayEntity.getFix();
        // A repair fee of 0 adds no row.
        if (fix != null && fix.getPrice() != 0) {
            View               itemView = inflateWaitPriceRow(); // 待付款布局子项(待付款：单一条目:名称、配件、费用)
            waitItemName.setText(fix.getName()); // 待付款项目名称
            waitPartsText.setVisibility(View.INVISIBLE); // 配件名称不可见
            waitPriceText.setText("￥" + fix.getPrice()); // 待付款项目费用
            layout.addView(itemView); // 将视图添加到待付款布局中
        }
        // 配件费
        List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity> parts = waitPayEntity.getParts();
        if (parts != null && parts.size() != 0) {
            // Adds one row per part, labelled with the part name and quantity and priced as unit
            // price times quantity; price 15 and num 2 show "x2" and "￥30".
            for (int i = 0; i < parts.size(); i++) {
                ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity partsEntity = parts.get(i);
                View itemView = inflateWaitPriceRow(); // 待付款布局子项(待付款：单一条目:名称、配件、费用)
                waitItemName.setText("配件费"); // 待付款项目名称
                waitPartsText.setVisibility(View.VISIBLE); // 配件名称可见
                waitPartsText.setText(partsEntity.getName() + " x" + partsEntity.getNum());
                waitPriceText.setText("￥" + (partsEntity.getPrice() * partsEntity.getNum())); // 待付款项目费用
                layout.addView(itemView);
            }
        }
        // 高空费
        ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.HighskyEntity highsky = waitPayEntity.getHighsky();
        // A high-altitude fee of 0 adds no row.
        if (highsky != null && highsky.getPrice() != 0) {
            View               itemView = inflateWaitPriceRow(); // 待付款布局子项(待付款：单一条目:名称、配件、费用)
            waitItemName.setText("高空费"); // 待付款项目名称
            waitPartsText.setVisibility(View.INVISIBLE); // 配件名称不可见
            waitPriceText.setText("￥" + highsky.getPrice()); // 待付款项目费用
            layout.addView(itemView);
        }

        // Handles the case where charges exist but every one was skipped by the checks above,
        // leaving the container empty.
        if (layout.getChildCount() == 0) {
            waitPayLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    /** 自适应部分（总费用列表）View */
    public View inflateWaitPriceRow(){
        // Each call inflates a new row and points the three shared fields at its views; the caller
        // fills them and adds the row to the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_price_list, null);
        waitItemName = (TextView) view.findViewById(R.id.tv_wait_pay_item);  // 自适应项的条目名称
        waitPartsText = (TextView) view.findViewById(R.id.tv_wait_pay_prats); //自适应项的配件名称
        waitPriceText = (TextView) view.findViewById(R.id.tv_item_wait_price); //自适应项的配件价格
        return view;
    }

    /** 内部类，Holder ，优化listView滑动带来的卡顿 */
    static class WaitPayHolder {
        public TextView nameText; //商品、其余服务名称
        public TextView alreadyPriceText; // 已付款金额
        public LinearLayout alreadyPayLayout; // 已付项总布局
        public LinearLayout waitPayLayout; //待付项总布局
        public LinearLayout waitPayListLayout; // 待支付列表布局
        public TextView lineView; // 分割线
        public TextView checkPriceText; //检测费
    }
}
