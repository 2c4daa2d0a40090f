package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrarex.parttime.R;

/**
 * 发票异议对话框：输入异议内容，取消或确定后关闭
 */
public class InvoiceObjectionDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.objection_content)
    EditText mObjectionContent;
    @BindView(R.id.objection_cancel)
    TextView mObjectionCancel;
    @BindView(R.id.objection_confirm)
    TextView mObjectionConfirm;
    @BindView(R.id.invoice_manage_objection)
    LinearLayout mInvoiceManageObjection;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_invoice_objection, container, false);
        unbinder = ButterKnife.bind(this, v);
        mObjectionCancel.setOnClickListener(this);
        mObjectionConfirm.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
