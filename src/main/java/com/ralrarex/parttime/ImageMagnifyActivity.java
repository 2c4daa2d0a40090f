/*
 * Displays the image at the URL passed in the "url" extra in one image view, falls back to the
 * ph_icon drawable when no URL is passed, and finishes when that view is tapped.
 */
package com.ralrarex.parttime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.utils.ImageOptions;
import com.ralrarex.global.framework.base.BaseActivity;

public class ImageMagnifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_bg)
    ImageView mIvBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_magnify);
        // Binding must come before loadImage and setListeners, since both use mIvBg.
        ButterKnife.bind(this);

        loadImage();
        setListeners();
    }

    private void setListeners() {
        mIvBg.setOnClickListener(this);
    }

    private void loadImage() {
        String url = getIntent().getStringExtra("url");
        // Only a null extra takes the fallback branch; an empty string is still handed to the
        // image loader, with ph_icon given for both image options.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url,
                    mIvBg,
                    ImageOptions.create(R.drawable.ph_icon, R.drawable.ph_icon));
        } else {
            mIvBg.setImageResource(R.drawable.ph_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg:
                finish();
                break;
        }
    }
}
