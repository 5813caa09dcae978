/*
 * Displays a read-only preview of a posted item from intent extras: title, dates, an HTML
 * description with clickable links, subject, teacher, class, notice audience, image thumbnails and
 * an optional PDF tile. onCreate binds the views and, when extras exist, calls bindData. bindData
 * fills the text fields, hides rows whose values are missing, then calls showImages and showPdf in
 * that order. showImages empties the tile container first, so the PDF tile must be added after it
 * or it would be removed. Tapping a thumbnail opens the full-size image, and tapping the PDF tile
 * opens the file in an external viewer.
 */
package com.pelnolia.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;

import com.pelnolia.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {

  @BindView(R.id.img_content)
  LinearLayout mLinearImage;

  @BindView(R.id.txt_title)
  TextView mTxtTitle;
  @BindView(R.id.txt_title_detail)
  TextView mTxtTitleDetail;
  @BindView(R.id.txt_time)
  TextView mTxtTime;
  @BindView(R.id.txt_fromDate)
  TextView mTxtFromDate;
  @BindView(R.id.txt_content)
  TextView mTxtContent;
  @BindView(R.id.txt_date)
  TextView mTxtCreatedDate;
  @BindView(R.id.txt_sub)
  TextView mTxtSubject;
  @BindView(R.id.txt_teacher)
  TextView mTxtTeacher;
  @BindView(R.id.txt_class)
  TextView mTxtClass;
  @BindView(R.id.textDetailsPhoto)
  TextView txtDetailsPhoto;
  @BindView(R.id.txt_sendTo)
  TextView mTxtSendTo;
  @BindView(R.id.txt_sendLayout)
  LinearLayout mTxtSendLayout;
  @BindView(R.id.txt_type)
  TextView mTxtType;
  @BindView(R.id.txt_dateFrom)
  TextView mTxtDateFrom;
  @BindView(R.id.txt_lblTime)
  TextView mTxtlblTime;
  @BindView(R.id.txtNoticeFor)
  TextView mTxtNoticeFor;
  @BindView(R.id.txtDummyNoticeFor)
  TextView mtxtDummyNoticeFor;

  /**
   * Appends one tile with a PDF icon and no remove button to the image row; the file is checked
   * only when the tile is tapped.
   */
  private void showPdf(String filePath) {

    ArrayList<Uri> mImageUri = new ArrayList<>();
    txtDetailsPhoto.setVisibility(View.VISIBLE);
    LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = li.inflate(R.layout.image_view_home_work, null);
    ImageView imageView = view.findViewById(R.id.imageviewMain);
    final View btnCross = view.findViewById(R.id.btnCross);
    btnCross.setVisibility(View.GONE);
    imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {

          File mFile = new File(filePath);
          // A missing file makes the tap do nothing.
          if (mFile.exists()) {
            // The content URI uses the authority packageName + ".provider", which must match a
            // FileProvider declared for the app; the read-grant flag lets the viewer open it.
            Uri uri = FileProvider.getUriForFile(PreviewActivity.this,
                getApplicationContext().getPackageName() + ".provider", mFile);

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(uri, "application/pdf");

            try {
              startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
              e.printStackTrace();
            }
          }

        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });

    mLinearImage.addView(view);
  }

  /**
   * Each optional row (title, time, from-date) is shown only when its key is present and
   * non-empty; otherwise both the value and its label are hidden. The title row is made visible
   * explicitly, while present time and from-date rows keep the visibility the layout gives them.
   */
  private void bindData(Bundle bundle) {
    if (bundle.containsKey(AppUtils.EXTRA_TITLE) &&
        !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
      mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
      mTxtTitle.setVisibility(View.VISIBLE);
      mTxtTitleDetail.setVisibility(View.VISIBLE);
    } else {
      mTxtTitle.setVisibility(View.GONE);
      mTxtTitleDetail.setVisibility(View.GONE);
    }
    if (bundle.containsKey("PelnoLia.intent.extra.DATE")
        && !TextUtils.isEmpty(bundle.getString("PelnoLia.intent.extra.DATE"))) {
      mTxtTime.setText(bundle.getString("PelnoLia.intent.extra.DATE"));
    } else {
      mTxtTime.setVisibility(View.GONE);
      mTxtlblTime.setVisibility(View.GONE);
    }

    if (bundle.containsKey("PelnoLia.intent.extra.FROM_DATE")
        && !TextUtils.isEmpty(bundle.getString("PelnoLia.intent.extra.FROM_DATE"))) {
      mTxtFromDate.setText(bundle.getString("PelnoLia.intent.extra.FROM_DATE"));
    } else {
      mTxtFromDate.setVisibility(View.GONE);
      mTxtDateFrom.setVisibility(View.GONE);
    }
    // Parsed as HTML, so tags render as styling, and LinkMovementMethod lets embedded links be
    // tapped.
    mTxtContent.setText(Html.fromHtml(bundle.getString("PelnoLia.intent.extra.DESCRIPTION")));
    mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
    mTxtCreatedDate.setText(bundle.getString("PelnoLia.intent.extra.SELECTED_DATE"));
    mTxtSubject.setText(bundle.getString("PelnoLia.intent.extra.SUBJECT"));
    mTxtTeacher.setText(bundle.getString("PelnoLia.intent.extra.TEACHER"));
    mTxtClass.setText(bundle.getString("PelnoLia.intent.extra.CLASS_NAME"));
    mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
    // A missing image list arrives as null; showImages then only clears the row.
    showImages(bundle.getParcelableArrayList("PelnoLia.intent.extra.IMAGES"));

    if (bundle.containsKey(AppUtils.EXTRA_FILE_PATH) &&
        !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_FILE_PATH))) {
      showPdf(bundle.getString(AppUtils.EXTRA_FILE_PATH));
    }
  }

  /**
   * Rebuilds the image row. It removes every existing tile, then for each URI inflates a tile with
   * a placeholder icon that Glide replaces once the image loads.
   */
  private void showImages(ArrayList<Uri> mImageUri1) {
    mLinearImage.removeAllViews();
    final ArrayList<Uri> images = new ArrayList<>();
    if (mImageUri1 != null && mImageUri1.size() > 0) {
      txtDetailsPhoto.setVisibility(View.VISIBLE);
      // The counter is held in a final one-element array, and images get view ids in order; for
      // example, three images get ids 0, 1 and 2.
      final int[] Id = {0};
      for (int i = 0; i < mImageUri1.size(); i++) {
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = view.findViewById(R.id.imageviewMain);
        final View btnCross = view.findViewById(R.id.btnCross);
        btnCross.setVisibility(View.GONE);
        imageView.setId(Id[0]);
        Id[0]++;
        imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
        Glide.with(this)
            .load(mImageUri1.get(i))
            .into(imageView);

        // Captures this loop position for the click listener, which opens the full view with that
        // URI as a string.
        final int index = i;
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String imageUrl = String.valueOf(mImageUri1.get(index));
            startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class).putExtra(AppUtils.EXTRA_IMAGE_URL, String.valueOf(mImageUri1.get(index))));
          }
        });

        mLinearImage.addView(view);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_preview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle("Preview");
    }

    // Without extras nothing is bound, and every field keeps its layout defaults.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String textType = bundle.getString("PelnoLia.intent.extra.CALL_FROM");
      textType.equalsIgnoreCase("Work");
      bindData(bundle);
    }
  }
}
