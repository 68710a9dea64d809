/*
 * Exercises the main screen from a signed-in start against the in-process backend. Rooms are
 * seeded into the backend store before TestSupport.signIn, so the first list load already sees
 * them. Tests find fragments and read their visible texts through HallScreens, and poll with
 * TestSupport.waitFor because list loads and clicks settle later. They check started intents with
 * nextStarted and peekStarted. Admin pages are reached by changing the member's status in both the
 * backend's member info and the stored profile, then reopening the main screen. Private rooms are
 * gated on the member's diamonds and on a paid set kept on the room map.
 */
package com.zennetro.kay.youchat.hall;

import static com.zennetro.kay.youchat.hall.HallScreens.fragment;
import static com.zennetro.kay.youchat.hall.HallScreens.inRow;
import static com.zennetro.kay.youchat.hall.HallScreens.storedUser;
import static com.zennetro.kay.youchat.hall.HallScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragment;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.GameFragment;
import com.zennetro.kay.youchat.ui.main.view.HideFragment;
import com.zennetro.kay.youchat.ui.main.view.HomeFragment;
import com.zennetro.kay.youchat.ui.main.view.HotFragment;
import com.zennetro.kay.youchat.ui.main.view.LatestFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment;
import com.zennetro.kay.youchat.ui.main.view.SpecialFragment;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.utils.Navigator;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's bottom tabs and the hall's room lists, from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    /**
     * JUnit builds a new test instance, and with it a new AppRule, for each test method. Each test
     * seeds that rule's backend store before signing in.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Adds a user with this nickname and a room anchored by them, then sets the room's online
     * count, which orders the Hot list: rooms at 5 and 9 list the 9 first. The live room map is
     * returned so a test can add keys such as best, group, manage, ext or paid, which later list
     * replies reflect.
     */
    private Map<String, Object> room(String anchor, int online) {
        Map<String, Object> room = app.backend.store.addRoom(app.backend.store.addUser(anchor));
        room.put("online", online);
        return room;
    }

    /**
     * Drains the main looper after the click so that any fragment transactions it posted have run
     * before the test checks which fragments are hidden.
     */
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
        // The pager's current item is index 1 right after a member signs in.
        assertEquals(1, pager.getCurrentItem());
        // A member gets four hall tabs, while the admin test below expects seven.
        assertEquals(4, ((TabLayout) main.findViewById(R.id.home_tablayout)).getTabCount());
        HotFragment hot = fragment(main, HotFragment.class);
        // The wait is for the less-watched room, so both rows are shown once it passes. Finding
        // the 9-online room's text before the 5-online one's proves the descending order.
        TestSupport.waitFor(() -> texts(hot.getView()).contains("[Alice]"));
        String shown = texts(hot.getView());
        assertTrue(shown, shown.indexOf("[Bob]") < shown.indexOf("[Alice]"));

        // Bottom tabs hide the previous fragment rather than removing it, so isHidden tells which
        // fragment is in front after each switch.
        click(main, R.id.ll_me);
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertFalse(fragment(main, MeFragment.class).isHidden());
        click(main, R.id.ll_follow);
        assertTrue(fragment(main, MeFragment.class).isHidden());
        assertFalse(fragment(main, DynamicFragment.class).isHidden());
        click(main, R.id.ll_hall);
        assertFalse(fragment(main, HomeFragment.class).isHidden());
        // Going back to the hall also marks its icon as selected.
        assertTrue(main.findViewById(R.id.iv_hall).isSelected());
    }

    @Test
    public void followPageListsOnlyTheRoomsOfFollowedAnchors() throws Exception {
        room("Alice", 5);
        Map<String, Object> bob = room("Bob", 9);
        MainActivity main = TestSupport.signIn(app);
        // The follow is recorded after sign-in but before the Follow page is brought up, so the
        // page's own request sees it.
        app.backend.store.followsOf(app.member.uid()).add((String) bob.get("uid"));

        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(0);
        FollowFragment follow = fragment(main, FollowFragment.class);
        // The wait for the followed anchor proves the list loaded. The absent unfollowed room then
        // shows the list is filtered.
        TestSupport.waitFor(() -> texts(follow.getView()).contains("[Bob]"));
        assertFalse(texts(follow.getView()).contains("[Alice]"));
        // The backend log keeps each request's query, so the check shows the page asked for
        // get_friend_live.
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains("m=get_friend_live")));
    }

    @Test
    public void hotPageLoadsTheNextPageAtTheBottomAndStartsOverOnRefresh() throws Exception {
        // This adds 21 rooms with online counts 1 through 21. The first page holds 20 of them, so
        // exactly one room is left for page 2.
        for (int i = 1; i <= 21; i++) {
            room("Anchor" + i, i);
        }
        MainActivity main = TestSupport.signIn(app);
        HotFragment hot = fragment(main, HotFragment.class);
        ListView list = hot.getView().findViewById(R.id.home_xlistview);
        // The rooms helper counts only the wrapped adapter's data, so header and footer rows of
        // the list do not count toward the 20.
        TestSupport.waitFor(() -> rooms(list) == 20);

        // resting on the last row asks for page 2
        list.setSelection(list.getCount() - 1);
        // The looper is drained so the selection has laid out and the last row is on screen before
        // the idle scroll state is reported to the list.
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page 2 appends the one remaining room, giving 20 + 1 = 21 rows.
        TestSupport.waitFor(() -> rooms(list) == 21);
        // The next page comes from the same get_live_list method as the first.
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains("m=get_live_list")));

        // a refresh asks for page 1 again: the list starts over with the newest most-watched room
        room("Newcomer", 100);
        // The newcomer has 100 online and sorts first. The refresh replaces the 21 rows with page
        // 1's 20, so a count of 20 shows the list was reset rather than appended to.
        hot.onRefresh();
        TestSupport.waitFor(() -> rooms(list) == 20);
        // Scrolling back to the top lays out the first rows, since texts only reads views that the
        // list has created.
        list.setSelection(0);
        assertTrue(texts(list).contains("[Newcomer]"));
    }

    @Test
    public void anAdminSeesTheBestLatestByGroupReviewedHiddenAndSpecialLists() throws Exception {
        // The config groups give the Latest page its sub-pages in list order, so group 1 comes
        // first and group 2 second.
        app.backend.store.config.put("group", Arrays.asList(group(1, "Music"), group(2, "Dance")));
        // The best flag puts a room on the Best list. The ad room is also best, but it carries
        // advertising and a url, so its tile opens the browser instead of a room.
        room("Alice", 6).put("best", true);
        Map<String, Object> ad = room("Ad", 0);
        ad.put("best", true);
        ad.put("advertising", "1");
        ad.put("url", "http://app.live.videoapp.example/promo");
        // Group ids tie rooms to the config groups. The manage values 2, 3 and 4 are the ones the
        // Reviewed, Hidden and Special waits below expect to find.
        room("Bob", 5).put("group", 1);
        room("Carol", 4).put("group", 2);
        room("Dave", 3).put("manage", "2");
        room("Erin", 2).put("manage", "3");
        room("Frank", 1).put("manage", "4");
        MainActivity main = TestSupport.signIn(app);
        // the member is made an admin, and the main screen opened again on the Best page
        app.member.info.put("status", "10");
        // Status "10" is set in the backend's member info and, inside a Realm transaction, in the
        // stored profile, so the reopened screen sees an admin wherever it reads.
        storedUser(user -> user.setStatus("10"));
        // openMainTab starts a new MainActivity aimed at page 2. Robolectric does not launch it,
        // so the test opens the started intent itself.
        Navigator.openMainTab(main, 2);
        MainActivity admin = TestSupport.open(TestSupport.nextStarted(), MainActivity.class);

        ViewPager pager = admin.findViewById(R.id.home_viewpager);
        // With admin status there are seven tabs instead of four, and the pager opens on the
        // requested page 2.
        assertEquals(7, ((TabLayout) admin.findViewById(R.id.home_tablayout)).getTabCount());
        assertEquals(2, pager.getCurrentItem());
        ExcellentFragment best = fragment(admin, ExcellentFragment.class);
        TestSupport.waitFor(() -> texts(best.getView()).contains("[Alice]"));
        // The room without the best flag must not appear on Best.
        assertFalse(texts(best.getView()).contains("[Bob]"));
        // an advertising tile opens its page in the browser
        inRow(best.getView(), main.getString(R.string.word_double_hx), R.id.live_shortcut).performClick();
        Intent browser = TestSupport.nextStarted();
        // The browser intent is a plain VIEW action whose data is the ad room's url.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.live.videoapp.example/promo", browser.getDataString());

        // Latest: one page per group, the first group's rooms first
        pager.setCurrentItem(3);
        LatestFragment latest = fragment(admin, LatestFragment.class);
        TestSupport.waitFor(() -> texts(latest.getView()).contains("[Bob]"));
        // The group titles show as the inner tabs in config order.
        assertTrue(texts(latest.getView()).contains("[Music][Dance]"));
        ViewPager groups = latest.getView().findViewById(R.id.latest_viewpager);
        groups.setCurrentItem(1);
        // The second group's page lists only its own room, and the room of group 1 is absent.
        TestSupport.waitFor(() -> texts(groups.getChildAt(1)).contains("[Carol]"));
        assertFalse(texts(groups.getChildAt(1)).contains("[Bob]"));

        pager.setCurrentItem(4);
        // Each admin list is checked after its page is selected, each by polling for the room
        // whose manage value belongs to it.
        TestSupport.waitFor(() -> texts(fragment(admin, ReviewedFragment.class).getView()).contains("[Dave]"));
        pager.setCurrentItem(5);
        HideFragment hidden = fragment(admin, HideFragment.class);
        TestSupport.waitFor(() -> texts(hidden.getView()).contains("[Erin]"));
        pager.setCurrentItem(6);
        TestSupport.waitFor(() -> texts(fragment(admin, SpecialFragment.class).getView()).contains("[Frank]"));

        // a hidden room opens as one
        inRow(hidden.getView(), "Erin", R.id.live_shortcut).performClick();
        Intent watch = TestSupport.nextStarted();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        // The started intent carries a hide_type of 52. The default of 0 would mean the extra was
        // never put.
        assertEquals(52, watch.getIntExtra("hide_type", 0));
    }

    @Test
    public void latestTappedStraightFromFollowShowsItsGroupsRooms() throws Exception {
        app.backend.store.config.put("group", Arrays.asList(group(1, "Music")));
        room("Bob", 5).put("group", 1);
        MainActivity main = TestSupport.signIn(app);
        // Jumps from the Follow tab straight to Latest without stopping on the pages between, and
        // Latest must still load its first group's rooms.
        selectTab(main, 0);
        selectTab(main, 3);
        LatestFragment latest = fragment(main, LatestFragment.class);
        TestSupport.waitFor(() -> texts(latest.getView()).contains("[Bob]"));
    }

    @Test
    public void hotShowsItsRoomsAgainAfterLatest() throws Exception {
        room("Alice", 5);
        MainActivity main = TestSupport.signIn(app);
        HotFragment hot = fragment(main, HotFragment.class);
        TestSupport.waitFor(() -> texts(hot.getView()).contains("[Alice]"));
        selectTab(main, 3);
        // Hot's list must show its rooms again after a trip to Latest, and the same fragment's
        // view is read both times.
        selectTab(main, 1);
        TestSupport.waitFor(() -> texts(hot.getView()).contains("[Alice]"));
    }

    /** Taps a hall tab; the pager's scroll to it runs frame by frame to its end, as drawing drives it on a device. */
    private static void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.home_tablayout)).getTabAt(index).select();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        // Sixty frames of 16 ms each give 960 ms of scroller time, advanced by calling
        // computeScroll directly.
        for (int frame = 0; frame < 60; frame++) {
            pager.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aPrivateRoomOpensAfterItsFeeIsAffordableAndAcceptedOrAlreadyPaid() throws Exception {
        Map<String, Object> room = room("Alice", 5);
        // The room's fee of 50 is what the member's diamonds are compared against on entry.
        HallScreens.makePrivate(room, "50");
        MainActivity main = TestSupport.signIn(app);
        HotFragment hot = fragment(main, HotFragment.class);
        TestSupport.waitFor(() -> texts(hot.getView()).contains("[Alice]"));

        // no diamonds: the room stays shut
        inRow(hot.getView(), "Alice", R.id.live_shortcut).performClick();
        // The refusal is shown only as a toast.
        TestSupport.waitFor(() -> main.getString(R.string.tip_watch_prilive_error).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started, so the room stays shut.
        assertNull(TestSupport.peekStarted());

        // with enough diamonds the entry window shows the fee; entering opens the room
        app.member.setDiamond(80);
        // The diamonds are raised in both the backend member and the stored profile, and 80 covers
        // the fee of 50.
        storedUser(user -> user.setDiamond("80"));
        inRow(hot.getView(), "Alice", R.id.live_shortcut).performClick();
        // The entry window is a popup, so the wait is until the latest one exists and is showing.
        TestSupport.waitFor(() -> popup() != null && popup().isShowing());
        View window = popup().getContentView();
        assertEquals("50", ((TextView) window.findViewById(R.id.tv_cost)).getText().toString());
        // The window is filled from the room and its anchor, showing the fee and the nickname.
        assertEquals("Alice", ((TextView) window.findViewById(R.id.tv_nickname)).getText().toString());
        // following from the window follows the anchor on the server
        assertFalse(window.findViewById(R.id.btn_follow).isSelected());
        window.findViewById(R.id.btn_follow).performClick();
        // The follow button's selected state changes only after the server call returns, hence the
        // wait.
        TestSupport.waitFor(() -> window.findViewById(R.id.btn_follow).isSelected());
        assertTrue(app.backend.store.isFollowing(app.member.uid(), (String) room.get("uid")));
        // The stored profile is read back with no change applied, and its my_care now reads "1".
        assertEquals("1", storedUser(null).getMy_care());
        window.findViewById(R.id.btn_entry).performClick();
        Intent watch = TestSupport.nextStarted();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        // The watch intent carries the room's id, roomid, rtmpurl and uid exactly as the backend
        // stored them.
        assertEquals(room.get("id"), watch.getStringExtra("id"));
        assertEquals(room.get("roomid"), watch.getStringExtra("roomid"));
        assertEquals(room.get("rtmpurl"), watch.getStringExtra("rtmpurl"));
        assertEquals(room.get("uid"), watch.getStringExtra("uid"));
        // Entering also dismisses the window.
        assertFalse(popup().isShowing());

        // paid before: straight in
        @SuppressWarnings("unchecked") Set<String> paid = (Set<String>) room.get("paid");
        // Adding the member to the room's paid set means the next tap skips the fee window.
        paid.add(app.member.uid());
        // The current latest popup is kept aside. If the next tap showed another window, popup()
        // would return a new object and the identity check would fail.
        PopupWindow shown = popup();
        inRow(hot.getView(), "Alice", R.id.live_shortcut).performClick();
        // A started intent is the only sign that the tap went straight into the room.
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        assertEquals(room.get("id"), TestSupport.nextStarted().getStringExtra("id"));
        assertTrue(shown == popup());
    }

    @Test
    public void theGameTabShowsTheGameCentrePageWithTheMembersToken() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Without the game config flag, the Game tab shows its page inside the app.
        click(main, R.id.ll_game);

        GameFragment game = fragment(main, GameFragment.class);
        assertFalse(game.isHidden());
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertTrue(main.findViewById(R.id.iv_game).isSelected());
        // Nothing is started, because the page loads inside the fragment's WebView.
        assertNull(TestSupport.peekStarted());
        WebView page = webView(game.getView());
        // The loaded URL carries the member's uid, the app_skin string and the member's token as
        // query parameters, in that order.
        assertEquals("http://app.live.videoapp.example/game/center?uid=" + app.member.uid() + "&app_skin="
                + main.getString(R.string.app_skin) + "&token=" + app.member.token, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withTheGameSwitchOnTheGameTabOpensTheGameModuleWithTheSessions() throws Exception {
        // With config game set to "1", the same tap starts another module's activity and leaves
        // the Game fragment hidden.
        app.backend.store.config.put("game", "1");
        MainActivity main = TestSupport.signIn(app);
        click(main, R.id.ll_game);

        Intent game = TestSupport.nextStarted();
        assertEquals("com.melriria.poker.AppController", game.getComponent().getClassName());
        // The sign-in's sdk session, authkey and live token are handed over as extras.
        assertEquals(app.member.ucSession, game.getStringExtra("sdkSession"));
        assertEquals(app.member.authkey, game.getStringExtra("sdkAuthkey"));
        assertEquals(app.member.token, game.getStringExtra("liveToken"));
        assertTrue(fragment(main, GameFragment.class).isHidden());
    }

    /**
     * Builds a config group entry with an id and a title, with keys kept in insertion order.
     */
    private static Map<String, Object> group(int id, String title) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("title", title);
        return group;
    }

    /**
     * Returns the latest popup the application has shown, or null before any. It may already be
     * dismissed, so callers check isShowing.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Searches depth-first for the first WebView under the view, or returns null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts rooms, not list rows. The list's adapter is cast to HeaderViewListAdapter and the
     * wrapped adapter holds only the data. Before any adapter is set, the count is 0.
     */
    private static int rooms(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
