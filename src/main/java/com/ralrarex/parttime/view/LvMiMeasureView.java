package com.ralrarex.parttime.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.LMMeasureDataBean;

import java.util.List;

/**
 * 绿米窗帘测量结果展示：每个窗帘一组（标题、各项参数、测量数据、现场图片），最后是安装建议。
 */
public class LvMiMeasureView extends LinearLayout {

    public LvMiMeasureView(Context context) {
        this(context, null);
    }

    public LvMiMeasureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LvMiMeasureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(LMMeasureDataBean bean, Activity activity) {
        removeAllViews();
        if (bean == null) {
            return;
        }
        List<LMMeasureDataBean.MeasureData> list = bean.getData();
        if (list != null) {
            for (LMMeasureDataBean.MeasureData item : list) {
                addItem(item, activity);
            }
        }
        addRow("安装建议", bean.getInstall_advice());
    }

    private void addItem(LMMeasureDataBean.MeasureData item, Activity activity) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = newText(item.getTitle(), 15, Color.BLACK);
            title.setPadding(0, ContextHolder.dipToPx(10), 0, ContextHolder.dipToPx(4));
            addView(title);
        }
        addRow("窗帘类型", item.getCurtains());
        addRow("开合方式", item.getOpen_type());
        addRow("导轨类型", item.getRail_type());
        addRow("导轨数量", item.getRail_num());
        addRow("直角", item.getAngle());
        addRow("电机位置", item.getMachine_location());
        addRow("安装位置", item.getInstall_location());
        addRow("墙面材质", item.getWall_material());
        addRow("吊顶材质", item.getCeiling_material());
        List<LMMeasureDataBean.MeasureData.MeasureDataEntity> measureData = item.getMeasure_data();
        if (measureData != null) {
            for (LMMeasureDataBean.MeasureData.MeasureDataEntity entity : measureData) {
                addRow(entity.getName(), entity.getValue());
            }
        }
        addRow("安装建议", item.getInstall_advice());
        addRow("备注", item.getExtra_message());
        addPictures(item.getUp_pic(), activity);
    }

    private void addRow(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setPadding(0, ContextHolder.dipToPx(3), 0, ContextHolder.dipToPx(3));
        TextView left = newText(name + "：", 13, Color.GRAY);
        TextView right = newText(value, 13, Color.DKGRAY);
        row.addView(left);
        row.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    private void addPictures(List<String> pics, final Activity activity) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        int size = ContextHolder.dipToPx(70);
        for (int i = 0; i < pics.size(); i++) {
            final String url = pics.get(i);
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, ContextHolder.dipToPx(5), ContextHolder.dipToPx(10), ContextHolder.dipToPx(5));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadImage(url, imageView, false);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击查看大图
                    final ImgDialog imgDialog = new ImgDialog(activity, R.style.dialog_evaluation, R.layout.dialog_img, url);
                    imgDialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                        @Override
                        public void onImgClicked() {
                            imgDialog.dismiss();
                        }
                    });
                    imgDialog.show();
                }
            });
            container.addView(imageView, params);
        }
        scrollView.addView(container);
        addView(scrollView);
    }

    private TextView newText(String text, int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }
}
