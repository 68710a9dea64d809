/*
 * Provides openMyMoments, which other tests use to reach the member's own moments list through the
 * Me tab, and checks that this list pages and deletes. Twelve moments overflow the first page. The
 * last one is reached by scrolling, then deleted from its row, and the store is checked.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import backend.Moments;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMomentsTest {
    @Rule
    public final AppRule app = new AppRule();

    /** My moments, from the Me tab through "more about me". */
    static BrateDexMemontsActivity openMyMoments(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_me).performClick();
        Screen.idle(100);
        main.findViewById(R.id.rl_my_other).performClick();
        MeOther other = TestSupport.open(TestSupport.nextStarted(), MeOther.class);
        other.findViewById(R.id.rl_memonts).performClick();
        return TestSupport.open(TestSupport.nextStarted(), BrateDexMemontsActivity.class);
    }

    @Test
    public void myReleasesArePagedAndOneIsDeleted() throws Exception {
        Store store = app.backend.store;
        MainActivity main = TestSupport.signIn(app);
        for (int i = 1; i <= 12; i++) {
            Moments.of(store).add(app.member.uid(), "mine " + i, "");
        }
        BrateDexMemontsActivity mine = openMyMoments(main);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.id_recyclerview);
        // The newest moment, "mine 12", is on the first page.
        TestSupport.waitFor(() -> Screen.row(list, "mine 12") != null);

        // the end of the list loads the second page
        Screen.scrollToEnd(list);
        // Each poll idles, then scrolls to whatever is last now, because every page that loads
        // makes the list longer.
        TestSupport.waitFor(() -> {
            Screen.idle(50);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screen.row(list, "mine 1") != null;
        });

        // Taken before the delete: the store's last entry, which has to be "mine 1" for the find
        // below to come back empty.
        final Moments.Moment last = Moments.of(store).moments.get(Moments.of(store).moments.size() - 1);
        Screen.row(list, "mine 1").findViewById(R.id.deleteBtn).performClick();
        TestSupport.waitFor(() -> {
            Screen.idle(50);
            return Screen.row(list, "mine 1") == null;
        });
        assertNull(Moments.of(store).find(last.cid));
        // 12 - 1 = 11 left in the store.
        assertEquals(11, Moments.of(store).moments.size());
    }
}
