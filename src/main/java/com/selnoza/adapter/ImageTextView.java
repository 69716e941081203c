/*
 * Holds one ImageView and one TextView as a pair through plain getters and setters, so both views
 * of a row can be kept together and reused.
 */
package com.selnoza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ImageAdapter一行的视图持有者：图片和说明文字
 */
public class ImageTextView {
    private ImageView image;
    private TextView desc;

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public TextView getDesc() {
        return desc;
    }

    public void setDesc(TextView desc) {
        this.desc = desc;
    }
}
