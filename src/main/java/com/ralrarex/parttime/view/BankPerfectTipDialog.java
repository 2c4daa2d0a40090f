/*
 * A dialog that shows a tip and one button, whose tap calls a ConfirmListener if one is set. It
 * closes itself when a "bank_had_perfect" broadcast arrives. onCreate inflates the layout id given
 * to the constructor and then finds tv_tip and btn_bank_perfect in it. The broadcast receiver is
 * registered on the ContextHolder context from onCreate and onStart, and is unregistered when the
 * window detaches.
 */
package com.ralrarex.parttime.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;

public class BankPerfectTipDialog extends Dialog implements View.OnClickListener {
    private Button performButton;
    private BankPerfectReceiver receiver;
    private ConfirmListener listener;
    private TextView tipView;
    private int layoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain btn_bank_perfect; setListeners sets a listener on it without a
        // null check.
        setContentView(layoutId);
        bindViews();
        setListeners();
        // registerReceiver2 only registers while receiver is null, so the calls from onCreate and
        // onStart register just once.
        registerReceiver2();

    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.tv_tip);
        performButton = (Button) findViewById(R.id.btn_bank_perfect);
    }

    private void setListeners() {
        performButton.setOnClickListener(this);
    }

    public interface ConfirmListener {
        public void onConfirm();
    }

    private void registerReceiver2() {
        if (receiver == null) {
            receiver = new BankPerfectReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("bank_had_perfect");
            ContextHolder.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bank_perfect: {
                if (listener != null)
                    listener.onConfirm();
                break;
            }


            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver2();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate and onStart. The receiver lives only while the
        // dialog is attached.
        if (receiver != null) {
            ContextHolder.getContext().unregisterReceiver(receiver);
            // Clearing the field lets the next onStart register a fresh receiver.
            receiver = null;
        }
    }

    public BankPerfectTipDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
    }

    /**
     * The class is not static, so it can reach and dismiss the dialog instance that created it.
     */
    public class BankPerfectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("bank_had_perfect")) {
                // Dismissing detaches the window, and that unregisters this receiver.
                BankPerfectTipDialog.this.dismiss();
            }
        }

    }

}
