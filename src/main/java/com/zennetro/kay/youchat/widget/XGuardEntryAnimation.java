/*
 * Shows entry banners for gold or silver guards one at a time: showEntry plays one at once when
 * idle and otherwise appends it to a FIFO queue. Each banner sets its texts and background, then
 * after a short timer on the main thread widens the background to fit the text and runs a fade-in
 * and a delayed fade-out. The end of the fade-out either starts the next queued entry or clears
 * the playing flag, so the flag and the queue together keep a single banner animating.
 */
package com.zennetro.kay.youchat.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.utils.ScreenUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class XGuardEntryAnimation extends RelativeLayout{
    private RelativeLayout contentView;
    private TextView goldText;
    private TextView silverText;
    private TextView welcomeText;
    private RelativeLayout animView;
    private LinearLayout entryLayout;
    private ImageView background;
    private Context context;

    /**
     * True from the first showEntry until a fade-out ends with the queue empty.
     */
    private Boolean playing = false;
    private Queue<EntryInfo> pendingQueue = new LinkedList<>();

    /**
     * Indexed by the numeric guard type: index 0 is the gold light, index 1 the silver.
     */
    private int[] guardIcons ={R.drawable.entry_gold_light, R.drawable.entry_silver_light};
    public XGuardEntryAnimation(Context context) {
        super(context);
        initView(context);
    }

    public XGuardEntryAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this.context, 36));
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.animation_guard_entry, null);
        this.addView(contentView, layoutParams);

        // findViewById searches this view's children, so these lookups only work because
        // contentView was added just above.
        background = (ImageView) findViewById(R.id.iv_background);
        goldText = (TextView)findViewById(R.id.tv_gold);
        silverText = (TextView)findViewById(R.id.tv_silver);
        welcomeText = (TextView)findViewById(R.id.tv_welcome);
        entryLayout = (LinearLayout)findViewById(R.id.ll_entry_view);
        animView = (RelativeLayout)findViewById(R.id.rl_entry_ani);
        // Starts transparent so nothing shows before the first fade-in.
        animView.setAlpha(0f);
    }

    public void showEntry(String userName, String guardType){
        if(playing){
            EntryInfo entryInfo = new EntryInfo();
            entryInfo.text = userName;
            entryInfo.type = guardType;
            pendingQueue.add(entryInfo);
        }else{
            playing = true;
            playEntry(userName, guardType);
        }
    }

    private void playEntry(String userName, String guardType){
        // guardType is parsed as an int and used as the array index, so only "0" and "1" select an
        // icon; only those two values also set the texts.
        background.setBackgroundResource(guardIcons[Integer.valueOf(guardType)]);
        if("0".equals(guardType)){
            goldText.setText(userName);
            goldText.setVisibility(VISIBLE);
            silverText.setVisibility(GONE);
            welcomeText.setText(R.string.tip_welcome_gold_guard);
        }else if("1".equals(guardType)){
            silverText.setText(userName);
            silverText.setVisibility(VISIBLE);
            goldText.setVisibility(GONE);
            welcomeText.setText(R.string.tip_welcome_silver_guard);
        }
        // The sizing runs on a later main-thread turn after a 2 ms timer; the background width is
        // the entry layout's measured width plus 28 dp, e.g. 200 px + 56 px at density 2.0 = 256
        // px.
        Observable.timer(2L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        showEntryView((Long)aLong);
                    }
                    public void showEntryView(Long i){
                        animView.setVisibility(VISIBLE);
                        int width = entryLayout.getMeasuredWidth()+ ScreenUtils.dpToPx(context, 28);
                        ViewGroup.LayoutParams params = background.getLayoutParams();
                        params.width = width;
                        background.setLayoutParams(params);
                        fadeInOut(animView);
                    }
                });

    }

    private void fadeInOut(final View view) {
        ObjectAnimator alphaAnimIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnimIn.setDuration(1000);

        ObjectAnimator alphaAnimOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        // Timeline: the fade-in runs from 0 to 1000 ms, the banner stays opaque until the fade-out
        // starts at 4200 ms, and it is fully transparent at 5200 ms. Both animators drive the same
        // alpha, the out one started directly and the in one through the AnimatorSet.
        alphaAnimOut.setStartDelay(4200);
        alphaAnimOut.setDuration(1000);
        alphaAnimOut.start();
        alphaAnimOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden first, then the next entry reuses the same child views;
                // playEntry's timer makes it visible again.
                view.setVisibility(View.INVISIBLE);
                if(pendingQueue.size()>0){
                    EntryInfo entryInfo = pendingQueue.remove();
                    playEntry(entryInfo.text, entryInfo.type);
                }else{
                    playing = false;
                    XGuardEntryAnimation.this.clearAnimation();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimIn);
        animatorSet.start();
    }

    public static class EntryInfo{
        String text;
        String type;
    }
}
