package com.pelnolia.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;

/**
 * Shows one image full size, from the URL or Uri text it is given; in its plainest form.
 */
public class ImageFullViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.with(this).load(getIntent().getStringExtra(AppUtils.EXTRA_IMAGE_URL)).into((ImageView) findViewById(R.id.imgSlide));
    }
}
