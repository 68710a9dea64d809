/*
 * Shows a draggable two-line lyric strip with play/pause and close buttons. The caller supplies
 * parallel lists of "mm:ss" timestamps and lyric lines, then feeds playback positions in
 * milliseconds to setPlayPosition. Each passed timestamp at an even index shows that line and the
 * next, and each passed timestamp moves the lightRed highlight to its line. Text and colour
 * changes are posted to the main thread through zero-delay Rx timers, so they apply after the call
 * returns. The listener receives 1 on pausing, 0 on resuming, and 2 on close or when showLinesAt
 * finds no first line.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.library.Logger;
import com.zennetro.kay.youchat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LyricView extends RelativeLayout {

    /**
     * Raw screen coordinates of the previous touch event, refreshed on every move so each move
     * applies only its own delta.
     */
    private int touchX;
    private int touchY;

    private Button playButton;
    private Button closeButton;
    private TextView lyricLine1;
    private TextView lyricLine2;
    private TextView emptyView;

    private int screenWidth;
    private int screenHeight;

    private RelativeLayout lyricContainer;
    /**
     * Parallel lists: timeList.get(i) is the "mm:ss" start of lyricList.get(i). Both may be the
     * caller's own lists; see setTimeList.
     */
    List<String> timeList = new ArrayList<>();
    List<String> lyricList = new ArrayList<>();

    /**
     * Static, so one listener is shared by every LyricView, and setCallBack on any instance
     * replaces it for all.
     */
    private static LyricListener listener;

    /**
     * Highest timestamp index already passed; -1 means none, and also applies after a rewind or
     * the end.
     */
    private int currentIndex = -1;

    /**
     * Last processed position; a smaller incoming position is treated as a rewind.
     */
    private long lastPosition = 0;

    /**
     * Toggled by the play button; setPlayPosition advances only while this is true.
     */
    private boolean playing = true;
    public interface LyricListener {
        void onAction(int action);
    }

    /**
     * Set by reset so that the first setPlayPosition afterwards neither records the position nor
     * advances.
     */
    private boolean skipNextUpdate = false;

    /**
     * Once the last timestamp is passed, later positions only redisplay the last lines until a
     * rewind.
     */
    private boolean lyricsEnded = false;

    /**
     * The last non-empty texts given to showLines, shown again while lyricsEnded holds.
     */
    private String lastLine1 = "";
    private String lastLine2 = "";

    public LyricView(Context context) {
        super(context);
        initView(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lyricContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_lyric, null);
        addView(lyricContainer, params);

        playButton = (Button) findViewById(R.id.btn_play);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(playing ? 1 : 0);
                }
                playing = !playing;
                if (playing) {
                    playButton.setBackgroundResource(R.drawable.anchor_lyric_stop);
                } else {
                    playButton.setBackgroundResource(R.drawable.anchor_lyric_play);
                }
            }
        });

        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) {
                    listener.onAction(2);
                }
            }
        });
        lyricLine1 = (TextView) findViewById(R.id.tv_lyric_1);
        lyricLine2 = (TextView) findViewById(R.id.tv_lyric_2);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        // Screen size is read once here and is used only to keep drags on screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Returns to the starting state with the first line highlighted. Because the lists may be the
     * caller's, clear() empties them too.
     */
    public void reset() {

        skipNextUpdate = true;

        timeList.clear();
        lyricList.clear();
        lyricLine1.setText("");
        lyricLine2.setText("");
        currentIndex = -1;
        lastPosition = 0;
        playing = true;
        playButton.setBackgroundResource(R.drawable.anchor_lyric_stop);
        lyricsEnded = false;
        emptyView.setVisibility(INVISIBLE);
        lastLine1 = "";
        lastLine2 = "";

        lyricLine1.setTextColor(getContext().getResources().getColor(R.color.lightRed));
        lyricLine2.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                int distanceX = moveX - touchX;
                int distanceY = moveY - touchY;

                int top = this.getTop();
                int bottom = this.getBottom();

                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }
                this.layout(this.getLeft(), top + distanceY, this.getRight(), bottom + distanceY);


                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:

                Logger.logInfo("", "手指离开屏幕");
                int top1 = this.getTop();
                int bottom1 = this.getBottom();

                if (top1 < 0) {
                    top1 = 0;
                    bottom1 = top1 + getHeight();
                }

                if (this.getBottom() > screenHeight) {
                    bottom1 = screenHeight;
                    top1 = bottom1 - getHeight();
                }
                this.layout(this.getLeft(), top1, this.getRight(), bottom1);

                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) this.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = top1;
                }
                break;
        }
        return true;
    }

    /**
     * Blanks both lines and shows the empty view; reset and setSongInfo hide it again.
     */
    public void showEmpty() {
        lyricLine1.setText("");
        lyricLine2.setText("");
        emptyView.setVisibility(VISIBLE);
    }

    private void setLyricText(String lyric1, String lyric2) {
        lyricLine1.setText(lyric1);
        lyricLine2.setText(lyric2);
    }


    public void close() {
        reset();
    }

    /**
     * Shows the song title and the singer on the two lines until the first lyric line replaces
     * them.
     */
    public void setSongInfo(String title, String artist) {
        emptyView.setVisibility(INVISIBLE);
        setLyricText(title == null ? "" : title, artist == null ? "" : artist);
    }

    /**
     * Assigns the static field, so this affects every instance.
     */
    public void setCallBack(LyricListener listener) {
        this.listener = listener;
    }

    /**
     * The passed list is kept, not copied, so reset() later clears the caller's list. Passing the
     * same list again keeps its contents.
     */
    public void setTimeList(List<String> timeList) {
        if (this.timeList != timeList) {
            this.timeList.clear();
        }
        this.timeList = timeList;
    }

    /**
     * Same rules as setTimeList: the list is kept by reference, and a different old list is
     * cleared first.
     */
    public void setLyricList(List<String> lyricList) {
        if (this.lyricList != lyricList) {
            this.lyricList.clear();
        }
        this.lyricList = lyricList;
    }

    /**
     * Posts the update to the main thread, so it may be called from any thread. An empty argument
     * leaves that line's text unchanged.
     */
    public void showLines(final String line1, final String line2) {
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                // 只有要显示的歌词1有内容才显示
                if (!TextUtils.isEmpty(line1)) {
                    lastLine1 = line1;
                    lyricLine1.setText(line1);
                }
                // 只有要显示的歌词2有内容才显示
                if (!TextUtils.isEmpty(line2)) {
                    lastLine2 = line2;
                    lyricLine2.setText(line2);
                }

            }
        });
    }

    public void setPlayPosition(long position) {

        // 这种情况下，是重新开始歌词显示
        if (lastPosition > position) {
            // 设置为未结束的歌词
            lyricsEnded = false;
            currentIndex = -1;
        }

        // 歌词结束的话，就保留显示最后一行歌词
        if (lyricsEnded) {
            showLines(lastLine1, lastLine2);
            return;
        }

        // 正在播放歌词，可以正常推进
        if (playing) {
            long currentPosition;

            // 重置后跳过第一次更新
            if (skipNextUpdate) {
                skipNextUpdate = false;
            } else {
                lastPosition = position;
                currentPosition = position;
                // 当前的时间戳大于歌词的时间戳后，就去到下一句歌词的时间戳
                for (int i = 0; i < timeList.size(); i++) {
                    // Each entry must be "minutes:seconds" with two plain integers. A missing
                    // colon throws ArrayIndexOutOfBoundsException, and a fraction such as "05.3"
                    // throws NumberFormatException.
                    String minuteS = timeList.get(i).split(":")[0];
                    String secondS = timeList.get(i).split(":")[1];

                    int minute = Integer.parseInt(minuteS);
                    int second = Integer.parseInt(secondS);
                    int time = minute * 60 + second;
                    time = time * 1000;
                    // 歌词时间戳比当前播放位置小的话
                    if (time < currentPosition && i > currentIndex) {

                        // Only even indices start a new pair on screen; an odd index only moves
                        // the highlight to the second line.
                        if (i % 2 == 0) {
                            // 更新歌词显示
                            showLinesAt(i);
                        }


                        // 更新歌词颜色
                        setTxtColor(i);
                        currentIndex = i;
                    }
                }

                // An empty timeList gives size-1 = -1, so the first counted update already marks
                // the lyrics as ended.
                if (currentIndex >= (timeList.size() - 1)) {
                    currentIndex = -1;
                    // 歌词播放到了最后一句
                    lyricsEnded = true;
                }

            }
        }
    }

    /**
     * The lists are read when the posted action runs, not when it is posted. Bounds are checked
     * against timeList, but lyricList is read, so both lists must be the same length. A lyric line
     * whose text is exactly "end" counts as missing.
     */
    private void showLinesAt(final int index) {
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                String line1;
                if (index < timeList.size()) {
                    line1 = lyricList.get(index);
                } else {
                    line1 = "end";
                }
                String line2;
                if (index + 1 < timeList.size()) {
                    line2 = lyricList.get(index + 1);
                } else {
                    line2 = "end";
                }

                // 最后一条歌词
                if (line1.equals("end")) {
                    if (listener != null) {
                        listener.onAction(2);
                    }
                } else {
                    // 中间的歌词
                    // 最后一句歌词，来了，那么就只显示一行
                    if (line2.equals("end")) {
                        setLyricText(line1, "");
                    } else {
                        // 一般的歌词，格式就是有两行显示到界面上
                        setLyricText(line1, line2);
                    }
                }
            }
        });
    }

    /**
     * Odd indices highlight the second line and even indices the first. Out-of-range or empty
     * lyrics leave the colours as they are.
     */
    private void setTxtColor(final int i) {
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (lyricList != null && i < lyricList.size() && !TextUtils.isEmpty(lyricList.get(i))) {

                    if (i % 2 == 1) {
                        lyricLine2.setTextColor(getContext().getResources().getColor(R.color.lightRed));
                        lyricLine1.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else if (i % 2 == 0) {
                        lyricLine1.setTextColor(getContext().getResources().getColor(R.color.lightRed));
                        lyricLine2.setTextColor(getContext().getResources().getColor(R.color.white));

                    }
                }
            }
        });
    }
}
