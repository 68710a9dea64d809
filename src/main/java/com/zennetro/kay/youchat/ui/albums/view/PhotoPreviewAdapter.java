package com.zennetro.kay.youchat.ui.albums.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.List;

/**
 * Description:  预览图片
 */

public class PhotoPreviewAdapter extends PagerAdapter {

    private List<String> paths;
    private BaseActivity activity;
    private LayoutInflater inflater;


    public PhotoPreviewAdapter(BaseActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.preview_photo_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.sdv_preview_photo);
        // The cast requires the activity passed in to be an AlbumsActivity.
        ImageLoader.loadDefaultHallIconInActivity((AlbumsActivity) activity, "file://" + paths.get(position), image);

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
