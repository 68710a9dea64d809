package com.zennetro.kay.youchat.watch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.RoomApi;
import backend.Store;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NimServer;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

/** A live room on the backend stand-in with its anchor in the NIM chat room, and what a viewer sees in it. */
final class Rooms {
    final Store.User anchor;
    final Map<String, Object> room;
    final NimServer.Peer anchorIm;

    private Rooms(Store.User anchor, Map<String, Object> room, NimServer.Peer anchorIm) {
        this.anchor = anchor;
        this.room = room;
        this.anchorIm = anchorIm;
    }

    /** An anchor "Anchor" on air (liveType 1: a private room at cost diamonds), in its own chat room. */
    static Rooms onAir(AppRule app, int liveType, String cost) {
        Store.User anchor = app.backend.store.addUser("Anchor");
        Map<String, Object> room = RoomApi.of(app.backend).openRoom(anchor, liveType, cost);
        NimServer.Peer im = NimServer.connect(anchor.uid(), anchor.nimToken);
        im.enterChatRoom(String.valueOf(room.get("roomid")));
        return new Rooms(anchor, room, im);
    }

    String id() {
        return String.valueOf(room.get("id"));
    }

    String chatRoomId() {
        return String.valueOf(room.get("roomid"));
    }

    RoomApi.Live live(AppRule app) {
        return RoomApi.of(app.backend).live(id());
    }

    /** Clicks the room in the hall as its list row does (MainActivity.mainWatchLive with the server's row). */
    void clickInHall(MainActivity main) {
        Gson gson = new Gson();
        main.mainWatchLive(gson.fromJson(gson.toJson(room), LiveRoom.class));
    }

    /** Follows the room screen the app started and waits until the viewer is in the chat room. */
    static WatchLiveActivity openStarted(AppRule app, final Rooms rooms) throws Exception {
        Intent intent = TestSupport.nextStarted();
        WatchLiveActivity activity = TestSupport.open(intent, WatchLiveActivity.class);
        TestSupport.waitFor(() -> NimServer.chatRoomMembers(rooms.chatRoomId()).contains(app.member.uid()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The member's diamonds, on the server and in the app's stored user. */
    static void giveDiamonds(AppRule app, final long diamonds) {
        app.member.setDiamond(diamonds);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(UserInfo.class).findFirst().setDiamond(String.valueOf(diamonds));
            }
        });
    }

    static Realm realm() {
        return ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().getRealm();
    }

    /** Idles the main looper until the condition holds, for waits past TestSupport's (the player's 15 s give-up). */
    static void waitLong(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the chat rows, as the room's chat list draws them. */
    static List<String> chatLines(WatchLiveActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_chat);
        ListAdapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(adapter.getView(i, null, list), text);
            lines.add(text.toString());
        }
        return lines;
    }

    private static void collect(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
