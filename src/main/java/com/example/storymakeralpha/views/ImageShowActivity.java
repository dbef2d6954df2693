/*
 * Shows, in the image_preview view, the preview bitmap currently held by the shared ThemeManager
 * instance, read once when the activity is created.
 */
package com.example.storymakeralpha.views;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.braderia.logomaker.R;

import app.data.ThemeManager;

public class ImageShowActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ImageView imageView = findViewById(R.id.image_preview);
        imageView.setImageBitmap(ThemeManager.getInstance().getPreviewBitmap());
    }
}
