package com.pelnolia.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;

import java.util.ArrayList;

/**
 * The image viewer, in its plainest form: the image at the given position of the given URLs.
 */
public class ImageSlideActivtiy extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("PelnoLia.intent.extra.IMAGES");
        int position = getIntent().getIntExtra(AppUtils.EXTRA_POSITION, 0);
        if (images != null && position < images.size())
            Glide.with(this).load(images.get(position)).into((ImageView) findViewById(R.id.imgSlide));
    }
}
