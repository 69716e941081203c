/*
 * Shows a list of ImageWrap entries, each a drawable resource with an optional description and an
 * arbitrary tag. One adapter-wide flag shows or hides descriptions; the text comes from a string
 * resource when one is set, otherwise from a plain string. The entry's tag is copied onto the
 * image and description views so handlers elsewhere can tell which entry a view shows.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoza.aliduobao.R;

import java.util.Collections;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /**
     * Starts as an empty immutable list, so getCount is 0 until setImages is called.
     */
    private List<ImageWrap> imageResource = Collections.emptyList();
    private LayoutInflater inflater = null;
    private boolean isShowDesc = false;

    public ImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null becomes an empty list; otherwise the caller's list is wrapped read-only, not copied, so
     * its later changes show through. Observers are not notified here.
     */
    public void setImages(List<ImageWrap> images) {
        if (images == null) {
            imageResource = Collections.emptyList();
        } else {
            imageResource = Collections.unmodifiableList(images);
        }
    }

    /**
     * The returned list rejects changes with UnsupportedOperationException.
     */
    public List<ImageWrap> getImages() {
        return imageResource;
    }

    @Override
    public int getCount() {
        return imageResource.size();
    }

    @Override
    public Object getItem(int index) {
        return imageResource.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    public boolean isShowDescription() {
        return isShowDesc;
    }

    /**
     * Like hideDescription, this only flips the flag; rows pick it up when they are next bound.
     */
    public void showDescription() {
        isShowDesc = true;
    }

    public void hideDescription() {
        isShowDesc = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextView item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, null);
            item = new ImageTextView();
            item.setImage((ImageView) convertView.findViewById(R.id.image_src));
            item.setDesc((TextView) convertView.findViewById(R.id.image_desc));
            convertView.setTag(item);
        } else {
            item = (ImageTextView) convertView.getTag();
        }

        ImageWrap imageWrap = (ImageWrap) getItem(position);
        // resId defaults to 0 if setResourceId was never called.
        item.getImage().setImageResource(imageWrap.getResourceId());
        item.getImage().setTag(imageWrap.getTag());
        if (isShowDesc) {
            item.getDesc().setVisibility(View.VISIBLE);
            // A description resource takes precedence over descText when both are set.
            Integer descResId = imageWrap.getDescResourceId();
            if (descResId != null) {
                item.getDesc().setText(descResId);
            } else {
                item.getDesc().setText(imageWrap.getDescription());
            }
            // The description's tag is updated only while it is shown.
            item.getDesc().setTag(imageWrap.getTag());
        } else {
            // GONE also frees the description's space in the row.
            item.getDesc().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Plain holder for one grid entry; every field is optional.
     */
    public static class ImageWrap {
        private Object tag;
        private int resId;
        private String descText;
        /**
         * Boxed so null can mean that no description resource is set; once set, no method clears
         * it back to null.
         */
        private Integer descResId;

        public void setResourceId(int resId) {
            this.resId = resId;
        }

        public int getResourceId() {
            return resId;
        }

        public void setDescription(String desc) {
            this.descText = desc;
        }

        public String getDescription() {
            return descText;
        }

        public void setDescResourceId(int resId) {
            this.descResId = resId;
        }

        public Integer getDescResourceId() {
            return descResId;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }
}
