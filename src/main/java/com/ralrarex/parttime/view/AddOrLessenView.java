/*
 * A quantity stepper widget with a minus group, a plus button and a count label, keeping a count
 * from 0 to 99 and reporting each tap-driven change through a callback. Both buttons are refused
 * with a toast until setPartNum supplies a positive sale price. setPartNum also seeds the count
 * and shows or hides the minus group without animation. Going from 0 to 1 slides the minus group
 * in. Going from 1 to 0 slides it out only while animation is enabled, and both buttons are
 * unclickable during a slide. With animation enabled, a plus tap reports the plus button's window
 * position to the callback before the count changes.
 */
package com.ralrarex.parttime.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;

public class AddOrLessenView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.iv_lessen)
    ImageView mIvLessen;
    @BindView(R.id.ll_lessen)
    LinearLayout mLlLessen;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tv_part_num)
    TextView mTvPartNum;

    /**
     * Each animator is created on first use and then reused, so its listener is attached only
     * once.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private AddOrLessenCallBack callBack;

    //添加配件个数
    private int partNum;

    private Context context;
    /**
     * Null until setPartNum runs, so both buttons stay blocked until then, and also while the text
     * parses to zero or less.
     */
    private String salePrice;
    /**
     * When false, plus taps report no location and reaching zero leaves the minus group where it
     * is.
     */
    private boolean animEnabled = true;

    public AddOrLessenView(Context context) {
        super(context);
        init(context);
    }

    public AddOrLessenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public AddOrLessenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化加减控件
     */
    private void init(Context context) {

        this.context = context;

        //inflate view
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_or_lessen, this);
        // The generated binding fills the four view fields from the inflated layout, so it must
        // run before the listeners below are set.
        ButterKnife.bind(this, view);

        //监听加减事件
        mIvLessen.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:


                //控制价位没有修改前 配件数量不能增加
                if (TextUtils.isEmpty(salePrice) || Float.parseFloat(salePrice) <= 0)
                {
                    // For example, a price of "0" parses to 0, so the toast shows and neither the
                    // count nor the callback changes.
                    Toast.makeText(ContextHolder.getContext(), "该配件需要先添加价格！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (callBack != null && animEnabled) {
                    // The position is read before addPart, so the callback gets where the tapped
                    // plus button sits before any slide starts.
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    callBack.onLocationReady(location);
                }
                addPart();
                break;
            case R.id.iv_lessen:

                //控制价位没有修改前 配件数量不能减少
                if (TextUtils.isEmpty(salePrice) || Float.parseFloat(salePrice) <= 0)
                {
                    Toast.makeText(ContextHolder.getContext(), "该配件需要先添加价格！", Toast.LENGTH_SHORT).show();
                    return;
                }
                lessenPart();
                break;
        }
    }

    /**
     * 加配件
     */
    private void addPart() {
        // 98 goes to 99, but at 99 a tap only shows the toast.
        if (partNum >= 99) {
            Toast.makeText(ContextHolder.getContext(),"最多只能添加99件！",Toast.LENGTH_SHORT).show();
            return;
        }
        // This also covers a group hidden earlier by setPartNum(0) or a finished hide slide, not
        // only the first add.
        if (partNum == 0 || mLlLessen.getVisibility() == INVISIBLE) {
            showLessen();
        }
        // The count and label change at once and do not wait for the slide to finish.
        partNum++;
        mTvPartNum.setText(String.valueOf(partNum));
        if (callBack != null)
            callBack.onCountChanged(partNum);
    }

    /**
     * 消除配件
     */
    private void lessenPart() {
        // At zero a tap does nothing and no callback fires.
        if (partNum <= 0) return;   //0件就不能再减了
        // The slide runs only when the count is about to drop from 1 to 0; the group turns
        // INVISIBLE in hideAnimator's end listener, not here.
        if (animEnabled && partNum == 1 && mLlLessen.getVisibility() == VISIBLE)
            hideLessen();
        partNum--;
        mTvPartNum.setText(String.valueOf(partNum));
        if (callBack != null)
            callBack.onCountChanged(partNum);
    }

    /**
     * 设置sale_price值 控制加减按钮值
     */
    public void setPartNum(AccessoriesInfoBean accessoriesInfoBean) {
        int num = accessoriesInfoBean.getNum();
        // The price is stored here, and getNum's value is taken as given with no clamp to the 0–99
        // range.
        salePrice = accessoriesInfoBean.getSale_price();
        if (num > 0 && mLlLessen.getVisibility() == INVISIBLE) {
            // A finished hide slide leaves the group shifted 65dp, so the offset is reset before
            // showing it without a slide.
            mLlLessen.setTranslationX(0);
            mLlLessen.setVisibility(VISIBLE);
        } else if (num == 0 && mLlLessen.getVisibility() == VISIBLE) {
            mLlLessen.setVisibility(INVISIBLE);
        }
        // This sets the count directly and fires no onCountChanged.
        partNum = num;
        mTvPartNum.setText(String.valueOf(num));
    }

    /**
     * 显示减配件按钮
     */
    @TargetApi(14)
    public void showLessen() {
        if (showAnimator == null) {
            // Slides the group from dpToPx(65) right of its place back to 0.
            showAnimator = ObjectAnimator.ofFloat(mLlLessen, View.TRANSLATION_X, ContextHolder.dpToPx(65), 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIvLessen.setClickable(false);
                    mIvAdd.setClickable(false);
                    // Visibility is set as the slide begins, so the group appears already offset
                    // and moves in.
                    mLlLessen.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIvLessen.setClickable(true);
                    mIvAdd.setClickable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    /**
     * 隐藏减配件按钮
     */
    @TargetApi(14)
    public void hideLessen() {
        if (hideAnimator == null) {
            // This is the reverse of the show slide, from 0 out to dpToPx(65).
            hideAnimator = ObjectAnimator.ofFloat(mLlLessen, View.TRANSLATION_X, 0, ContextHolder.dpToPx(65));
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIvLessen.setClickable(false);
                    mIvAdd.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The group is hidden only after the slide ends, then both buttons take clicks
                    // again.
                    mLlLessen.setVisibility(INVISIBLE);
                    mIvLessen.setClickable(true);
                    mIvAdd.setClickable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.setDuration(300);
        hideAnimator.start();
    }

    public void setAnimstatus(boolean enable) {
        this.animEnabled = enable;
    }


    /**
     * 对外公开的加减按钮回调接口
     */
    public interface AddOrLessenCallBack {
        //传出加号按钮在窗口中的位置
        void onLocationReady(int[] startLocation);

        /**
         * Called after each plus or minus tap changes the count, with the new value, but not from
         * setPartNum.
         */
        void onCountChanged(int count);
    }

    /**
     * 设置接口的回调
     */
    public void setOnCallBack(AddOrLessenCallBack callBack) {
        this.callBack = callBack;
    }


}
