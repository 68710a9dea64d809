/*
 * One end-to-end music test, run from a live room. It lists hot and own tracks in the picker,
 * downloads tracks through the file downloader and the backend, then plays a searched track as
 * background music with its lyrics. The @Before step hands the downloader's service to
 * bindService. waitWithClock moves the main looper while polling so that the downloader's
 * callbacks land. openPicker and list locate the picker and its page lists. Activity results
 * travel from search to picker to anchor only because the test delivers them through shadows.
 */
package com.zennetro.kay.youchat.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ksyun.media.player.KSYMediaPlayer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.music.HotMusicFragment;
import com.zennetro.kay.youchat.ui.music.MusicPlayerActivity;
import com.zennetro.kay.youchat.ui.music.MyMusicFragment;
import com.zennetro.kay.youchat.ui.music.SearchMusicActivity;
import com.zennetro.kay.youchat.utils.StorageHelper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public final AppRule app = new AppRule();

    /** On a device binding the downloader's service starts it; here the binding hands over the library's own service. */
    @Before
    public void bindDownloadService() {
        Application application = RuntimeEnvironment.getApplication();
        // A real SeparateProcessService is created and its binder captured. Registering that
        // binder for the service's component name makes the app's bindService connect to it.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** One test: the downloader's service can be handed over once per run (the library keeps its connection in statics). */
    @Test
    public void hotAndMyTracksThenASearchedTrackPlaysInTheRoomWithItsLyrics() throws Exception {
        AnchorActivity anchor = Anchors.openGoLive(app);
        Anchors.goLive(app, anchor, "Songs");
        SearchMusicActivity picker = TestSupport.open(openPicker(anchor), SearchMusicActivity.class);
        ListView hot = list(picker, HotMusicFragment.class);
        // The backend's hot list has three tracks, and My Music is empty before any download.
        TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
        assertEquals(0, list(picker, MyMusicFragment.class).getAdapter().getCount());
        // getView builds a new row for adapter item 0, so clicks on it act on that item.
        View row = hot.getAdapter().getView(0, null, hot);
        assertEquals("Morning Light", ((TextView) row.findViewById(R.id.music_name)).getText().toString());

        row.findViewById(R.id.bt_download_music).performClick();
        // The store logs downloads as "uid>trackId": 1 for the first hot track, 3 for the searched
        // one.
        waitWithClock(() -> app.backend.store.musicDownloads.contains(app.member.uid() + ">1"));
        // Downloads land under the storage path's Tunebox folder, with songs in Music and lyrics
        // in Lyric with an .lrcx extension. The mp3 is asserted at once, but the lyric file is
        // polled for.
        String dir = StorageHelper.getInstance().getStoragePath() + "/Tunebox";
        assertTrue(new File(dir + "/Music/Morning Light.mp3").exists());
        waitWithClock(() -> new File(dir + "/Lyric/Morning Light.lrcx").exists());

        // the picker opened again lists the track under my music
        picker.finish();
        // A fresh picker rebuilds My Music from the download. The main looper is idled after the
        // tab switch so the list holds one row.
        Intent pickerIntent = openPicker(anchor);
        picker = TestSupport.open(pickerIntent, SearchMusicActivity.class);
        picker.findViewById(R.id.ll_mymusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView mine = list(picker, MyMusicFragment.class);
        assertEquals(1, mine.getAdapter().getCount());
        View mineRow = mine.getAdapter().getView(0, null, mine);
        assertEquals("Morning Light", ((TextView) mineRow.findViewById(R.id.music_name)).getText().toString());

        // search, download and pick
        picker.findViewById(R.id.ll_search_music).performClick();
        Intent searchIntent = TestSupport.nextStarted();
        MusicPlayerActivity search = TestSupport.open(searchIntent, MusicPlayerActivity.class);
        ((EditText) search.findViewById(R.id.et_search_music)).setText("rain");
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycleview_music);
        // Typing "rain" must yield exactly one result, and its row must be laid out before it can
        // be tapped.
        TestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1
                && results.findViewHolderForAdapterPosition(0) != null);
        View found = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rain Song", ((TextView) found.findViewById(R.id.music_name)).getText().toString());
        found.findViewById(R.id.bt_download_music).performClick();
        waitWithClock(() -> app.backend.store.musicDownloads.contains(app.member.uid() + ">3"));
        String lyricFile = dir + "/Lyric/Rain Song.lrcx";
        // The lyric file must also be non-empty, since it can exist before its content is written.
        waitWithClock(() -> new File(lyricFile).exists() && new File(lyricFile).length() > 0);

        // the pick goes back through the picker to the room
        found.findViewById(R.id.play_music).performClick();
        // The search finishes itself. Its code and intent are handed to the picker, which finishes
        // in turn, and the picker's intent reaches the anchor as RESULT_OK. Each result goes to
        // the intent that started that screen.
        assertTrue(search.isFinishing());
        shadowOf(picker).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(anchor).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The background music player is the one held by the streamer's audio player capture.
        KSYMediaPlayer bgm = Anchors.streamer(anchor).getAudioPlayerCapture().getMediaPlayer();
        assertTrue(bgm.isPlaying());
        View lyrics = anchor.findViewById(R.id.rl_lyricview);
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        TextView line = (TextView) lyrics.findViewById(R.id.tv_lyric_1);
        // Each poll idles one second of main-looper time so the lyric lines advance.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return line.getText().toString().startsWith("Rain Song line");
        });

        // btn_play toggles between pause and resume. btn_close stops the music and hides the lyric
        // panel.
        lyrics.findViewById(R.id.btn_play).performClick();
        assertFalse(bgm.isPlaying());
        lyrics.findViewById(R.id.btn_play).performClick();
        assertTrue(bgm.isPlaying());
        lyrics.findViewById(R.id.btn_close).performClick();
        assertFalse(bgm.isPlaying());
        assertEquals(View.GONE, lyrics.getVisibility());
    }

    /** Waits while the clock moves: the downloader hands its news to the main thread in batches every few ms. */
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper on 50 ms before testing the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Taps the room's music button; the picker it starts. */
    private static Intent openPicker(AnchorActivity anchor) {
        anchor.findViewById(R.id.imb_music).performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(SearchMusicActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the list of the first attached fragment of the given class. It fails with an
     * AssertionError naming the page if no such fragment is attached.
     */
    private static ListView list(SearchMusicActivity picker, Class<? extends Fragment> page) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.rl_music_recyclerview);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
