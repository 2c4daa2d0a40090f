package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.PlanNoticeBean;

/**
 * 出工计划提醒对话框：显示 PlanNoticeBean 的标题和内容，点击按钮关闭
 */
public class WorkPlanDialog extends Dialog implements View.OnClickListener {

    private final PlanNoticeBean bean;

    public WorkPlanDialog(Context context, PlanNoticeBean bean) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_plan);
        setCancelable(false);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        PlanNoticeBean.DataEntity data = bean.getData();
        if (data != null) {
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
