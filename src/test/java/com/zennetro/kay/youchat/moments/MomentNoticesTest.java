/*
 * Checks that a like, a comment and a reward from three other users on the member's own moment
 * raise a reminder banner with the count 3. The banner opens the notice list. The comment notice
 * then opens the moment detail, whose list shows the moment and, further down, the comment.
 */
package com.zennetro.kay.youchat.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Moments;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetialsMessageActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentNoticesTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void likesCommentsAndRewardsOnMyMomentAreNoticedAndOpenIt() throws Exception {
        Store store = app.backend.store;
        final MainActivity main = TestSupport.signIn(app);
        Moments.Moment moment = Moments.of(store).add(app.member.uid(), "my photo",
                "http://img.live.videoapp.example/index.php?c=liveimg&m=circle_img&n=0");
        // The feed is opened before the three events are added, so the banner has to appear while
        // the app is already running.
        Screen.feed(main);

        Moments.of(store).like(moment, store.addUser("Alice").uid());
        Moments.of(store).comment(moment, store.addUser("Bob").uid(), app.member.uid(), "0", "lovely");
        Moments.of(store).reward(moment, store.addUser("Carol").uid(), 7);
        final View banner = main.findViewById(R.id.ll_follow_remind);
        // Each poll idles 500 ms before checking, which gives the app time to notice the new
        // events between checks.
        Screen.until(() -> {
            Screen.idle(500);
            return banner.isShown() && ((TextView) main.findViewById(R.id.tv_remind_number)).getText().toString().startsWith("3");
        });

        banner.performClick();
        Intent started = TestSupport.nextStarted();
        assertEquals(DetialsMessageActivity.class.getName(), started.getComponent().getClassName());
        DetialsMessageActivity notices = TestSupport.open(started, DetialsMessageActivity.class);
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.details_message);
        // One notice for each of the like, the comment and the reward.
        Screen.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Idling lets the rows bind before their texts are read.
        Screen.idle(200);
        // On failure, the message shows the texts found and the row count. "7" is the reward
        // amount.
        assertTrue(Screen.texts(list) + " in " + list.getChildCount() + " rows", Screen.texts(list).containsAll(java.util.Arrays.asList("Alice", "Bob", "lovely", "7")));

        // the comment notice opens the moment, which the detail screen loads from its cid alone
        Screen.row(list, "lovely").findViewById(R.id.ll_detil).performClick();
        Intent detailIntent = TestSupport.nextStarted();
        // The extra must be absent, so the detail screen cannot take the moment from the intent.
        assertEquals(null, detailIntent.getSerializableExtra("UPDATE_ITEM_INFO"));
        MomentsDetailActivity detail = TestSupport.open(detailIntent, MomentsDetailActivity.class);
        final ListView rows = (ListView) detail.findViewById(R.id.moment_datail_xlistview);
        Screen.until(() -> Screen.texts(rows).contains("my photo"));
        // the notice's tab (comments) below the moment
        Screen.toListEnd(rows);
        // Matched with contains, because the row text holding the comment may carry more than the
        // comment itself.
        assertTrue(Screen.texts(rows).toString(), Screen.texts(rows).stream().anyMatch(t -> t.contains("lovely")));
    }
}
