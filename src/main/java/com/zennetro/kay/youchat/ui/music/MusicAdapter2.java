/*
 * Shows a list of online songs in a RecyclerView and lets each row download, follow and play its
 * song. onBindViewHolder fills a row, tags it with its MusicInfo and installs the download and
 * play handlers. The download listener moves the row between the download, progress and play
 * states. On completion it stores a MusicData record through Realm and reports the download to the
 * presenter. setData must supply the song list, the local songs and the player activity first,
 * because binding and the item count read those fields directly.
 */
package com.zennetro.kay.youchat.ui.music;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.music.presenter.MusicCache;
import com.zennetro.kay.youchat.ui.music.presenter.MusicPresenter;
import com.zennetro.kay.youchat.utils.StorageHelper;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class MusicAdapter2 extends RecyclerView.Adapter<MusicAdapter2.ViewHolder>{
    /**
     * realmHelper and musicRecorder are set by MusicAdapterInjector after construction, so they
     * stay null until injection has run.
     */
    @Inject RealmManager realmHelper;
    /**
     * Holds the record built by the latest completed download; each completion replaces it before
     * writing it.
     */
    MusicData currentMusic;
    @Inject MusicPresenter musicRecorder;
    MusicPlayerActivity playerActivity;
    /**
     * Rows are indexed into musicInfos; localMusics only decides which rows start in the play
     * state.
     */
    List<MusicBean.MusicInfo> musicInfos;
    List<MusicData> localMusics;
    /**
     * Both folders are computed once per adapter from the storage root, and files are named after
     * the song name, as in <root>/Tunebox/Music/<name>.mp3.
     */
    String musicDir = StorageHelper.getInstance().getRootDir() + "/Tunebox/Music";
    String lyricDir = StorageHelper.getInstance().getRootDir() + "/Tunebox/Lyric";

    @Inject public MusicAdapter2() {
    }

    /**
     * Keeps the given references without copying them and does not call notifyDataSetChanged.
     */
    public void setData(List<MusicBean.MusicInfo> musicInfos, MusicPlayerActivity playerActivity,
        List<MusicData> localMusics) {
        this.playerActivity = playerActivity;
        this.musicInfos = musicInfos;
        this.localMusics = localMusics;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false));
        return viewHolder;
    }

    /**
     * Binds one row: it fills the texts, picks the row state from localMusics and installs fresh
     * click handlers that capture this holder and this song.
     */
    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        final MusicBean.MusicInfo info = musicInfos.get(position);
        // The tag records which song the recycled holder now shows; isBound compares against it so
        // late download callbacks skip rows that have moved on to another song.
        holder.itemView.setTag(info);
        // Drops any pause or resume handler left on the progress bar by the song this holder
        // showed before.
        holder.progressBar.setOnClickListener(null);
        holder.nameView.setText(info.getName());
        holder.singerView.setText(info.getSinger());
        // Songs already stored locally show the play button instead of the download button.
        if (localMusics == null || localMusics.size() == 0) {
            showDownload(holder);
        } else {
            // Each non-matching entry calls showDownload and a match calls showPlaying and stops,
            // so the last call decides. With local ids [3, 7] and song id 7 the row ends in the
            // play state; with song id 5 it ends in the download state.
            for (int i = 0; i < localMusics.size(); i++) {
                if (localMusics.get(i).getId() == info.getId()) {
                    showPlaying(holder);
                    break;
                }
                showDownload(holder);
            }
        }
        // Downloads the song and its lyrics; the song's task id is remembered by its file URL.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final String musicPath = musicDir + "/" + info.getName() + ".mp3";
                final String lyricPath = lyricDir + "/" + info.getName() + ".lrcx";
                // Stops before any download if the song name would place a file outside its
                // folder, for example a name containing .. segments.
                if (!isInside(musicDir, musicPath) || !isInside(lyricDir, lyricPath)) {
                    return;
                }
                // The returned id belongs to the song task; setForceReDownload(true) fetches the
                // file again even when one already exists at the path.
                final int downloadId = FileDownloader.getImpl()
                    .create(info.getFilepath())
                    .setPath(musicPath)
                    .setForceReDownload(true)
                    .setCallbackProgressTimes(100)
                    .setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
                        @Override protected void pending(BaseDownloadTask task,
                            int soFarBytes, int totalBytes) {
                            // Pending shows the row at 0 percent, but only while the holder still
                            // shows this song.
                            if (isBound(holder, info)) {
                                showProgress(holder, 0);
                            }
                            Log.e("MusicAdapter",
                                "pending() called with: task = [" + task + "], soFarBytes = ["
                                    + soFarBytes
                                    + "], totalBytes = ["
                                    + totalBytes
                                    + "]");
                        }

                        @Override protected void progress(BaseDownloadTask task,
                            int soFarBytes, int totalBytes) {
                            Log.d("MusicAdapter",
                                "progress() called with: task = ["
                                    + task
                                    + "], soFarBytes = ["
                                    + soFarBytes
                                    + "], totalBytes = ["
                                    + totalBytes
                                    + "]");
                            if (!isBound(holder, info)) {
                                return;
                            }
                            // The product uses long arithmetic so large files do not overflow int.
                            // For 30,000,000 of 60,000,000 bytes, 3,000,000,000 / 60,000,000 gives
                            // 50. A total of zero or less, as for an unknown size, gives 0.
                            int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                            showProgress(holder, percent);
                            // Every progress callback installs a new pause handler. A tap stops
                            // the animation, resets the bar state and pauses the task, which then
                            // reaches the paused callback.
                            holder.progressBar.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    holder.progressNumber.stopAnimation();
                                    holder.progressNumber.refreshState();
                                    task.pause();
                                }
                            });
                        }

                        @Override protected void paused(BaseDownloadTask task,
                            int soFarBytes, int totalBytes) {
                            Log.e("MusicAdapter",
                                "paused() called with: task = ["
                                    + task
                                    + "], soFarBytes = ["
                                    + soFarBytes
                                    + "], totalBytes = ["
                                    + totalBytes
                                    + "]");
                            if (!isBound(holder, info)) {
                                return;
                            }
                            holder.progressNumber.stopAnimation();
                            holder.progressNumber.refreshState();
                            // The resume handler keeps the byte counts of this pause, so resuming
                            // first redraws that percent. reuse resets the task so start can run
                            // it again.
                            holder.progressBar.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                                    showProgress(holder, percent);
                                    task.reuse();
                                    task.start();
                                }
                            });
                        }

                        @Override protected void error(BaseDownloadTask task,
                            Throwable e) {
                            Log.e("MusicAdapter", "error() called with: task = [" + task + "]", e);
                            // On error the row goes back to the download state without a pause
                            // handler, so the user can start over.
                            if (isBound(holder, info)) {
                                holder.progressNumber.stopAnimation();
                                holder.progressNumber.refreshState();
                                holder.progressBar.setOnClickListener(null);
                                showDownload(holder);
                            }
                        }

                        @Override protected void blockComplete(BaseDownloadTask task) throws Throwable {
                            super.blockComplete(task);
                        }

                        @Override protected void completed(BaseDownloadTask task) {
                            Log.e("MusicAdapter",
                                "completed() called with: task = [" + task + "]");
                            if (isBound(holder, info)) {
                                showPlaying(holder);
                            }
                            // The record is built once the song file is finished; the lyric task
                            // runs separately, so lyricPath may not hold a file yet.
                            currentMusic = new MusicData();
                            currentMusic.setLyric_path(lyricPath);
                            currentMusic.setMusic_path(musicPath);
                            currentMusic.setName(info.getName());
                            currentMusic.setSinger(info.getSinger());
                            currentMusic.setSize(info.getSize());
                            currentMusic.setStutaus("1");
                            currentMusic.setLyricsurl(info.getLyrics());
                            currentMusic.setMusicurl(info.getFilepath());
                            currentMusic.setId(info.getId());
                            currentMusic.setMusicPlayTime(System.currentTimeMillis());
                            // copyToRealmOrUpdate replaces a stored record with the same primary
                            // key, so downloading a song again refreshes its record instead of
                            // adding one. This save depends only on info and runs even if the row
                            // now shows another song.
                            realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(currentMusic);
                                }
                            });
                            // logMusicDownload is called only when both name and singer are
                            // non-empty. The local save above happens either way.
                            if (!TextUtils.isEmpty(info.getName())
                                && !TextUtils.isEmpty(info.getSinger())) {
                                musicRecorder.logMusicDownload(info.getId() + "", info.getLyrics(),
                                    info.getFilepath(), info.getName(), info.getSinger(),
                                    info.getSize() + "", info.getType());
                            }
                        }

                        @Override protected void warn(BaseDownloadTask task) {
                        }
                    })
                    .start();
                // The lyric file downloads alongside with no listener, so its outcome never
                // changes the row, and its task id is not kept.
                FileDownloader.getImpl()
                    .create(info.getLyrics())
                    .setPath(lyricPath)
                    .setCallbackProgressTimes(1000)
                    .start();
                // Keyed by the file URL, so a later download of the same URL replaces the stored
                // id.
                MusicCache.getIdsByName().put(info.getFilepath(), downloadId);
            }
        });

        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Sets musicPlayTime on the stored record with this song's id. If no record
                    // exists, nothing is written but the paths are still handed to the activity.
                    realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                        @Override public void execute(Realm realm) {
                            MusicData fromRelam = realm.where(MusicData.class)
                                .equalTo("id", info.getId())
                                .findFirst();
                            if (fromRelam != null) {
                                fromRelam.setMusicPlayTime(currentTimeMillis);
                            }
                        }
                    });
                    playerActivity.returnResult(musicDir + "/" + info.getName() + ".mp3",
                        lyricDir + "/" + info.getName() + ".lrcx");
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashManager.getInstance().reportException(e);
                }
            }
        });
    }

    /**
     * Compares canonical paths, which resolve . and .. segments. With dir /r/Music and name ../x,
     * the path /r/Music/../x.mp3 becomes /r/x.mp3, which lacks the prefix /r/Music/ and fails. The
     * added separator also rejects a sibling such as /r/Music2/a.mp3. A resolution error counts as
     * outside.
     */
    private static boolean isInside(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reference comparison with the tag set in onBindViewHolder; it turns false once the holder is
     * rebound to another song.
     */
    private static boolean isBound(ViewHolder holder, MusicBean.MusicInfo info) {
        return holder.itemView.getTag() == info;
    }

    /**
     * Progress state: the bar and the percent label show the same value, and the play and download
     * buttons are hidden.
     */
    private void showProgress(ViewHolder holder, int percent) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressNumber.setProgress(percent);
        holder.playIcon.setVisibility(View.GONE);
        holder.progressNumber.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(percent);
        holder.downloadButton.setVisibility(View.GONE);
    }

    private void showPlaying(ViewHolder holder) {
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressNumber.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.GONE);
    }

    private void showDownload(ViewHolder holder) {
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressNumber.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
    }

    /**
     * Reads musicInfos directly, so setData must run before the list asks for its size.
     */
    @Override public int getItemCount() {
        return musicInfos.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each later binding reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView singerView;
        private ProgressBar progressBar;
        private Button downloadButton;
        TextView playIcon;
        private FlikerProgressBar progressNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            nameView = (TextView) findView(R.id.music_name);
            singerView = (TextView) findView(R.id.music_player);
            progressBar = (ProgressBar) findView(R.id.progress);
            downloadButton = (Button) findView(R.id.bt_download_music);
            playIcon = (TextView) findView(R.id.play_music);
            progressNumber = (FlikerProgressBar) findView(R.id.progress_number);
        }

        private View findView(int m) {
            return itemView.findViewById(m);
        }
    }
}
