/*
 * Exercises the per-row actions of the moments feed against the in-process backend: comment gating
 * by server level, likes, comment validation, replies, deletion of one's own comment, and diamond
 * rewards. Each test seeds the store, signs in, opens the feed and waits until the target row is
 * bound. Rows are looked up again by text at every step, because the list may rebind them after
 * each server round trip. The second test is one long sequence, so its comment and diamond counts
 * build on the steps before them.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Moments;
import backend.Store;

import com.solriren.library.filter.SensitiveWordFilter;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MomentActionsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aMemberBelowTheServersCommentLevelIsToldTheLevel() throws Exception {
        // Set before signing in. The toast below must carry this value, 2, between its two fixed
        // parts.
        app.backend.store.config.put("circle_comment_lv", "2");
        MainActivity main = TestSupport.signIn(app);
        Store.User alice = app.backend.store.addUser("Alice");
        Moments.of(app.backend.store).add(alice.uid(), "sunny day", "");
        final View feed = Screen.feed(main);
        final RecyclerView all = (RecyclerView) feed.findViewById(R.id.home_xlistview);
        Screen.until(() -> Screen.row(all, "sunny day") != null);

        Screen.row(all, "sunny day").findViewById(R.id.item_sns).performClick();
        // Expected text is part 1 + "2" + part 2. The comment input must stay hidden, so the
        // refused tap opens nothing.
        assertEquals(main.getString(R.string.tip_comment_unable_1) + "2" + main.getString(R.string.tip_comment_unable_2),
                ShadowToast.getTextOfLatestToast());
        assertFalse(feed.findViewById(R.id.et_comment).isShown());
    }

    @Test
    public void likeCommentReplyDeleteAndRewardFromTheFeed() throws Exception {
        app.backend.store.maskWords.add("forbidden");
        // the member's level (1) is the server's comment level (circle_comment_lv 1): comments allowed
        MainActivity main = TestSupport.signIn(app);
        Store store = app.backend.store;
        Store.User alice = store.addUser("Alice");
        Moments.Moment moment = Moments.of(store).add(alice.uid(), "sunny day", "");
        // Alice's own comment of type "0" gives the later reply a target. It also makes the
        // comment count 1 before the member adds any.
        Moments.of(store).comment(moment, alice.uid(), alice.uid(), "0", "first!");
        // Five diamonds sets up both reward cases below: 8 is more than 5 and leads to recharge,
        // while 3 leaves 5 - 3 = 2.
        Screen.setDiamonds(app.member, 5);

        final View feed = Screen.feed(main);
        final RecyclerView all = (RecyclerView) feed.findViewById(R.id.home_xlistview);
        Screen.until(() -> Screen.row(all, "sunny day") != null);

        // like, then a second like is refused
        Screen.row(all, "sunny day").findViewById(R.id.item_zan).performClick();
        // The row is fetched again on every poll, because the like count is redrawn after the
        // server answers.
        Screen.until(() -> "1".equals(((TextView) Screen.row(all, "sunny day").findViewById(R.id.tv_zan_num)).getText().toString()));
        assertEquals(1, moment.likes.size());
        Screen.row(all, "sunny day").findViewById(R.id.item_zan).performClick();
        // The second like is refused with this toast. The store's like count was already checked
        // as 1 above.
        assertEquals(main.getString(R.string.tip_follow_already), ShadowToast.getTextOfLatestToast());

        // a comment: sensitive words and more than 150 characters are refused
        Screen.row(all, "sunny day").findViewById(R.id.item_sns).performClick();
        EditText input = (EditText) feed.findViewById(R.id.et_comment);
        // the server's words, fetched as the main screen opened, are in the filter
        Screen.until(() -> SensitiveWordFilter.getInstance().containsSensitiveWord("forbidden words"));
        input.setText("forbidden words");
        feed.findViewById(R.id.comment_btn_send).performClick();
        assertEquals(main.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        // A fresh char array is all NUL characters. Replacing them gives 151 'x' characters, one
        // past the 150 limit.
        input.setText(new String(new char[151]).replace('\0', 'x'));
        feed.findViewById(R.id.comment_btn_send).performClick();
        // Only the start of the message is fixed: part 1 followed by the digit 1.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.tip_input_long_part1) + "1"));
        input.setText("nice");
        feed.findViewById(R.id.comment_btn_send).performClick();
        Screen.until(() -> Screen.commentView(Screen.row(all, "sunny day"), "nice") != null);

        // a reply to Alice's comment, from a tap on it
        Screen.commentView(Screen.row(all, "sunny day"), "first!").performClick();
        input.setText("thanks");
        feed.findViewById(R.id.comment_btn_send).performClick();
        // Three comments now: "first!", "nice" and the "thanks" reply.
        Screen.until(() -> moment.comments.size() == 3);
        // The reply is expected at index 0 with type "1" and Alice as toUid, unlike the type "0"
        // comments before it.
        assertEquals("1", moment.comments.get(0).type);
        assertEquals(alice.uid(), moment.comments.get(0).toUid);

        // deleting one's own comment, from a long press
        Screen.until(() -> Screen.commentView(Screen.row(all, "sunny day"), "thanks") != null);
        Screen.commentView(Screen.row(all, "sunny day"), "nice").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Screen.until(() -> Screen.commentView(Screen.row(all, "sunny day"), "nice") == null);
        // 3 - 1 = 2, and only "nice" was removed.
        assertEquals(2, moment.comments.size());

        // a reward of more diamonds than one has leads to the recharge screen
        Screen.row(all, "sunny day").findViewById(R.id.item_bestow).performClick();
        // The reward input is a PopupWindow, so it is found through the application shadow, not
        // the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_cost)).setText("8");
        popup.getContentView().findViewById(R.id.btn_bestow).performClick();
        // Idling lets the dialog appear before its positive button is clicked.
        Screen.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Confirming the dialog must start the recharge screen, and the refused 8 must send
        // nothing.
        assertEquals(RechageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // one within one's diamonds reaches the author
        Screen.row(all, "sunny day").findViewById(R.id.item_bestow).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_cost)).setText("3");
        popup.getContentView().findViewById(R.id.btn_bestow).performClick();
        Screen.until(() -> main.getString(R.string.tip_circle_bestow_success).equals(ShadowToast.getTextOfLatestToast()));
        // 5 - 3 = 2. The refused reward of 8 took nothing.
        assertEquals(2, app.member.diamond());
        assertEquals(3, moment.rewards.get(0).num);
        // The row shows the number of rewards, 1, not the 3 diamonds given.
        assertEquals("1", ((TextView) Screen.row(all, "sunny day").findViewById(R.id.tv_bestow_num)).getText().toString());
    }
}
