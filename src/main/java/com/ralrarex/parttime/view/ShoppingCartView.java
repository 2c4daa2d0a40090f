/*
 * A cart bar shows a badge with the total quantity and a price line for a list of
 * AccessoriesInfoBean items, and slides open a panel that lists those items. The view holds the
 * caller's list by reference. The panel rows and the row quantity controls change that same list
 * in place. After each change, refreshView recomputes the badge and the total price and reports to
 * the OnCartListener. The panel is open or closed according to mLlTop's visibility, which showCart
 * and hideCart set from their animator callbacks.
 */
package com.ralrarex.parttime.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.recycclerview)
    RecyclerView mRecycclerview;
    @BindView(R.id.ll_already_select_cart)
    LinearLayout mLlAlreadySelectCart;
    @BindView(R.id.iv_num)
    ImageView mIvNum;
    @BindView(R.id.tv_selected_detail)
    TextView mTvSelectedDetail;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout mLlShoppingCart;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    /**
     * Null until setData or getData runs. clearCart empties this same list, and rows are removed
     * from it when their count reaches zero.
     */
    private List<AccessoriesInfoBean> data;
    private CartAdapter adapter;
    private Context context;
    private OnCartListener listener;
    /**
     * Both animators are built on first use and reused on later calls.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private float totalPrice;

    public ShoppingCartView(Context context) {
        super(context);
        initView(context);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(11)
    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated with this view as its root. The bind that follows must come after
        // it, or the bound fields would stay null.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shopping_cart, this);
        // 使用ButterKnife绑定视图
        ButterKnife.bind(this, view);

        mLlAlreadySelectCart.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLlTop.setOnClickListener(this);
        mLlShoppingCart.setOnClickListener(this);
        // The cart button and the confirm button also get the touch listener. onTouch returns
        // false, so their clicks still reach onClick.
        mLlShoppingCart.setOnTouchListener(this);
        mTvConfirm.setOnTouchListener(this);
        mTvClear.setOnClickListener(this);
        
        mRecycclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter=new CartAdapter();
        mRecycclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Returns without acting when ClickUtils rejects the click.
        if (!ClickUtils.isClickAllowed(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_shopping_cart:
                // Toggles the panel: mLlTop becomes visible when the show animation starts and
                // gone when the hide animation ends.
                if (mLlTop.getVisibility() == View.VISIBLE) {
                    hideCart();
                } else {
                    showCart();
                }
                break;

            case R.id.tv_confirm:
                confirm();
                break;

            case R.id.ll_top:
                hideCart();
                break;
            case R.id.tv_clear://清空配件列表
                clearCart();
                break;
        }
    }

    /**
     * Each bean's num is set to 0 before the list is cleared, so any other holder of the same bean
     * objects sees zero. The listener then gets (null, true). refreshView finds the list empty, so
     * it closes an open panel, hides the badge and disables the cart button.
     */
    private void clearCart() {
        if (data!=null){
            for (int i=0;i<data.size();i++){
                data.get(i).setNum(0);
            }
            data.clear();
        }
        if (listener != null){
            listener.onCartChanged(null,true);
        }
        mRecycclerview.setVisibility(View.GONE);
        refreshView();
    }

    private void confirm() {

        // data is still null only if neither setData nor getData has run yet, so a loading toast
        // is shown instead of confirming.
        if (data == null) {
            Toast.makeText(ContextHolder.getContext(), "正在加载，请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onConfirm();
        }
    }


    /**
     * Slides the selected-items panel up from 1000 px below its place to 0. When the animation
     * starts, it shows the list again, since clearing or removing the last row sets it to GONE,
     * reloads the adapter, and shows the mLlTop overlay.
     */
    @TargetApi(14)
    public void showCart() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mLlAlreadySelectCart, View.TRANSLATION_Y, 1000, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (mRecycclerview.getVisibility() == View.GONE) {
                        mRecycclerview.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    mLlTop.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        showAnimator.start();
    }

    /**
     * Slides the panel down by 1000 px. mLlTop is hidden only in onAnimationEnd, so the overlay
     * stays up until the slide finishes.
     */
    @TargetApi(14)
    public void hideCart() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(mLlAlreadySelectCart, View.TRANSLATION_Y, 0, 1000);
            hideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mLlTop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        hideAnimator.start();
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on the cart or confirm button notifies the listener, even when the click is
        // later rejected.
        if(listener!=null){
            listener.onTouched();
        }
        return false;
    }


    /**
     * Fills x into [0] and y into [1] with the badge icon's position in its window.
     */
    public int[] getLocationInWindow() {
        int[] location = new int[2];
        mIvNum.getLocationInWindow(location);
        return location;
    }

    /**
     * The list is kept by reference, not copied, and the badge and price are redrawn at once.
     */
    public void setData(List<AccessoriesInfoBean> data) {
        this.data = data;
        refreshView();
    }

    /**
     * Creates an empty list on first call so the caller can fill it. Unlike setData, it does not
     * call refreshView.
     */
    public List<AccessoriesInfoBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * The pressed icon and clickable state are set only when the button is not yet clickable, that
     * is, on the change from empty to non-empty. Example: items with num 3 and 98 sum to 101,
     * which is over 99, so the badge shows "99+" at 6sp. A sum of 5 shows "5" at 8sp. For an empty
     * or null list, num stays 0, and the panel is hidden if it was open.
     */
    private void refreshView() {
        int num=0;//添加到购物车的配件数
        if (data != null && data.size() > 0) {
            if (!mLlShoppingCart.isClickable()) {
                mIvNum.setImageResource(R.drawable.icon_shop_cart_pre);
            }
            if (!mLlShoppingCart.isClickable()) {
                mLlShoppingCart.setClickable(true);
            }
            mTvNum.setVisibility(View.VISIBLE);

            for (int i = 0; i < data.size(); i++) {
                num += data.get(i).getNum();
            }
            if (num > 99) {
                mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                mTvNum.setText("99+");
            } else {
                mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                mTvNum.setText(String.valueOf(num));
            }
        } else {
            if (mLlTop.getVisibility() == View.VISIBLE) {
                hideCart();
            }
            mTvNum.setVisibility(View.GONE);
            mLlShoppingCart.setClickable(false);
            mIvNum.setImageResource(R.drawable.icon_shop_cart_nor);
        }
        setPrice(num);
    }

    public void setOnViewListener(OnCartListener listener) {
        this.listener = listener;
    }

    /**
     * onCartChanged gets (null, true) after clearCart. After a row count change it gets the bean,
     * with true when that bean's accessories id is non-empty and false otherwise.
     */
    public interface OnCartListener {

        void onCartChanged(AccessoriesInfoBean info, boolean isClear);

        void onConfirm();

        void onTouched();
    }
    //设置总价格
    private void setPrice(int num) {
        // The total is rebuilt from zero as the sum of sale_price × num. A null or non-numeric
        // sale_price makes Float.parseFloat throw.
        totalPrice=0;
        if (data != null) {
            for (int i=0;i<data.size();i++){
                totalPrice+= Float.parseFloat(data.get(i).getSale_price())*data.get(i).getNum();
            }
        }
        if (num==0){//已选数量为0时 设置详情字体颜色
            mTvSelectedDetail.setTextColor(ContextHolder.getColor(R.color.text_color_9));
        }else {
            mTvSelectedDetail.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        // The ".00" pattern drops the leading zero below 1. For example, 0.5 formats as ".50" and
        // becomes "0.50", and 0 becomes "0.00". A total of 12.5 stays "12.50".
        String formatPirce = new DecimalFormat(".00").format(totalPrice);
        if(Float.parseFloat(formatPirce)<1) {
            formatPirce = "0".concat(formatPirce);
        }
        mTvSelectedDetail.setText("已选"+num+"个配件，配件费共￥"+formatPirce);
    }

    /**
     * Reads the outer data field directly, so every change to that list needs
     * notifyDataSetChanged. getItemCount returns 0 while data is null.
     */
    private class CartAdapter extends RecyclerView.Adapter

    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
            Viewholder vh= new Viewholder(LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_repair_part_list, parent,false));
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder vh= (Viewholder) holder;
            // info is captured as final, so the callback below updates this bean even if the row's
            // position shifts later.
            final AccessoriesInfoBean info = data.get(position);

            vh.mTvRepairPartName.setText(info.getAccessories_name());
            vh.mTvRepairPartPrice.setText(String.format(ContextHolder.getString(R.string.text_repair_part_price), info.getSale_price()));
            vh.mAddOrLessen.setPartNum(info);
            vh.mAddOrLessen.setTag(Integer.valueOf(position));
            vh.mAddOrLessen.setAnimstatus(false);
            // 设置添加和减少回调
            vh.mAddOrLessen.setOnCallBack(new AddOrLessenView.AddOrLessenCallBack() {
                        @Override
                        public void onCountChanged(int count) {
                            // The new count is written to the bean first. At zero or below, the
                            // bean is removed from the list by identity, and the list is reloaded.
                            // If that was the last row, the list view is hidden instead. The
                            // listener is then told, and refreshView redraws the badge and the
                            // price. An emptied list also closes the panel.
                            info.setNum(count);
                            if (count <= 0) {//数量为0时移除item 刷新recyclerview
                                data.remove(info);
                                if (data.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mRecycclerview.setVisibility(View.GONE);
                                }
                            }
                            if (listener != null) {
                                if (!TextUtils.isEmpty(info.getAccessories_id())) {
                                    listener.onCartChanged(info, true);
                                } else {
                                    listener.onCartChanged(info, false);
                                }
                            }
                            refreshView();
                        }

                        @Override
                        public void onLocationReady(int[] location) {
                        }
                    }

            );


        }

        @Override
        public int getItemCount() {
            return data==null?0:data.size();
        }
    }

    /**
     * The fields are package-visible, so the binding class can assign them. The bind call fills
     * all three from the row view.
     */
    public  class Viewholder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_repair_part_name)
        TextView mTvRepairPartName;
        @BindView(R.id.tv_repair_part_price)
        TextView mTvRepairPartPrice;
        @BindView(R.id.add_or_lessen)
        AddOrLessenView mAddOrLessen;
        public Viewholder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
