/*
 * Checks the moments tab of the main screen. Followed members' live rooms head the list above the
 * moments, pulling down reloads it with new posts, scrolling to the end loads page 2, and the
 * friend tab shows only followed members' moments. Alice is followed, owns a room and 10 moments.
 * Bob is not followed and has one moment, so his moment is what tells the two tabs apart. The
 * fixed idles give the tab switches and list loads time to run before the list is read.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import backend.Moments;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void momentsTabShowsFollowedLiveRoomsOnTopThenMomentsRefreshesAndPages() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Store store = app.backend.store;
        Store.User alice = store.addUser("Alice");
        Store.User bob = store.addUser("Bob");
        store.setFollow(app.member.uid(), alice.uid(), true);
        // The keys are the room fields the list reads. uid ties the room to the followed Alice.
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("uid", alice.uid());
        room.put("id", "1");
        room.put("roomid", "room-" + alice.uid());
        room.put("nickname", "Alice live");
        room.put("online", 7);
        store.rooms.add(room);
        Moments.of(store).add(bob.uid(), "bob's moment", "");
        // Bob's 1 moment plus Alice's 10 makes 11. With "fresh" below it becomes 12, more than the
        // first page holds.
        for (int i = 1; i <= 10; i++) {
            Moments.of(store).add(alice.uid(), "moment " + i, "");
        }

        main.findViewById(R.id.ll_follow).performClick();
        Screen.idle(1100);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.follow_viewpager);
        final RecyclerView all = (RecyclerView) pager.getChildAt(0).findViewById(R.id.home_xlistview);
        TestSupport.waitFor(() -> Screen.texts(all).contains("moment 10"));
        List<String> texts = Screen.texts(all);
        // The room title must appear, and before the newest of Alice's first ten moments.
        assertTrue(texts.toString(), texts.indexOf("Alice live") >= 0 && texts.indexOf("Alice live") < texts.indexOf("moment 10"));

        // pulling the list down loads the first page again, with what was posted since
        Moments.of(store).add(alice.uid(), "fresh", "");
        Screen.pullDown(all, 600);
        Screen.idle(1100);
        TestSupport.waitFor(() -> Screen.texts(all).contains("fresh"));

        // the end of the list loads page 2: header + 1 room + 12 moments + footer
        Screen.scrollToEnd(all);
        // 15 items, so all 12 moments are now in: Alice's ten, "fresh" and Bob's.
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 15);
        // Position 14 is the last item. Bob's moment was added first, so it comes last and only
        // binds once scrolled to.
        all.scrollToPosition(14);
        Screen.idle(100);
        assertTrue(Screen.texts(all).toString(), Screen.texts(all).contains("bob's moment"));

        // the friend tab holds only the moments of the members one follows
        ((TabLayout) main.findViewById(R.id.follow_tablayout)).getTabAt(1).select();
        Screen.idle(1100);
        // The friend tab's list is the pager's second child.
        final RecyclerView friends = (RecyclerView) pager.getChildAt(1).findViewById(R.id.home_xlistview);
        TestSupport.waitFor(() -> Screen.texts(friends).contains("fresh"));
        // Scrolling to the end and idling gives a second page time to load, so Bob's absence is
        // not just an unloaded page.
        Screen.scrollToEnd(friends);
        Screen.idle(1100);
        assertFalse(Screen.texts(friends).contains("bob's moment"));
    }
}
