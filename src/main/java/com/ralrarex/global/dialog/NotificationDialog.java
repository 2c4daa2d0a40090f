/*
 * A dialog shows one notice's title, created time and description. ButterKnife fills the view
 * fields through NotificationDialog_ViewBinding. A tap on either the close icon or the content
 * area goes to onClick. A content tap with a notice routes to an H5 page with the notice URL plus
 * the access token, and every tap dismisses. The back key is consumed, so only these taps close
 * it.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.NotificationNewBean;
import com.ralrarex.global.utils.AppPreferences;

public class NotificationDialog extends Dialog implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    private NotificationNewBean.DataEntity.NoticeEntity notice;
    private Context context;

    /**
     * notice may be null; then the text views keep their layout text and a content tap only
     * dismisses.
     */
    public NotificationDialog(Context context, int themeResId, NotificationNewBean.DataEntity.NoticeEntity notice) {
        super(context, themeResId);
        this.context = context;
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_notification_new);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
        populateViews();
    }

    private void populateViews() {

        if (notice != null) {
            mTvTitle.setText(notice.getTitle());
            mTvDate.setText(notice.getCreated_time());
            mTvDesc.setText(notice.getDesc());
        }
        // Both views share this dialog as listener, and onClick tells them apart by id.
        mIvCancel.setOnClickListener(this);
        mLlContent.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the dialog is neither cancelled nor dismissed by it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The close icon needs no action of its own, since the dismiss at the end closes the
        // dialog.
        if (v.getId() == R.id.iv_cancel) {

        } else if (v.getId() == R.id.ll_content && notice != null) {
            // The token is joined with "&", so the notice URL is expected to already carry a query
            // string.
            String url = notice.getUrl() + "&access_token=" + AppPreferences.getInstance().getAccessToken();
            ARouter.getInstance().build("/h5/newActivity")
                    .withString("url", url)
                    .withString("title", notice.getTitle())
                    .navigation();
        }
        // Runs after either branch, so any click closes the dialog, even when nothing is opened.
        dismiss();
    }
}
