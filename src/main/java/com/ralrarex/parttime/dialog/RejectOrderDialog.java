/*
 * Shows a full-screen translucent dialog that lists reasons for turning down an order, taken from
 * the WorkRejectTipsBean given to the constructor, with an optional remark box. onCreate inflates
 * the layout, binds the views and then fills them in setupViews. The adapter tracks the chosen
 * reason by its type string. Commit checks the remark when the bean asks for one, then passes the
 * selected type and the remark to the OnSubmitListener. onViewClicked does not dismiss the dialog
 * after a submit.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.RejectOrderAdapter;
import com.ralrarex.parttime.bean.WorkRejectTipsBean;

import java.util.List;

public class RejectOrderDialog extends Dialog {

    @BindView(R.id.rv_listview)
    RecyclerView mRvListview;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created in setupViews, so it is null until onCreate has run.
     */
    RejectOrderAdapter adapter;
    WorkRejectTipsBean tipsBean;
    private Context context;
    private OnSubmitListener submitListener;

    public RejectOrderDialog(Context context,WorkRejectTipsBean bean,OnSubmitListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        tipsBean = bean;
        submitListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject_order);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // The tips text is replaced only when the description is non-empty; otherwise the layout's
        // own text stays.
        if(!TextUtils.isEmpty(tipsBean.getData().getDesc())){
            mTvTips.setText(tipsBean.getData().getDesc());
        }

        // May be null; the list is handed to the adapter as it is.
        List<WorkRejectTipsBean.DataBean.ReasonBean> reasonBeanList = tipsBean.getData().getReason();
        mRvListview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RejectOrderAdapter();
        mRvListview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkRejectTipsBean.DataBean.ReasonBean bean = (WorkRejectTipsBean.DataBean.ReasonBean) adapter.getItem(position);
                // The selection is kept by reason type, not by position, so the whole list is
                // redrawn to move the check mark.
                RejectOrderDialog.this.adapter.setSelectedType(bean.getType());
                RejectOrderDialog.this.adapter.notifyDataSetChanged();
            }
        });
        // With reasons present the first one starts selected, so commit has a type without any
        // tap; with none, the heading is hidden and no type is set here.
        if(reasonBeanList != null && reasonBeanList.size() > 0){
            adapter.setSelectedType(reasonBeanList.get(0).getType());
        }else{
            mTvTitle.setVisibility(View.GONE);
        }

        adapter.setNewData(reasonBeanList);
        // The same flag controls whether the box is shown and whether commit demands a remark, so
        // a hidden box is never required.
        mEtFeedback.setVisibility(tipsBean.getData().isNeedRemark() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_cancel, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_commit:
                // When no remark is needed, this text is still sent as read, possibly empty.
                String remark = mEtFeedback.getText().toString();
                if(tipsBean.getData().isNeedRemark()){
                    if(TextUtils.isEmpty(remark)){
                        Toast.makeText(context, "请输入退单原因",Toast.LENGTH_SHORT).show();
                        return;
                    }else if(remark.length() > 100){
                        Toast.makeText(ContextHolder.getContext(), "原因100字以内！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Without a listener, commit does nothing after validation.
                if (submitListener != null) {
                    submitListener.onSubmit(adapter.getSelectedType(),remark);

                }
                break;
        }
    }

    public interface OnSubmitListener{
        void onSubmit(String type,String remark);
    }
}
