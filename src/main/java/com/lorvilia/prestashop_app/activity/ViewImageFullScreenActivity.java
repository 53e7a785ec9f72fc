/*
 * Builds a black full-screen ViewPager in code, with no layout file. Its adapter makes one
 * ImageView per image address from the intent and loads the image through ImageBindingAdapter. The
 * pager creates and removes these pages as it scrolls. The start page is set after the adapter, so
 * the pager can move to it.
 */
package com.lorvilia.prestashop_app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvilia.prestashopbasemodule.helper.ImageBindingAdapter;

import app.keys.IntentKeys;
import app.resources.ViewIds;
import app.ui.BaseActivity;

import java.util.ArrayList;

/**
 * Shows a product's images full screen, one per page, starting at the tapped one. The images come
 * under productImagesKey and the start index under positionKey.
 */
public class ViewImageFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra(IntentKeys.productImagesKey);
        ViewPager pager = new ViewPager(this);
        // The pager is given an id because a ViewPager saves and restores its current page only
        // when it has one.
        pager.setId(ViewIds.view_pager);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list gives zero pages, so instantiateItem never reads from a null
                // list.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so matching by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewImageFullScreenActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageBindingAdapter.loadImage(imageView, images.get(position), null, null);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Example: three images and a position of 2 open on the third image; without the extra the
        // first image is shown.
        pager.setCurrentItem(getIntent().getIntExtra(IntentKeys.positionKey, 0));
        setContentView(pager);
    }
}
