/*
 * Pages through a list of notices in a ViewPager, one image per page. instantiateItem inflates a
 * fresh page, loads the notice's image and makes a tap open the notice's url in XWebViewActivity.
 * destroyItem removes the page again, and the page view itself is the key object the pager tracks.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

import java.util.List;

public class NoticePagerAdapter extends PagerAdapter {

    /**
     * The list is kept by reference, so changes made by the caller show up in getCount and in
     * later taps.
     */
    private List<NoticeInfo> mData;
    private Context context;

    public NoticePagerAdapter(Context context, List<NoticeInfo> ads) {
        this.context = context;
        this.mData = ads;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view.equals(o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is inflated for every page; nothing is recycled between positions.
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.hot_notice_viewpager, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.notice_image);
        Logger.logDebug("img地址: " + mData.get(position).getImg());
        ImageLoader.loadDefaultHallIcon(context, mData.get(position).getImg(), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XWebViewActivity.class);
                // The url is read when the image is tapped, using the position captured when the
                // page was created.
                intent.putExtra("url", mData.get(position).getUrl());
                context.startActivity(intent);
            }
        });
        // -1 for width and height is MATCH_PARENT, so the page fills the pager.
        container.addView(inflate, -1, -1);
        return inflate;
    }


    @Override
    public int getItemPosition(Object object) {
        // Keeps the default, which reports every page as unchanged, so notifyDataSetChanged does
        // not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
