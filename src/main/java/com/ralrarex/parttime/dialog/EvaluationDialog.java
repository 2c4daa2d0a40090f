/*
 * Shows the details of one evaluated order, taken from a data entity passed to the constructor: an
 * icon, a grid of option tags, the service detail, the order id and the work day. onCreate sets
 * the layout, finds the views, wires the clicks and then fills the views from the stored data.
 * Taps on the order id or the close icon, and the back key, are passed to the callback.
 */
package com.ralrarex.parttime.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OptionGridAdapter;
import com.ralrarex.parttime.bean.EvaluationDialogBean;

public class EvaluationDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    /**
     * layout资源
     */
    private int mLayoutId;
    /**
     * 服务项目图标
     */
    private ImageView iconImageView;
    /**
     * 服务信息
     */
    private GridView gvInformation;
    /**
     * 服务信息
     */
    private TextView serviceInformationTextView;
    /**
     * 订单号
     */
    private TextView orderNumTextView;
    /**
     * 订单上工时间
     */
    private TextView orderTimeTextView;
    /**
     * 关闭按钮
     */
    private ImageView closeImageView;
    /**
     * Called without a null check from onClick and onKeyDown.
     */
    private EvaluationDialogCallback callback;
    /**
     * Held from construction until onCreate; initData reads it directly, so it must not be null.
     */
    private EvaluationDialogBean.DataEntity data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        initView();
        setListener();
        // initView must run first, because initData writes into the views it finds.
        initData(data);
    }

    public interface EvaluationDialogCallback {
        void onOrderIdClick();

        void onClose();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iconImageView = (ImageView) findViewById(R.id.iv_icon);
        gvInformation = (GridView) findViewById(R.id.gv_options);
        serviceInformationTextView = (TextView) findViewById(R.id.tv_service_options);
        orderNumTextView = (TextView) findViewById(R.id.tv_order_id);
        orderTimeTextView = (TextView) findViewById(R.id.tv_order_time);
        closeImageView = (ImageView) findViewById(R.id.iv_close);
    }

    private void setListener() {
        orderNumTextView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(EvaluationDialogBean.DataEntity data) {
        ImageLoader.loadImage(data.getImg(), iconImageView, false);
        //评价标签
        if (data.getOptions() != null && data.getOptions().size() > 0) {
            gvInformation.setVisibility(View.VISIBLE);
            OptionGridAdapter optionAdapter = new OptionGridAdapter(context, data.getOptions());
            gvInformation.setAdapter(optionAdapter);
        } else {
            gvInformation.setVisibility(View.GONE);
        }

        serviceInformationTextView.setText(data.getDetail());
        // This text view is the click target that triggers onOrderIdClick.
        orderNumTextView.setText(data.getOrder_id());
        orderTimeTextView.setText(data.getWork_day());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_id:
                callback.onOrderIdClick();
                break;
            case R.id.iv_close:
                callback.onClose();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The callback's onClose runs, and then the Dialog's own back handling still runs through
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback.onClose();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only stores its arguments; nothing is drawn until the dialog is created, so the data is read
     * at that point.
     */
    public EvaluationDialog(Activity context, int themeResId, int layoutId, EvaluationDialogBean.DataEntity data) {
        super(context, themeResId);
        this.context = context;
        mLayoutId = layoutId;
        this.data = data;
    }
}
