/*
 * Stand-in for the image picker library com.darsh.multipleimageselect, which no registry here
 * serves: it lists the device's images from MediaStore and hands back the ones tapped, at most
 * "limit" of them, as Image objects in the "images" extra.
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

public class AlbumSelectActivity extends Activity {

    private final ArrayList<Image> images = new ArrayList<>();
    private final ArrayList<Image> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int limit = getIntent().getIntExtra("limit", 1);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2), false));
                names.add(cursor.getString(1));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(names);
        // In this stub each tap picks an image at once, and the screen returns as soon as "limit"
        // have been tapped. The library instead shows albums first and returns the selection when
        // the user confirms it.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Image image = images.get(position);
            image.isSelected = true;
            picked.add(image);
            if (picked.size() >= limit) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
                finish();
            }
        });
        setContentView(list);
    }
}
