package com.zennetro.kay.youchat.hall;

import static com.zennetro.kay.youchat.hall.HallScreens.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Moments;
import backend.Store;

import com.netease.nimlib.sdk.NimServer;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.receiver.XiaomiNotificationReceiver;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What reaches the main screen besides the room lists: pushes, the server's IM notices, a kick-off, the start-up checks. */
@RunWith(RobolectricTestRunner.class)
public class MainNoticesTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aFriendGoingLiveInAPrivateRoomIsNotifiedAndTheNoticeOpensTheRoomAfterThePayCheck() throws Exception {
        Store.User alice = app.backend.store.addUser("Alice");
        Map<String, Object> room = app.backend.store.addRoom(alice);
        HallScreens.makePrivate(room, "30");
        MainActivity main = TestSupport.signIn(app);
        storedUser(user -> user.setDiamond("100"));
        // the task on top, as the device reports it
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        NimServer.sendCustomNotification(alice.uid(), app.member.uid(), "{\"notice\":\"1\"}", "Alice is live", payload(room, "1", "30"));
        Intent notice = notificationIntent("Alice is live");
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        NoticeActivity activity = TestSupport.open(notice, NoticeActivity.class);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Alice is live", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        ask.findViewById(R.id.btn_pos).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("30", ((TextView) window.findViewById(R.id.tv_cost)).getText().toString());
        window.findViewById(R.id.btn_entry).performClick();
        Intent watch = TestSupport.nextStarted();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(watch.getBooleanExtra("fromNotice", false));
        assertEquals(room.get("id"), watch.getStringExtra("id"));
        assertEquals(room.get("roomid"), watch.getStringExtra("roomid"));
        assertEquals("1", watch.getStringExtra("live_type"));
        assertEquals("30", watch.getStringExtra("live_cost"));
        assertTrue(activity.isFinishing());

        // a public room's notice opens the room itself; notice "2" opens the main screen
        NimServer.sendCustomNotification(alice.uid(), app.member.uid(), "{\"notice\":\"1\"}", "Alice again", payload(room, "0", "0"));
        assertEquals(WatchLiveActivity.class.getName(), notificationIntent("Alice again").getComponent().getClassName());
        NimServer.sendCustomNotification(alice.uid(), app.member.uid(), "{\"notice\":\"2\"}", "News", null);
        assertEquals(MainActivity.class.getName(), notificationIntent("News").getComponent().getClassName());

        // the Xiaomi push receiver is registered for the push service's broadcasts
        assertEquals(XiaomiNotificationReceiver.class.getName(), main.getPackageManager()
                .queryBroadcastReceivers(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(main.getPackageName()), 0)
                .get(0).activityInfo.name);
    }

    @Test
    public void theServersNoticesReachTheirPlacesAndAKickOffLeadsBackToTheLogin() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        String uid = app.member.uid();

        NimServer.sendText(Moments.NOTIFY_ACCOUNT, uid, "The desk would like a word", op("7"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog desk = ShadowDialog.getLatestDialog();
        assertTrue(desk.isShowing());
        assertEquals("The desk would like a word", ((TextView) desk.findViewById(R.id.txt_msg)).getText().toString());
        desk.findViewById(R.id.btn_neg).performClick();
        assertFalse(desk.isShowing());

        Map<String, Object> auth = op("15");
        auth.put("auth", "2");
        NimServer.sendText(Moments.NOTIFY_ACCOUNT, uid, "Verified", auth);
        NimServer.sendText(Moments.NOTIFY_ACCOUNT, uid, "Suspended", op("3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, storedUser(null).getAuth());
        assertEquals("2", storedUser(null).getStatus());

        NimServer.kickOut(uid);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog kick = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.kick_off), ((TextView) kick.findViewById(R.id.txt_msg)).getText().toString());
        kick.findViewById(R.id.btn_neg).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void atStartTheCityTheWordListAndANewerClientComeFromTheServer() throws Exception {
        app.backend.store.ipCities.put("127.0.0.1", "Hangzhou");
                app.backend.store.latestVersion = 2;
        app.backend.store.latestDescription = "Faster rooms";
        MainActivity main = TestSupport.signIn(app);

        TestSupport.waitFor(() -> "Hangzhou".equals(PrefsHelper.getString(main, "city")));
        TestSupport.waitFor(() -> "2".equals(PrefsHelper.getString(main, "mask_version")));
        assertTrue(app.backend.log.stream().anyMatch(r -> r.contains("m=check_mask_version")));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tv_update_title)).getText().toString().contains("2"));
        assertEquals("Faster rooms", ((TextView) update.findViewById(R.id.tv_update_desc)).getText().toString());
        update.findViewById(R.id.btn_update_cancel).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void anUnknownAddressGivesNoCityAndARequiredUpdateCannotBeDismissed() throws Exception {
        app.backend.store.latestVersion = 2;
        app.backend.store.forceUpdate = "1";
        MainActivity main = TestSupport.signIn(app);

        TestSupport.waitFor(() -> main.getString(R.string.word_double_hx).equals(PrefsHelper.getString(main, "city")));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_cancel).getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    private static Map<String, Object> op(String op) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("op", op);
        return ext;
    }

    /** The push payload of a "friend is live" notice, as the server sends it. */
    private static Map<String, Object> payload(Map<String, Object> room, String liveType, String cost) {
        Map<String, Object> payload = new LinkedHashMap<>();
        for (String key : new String[] {"id", "roomid", "uid", "rtmpurl", "icon", "nickname", "level", "sex", "causerie"}) {
            payload.put(key, room.get(key));
        }
        payload.put("live_type", liveType);
        payload.put("live_cost", cost);
        return payload;
    }

    /** The tap action of the system notification with this title, once it is there. */
    private static Intent notificationIntent(String title) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        TestSupport.waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return shadowOf(found[0].contentIntent).getSavedIntent();
    }
}
