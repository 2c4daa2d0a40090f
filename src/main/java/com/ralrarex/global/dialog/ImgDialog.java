/*
 * Shows one image, from a URL or from a Bitmap, inside a layout and theme chosen by the caller. A
 * tap on the image or on its container, and a back press, are all reported to the
 * ImgClickListener. onCreate inflates the layout, finds the views, attaches the click handlers and
 * then loads the image, in that order.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarex.global.R;
import com.ralrarex.global.utils.ImageLoader;

public class ImgDialog extends Dialog implements View.OnClickListener {

    /**
     * The layout must contain an ImageView with id image_view and a LinearLayout with id ll_img,
     * since both are looked up and cast.
     */
    private final int layoutId;
    private ImageView imageView;
    private String imageUrl;
    private Bitmap bitmap;

    public interface ImgClickListener {
        void onImgClicked();
    }

    private ImgClickListener listener;

    public void setOnImgClickListener(ImgClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each constructor sets one image source and leaves the other null.
     */
    public ImgDialog(Context context, int themeResId, int layoutId, String url) {
        super(context, themeResId);
        this.layoutId = layoutId;
        this.imageUrl = url;
    }

    public ImgDialog(Context context, int themeResId, int layoutId, Bitmap bm) {
        super(context, themeResId);
        this.layoutId = layoutId;
        this.bitmap = bm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initViews();
        bindListeners();
        // Runs last, because it needs imageView, which initViews sets.
        loadImage();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        ((LinearLayout) findViewById(R.id.ll_img)).setOnClickListener(this);
    }

    private void bindListeners() {
        imageView.setOnClickListener(this);
    }

    private void loadImage() {
        // A URL takes precedence over a bitmap; if both are null the image view stays empty.
        if (imageUrl != null) {
            ImageLoader.loadImage(imageUrl, imageView, false);
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_img) {
            // The listener is called directly, so it must be set before the dialog can receive
            // clicks.
            listener.onImgClicked();
        } else if (id == R.id.image_view) {
            listener.onImgClicked();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The default back handling cancels the dialog first, then the listener is notified.
        super.onBackPressed();
        listener.onImgClicked();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
