/*
 * Turns a list of rank entries into list rows that show a nickname, a count, an avatar and a
 * placing. getView recycles rows through a holder stored in each row's tag, so the five child
 * views are looked up only when a row is first inflated. Rows at positions 0 to 2 show a medal
 * image, and every later row shows a numeric placing instead.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.List;

public class NewYearRankAdapter extends BaseAdapter{

    private Context context;
    /**
     * The list is kept by reference, not copied, so getCount and getView read its current contents
     * on each call.
     */
    private List<NewYearRankBean.ListBean> items;

    public NewYearRankAdapter(BaseActivity activity, List<NewYearRankBean.ListBean> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewYearRankViewHolder viewHolder;
        if(view==null){
            viewHolder = new NewYearRankViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.newyear_rank_item,null);
            viewHolder.nickname = (TextView) view.findViewById(R.id.tv_nick);
            viewHolder.rankIcon = (ImageView) view.findViewById(R.id.iv_rank);
            viewHolder.sendNum = (TextView) view.findViewById(R.id.tv_send_num);
            viewHolder.headView = (UserHeadView) view.findViewById(R.id.user_head_view);
            viewHolder.rank = (TextView) view.findViewById(R.id.tv_rank);
            view.setTag(viewHolder);
        }else{
            viewHolder = (NewYearRankViewHolder) view.getTag();
        }
        // Concatenating with "" turns both getter results into Strings, so the CharSequence
        // overload of setText is used whatever type the getters return.
        viewHolder.nickname.setText(items.get(i).getNickname()+"");
        viewHolder.sendNum.setText(items.get(i).getNum()+"");
        // Both rank views are reset before branching because a recycled row may still carry a
        // medal or a numeric placing from the position it showed before.
        viewHolder.rankIcon.setVisibility(View.VISIBLE);
        viewHolder.rank.setVisibility(View.GONE);
        viewHolder.rank.setText("");
        if(i==0){
            viewHolder.rankIcon.setImageResource(R.drawable.newyear_rank_1);
        }else if(i==1){
            viewHolder.rankIcon.setImageResource(R.drawable.newyear_rank_2);
        }else if(i==2){
            viewHolder.rankIcon.setImageResource(R.drawable.newyear_rank_3);
        }else{
            // From position 3 on, the medal is hidden and a one-based placing is shown; for
            // example, i = 3 displays "4".
            viewHolder.rankIcon.setVisibility(View.GONE);
            viewHolder.rank.setVisibility(View.VISIBLE);
            viewHolder.rank.setText(""+(i+1));
        }
        // The avatar is loaded into the inner image view of the head widget on every bind, so a
        // recycled row always gets the icon of its current entry.
        ImageLoader.loadAnchorIcon(context,items.get(i).getIcon(),viewHolder.headView.getHeadView());
        return view;
    }

    public static class NewYearRankViewHolder{
        TextView nickname,sendNum,rank;
        ImageView rankIcon;
        UserHeadView headView;
    }
}
