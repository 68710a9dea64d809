/*
 * Publishes a photo moment from start to finish. A stub media provider stands in for the photo
 * library. The album screen's pick is handed back to the main screen by hand, the editor publishes
 * the text, and the test checks the store, the feed and the member's own list. Photos.path is
 * static state that the test sets before the provider is built, and query reads it.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.Moments;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The device's photo library: one photo. */
    public static class Photos extends ContentProvider {
        /**
         * Set by the test before the provider is created. Every query returns this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickAPhotoWriteAndPublishThenItShowsInMyMomentsAndTheFeed() throws Exception {
        File photo = File.createTempFile("beach", ".png");
        // Four bytes, so the picked file exists and is not empty.
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        Photos.path = photo.getAbsolutePath();
        // Registered under MediaStore.AUTHORITY, so the album screen's media queries reach Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        Store store = app.backend.store;
        MainActivity main = TestSupport.signIn(app);
        Moments.of(store).add(store.addUser("Bob").uid(), "bob's day", "");

        final View feed = Screen.feed(main);
        main.findViewById(R.id.moments_get_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        AlbumsActivity albums = TestSupport.open(pick.intent, AlbumsActivity.class);
        final GridView grid = (GridView) albums.findViewById(R.id.gridview);
        // The photo's cell is taken at index 1, so at least two cells must be laid out.
        TestSupport.waitFor(() -> grid.getChildCount() >= 2);
        grid.getChildAt(1).findViewById(R.id.rl_grid_item).performClick();
        assertTrue(albums.isFinishing());
        // Robolectric does not deliver the result by itself. The album's result intent is passed
        // to the main screen here, which then starts the editor.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(albums).getResultIntent());

        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        final EditMomentsActivity editor = TestSupport.open(edit.intent, EditMomentsActivity.class);
        ((EditText) editor.findViewById(R.id.edit_status)).setText("at the beach");
        editor.findViewById(R.id.tv_toolbar_publish).performClick();
        // Publishing must finish the editor.
        TestSupport.waitFor(editor::isFinishing);

        // Index 0 must be the new moment, ahead of Bob's earlier one.
        Moments.Moment moment = Moments.of(store).moments.get(0);
        assertEquals("at the beach", moment.msg);
        assertEquals(app.member.uid(), moment.uid);
        // On failure, the message shows the stored image value.
        assertTrue(moment.img, moment.img.contains("circle_img"));
        // Exactly one image reached the backend.
        assertEquals(1, Moments.of(store).images.size());

        final RecyclerView all = (RecyclerView) feed.findViewById(R.id.home_xlistview);
        // Each poll idles 50 ms so the feed can refresh. The same wait is used for the member's
        // own list below.
        TestSupport.waitFor(() -> {
            Screen.idle(50);
            return Screen.row(all, "at the beach") != null;
        });

        BrateDexMemontsActivity mine = MyMomentsTest.openMyMoments(main);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.id_recyclerview);
        TestSupport.waitFor(() -> {
            Screen.idle(50);
            return Screen.row(list, "at the beach") != null;
        });
    }
}
