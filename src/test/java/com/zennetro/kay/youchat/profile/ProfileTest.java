/*
 * Drives the profile screen end to end under Robolectric: each test signs in, seeds users, follows
 * and moments in app.backend.store, opens Alice's profile by tapping her avatar on a moment, then
 * clicks views and waits until both the screen and the store show the result. The shared helper
 * aliceFromHerMoment fills the alice field, which later steps read for her uid and info map, so it
 * must run first in every test. The checks cover the header and moments grid, follow and block
 * round trips with the result intent, a follow answer that arrives after the screen is destroyed,
 * the links to chat, fans, ranking and a private room, and admin actions.
 */
package com.zennetro.kay.youchat.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Moments;
import backend.RoomApi;
import backend.Store;

import com.netease.nimlib.sdk.NimServer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.moments.Screen;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.other.view.MomentsGridAdapter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Null until aliceFromHerMoment runs; each test sets it again through that helper.
     */
    private Store.User alice;

    /** Signs in, and opens Alice's profile from her moment in the moments tab. */
    private OtherActivityNew aliceFromHerMoment() throws Exception {
        // Signing in comes first because the steps below read the main screen's feed and the
        // signed-in member.
        MainActivity main = TestSupport.signIn(app);
        Store store = app.backend.store;
        alice = store.addUser("Alice");
        alice.info.put("causerie", "hello there");
        alice.info.put("job", "Singer");
        // Bob following Alice gives her one fan, which the first test reads back as "1" in the fan
        // count.
        store.setFollow(store.addUser("Bob").uid(), alice.uid(), true);
        Moments.of(store).add(alice.uid(), "alice 1", "");
        Moments.of(store).add(alice.uid(), "alice 2", "");
        final RecyclerView all = (RecyclerView) Screen.feed(main).findViewById(R.id.home_xlistview);
        // The feed loads asynchronously, so the row is polled for before its avatar is clicked.
        Screen.until(() -> Screen.row(all, "alice 2") != null);
        Screen.row(all, "alice 2").findViewById(R.id.headIv).performClick();
        // The click only starts an intent; the test checks which screen it targets, then opens
        // that screen from the intent itself.
        Intent started = TestSupport.nextStarted();
        assertEquals(OtherActivityNew.class.getName(), started.getComponent().getClassName());
        final OtherActivityNew profile = TestSupport.open(started, OtherActivityNew.class);
        // The helper returns only after "Alice" is in the list, so callers can assume the header
        // has loaded.
        Screen.until(() -> Screen.texts(profile.findViewById(R.id.other_xlistview)).contains("Alice"));
        return profile;
    }

    @Test
    public void profileFromAMomentShowsHeaderMomentsAndInfoAndADeepLinkOpensTheOlderScreen() throws Exception {
        final OtherActivityNew profile = aliceFromHerMoment();
        final ListView list = (ListView) profile.findViewById(R.id.other_xlistview);
        assertTrue(Screen.texts(list).contains("hello there"));
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_fans_number)).getText().toString());
        // two moments fill one row of the grid
        Screen.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof MomentsGridAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        // The info tab is opened and the list scrolled to its end, so that the job row is laid out
        // before its text is read.
        profile.findViewById(R.id.ll_bn_otherinfo).performClick();
        Screen.toListEnd(list);
        // The list's texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(Screen.texts(list).toString(), Screen.texts(list).contains("Singer"));

        // A view intent carrying Alice's uid as a query parameter is aimed explicitly at
        // OtherActivity, so the older screen has to load her profile from the link alone.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.live.videoapp.example/profile?uid=" + alice.uid()));
        link.setClass(RuntimeEnvironment.getApplication(), OtherActivity.class);
        final OtherActivity older = TestSupport.open(link, OtherActivity.class);
        Screen.until(() -> Screen.texts(older.getWindow().getDecorView()).contains("hello there"));
    }

    @Test
    public void followUnfollowBlockAndUnblockAreHandedBack() throws Exception {
        final OtherActivityNew profile = aliceFromHerMoment();
        Store store = app.backend.store;
        String me = app.member.uid();

        // Each click on the care item toggles the follow; the label, compared with string
        // resources, shows which answer came back, and the store confirms it.
        final TextView care = (TextView) profile.findViewById(R.id.other_tv_care);
        profile.findViewById(R.id.other_item_care).performClick();
        Screen.until(() -> care.getText().toString().equals(profile.getString(R.string.txt_follow_over)));
        assertTrue(store.isFollowing(me, alice.uid()));
        profile.findViewById(R.id.other_item_care).performClick();
        Screen.until(() -> care.getText().toString().equals(profile.getString(R.string.enum_item_follow)));
        assertFalse(store.isFollowing(me, alice.uid()));

        // Blocking asks for confirmation, so the latest dialog's positive button is pressed before
        // the test waits for the label.
        profile.findViewById(R.id.other_item_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        final TextView black = (TextView) profile.findViewById(R.id.other_tv_black);
        Screen.until(() -> black.getText().toString().equals(profile.getString(R.string.tip_release_from_blacklist)));
        // The block must reach both the backend store and the NIM blacklist.
        assertTrue(store.isBlocked(me, alice.uid()) && NimServer.blacklist(me).contains(alice.uid()));
        // Back sets the result intent: "black" is "1" after the block, and "care" is "0" because
        // the follow was undone above.
        profile.findViewById(R.id.iv_back).performClick();
        assertEquals("1", shadowOf(profile).getResultIntent().getStringExtra("black"));
        assertEquals("0", shadowOf(profile).getResultIntent().getStringExtra("care"));

        // Reopening from the same intent checks that the blocked state is loaded again; here a
        // single click, with no dialog confirmed, is enough to unblock.
        final OtherActivityNew again = TestSupport.open(profile.getIntent(), OtherActivityNew.class);
        Screen.until(() -> Screen.texts(again.getWindow().getDecorView()).contains(again.getString(R.string.tip_release_from_blacklist)));
        again.findViewById(R.id.other_item_black).performClick();
        Screen.until(() -> !store.isBlocked(me, alice.uid()) && !NimServer.blacklist(me).contains(alice.uid()));
    }

    @Test
    public void aFollowAnsweredAfterTheProfileClosedShowsNothing() throws Exception {
        // A second profile is built from the helper's intent through a controller, so its
        // lifecycle can be driven by hand.
        ActivityController<OtherActivityNew> profile = Robolectric.buildActivity(OtherActivityNew.class, aliceFromHerMoment().getIntent()).setup();
        Screen.until(() -> Screen.texts(profile.get().findViewById(R.id.other_xlistview)).contains("Alice"));
        CountDownLatch closed = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // The follow handler blocks on closed until the activity is destroyed, so its answer
        // arrives only after the screen is gone; answered tells the test it has returned.
        app.backend.on("friend/care", request -> {
            closed.await();
            answered.countDown();
            return "{\"status\":0}";
        });

        profile.get().findViewById(R.id.other_item_care).performClick();
        profile.pause().stop().destroy();
        // Toasts from earlier steps are cleared, so the count below holds only what the late
        // answer shows.
        ShadowToast.reset();
        closed.countDown();
        answered.await();
        // For one second after the answer the main looper is idled in 10 ms steps, giving any late
        // callback time to post a toast.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Screen.idle(10);
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void chatFansRankingAndAPrivateRoomFromTheProfile() throws Exception {
        Store store = app.backend.store;
        final OtherActivityNew profile = aliceFromHerMoment();

        // The chat screen is only checked as the target of the started intent; it is not opened.
        profile.findViewById(R.id.ll_send_message).performClick();
        assertEquals(StartMessageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // her fans, with a follow toggle
        profile.findViewById(R.id.ll_funs).performClick();
        final ConcernActivity fans = TestSupport.open(TestSupport.nextStarted(), ConcernActivity.class);
        final ListView fanList = (ListView) fans.findViewById(R.id.xlistview_concern);
        Screen.until(() -> Screen.texts(fanList).contains("Bob"));
        // The first row after the header views is Bob; its follow toggle makes the signed-in
        // member follow him, so the member's follows stop being empty.
        fanList.getChildAt(fanList.getHeaderViewsCount()).findViewById(R.id.ll_follow).performClick();
        Screen.until(() -> !store.followsOf(app.member.uid()).isEmpty());

        // the ranking of who gave her diamonds, 20 a page
        java.util.Map<String, Long> given = new java.util.LinkedHashMap<>();
        // Giver i gives i diamonds, 22 givers in all; the test expects Giver 22 on the first page
        // of 20 and Giver 1 only after another page loads.
        for (int i = 1; i <= 22; i++) {
            given.put(store.addUser("Giver " + i).uid(), (long) i);
        }
        store.contributions.put(alice.uid(), given);
        profile.findViewById(R.id.rl_contribution_list).performClick();
        final ContributionchartsActivity ranking = TestSupport.open(TestSupport.nextStarted(), ContributionchartsActivity.class);
        final RecyclerView ranks = (RecyclerView) ranking.findViewById(R.id.rv_contributions);
        Screen.until(() -> Screen.texts(ranks).contains("Giver 22"));
        Screen.scrollToEnd(ranks);
        // Scrolling again inside the condition keeps asking for the next page until the last giver
        // shows up.
        Screen.until(() -> { Screen.scrollToEnd(ranks); return Screen.texts(ranks).contains("Giver 1"); });

        // her private room: the entry window, then the room
        java.util.Map<String, Object> room = RoomApi.of(app.backend).openRoom(alice, 1, "30");
        // 50 diamonds is more than the "30" the room above was opened with, so the entry window
        // should let the member in.
        Screen.setDiamonds(app.member, 50);
        // A fresh profile is opened after the room exists, so the start-live entry is shown for
        // it.
        final OtherActivityNew again = TestSupport.open(profile.getIntent(), OtherActivityNew.class);
        Screen.until(() -> again.findViewById(R.id.ll_start_live).isShown());
        again.findViewById(R.id.ll_start_live).performClick();
        Screen.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        entry.getContentView().findViewById(R.id.btn_entry).performClick();
        Intent watch = TestSupport.nextStarted();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        // The started screen must carry the chat room id the backend returned for Alice's room.
        assertEquals(String.valueOf(room.get("roomid")), watch.getStringExtra("roomid"));
    }

    @Test
    public void anAdminBansAndRecommendsTheMember() throws Exception {
        final OtherActivityNew profile = aliceFromHerMoment();
        // the viewer is an admin (status "10") on the server and in the app's copy
        app.member.info.put("status", "10");
        // The admin status is set both on the server's member info and in the Realm-cached
        // UserInfo; the admin views only show on a profile opened after that.
        com.zennetro.kay.youchat.YouChatApplication application = (com.zennetro.kay.youchat.YouChatApplication) RuntimeEnvironment.getApplication();
        application.getComponent().getCache().getRealm().executeTransaction(r ->
                r.where(com.zennetro.kay.youchat.bean.login.UserInfo.class).findFirst().setStatus("10"));
        final OtherActivityNew admin = TestSupport.open(profile.getIntent(), OtherActivityNew.class);
        Screen.until(() -> admin.findViewById(R.id.tv_recommend).isShown());

        admin.findViewById(R.id.tv_recommend).performClick();
        // Recommending sets is_hot to 1 in Alice's server info; banning sets her status to "6".
        Screen.until(() -> Integer.valueOf(1).equals(alice.info.get("is_hot")));
        admin.findViewById(R.id.tv_banned).performClick();
        Screen.until(() -> "6".equals(alice.info.get("status")));
    }
}
