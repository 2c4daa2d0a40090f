/*
 * A debug dialog picks which server environment name AppPreferences stores. setupViews pre-fills
 * the dev host field, labels each radio button, and checks the one matching the saved server host.
 * It then listens for a new choice. Choosing dev needs a non-empty host, which is saved with the
 * choice. Any other choice saves only its name. A successful save dismisses the dialog.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.R;
import com.ralrarex.global.utils.AppPreferences;

/**
 * 切换环境
 */
public class SwitchHostDialog extends Dialog {
    private EditText hostInput;
    // 单选按钮的id
    int[] radioIds = new int[]{
            R.id.rb_test,
            R.id.rb_dev,
            R.id.rb_preview,
            R.id.rb_merge,
            R.id.rb_release
    };
    // 单选按钮对应显示的数据
    String[] hostNames = new String[]{
            "test",
            "dev",
            "pre",
            "merge",
            "release"
    };

    public SwitchHostDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_host);
        setupViews();

    }

    private void setupViews() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
        hostInput = (EditText) findViewById(R.id.et_host);
        String host = AppPreferences.getInstance().getDevHost();
        // An empty saved dev host leaves the field blank so the dev branch below asks for input.
        if (!TextUtils.isEmpty(host)) {
            hostInput.setText(host);
        }

        // radioIds[i] and hostNames[i] are paired by index, so both arrays must keep the same
        // length and order.
        for (int i = 0; i < radioIds.length; i++) {
            RadioButton radioButton = (RadioButton) findViewById(radioIds[i]);
            radioButton.setText(hostNames[i]);
            // Buttons are checked before the listener is set, so restoring the saved choice does
            // not save or dismiss. If no name matches, no button is checked.
            if (AppPreferences.getInstance().getServerHost().equals(hostNames[i])) {
                radioButton.setChecked(true);
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button label is stored, so the saved server host is always one of hostNames.
                RadioButton rb = (RadioButton) SwitchHostDialog.this.findViewById(checkedId);
                if (checkedId == R.id.rb_dev) {
                    if (TextUtils.isEmpty(hostInput.getText())) {
                        // With no host entered, nothing is saved and the dialog stays open.
                        Toast.makeText(ContextHolder.getContext(), "请输入开发环境host", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dev host is stored before the server name, so both are in place by
                        // the time the dialog closes.
                        AppPreferences.getInstance().setDevHost(hostInput.getText().toString());
                        AppPreferences.getInstance().setServerHost(rb.getText().toString());
                        dismiss();
                    }
                } else {
                    AppPreferences.getInstance().setServerHost(rb.getText().toString());
                    dismiss();
                }
            }
        });

    }
}
