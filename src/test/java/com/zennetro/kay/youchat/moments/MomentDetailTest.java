/*
 * Covers the moment detail screen: paging in its comments, likes and rewards tabs, liking from the
 * bottom bar, a reward flowing back into the feed, and a refused comment keeping its input. Two
 * helpers open the detail, either from the feed row "sunny day" or from the member's own list row
 * "my day". Both click the row and build the activity from the intent started for a result. Counts
 * come from the adapter wrapped inside the ListView's HeaderViewListAdapter, so header and footer
 * views are left out. With 12 seeded entries, a first page of 10 grows to 12 after scrolling to
 * the end.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Moments;
import backend.Store;

import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.moments.view.BrateDexMemontsActivity;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void likesCommentsAndRewardsTabsArePaged() throws Exception {
        Store store = app.backend.store;
        MainActivity main = TestSupport.signIn(app);
        Moments.Moment moment = Moments.of(store).add(app.member.uid(), "my day", "");
        // Twelve fans each like, comment and reward i diamonds. That puts 12 entries in every tab,
        // two more than a page of 10.
        for (int i = 1; i <= 12; i++) {
            Store.User fan = store.addUser("Fan " + i);
            Moments.of(store).like(moment, fan.uid());
            Moments.of(store).comment(moment, fan.uid(), app.member.uid(), "0", "comment " + i);
            Moments.of(store).reward(moment, fan.uid(), i);
        }
        MomentsDetailActivity detail = openFromMyMoments(main);
        final ListView rows = (ListView) detail.findViewById(R.id.moment_datail_xlistview);

        // the comments tab first, 10 a page, then the next page at the end of the list
        TestSupport.waitFor(() -> shown(rows) == 10);
        // The last fan added is on the first page.
        assertTrue(Screen.texts(rows).contains("Fan 12"));
        Screen.toListEnd(rows);
        TestSupport.waitFor(() -> shown(rows) == 12);

        detail.findViewById(R.id.tv_tab_zan).performClick();
        // Asserted with no wait, so each tab's first page of 10 must be in place as soon as the
        // tab is selected.
        assertEquals(10, shown(rows));
        Screen.toListEnd(rows);
        TestSupport.waitFor(() -> shown(rows) == 12);

        detail.findViewById(R.id.tv_tab_bestow).performClick();
        assertEquals(10, shown(rows));
        Screen.toListEnd(rows);
        TestSupport.waitFor(() -> shown(rows) == 12);
    }

    @Test
    public void likingTheMomentKeepsTheNextPageOfLikes() throws Exception {
        Store store = app.backend.store;
        MainActivity main = TestSupport.signIn(app);
        Moments.Moment moment = Moments.of(store).add(app.member.uid(), "my day", "");
        for (int i = 1; i <= 12; i++) {
            Moments.of(store).like(moment, store.addUser("Fan " + i).uid());
        }
        MomentsDetailActivity detail = openFromMyMoments(main);
        final ListView rows = (ListView) detail.findViewById(R.id.moment_datail_xlistview);

        // Only likes are seeded here: 12 fans.
        detail.findViewById(R.id.tv_tab_zan).performClick();
        TestSupport.waitFor(() -> shown(rows) == 10);
        detail.findViewById(R.id.ll_btm_zan).performClick();
        TestSupport.waitFor(() -> detail.findViewById(R.id.iv_btn_zan).isSelected());
        // The member's own like must not reload or shift the page already shown, so the count
        // stays 10.
        assertEquals(10, shown(rows));
        Screen.toListEnd(rows);
        // The next page brings the last 2 fans plus the member's like: 12 + 1 = 13.
        TestSupport.waitFor(() -> shown(rows) == 13);
    }

    @Test
    public void aRewardFromTheDetailListsTheRewarderInTheFeed() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        Moments.of(app.backend.store).add(app.backend.store.addUser("Alice").uid(), "sunny day", "");
        // Five diamonds is enough for the reward of 3 below.
        Screen.setDiamonds(app.member, 5);
        final RecyclerView all = (RecyclerView) Screen.feed(main).findViewById(R.id.home_xlistview);
        MomentsDetailActivity detail = openFromTheFeed(main, all);

        detail.findViewById(R.id.ll_btm_bestow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_cost)).setText("3");
        popup.getContentView().findViewById(R.id.btn_bestow).performClick();
        Screen.until(() -> main.getString(R.string.tip_circle_bestow_success).equals(ShadowToast.getTextOfLatestToast()));
        // Back on the feed, the row's rewarder names must come to include Tester and, just below,
        // must not include the author Alice.
        detail.onBackPressed();
        Screen.until(() -> ((TextView) Screen.row(all, "sunny day").findViewById(R.id.tv_bestow_nick)).getText().toString().contains("Tester"));
        assertFalse(((TextView) Screen.row(all, "sunny day").findViewById(R.id.tv_bestow_nick)).getText().toString().contains("Alice"));
    }

    @Test
    public void aRefusedCommentStaysInItsOpenInput() throws Exception {
        app.backend.store.maskWords.add("forbidden");
        MainActivity main = TestSupport.signIn(app);
        Moments.of(app.backend.store).add(app.backend.store.addUser("Alice").uid(), "sunny day", "");
        MomentsDetailActivity detail = openFromTheFeed(main, (RecyclerView) Screen.feed(main).findViewById(R.id.home_xlistview));
        Screen.until(() -> SensitiveWordFilter.getInstance().containsSensitiveWord("forbidden words"));

        detail.findViewById(R.id.ll_btm_comment).performClick();
        EditText input = (EditText) detail.findViewById(R.id.et_comment);
        input.setText("forbidden words");
        // Idling after setText lets the input settle before send is clicked.
        Screen.idle(100);
        detail.findViewById(R.id.comment_btn_send).performClick();
        assertEquals(main.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        // After the refusal, both the input panel and its text must stay as they were.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_input_panel).getVisibility());
        assertEquals("forbidden words", input.getText().toString());
    }

    /**
     * Works only for a row with the text "sunny day" and a detail whose list shows "Alice". Both
     * are fixed in here, so callers must seed exactly that moment. The detail is built from the
     * intent the feed started for a result.
     */
    private static MomentsDetailActivity openFromTheFeed(MainActivity main, final RecyclerView all) throws Exception {
        Screen.until(() -> Screen.row(all, "sunny day") != null);
        Screen.row(all, "sunny day").findViewById(R.id.ll_parent).performClick();
        MomentsDetailActivity detail = TestSupport.open(shadowOf(main).getNextStartedActivityForResult().intent, MomentsDetailActivity.class);
        Screen.until(() -> Screen.texts(detail.findViewById(R.id.moment_datail_xlistview)).contains("Alice"));
        return detail;
    }

    /**
     * Goes through MyMomentsTest.openMyMoments and needs a moment with the text "my day" owned by
     * the member. The detail is built from the intent the list started for a result.
     */
    private static MomentsDetailActivity openFromMyMoments(MainActivity main) throws Exception {
        BrateDexMemontsActivity mine = MyMomentsTest.openMyMoments(main);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.id_recyclerview);
        TestSupport.waitFor(() -> Screen.row(list, "my day") != null);
        Screen.row(list, "my day").findViewById(R.id.ll_parent).performClick();
        return TestSupport.open(shadowOf(mine).getNextStartedActivityForResult().intent, MomentsDetailActivity.class);
    }

    /**
     * Counts only the wrapped adapter's items, without the ListView's header and footer views.
     */
    private static int shown(ListView rows) {
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }
}
