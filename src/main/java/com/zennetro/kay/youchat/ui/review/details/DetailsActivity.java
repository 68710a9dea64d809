/*
 * Shows one person's details from intent extras and lets the user mark a friend request as sent.
 * initUIAndListener reads the extras, fills each label from a resource template and loads the head
 * image. It then reads a boolean preference keyed by the "ID" extra to choose the button text. The
 * friend click handler writes that same preference to true and swaps the text, so the state is
 * still there when the same id is opened again.
 */
package com.zennetro.kay.youchat.ui.review.details;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;

import java.util.Random;

public class DetailsActivity extends BaseActivity {
    @BindView(R.id.title_name) TextView titleName ;
    @BindView(R.id.tv_age) TextView tvAge ;
    @BindView(R.id.tv_arge) TextView tvArge ;
    @BindView(R.id.tv_love) TextView tvLove ;
    @BindView(R.id.tv_emotion) TextView tvEmotion ;
    @BindView(R.id.iv_head) ImageView headview ;
    @BindView(R.id.bt_state) Button btState ;

    /**
     * Loaded once from preferences during setup. friend returns early when it is true.
     */
    boolean waiting;
    /**
     * Preference key for the request flag, taken from the "ID" extra and shared by
     * initUIAndListener and friend.
     */
    String friendId;

    @Override
    public int initContentView() {
        return R.layout.activity_details;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUIAndListener() {
        // Binding has to come before any view field is used; until then the fields are null.
        ButterKnife.bind(this);
        // The shown age is random (20..29), not taken from the intent
        int randomAge = (new Random()).nextInt(10)+20 ;

        // Only the id is kept in a field, because friend reuses it as the preference key. The
        // other extras are needed only here.
        friendId = getIntent().getStringExtra("ID") ;
        String itemName = getIntent().getStringExtra("NAME") ;
        String itemArge = getIntent().getStringExtra("AGEE") ;
        String itemLove = getIntent().getStringExtra("LOVE") ;
        String itemEmotion = getIntent().getStringExtra("EMOTION") ;
        String image = getIntent().getStringExtra("IMAGE") ;

        // Each label fills a resource string template with one value through String.format.
        titleName.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.title_details), itemName)) ;
        tvAge.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.text_age), String.valueOf(randomAge))) ;
        tvArge.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.text_arge), itemArge)) ;
        tvLove.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.text_love), itemLove)) ;
        tvEmotion.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.text_emotion), itemEmotion)) ;
        ImageLoader.loadAnchorIconInActivity(this, image,headview);

        // A stored flag per id marks a friend request as already sent
        waiting = PrefsHelper.getBoolean(ThirdPlatformManager.getInstance().getContext(), friendId, false) ;
        // The text follows the stored flag: the waiting string when a request was already saved
        // for this id, the add-friend string otherwise.
        btState.setText(waiting ? ThirdPlatformManager.getInstance().getString(R.string.review_waitfriend) : ThirdPlatformManager.getInstance().getString(R.string.review_addfriend));
    }

    @OnClick(R.id.iv_back) public void clickBack(){
        finish();
    }

    /**
     * Persists the request flag under friendId and updates the button text. That flag is what
     * initUIAndListener reads the next time this id is opened.
     */
    @OnClick(R.id.bt_state) public void friend(){
        // Skips the write when the flag was already true at setup.
        if(waiting) return ;
        PrefsHelper.putBoolean(ThirdPlatformManager.getInstance().getContext(), friendId, true);
        btState.setText(ThirdPlatformManager.getInstance().getString(R.string.review_waitfriend));
    }
}
