/*
 * Shows a fixed page of two images as the template tab of the invoice screen. createContentView
 * inflates the layout, binds both image views and then calls initViews, and the callback field is
 * cleared on detach.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.framework.base.BaseFragment;

/**
 * 发票模板
 */

public class InvoiceTemplateFragment extends BaseFragment {
    private InvoiceTemplateCallback callback;


    @BindView(R.id.image_one)
    ImageView mImageOne;
    @BindView(R.id.image_two)
    ImageView mImageTwo;

    /**
     * Takes no parameters, so the arguments bundle is empty and there is nothing for onCreate to
     * read from it.
     */
    public static InvoiceTemplateFragment newInstance() {
        InvoiceTemplateFragment fragment = new InvoiceTemplateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View createContentView() {
        // Inflating with a null parent means the layout root's own layout params from XML are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invoice_template, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing on detach keeps the field from outliving the attachment.
        callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
    }

    public interface InvoiceTemplateCallback {
    }
}
