/*
 * Shows a full-screen black pager of images from the imgUrls string-array extra, starting at the
 * index extra. The adapter builds one ImageView per page on demand, loads it with Glide and
 * removes it when the pager drops the page. A tap on any image finishes the activity, and finish
 * turns off the closing animation.
 */
package com.util.widgets.photoView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 全屏看图：参数 imgUrls（String[]，网址或本机路径）从第 index 张开始，左右滑动翻页，点图片关闭。
 */
public class PhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a pager with zero pages, since getCount returns 0 for null.
        final String[] imgUrls = getIntent().getStringArrayExtra("imgUrls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls == null ? 0 : imgUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide.with(activity) ties the load to this activity's lifecycle.
                Glide.with(PhotoActivity.this).load(imgUrls[position]).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index can be applied; ViewPager clamps it to the pages
        // present, so index 5 with 3 images shows the third.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }

    @Override
    public void finish() {
        super.finish();
        // 打开时没有转场动画，关闭时也不要
        overridePendingTransition(0, 0);
    }
}
