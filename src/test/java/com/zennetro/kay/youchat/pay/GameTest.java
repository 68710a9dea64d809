package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.GameApi;

import com.melriria.poker.AppController;
import com.melriria.poker.cdxLocalNotification.AlarmRestoreOnBoot;
import com.melriria.poker.cdxLocalNotification.MyAlarmService;
import com.melriria.poker.cdxLocalNotification.NotificationBridge;
import com.melriria.poker.component.view.ActivityWebView;
import com.melriria.poker.component.view.DownloadDialog;
import com.melriria.poker.component.view.VideoView;
import com.solriren.library.prefs.PrefsHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.GameFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The card game: started from the game tab, and what its scripts ask of the Android side. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;

    /** Signed in with the game switched on; the game tab opens the game. */
    private AppController openGame() throws Exception {
        Cocos2dxLuaJavaBridge.clearCalls();
        app.backend.store.config.put("game", "1");
        PayFlow.enableClicks();
        main = TestSupport.signIn(app);
        main.findViewById(R.id.ll_game).performClick();
        Intent started = TestSupport.nextStarted();
        assertEquals(AppController.class.getName(), started.getComponent().getClassName());
        return TestSupport.open(started, AppController.class);
    }

    private static void waitForLua(final String call) throws Exception {
        TestSupport.waitFor(() -> Cocos2dxLuaJavaBridge.getCalls().contains(call));
    }

    @Test
    public void gameTabStartsTheGameWithTheSessionOrShowsTheGamePage() throws Exception {
        AppController game = openGame();
        assertEquals(app.member.ucSession, game.getSdkSession());
        assertEquals(app.member.authkey, game.getSdkAuthkey());
        assertEquals(app.member.token, game.getLiveToken());
        assertTrue(AppController.sActivity == game);

        // with the switch off the tab shows the game page instead
        PrefsHelper.putString(main, "game", "0");
        PayFlow.enableClicks();
        main.findViewById(R.id.ll_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestSupport.nextStarted());
        GameFragment page = (GameFragment) main.getSupportFragmentManager().findFragmentByTag(GameFragment.class.getName());
        assertTrue(page != null && !page.isHidden());
    }

    private static JSONArray alarm(String id, String text, Calendar at, int repeat) {
        JSONArray time = new JSONArray().put(at.get(Calendar.YEAR)).put(at.get(Calendar.MONTH)).put(at.get(Calendar.DAY_OF_MONTH))
                .put(at.get(Calendar.HOUR_OF_DAY)).put(at.get(Calendar.MINUTE)).put(at.get(Calendar.SECOND));
        return new JSONArray().put(id).put("Poker").put(text).put(text).put(time).put(repeat);
    }

    @Test
    public void scheduledNotificationsShowWhenDueAndComeBackAfterAReboot() throws Exception {
        AppController game = openGame();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        NotificationBridge bridge = new NotificationBridge(game);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(bridge.handleCommand("add", alarm("7", "Free chips", tomorrow, 1)));
        assertTrue(bridge.handleCommand("add", alarm("8", "Old news", yesterday, 0)));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getScheduledAlarms().get(1);
        assertEquals(86400000L, daily.getIntervalMs());
        assertEquals(tomorrow.getTimeInMillis() / 1000, daily.getTriggerAtMs() / 1000);

        // the alarm fires: the service shows the notification, which opens the game
        Intent fired = shadowOf(daily.operation).getSavedIntent();
        Robolectric.buildService(MyAlarmService.class, fired).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Free chips", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppController.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // after a reboot only the alarm still to come is scheduled again
        ShadowAlarmManager.reset();
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm left : alarms.getScheduledAlarms()) {
            ((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).cancel(left.operation);
        }
        new AlarmRestoreOnBoot().onReceive(game, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> restored = alarms.getScheduledAlarms();
        assertEquals(1, restored.size());
        assertEquals("7", shadowOf(restored.get(0).operation).getSavedIntent().getAction());

        assertTrue(bridge.handleCommand("cancel", new JSONArray().put("7")));
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals("[8]", game.getSharedPreferences("Sanguo", 0).getAll().keySet().toString());
        bridge.handleCommand("add", alarm("9", "Tournament", tomorrow, 2));
        assertEquals(604800000L, alarms.getScheduledAlarms().get(0).getIntervalMs());
        bridge.handleCommand("cancelall", new JSONArray());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertTrue(game.getSharedPreferences("Sanguo", 0).getAll().isEmpty());
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("src/"));
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void hotUpdateDownloadsAndUnzipsScriptsResumesAndReplacesTheOldApk() throws Exception {
        AppController game = openGame();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ReflectionHelpers.setStaticField(com.melriria.poker.component.download.DownloadManager2.class, "instance", null);

        String url = GameApi.publish(app.backend, "scripts_2.zip", zip("src/main.lua", "print('v2')"));
        AppController.downloadScripts(url, "2", 11);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        waitForLua("callLuaFunctionWithString(11, 1)");
        assertEquals(100, dialog.getProgressBar().getProgress());
        assertFalse(dialog.isShowing());
        assertEquals("print('v2')", read(new File(AppController.getGameDir(), "src/main.lua")));

        // an APK download cut off at its first 4 bytes continues from there
        byte[] apk3 = "APK version three".getBytes(StandardCharsets.UTF_8);
        File part = new File(AppController.getGameDir(), "bdwsw_bdwsw_3.apk");
        FileOutputStream out = new FileOutputStream(part);
        out.write("XXXX".getBytes(StandardCharsets.UTF_8));
        out.close();
        android.preference.PreferenceManager.getDefaultSharedPreferences(game).edit()
                .putString("downloadAPKInfo_version", "3").putInt("downloadAPKInfo_state", 1).commit();
        AppController.downloadApk(GameApi.publish(app.backend, "poker_3.apk", apk3), "3", 12);
        waitForLua("callLuaFunctionWithString(12, " + part.getPath() + ")");
        assertEquals("XXXXversion three", read(part));

        // a newer version deletes the old APK
        AppController.downloadApk(GameApi.publish(app.backend, "poker_4.apk", apk3), "4", 13);
        waitForLua("callLuaFunctionWithString(13, " + new File(AppController.getGameDir(), "bdwsw_bdwsw_4.apk").getPath() + ")");
        assertFalse(part.exists());
    }

    @Test
    public void gameWebPageLoadsAndAnswersItsNativeLinks() throws Exception {
        openGame();
        AppController.openWebView("http://app.live.videoapp.example/game/center");
        ActivityWebView page = TestSupport.open(TestSupport.nextStarted(), ActivityWebView.class);
        WebView web = (WebView) page.findViewById(com.melriria.poker.R.id.mywebview);
        assertEquals("http://app.live.videoapp.example/game/center", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "native://showLoading");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        client.shouldOverrideUrlLoading(web, "native://hideLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        client.shouldOverrideUrlLoading(web, "http://app.live.videoapp.example/game/rules");
        assertEquals("http://app.live.videoapp.example/game/rules", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "native://closeWebView");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoPlaysOverTheGameThenCallsLua() throws Exception {
        AppController game = openGame();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        AppController.playVideo("video/placeholder.mp4", 21);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        VideoView video = (VideoView) decor.getChildAt(decor.getChildCount() - 1);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertTrue(Cocos2dxLuaJavaBridge.getCalls().isEmpty());

        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(video.getParent());
        assertEquals("[callLuaFunctionWithString(21, ), releaseLuaFunction(21)]", Cocos2dxLuaJavaBridge.getCalls().toString());
    }

    private static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        com.melriria.poker.com.wxapi.WXEntryActivity entry = Robolectric.buildActivity(
                com.melriria.poker.com.wxapi.WXEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatShareResultGoesBackToLua() throws Exception {
        openGame();
        // the game's share call keeps its id
        AppController.shareId = "5";
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("[callLuaGlobalFunctionWithString(weixinSuccess, 1,5), callLuaGlobalFunctionWithString(weixinSuccess, 0,5)]",
                Cocos2dxLuaJavaBridge.getCalls().toString());
    }
}
