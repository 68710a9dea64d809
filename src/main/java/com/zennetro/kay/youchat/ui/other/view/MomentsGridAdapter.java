/*
 * Lays out a flat list of moments as rows of three image cells. getCount rounds the list size up
 * to whole rows, and getView reuses each row's ImageHolder through the view tag. bindImage then
 * fills each cell from the list by its flat index, hides cells past the end, and opens the
 * moment's detail screen when a cell is clicked.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;

import java.util.List;

/**
 * Shows the moments as rows of three images.
 */
public class MomentsGridAdapter extends BaseAdapter {

    Activity activity;
    List<MomentsBean> moments;

    public MomentsGridAdapter(Activity activity, List<MomentsBean> moments) {
        this.activity = activity;
        this.moments = moments;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last row still gets a row, e.g. 7 moments give ceil(7 / 3.0) = 3
        // rows and 0 moments give 0 rows.
        return (int) Math.ceil(moments.size() / 3.0);
    }

    @Override
    public Object getItem(int i) {
        return moments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            holder = new ImageHolder();
            view = View.inflate(activity, R.layout.other_btm_item, null);
            holder.img1 = (ImageView) view.findViewById(R.id.item_img_1);
            holder.img2 = (ImageView) view.findViewById(R.id.item_img_2);
            holder.img3 = (ImageView) view.findViewById(R.id.item_img_3);
            // The holder rides on the view's tag, so a recycled row skips the findViewById lookups
            // in the else branch.
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // Row i covers flat indexes 3i, 3i + 1 and 3i + 2, e.g. row 2 binds moments 6, 7 and 8.
        bindImage(holder.img1, 3 * (i + 1) - 3);
        bindImage(holder.img2, 3 * (i + 1) - 2);
        bindImage(holder.img3, 3 * (i + 1) - 1);
        return view;
    }

    private void bindImage(ImageView img, final int index) {
        // A cell whose index is past the end of the list, or whose entry is null, is set INVISIBLE
        // rather than GONE, so it keeps its space and the other cells stay in their columns.
        if (moments.size() > index && moments.get(index) != null) {
            img.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultHallIconInActivity(activity, moments.get(index).getImg(), img);
            // The listener is replaced on every bind, so a recycled cell opens the moment at its
            // current index, not the one it showed before.
            img.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(activity, MomentsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", "" + moments.get(index).getCid());
                    intent.putExtras(bundle);
                    // Request code 2 sends the detail screen's result back to the hosting
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 2);
                }
            });
        } else {
            img.setVisibility(View.INVISIBLE);
        }
    }

    class ImageHolder {
        ImageView img1, img2, img3;
    }

}
