/*
 * Shows a dialog built from a caller-supplied layout and theme. It loads the image at imageUrl
 * into its image_view through Universal Image Loader using the default ImageOptions, and reports
 * taps on the image or on its ll_img container to an ImageClickListener.
 */
package com.ralrarex.parttime.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.helper.ImageOptions;

public class ImgDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageClickListener listener;
    private int layoutId;
    private String imageUrl;
    private ImageView imageView;

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * layoutId must contain views with the ids image_view and ll_img, which initView and bindClick
     * look up.
     */
    public ImgDialog(Context context, int theme, int layoutId, String imageUrl) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView, since the lookups search it.
        setContentView(layoutId);
        initView();
        bindClick();
        loadImage();
    }

    private void initView() {
        imageView = (ImageView) this.findViewById(R.id.image_view);
        LinearLayout ll_img= (LinearLayout) this.findViewById(R.id.ll_img);
        ll_img.setOnClickListener(this);
    }

    private void bindClick() {
        imageView.setOnClickListener(this);
    }

    private void loadImage() {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptions.getDefault());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_img:
            case R.id.image_view:
                // Both ids lead to the same callback. setListener must have been called before the
                // first tap, as the listener is used without a null check.
                listener.onImageClick();
                break;
        }
    }


    /**
     * 屏幕点击事件监听
     */
    public interface ImageClickListener {
        void onImageClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
