/*
 * Shows the chosen photo paths in a grid and, while fewer than maxCount are chosen, adds one
 * trailing slot that opens AlbumsActivity for more. Photo cells open the preview dialog in
 * EditMomentsActivity. The adapter reads the same list object the activity passes in, so the
 * activity's changes to it show on the next bind.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;

import java.util.List;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.ViewHolder> {
    private List<String> paths;
    private LayoutInflater inflater;
    /**
     * Photo limit. With 1, an empty list shows just the add slot and a one-item list shows just
     * that photo.
     */
    private int maxCount = 1;
    private BaseActivity activity;

    public SelectedPhotoAdapter(BaseActivity activity, List<String> paths) {
        this.paths = paths;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.moments_selected_photo_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItem(ViewHolder holder, final int position) {
        // Example with maxCount 1: empty paths give getItemCount 1, so position 0 is the last cell
        // and becomes the add slot. One path also gives count 1, but paths.size() equals maxCount,
        // so position 0 shows the photo.
        if (position == getItemCount() - 1 && paths.size() != maxCount) {
            holder.sdv_selected_photo.setBackgroundResource(R.drawable.album_add_selector);
            holder.sdv_selected_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AlbumsActivity.class);
                    intent.putExtra("intent_max_num", maxCount - paths.size());
                    // Request code 0 is the one EditMomentsActivity.onActivityResult handles to
                    // append the picked paths.
                    activity.startActivityForResult(intent, 0);
                }
            });
        } else {
            ImageLoader.loadDefaultHallIconInActivity(activity, paths.get(position), holder.sdv_selected_photo);
            holder.sdv_selected_photo.setOnClickListener(new View.OnClickListener() {
                // This cast needs the activity passed in to be an EditMomentsActivity, since only
                // that class has showPhotoPreview.
                public void onClick(View v) {
                    ((EditMomentsActivity) activity).showPhotoPreview(position);
                }
            });
        }
    }

    public int getItemCount() {
        return paths.size() == maxCount ? maxCount : paths.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_selected_photo)
        ImageView sdv_selected_photo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
