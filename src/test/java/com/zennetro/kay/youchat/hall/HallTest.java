package com.zennetro.kay.youchat.hall;

import static com.zennetro.kay.youchat.hall.HallScreens.fragment;
import static com.zennetro.kay.youchat.hall.HallScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.HomeFragment;
import com.zennetro.kay.youchat.ui.main.view.HotFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's bottom tabs and the hall's room lists, from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    @Rule
    public final AppRule app = new AppRule();

    private Map<String, Object> room(String anchor, int online) {
        Map<String, Object> room = app.backend.store.addRoom(app.backend.store.addUser(anchor));
        room.put("online", online);
        return room;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInTheHallShowsHotRoomsMostWatchedFirstAndTheBottomTabsSwitch() throws Exception {
        room("Alice", 5);
        room("Bob", 9);
        MainActivity main = TestSupport.signIn(app);

        // a member's login opens the main screen on the Hot page (KEY_FRAGMENTINDEX 1), without the admins' pages
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, ((TabLayout) main.findViewById(R.id.home_tablayout)).getTabCount());
        HotFragment hot = fragment(main, HotFragment.class);
        TestSupport.waitFor(() -> texts(hot.getView()).contains("[Alice]"));
        String shown = texts(hot.getView());
        assertTrue(shown, shown.indexOf("[Bob]") < shown.indexOf("[Alice]"));

        click(main, R.id.ll_me);
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertFalse(fragment(main, MeFragment.class).isHidden());
        click(main, R.id.ll_follow);
        assertTrue(fragment(main, MeFragment.class).isHidden());
        assertFalse(fragment(main, DynamicFragment.class).isHidden());
        click(main, R.id.ll_hall);
        assertFalse(fragment(main, HomeFragment.class).isHidden());
        assertTrue(main.findViewById(R.id.iv_hall).isSelected());
    }

    @Test
    public void followPageListsOnlyTheRoomsOfFollowedAnchors() throws Exception {
        room("Alice", 5);
        Map<String, Object> bob = room("Bob", 9);
        MainActivity main = TestSupport.signIn(app);
        app.backend.store.followsOf(app.member.uid()).add((String) bob.get("uid"));

        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(0);
        FollowFragment follow = fragment(main, FollowFragment.class);
        TestSupport.waitFor(() -> texts(follow.getView()).contains("[Bob]"));
        assertFalse(texts(follow.getView()).contains("[Alice]"));
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains("m=get_friend_live")));
    }

    @Test
    public void hotPageLoadsTheNextPageAtTheBottomAndStartsOverOnRefresh() throws Exception {
        for (int i = 1; i <= 21; i++) {
            room("Anchor" + i, i);
        }
        MainActivity main = TestSupport.signIn(app);
        HotFragment hot = fragment(main, HotFragment.class);
        ListView list = hot.getView().findViewById(R.id.home_xlistview);
        TestSupport.waitFor(() -> rooms(list) == 20);

        // resting on the last row asks for page 2
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(() -> rooms(list) == 21);
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains("m=get_live_list")));

        // a refresh asks for page 1 again: the list starts over with the newest most-watched room
        room("Newcomer", 100);
        hot.onRefresh();
        TestSupport.waitFor(() -> rooms(list) == 20);
        list.setSelection(0);
        assertTrue(texts(list).contains("[Newcomer]"));
    }

    private static int rooms(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
