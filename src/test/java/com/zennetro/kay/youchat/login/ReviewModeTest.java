/*
 * Follows a start with the server's review flag set, from the splash through phone sign-in to the
 * review grid, a member's details and an add-friend tap, then checks the grid's load-failure
 * message. The store is seeded before any screen is built, so the splash's check_version and the
 * later listings already see it. Each screen is opened from the intent the previous one started,
 * so the test fails at the first screen that routes somewhere else.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import backend.LiveBackend;
import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.review.details.DetailsActivity;
import com.zennetro.kay.youchat.ui.review.main.view.ReviewMainActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void approvedReviewLeadsFromPhoneLoginToTheReviewGridAndDetails() throws Exception {
        app.backend.store.config.put("isreview", 2);
        Store.User alice = app.backend.store.addUser("Alice");
        alice.info.put("phone", "13700137000");
        alice.newMember = "0";
        Store.User carol = app.backend.store.addUser("Carol");
        carol.info.put("from", "Lyon");

        // the start: the splash takes the review flag from check_version and opens login on the phone page
        LoginScreens.freshDevice();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Each poll advances the main looper by 100 ms so the splash's delayed posts can run
        // before the started activity is checked.
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return TestSupport.peekStarted() != null;
        });
        LoginActivity login = TestSupport.open(LoginScreens.expectStarted(LoginActivity.class), LoginActivity.class);
        TelLoginFragment telPage = login.findFragment(TelLoginFragment.class);
        // The phone page must already be showing, so phoneLogin needs no tap on the phone entry
        // first.
        assertFalse(telPage.isHidden());
        LoginScreens.phoneLogin(app, login, "13700137000");

        Intent reviewIntent = LoginScreens.expectStarted(ReviewMainActivity.class);
        ReviewMainActivity review = TestSupport.open(reviewIntent, ReviewMainActivity.class);
        GridView grid = review.findViewById(R.id.gv_main);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // Only Carol is expected in the grid, and her uid is what the details intent must carry.
        assertEquals("the other members", 1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        Intent details = LoginScreens.expectStarted(DetailsActivity.class);
        assertEquals(carol.uid(), details.getStringExtra("ID"));
        DetailsActivity page = TestSupport.open(details, DetailsActivity.class);
        assertTrue(((TextView) page.findViewById(R.id.title_name)).getText().toString().contains("Carol"));
        Button add = page.findViewById(R.id.bt_state);
        LoginScreens.click(add);
        assertEquals(page.getString(R.string.review_waitfriend), add.getText().toString());

        // a grid that fails to load says so
        app.backend.on("member/get_member_info_rand", request -> new LiveBackend.Raw(500, "text/plain", new byte[0]));
        // The same review intent is opened again so the new activity's fetch meets the 500 reply.
        // The earlier activity is used here only to look up resource strings.
        TestSupport.open(reviewIntent, ReviewMainActivity.class);
        TestSupport.waitFor(() -> review.getString(R.string.tip_load_failure).equals(ShadowToast.getTextOfLatestToast()));
    }
}
