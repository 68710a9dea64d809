/*
 * Single-row adapter that shows the age and job strings passed to its constructor; the row is
 * inflated once, and its two text views are cached in an InfoHolder on the view's tag.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

public class OtherInfoAdapter extends BaseAdapter {

    private Activity activity;
    private String age, job;
    /**
     * Kept as a field, and overwritten on every getView call with the holder of the row being
     * bound.
     */
    private InfoHolder holder = null;

    public OtherInfoAdapter(Activity activity, String age, String job) {
        this.activity = activity;
        this.age = age;
        this.job = job;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, which is why getItem returns null and getItemId returns
        // 0 whatever the position.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new InfoHolder();
            view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.other_otherinfo, null);
            // Setting the tag before the lookups is fine because the same holder object is filled
            // in right after.
            view.setTag(holder);
            holder.tvAge = (TextView) view.findViewById(R.id.tv_show_age);
            holder.tvJob = (TextView) view.findViewById(R.id.tv_show_job);
        } else {
            holder = (InfoHolder) view.getTag();
        }
        holder.tvAge.setText(age);
        holder.tvJob.setText(job);
        return view;
    }

    public static class InfoHolder {
        TextView tvAge, tvJob;
    }
}
