/*
 * Lists song search results, each row showing index, name and singer plus one of three looks: a
 * download button, progress views, or a play link. Tapping download starts the mp3 and lyric
 * downloads into fixed storage folders. A DownloadListener2 updates the row and, on completion,
 * saves the song to Realm and to the history presenter. Download ids and listeners live in
 * MusicCache, keyed by file URL and song id, so a rebuilt row can find its running task, move the
 * listener onto its new views and pick its look from the task status or the local song list.
 * setData must be called before the list asks for rows.
 */
package com.zennetro.kay.youchat.ui.music;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.MusicBean;
import com.zennetro.kay.youchat.bean.relam.MusicData;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.music.presenter.MusicCache;
import com.zennetro.kay.youchat.ui.music.presenter.MusicHistoryPresenter;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.StorageHelper;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class MusicAdapter extends BaseAdapter {
    /**
     * Rows to show, one per entry, read by position; this must be non-null before getCount runs.
     */
    List<MusicBean.MusicInfo> musicInfos;
    Activity activity;
    /**
     * Both folders are fixed when the adapter is built. Every music file is musicDir/name.mp3 and
     * every lyric is lyricDir/name.lrcx. The same paths are rebuilt in getView,
     * updateDownloadState, isDownloading and insertMusicData, so all of them must stay in step.
     */
    String musicDir = StorageHelper.getInstance().getStoragePath() + "/Tunebox/Music";
    String lyricDir = StorageHelper.getInstance().getStoragePath() + "/Tunebox/Lyric";
    /**
     * Songs already stored locally, matched to rows by id in isLocal; a null or empty list makes
     * every idle row show the download button.
     */
    List<MusicData> localMusicData;
    @Inject
    public MusicAdapter() {
    }

    /**
     * getCount, getView and isLocal all read these fields, so this has to run before the list view
     * first asks for rows.
     */
    public void setData(List<MusicBean.MusicInfo> musicInfos, Activity activity, List<MusicData> localMusicData) {
        this.localMusicData = localMusicData;
        this.musicInfos = musicInfos;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return musicInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so each call builds a new
     * ViewHolder. That is why updateDownloadState must re-point a running download's listener at
     * the new holder. Download state is applied before the text fields, and both click handlers
     * capture this row's info and position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MusicBean.MusicInfo info = musicInfos.get(position);
        ViewHolder holder = new ViewHolder();
        convertView = View.inflate(activity, R.layout.music_item, null);
        holder.nameText = (TextView) convertView.findViewById(R.id.music_name);
        holder.singerText = (TextView) convertView.findViewById(R.id.music_player);
        holder.playText = (TextView) convertView.findViewById(R.id.play_music);
        holder.numberText = (TextView) convertView.findViewById(R.id.tv_music_number);
        holder.downloadButton = (Button) convertView.findViewById(R.id.bt_download_music);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
        holder.progressNumber = (FlikerProgressBar) convertView.findViewById(R.id.progress_number);
        updateDownloadState(position, holder, info);
        fillItemViews(position, holder, info);
        holder.playText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The play time is stamped only if the song already has a Realm row with this id,
                // and no row is created otherwise. The activity is then closed with the local
                // paths. If activity is not a SearchMusicActivity, the cast throws and the catch
                // reports it instead of crashing.
                try {
                    final long clickTime = System.currentTimeMillis();
                    realmManager.getRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            MusicData musicData=realm.where(MusicData.class).equalTo("id",info.getId()).findFirst();
                            if (musicData != null) {
                                musicData.setMusicPlayTime(clickTime);
                            }

                        }
                    });
                    ((SearchMusicActivity) activity)
                            .finishWithResult(musicDir + "/" + info.getName() + ".mp3",
                                    lyricDir + "/" + info.getName() + ".lrcx");
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashManager.getInstance().reportException(e);
                }

            }
        });
        holder.downloadButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String musicPath = musicDir + "/" + info.getName() + ".mp3";
                String lyricPath = lyricDir + "/" + info.getName() + ".lrcx";
                // Song names go straight into file paths, so a name such as ../x would resolve to
                // Tunebox/x.mp3, outside musicDir. Any path that leaves its folder makes the click
                // do nothing.
                if (!isInsideDir(musicDir, musicPath) || !isInsideDir(lyricDir, lyricPath)) {
                    return;
                }
                // Only the music task gets the listener, so row progress and completion follow the
                // mp3 alone; the lyric download runs unobserved and is not forced to re-download.
                final DownloadListener2 listener = new DownloadListener2(holder, position, info, MusicAdapter.this);
                int id = FileDownloader.getImpl().create(info.getFilepath())
                        .setPath(musicPath)
                        .setForceReDownload(true)
                        .setCallbackProgressTimes(200)
                        .setListener(listener)
                        .start();
                FileDownloader.getImpl().create(info.getLyrics())
                        .setPath(lyricPath)
                        .setCallbackProgressTimes(100)
                        .start();
                // The task id is stored under the file URL and the listener under the song id, the
                // two keys updateDownloadState uses to find this download after the row is
                // rebuilt.
                MusicCache.getIdsByName().put(info.getFilepath(), id);
                MusicCache.getItemsById().put(info.getId(), listener);
            }
        });

        return convertView;

    }

    /**
     * Compares canonical paths, so dot-dot segments are resolved first. The separator is appended
     * to the base so that /x/Music2/a.mp3 is not accepted for the base /x/Music. An IOException
     * while resolving counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Inject
    MusicHistoryPresenter musicRepository;

    /**
     * Logs the download to the history presenter only when both name and singer are non-empty; id
     * and size are passed in their string forms.
     */
    private void persistMusicInfo(MusicBean.MusicInfo info) {
        if (!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getSinger())) {
            musicRepository.logMusicDownload("" + info.getId(), info.getLyrics(), info.getFilepath(), info.getName(), info.getSinger(), "" + info.getSize(), info.getType());
        }
    }

    @Inject
    RealmManager realmManager;

    /**
     * Builds the local record with the same path scheme as the download, status "1" and the
     * current time as play time. copyToRealmOrUpdate replaces any existing object with the same
     * primary key, so downloading a song twice still leaves one record.
     */
    private void insertMusicData(MusicBean.MusicInfo info) {
        final MusicData musicData = new MusicData();
        musicData.setLyric_path(lyricDir + "/" + info.getName() + ".lrcx");
        musicData.setMusic_path(musicDir + "/" + info.getName() + ".mp3");
        musicData.setName(info.getName());
        musicData.setSinger(info.getSinger());
        musicData.setSize(info.getSize());
        musicData.setStutaus("1");
        musicData.setLyricsurl(info.getLyrics());
        musicData.setMusicurl(info.getFilepath());
        musicData.setId(info.getId());
        musicData.setMusicPlayTime(System.currentTimeMillis());
        realmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(musicData);
            }
        });
    }


    /**
     * The index text is 1-based: position 0 shows "1.".
     */
    private void fillItemViews(int position, ViewHolder holder, MusicBean.MusicInfo info) {
        holder.nameText.setText(info.getName());
        holder.numberText.setVisibility(View.VISIBLE);
        holder.singerText.setText(info.getSinger());
        holder.playText.setVisibility(View.VISIBLE);
        holder.numberText.setText((position + 1) + ".");
    }

    /**
     * A cached download id takes priority. When isDownloading is true, the row first takes the
     * progress look, the listener for this song moves onto the new holder, and the task status
     * then picks the final look. With no live task, a song found in localMusicData shows Play and
     * any other song shows the download button.
     */
    private void updateDownloadState(int position, ViewHolder holder, MusicBean.MusicInfo info) {
        if (isDownloading(position, holder, info)) {
            showDownloadingState(holder);
            // isDownloading returns true only after finding an id under this key, so this lookup
            // is non-null here.
            int id = MusicCache.getIdsByName().get(info.getFilepath());
            byte status = FileDownloader.getImpl().getStatus(id, musicDir + "/" + info.getName() + ".mp3");
            DownloadListener2 listener = MusicCache.getItemsById().get(info.getId());
            if (listener != null) {
                listener.updateHolder(holder, position, info, this);
            }
            // raw FileDownloader status codes
            switch (status) {
                // Statuses -3 and 4 switch the row to the play link.
                case -3:
                case 4:
                    showPlayState(holder);
                    break;

                case -2:
                    // The percentage is soFar*100/total in long arithmetic; for example, 3,000,000
                    // of 4,000,000 bytes gives 75.
                    updateProgress(holder, (int) (FileDownloader.getImpl().getSoFar(id) * 100L / FileDownloader.getImpl().getTotal(id)));
                    break;

                // Status -1 puts the download button back.
                case -1:
                    showDownloadState(holder);
                    break;

                case 2:
                case 3:
                    updateProgress(holder, (int) (FileDownloader.getImpl().getSoFar(id) * 100L / FileDownloader.getImpl().getTotal(id)));
                    break;

                // Any other status, including 1 and 6, which isDownloading accepts, keeps the
                // progress look set by showDownloadingState.
                default:
                    break;
            }
        } else {
            if (isLocal(info)) {
                showPlayState(holder);
            } else {
                showDownloadState(holder);
            }
        }
    }

    /**
     * A linear scan comparing ids; a null or empty list returns false at once.
     */
    private boolean isLocal(MusicBean.MusicInfo info) {
        boolean isLoacl=false;
        if(localMusicData==null||localMusicData.size()==0){
            return isLoacl;
        }
        for(int l=0;l<localMusicData.size();l++){
            if(localMusicData.get(l).getId()==info.getId()){
                isLoacl=true;
                break;
            }
        }
        return isLoacl;
    }

    /**
     * Status stays 0 when no id is cached for the file URL, and 0 is not in the accepted set, so
     * such rows count as not downloading.
     */
    private boolean isDownloading(int position, ViewHolder holder, MusicBean.MusicInfo info) {
        int status = 0;
        if (MusicCache.getIdsByName().get(info.getFilepath()) != null) {
            int id = MusicCache.getIdsByName().get(info.getFilepath());
            status = FileDownloader.getImpl().getStatus(id, musicDir + "/" + info.getName() + ".mp3");
        }
        return status == 3 || status == 2 || status == 1 || status == 6 || status == 4 || status == -3 || status == -1 || status == -2;
    }

    private void showDownloadingState(ViewHolder holder) {
        if (holder.downloadButton.getVisibility() != View.GONE) {
            holder.downloadButton.setVisibility(View.GONE);
        }
        if (holder.playText.getVisibility() != View.GONE) {
            holder.playText.setVisibility(View.GONE);
        }
        if (holder.progressNumber.getVisibility() != View.VISIBLE) {
            holder.progressNumber.setVisibility(View.VISIBLE);
        }
        if (holder.progressBar.getVisibility() != View.VISIBLE) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showDownloadingState, this tolerates null progress views. It sets the value only when
     * a view goes from hidden to visible, so a bar that is already showing keeps its value;
     * pending() with 0 therefore does not reset a running bar.
     */
    private void showProgressState(ViewHolder holder, int progress) {
        if (holder.downloadButton.getVisibility() != View.GONE) {
            holder.downloadButton.setVisibility(View.GONE);
        }
        if (holder.playText.getVisibility() != View.GONE) {
            holder.playText.setVisibility(View.GONE);
        }
        if (holder.progressNumber != null && holder.progressNumber.getVisibility() != View.VISIBLE) {
            holder.progressNumber.setVisibility(View.VISIBLE);
            holder.progressNumber.setProgress(progress);
        }
        if (holder.progressBar != null && holder.progressBar.getVisibility() != View.VISIBLE) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        }
    }

    /**
     * The null checks matter because completed and updateHolder set these fields to null.
     */
    private void updateProgress(ViewHolder holder, int progress) {
        if (holder.progressNumber != null) {
            holder.progressNumber.setProgress(progress);
        }
        if (holder.progressBar != null) {
            holder.progressBar.setProgress(progress);
        }
    }

    private void showPlayState(ViewHolder holder) {
        if (holder.progressBar != null && holder.progressBar.getVisibility() != View.GONE) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (holder.downloadButton.getVisibility() != View.GONE) {
            holder.downloadButton.setVisibility(View.GONE);
        }
        if (holder.progressNumber != null && holder.progressNumber.getVisibility() != View.GONE) {
            holder.progressNumber.setVisibility(View.GONE);
        }
        if (holder.playText.getVisibility() != View.VISIBLE) {
            holder.playText.setVisibility(View.VISIBLE);
        }
    }


    private void showDownloadState(ViewHolder holder) {
        if (holder.progressBar != null && holder.progressBar.getVisibility() != View.GONE) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (holder.downloadButton.getVisibility() != View.VISIBLE) {
            holder.downloadButton.setVisibility(View.VISIBLE);
        }
        if (holder.playText.getVisibility() != View.GONE) {
            holder.playText.setVisibility(View.GONE);
        }
        if (holder.progressNumber!=null&&holder.progressNumber.getVisibility() != View.GONE) {
            holder.progressNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Drives one row's views for one music download and is stored in MusicCache by song id.
     * updateHolder swaps holder and adapter when the row is rebuilt, and completed clears them.
     * The other callbacks check adapter and do nothing once it is gone.
     */
    public static class DownloadListener2 extends com.liulishuo.filedownloader.FileDownloadListener {
        ViewHolder holder;
        int position;
        MusicBean.MusicInfo musicInfo;
        MusicAdapter adapter;

        public DownloadListener2(ViewHolder holder, int position, MusicBean.MusicInfo musicInfo, MusicAdapter adapter) {
            this.holder = holder;
            this.position = position;
            this.musicInfo = musicInfo;
            this.adapter = adapter;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (adapter != null) {
                adapter.showProgressState(holder, 0);
            }

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (adapter != null) {
                // Multiplying as a long keeps files above about 21 MB from overflowing an int; an
                // unknown total of 0 or less shows 0.
                int progress = totalBytes > 0 ? (int) ((soFarBytes * 100L) / totalBytes) : 0;
                adapter.updateProgress(holder, progress);
                // Each progress callback sets the listener again, so tapping the bar pauses the
                // task.
                if (holder.progressBar != null) {
                    holder.progressBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            task.pause();
                        }
                    });
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The Realm record and the history entry are written before the views change. The
            // holder's progress views are then released and nulled so this row cannot show
            // progress again, and adapter is cleared so later callbacks are ignored.
            adapter.insertMusicData(musicInfo);
            adapter.persistMusicInfo(musicInfo);
            if (holder != null) {
                adapter.showPlayState(holder);
                if (holder.progressBar != null) {
                    holder.progressBar.setOnClickListener(null);
                    holder.progressBar = null;
                }
                if (holder.progressNumber != null) {
                    holder.progressNumber.release();
                    holder.progressNumber=null;
                }
            }
            holder = null;
            adapter = null;
        }


        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, final int totalBytes) {
            if (adapter != null) {
                // The resume handler captures the percentage at pause time, so the bar reappears
                // at that value. reuse() resets the paused task so that start() can run it again
                // with the same listener.
                final int p = totalBytes > 0 ? (int) ((soFarBytes * 100L) / totalBytes) : 0;
                holder.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.progressNumber.setStop(false);
                        adapter.showProgressState(holder, p);
                        task.reuse();
                        task.start();
                    }
                });
            }

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Returns the row to the download button and shows a toast; the MusicCache entries for
            // this song are left in place.
            if (adapter != null) {
                adapter.showDownloadState(holder);
                ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), "网络异常,请检查您的网络");
            }
        }
        /**
         * Given a null holder, this first releases the old holder's progress views and click
         * handler. In every case, the passed holder, position, info and adapter then replace the
         * stored ones.
         */
        public void updateHolder(ViewHolder holder, int position, MusicBean.MusicInfo musicInfo, MusicAdapter adapter) {
            if (this.holder != null && holder == null) {
                if (this.holder.progressNumber != null) {
                    this.holder.progressNumber.release();
                }
                if (this.holder.progressBar != null) {
                    this.holder.progressBar.setOnClickListener(null);
                    this.holder.progressBar = null;
                }
            }
            this.holder = holder;
            this.position = position;
            this.musicInfo = musicInfo;
            this.adapter = adapter;
        }

        /**
         * Performs the same release as updateHolder but keeps the stored fields. It acts only when
         * passed null, which is how SearchMusicActivity calls it on destroy.
         */
        public void releaseHolder(ViewHolder holder) {
            if (this.holder != null && holder == null) {
                if (this.holder.progressNumber != null) {
                    this.holder.progressNumber.release();
                }
                if (this.holder.progressBar != null) {
                    this.holder.progressBar.setOnClickListener(null);
                    this.holder.progressBar = null;
                }
            }
        }
    }

    /**
     * Holds one row's views; progressNumber and progressBar can become null after a download
     * completes.
     */
    static class ViewHolder {
        TextView nameText, singerText, playText, numberText;
        FlikerProgressBar progressNumber;
        ProgressBar progressBar;
        Button downloadButton;

        private ViewHolder() {
        }
    }
}
