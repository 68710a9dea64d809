/*
 * Pager adapter that shows one full-size image page for each path in the given list, loading each
 * image through the library's ImageLoader into an inflated item view. The list is held by
 * reference, so the page count follows whatever the caller's list holds at the time.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {

    private BaseActivity activity;
    private List<String> photoPaths;
    private LayoutInflater inflater;

    public PhotoPreviewAdapter(BaseActivity activity, List<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    /**
     * instantiateItem returns the item view itself as the page key, so an equality test is enough
     * to match views to pages.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.logDebug("position: " + position);
        // The view is inflated without a parent; its match-parent size is supplied when it is
        // added to the container below.
        View itemView = inflater.inflate(R.layout.preview_photo_item, null);
        ImageView photo = (ImageView) itemView.findViewById(R.id.sdv_preview_photo);
        ImageLoader.loadDefaultHallIconInActivity(activity, photoPaths.get(position), photo);
        container.addView(itemView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
     * that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
