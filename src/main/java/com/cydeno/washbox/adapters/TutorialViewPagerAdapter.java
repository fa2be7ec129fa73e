/*
 * Serves a tutorial ViewPager with one page per drawable in images, each page a plain ImageView
 * whose background is that drawable. Page 0 is built but never added to the pager, so it shows
 * nothing. The page object and its view are the same ImageView, which isViewFromObject and
 * destroyItem both depend on. setPrimaryItem records the page the pager currently treats as
 * primary in mCurrentView.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydeno.washbox.R;

public class TutorialViewPagerAdapter extends PagerAdapter {

    private Context context;
    public View mCurrentView;
    private Integer[] images = {R.drawable.wb_tut01, R.drawable.wb_order_in_seconds_image, R.drawable.wb_we_collect_at_your_convenience, R.drawable.wb_we_deliver_to_your_doorstep};

    public TutorialViewPagerAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so the identity check is
        // enough.
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The first page is left empty and not attached to the pager
        if (position == 0)
            return imageView;

        imageView.setBackgroundResource(images[position]);

        ((ViewPager) container).addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Public so outside code can read the page the pager last marked as primary.
        mCurrentView = (View) object;
    }
}
