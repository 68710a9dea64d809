/*
 * Binds a list of OtherInfo users into search result rows, reusing inflated rows through a
 * ViewHolder stored in each row's tag. Each bind fills in the avatar, frame text, level, name,
 * gender and signature. It also attaches click listeners that forward to the hosting
 * SearchActivity. The follow button calls followUser with "1" or "0" and records the change in
 * both the icon's selected state and the item's friend field, while tapping the row opens the
 * user's detail screen.
 */
package com.zennetro.kay.youchat.ui.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.List;

public class SearchUserAdapter extends BaseAdapter {


    /**
     * Backing data read by getCount and getItem, and written back to by follow clicks through
     * setFriend.
     */
    private List<OtherInfo> items;
    Context context;

    public SearchUserAdapter(List<OtherInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means a new row is inflated and its children are looked up once; otherwise
        // the holder cached in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            holder.headView = (UserHeadView) view.findViewById(R.id.rl_user_head);
            holder.levelView = (ImageView) view.findViewById(R.id.id_bl_item_level);
            holder.nameView = (TextView) view.findViewById(R.id.id_bl_item_name);
            holder.stateView = (TextView) view.findViewById(R.id.id_bl_item_state);
            holder.followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
            holder.concernView = (ImageView) view.findViewById(R.id.iv_concern);
            holder.genderView = (ImageView) view.findViewById(R.id.iv_bl_genger);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_search_item);
            holder.genderView = (ImageView) view.findViewById(R.id.iv_bl_genger);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are reattached on every bind so that a recycled row acts on its current
        // position rather than the one it was created for. The casts assume the context is a
        // SearchActivity.
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following yourself is refused: a toast is shown and the icon is forced to
                // unselected.
                if (((SearchActivity) context).isCurrentUser(items.get(position).getUid())) {
                    ToastUtils.showToast(context, context.getString(R.string.tip_cannot_follow_yourself));
                    holder.concernView.setSelected(false);
                } else {
                    // The selected state stands for the current follow status. For example, an
                    // item with friend 1 shows selected, so a tap sends "0", clears the icon and
                    // sets friend to 0.
                    if (holder.concernView.isSelected()) {
                        ((SearchActivity) context).followUser(position, "0");
                        holder.concernView.setSelected(false);
                        // Storing friend on the item lets a later rebind after scrolling restore
                        // the same icon state.
                        items.get(position).setFriend(0);
                    } else {
                        ((SearchActivity) context).followUser(position, "1");
                        holder.concernView.setSelected(true);
                        items.get(position).setFriend(1);
                    }
                }

            }
        });
        holder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((SearchActivity) context).openUserDetail(position);
            }
        });
        ImageLoader.loadAnchorIcon(context,
                items.get(position).getIcon_small(), holder.headView.getHeadView());
        // A non-empty frame value is passed to setUserName; otherwise reset is called, since a
        // recycled holder may still carry another user's frame.
        if (!TextUtils.isEmpty(items.get(position).getSpring_frame())) {
            holder.headView.setUserName("" + items.get(position).getSpring_frame());
        } else {
            holder.headView.reset();
        }
        holder.levelView.setImageResource(GiftIcons.getRankDrawable(context, items.get(position).getLevel()));
        holder.nameView.setText(items.get(position).getNickname());
        // Sex "1" picks the male icon; any other value, including null, picks the female icon.
        if ("1".equals(items.get(position).getSex())) {
            holder.genderView.setImageResource(R.drawable.male);
        } else {
            holder.genderView.setImageResource(R.drawable.female);
        }
        // A null causerie becomes "", which then falls back to the empty-signature tip text.
        String state = items.get(position).getCauserie() == null ? "" : "" + items.get(position).getCauserie();
        holder.headView.setAuthIcon(items.get(position).getAuth());
        if (!state.equals("")) {
            holder.stateView.setText(state);
        } else {
            holder.stateView.setText(R.string.tip_empty_signature);
        }

        // Only friend values 0 and 1 change the icon; any other value leaves the selected state
        // the row already had.
        if (items.get(position).getFriend() == 0) {
            holder.concernView.setSelected(false);
        } else if (items.get(position).getFriend() == 1) {
            holder.concernView.setSelected(true);
        }
        return view;
    }

    /**
     * Caches the child views found once per inflated row, so binds skip findViewById.
     */
    public static class ViewHolder {
        UserHeadView headView;
        ImageView levelView;
        TextView nameView;
        ImageView genderView;
        TextView stateView;
        LinearLayout followLayout;
        ImageView concernView;
        LinearLayout itemLayout;
    }
}
