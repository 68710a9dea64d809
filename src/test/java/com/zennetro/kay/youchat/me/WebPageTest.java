/*
 * Checks two ways into the web view screen: a hall banner built from a backend notice, and the
 * privacy link on the login screen. Each test follows the started intent to WebViewActivity, then
 * reads the page served for the URL that screen loaded.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import java.util.HashMap;
import java.util.Map;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.splash.view.SplashActivity;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.widget.viewpager.FlyBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aHallBannerOpensItsPageForTheMember() throws Exception {
        Map<String, Object> notice = new HashMap<>();
        notice.put("id", "1");
        notice.put("img", "http://img.live.videoapp.example/notice/1.png");
        notice.put("url", "http://app.live.videoapp.example/event");
        // The notice's url is the page the banner must open; the page served for it is expected to
        // carry the title event and the member's name.
        app.backend.store.notices.add(notice);
        app.backend.store.addRoom(app.backend.store.addUser("Anchor"));
        final MainActivity main = TestSupport.signIn(app);
        // the hot page's first row: the banner, with its first picture
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper by 16 ms, about one frame, so the hot list gets
            // layout passes and builds its banner row.
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame: the list lays out its rows
            // The banner is absent until its row has been laid out, so find returns null until
            // then.
            return bannerPages(main) != null && bannerPages(main).getChildCount() > 0;
        });
        ViewPager pages = bannerPages(main);

        MeScreens.click(pages.getChildAt(0));
        WebViewActivity web = TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class);
        String page = MeScreens.loadedPage(web);
        assertTrue(page, page.contains("<title>event</title>") && page.contains("Tester (ID " + app.member.uid() + ")"));
    }

    @Test
    public void thePrivacyLinkOnTheLoginScreenOpensThePrivacyPage() throws Exception {
        // The splash screen starts login only after some time, so the looper is advanced in 100 ms
        // steps until an intent is recorded.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return TestSupport.peekStarted() != null;
        });
        LoginActivity login = TestSupport.open(TestSupport.nextStarted(), LoginActivity.class);

        // Clicking the agreement link starts the web view screen for the privacy page.
        MeScreens.click(login.findViewById(R.id.agree_services_protocol));
        WebViewActivity web = TestSupport.open(TestSupport.nextStarted(), WebViewActivity.class);
        assertTrue(MeScreens.loadedPage(web).contains("<title>privacy</title>"));
    }

    private static ViewPager bannerPages(MainActivity main) {
        FlyBanner banner = MeScreens.find(main.getWindow().getDecorView(), FlyBanner.class);
        // The ViewPager is searched for only under the banner, so a pager elsewhere in the window
        // cannot be picked.
        return banner == null ? null : MeScreens.find(banner, ViewPager.class);
    }
}
