package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.RoomApi;
import backend.Store;

import com.google.gson.Gson;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CarShopTest {
    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;

    /** The car shop from the Me tab of a member with these diamonds. */
    private MyHorseActivity shop(String diamonds) throws Exception {
        main = TestSupport.signIn(app);
        app.member.setDiamond(Long.parseLong(diamonds));
        MeScreens.click(main.findViewById(R.id.ll_me));
        TestSupport.waitFor(() -> diamonds.equals(stored().getDiamond()));
        return MeScreens.clickOpens(main, R.id.rl_my_car, MyHorseActivity.class);
    }

    private static UserInfo stored() {
        RealmManager cache = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache();
        return cache.findFirst(UserInfo.class);
    }

    /** The list of a tab (0 the shop, 1 my cars) once it holds count rows. */
    private static RecyclerView tab(MyHorseActivity shop, int page, int count) throws Exception {
        MeScreens.idle();
        Fragment fragment = shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myhorse_viewpager + ":" + page);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.myhorse_recycleview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Row position of a list as the list draws it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void buyingForMonthsChargesDiamondsAndTooFewLeadToRecharge() throws Exception {
        MyHorseActivity shop = shop("500");
        RecyclerView cars = tab(shop, 0, 2);
        assertEquals("Roadster", ((TextView) row(cars, 0).findViewById(R.id.tv_horse_name)).getText().toString());

        // the Roadster for 3 months: 270 of the 500 diamonds
        MeScreens.click(row(cars, 0).findViewById(R.id.bt_buy_horse));
        Dialog buy = MeScreens.latestDialog();
        RecyclerView months = (RecyclerView) buy.findViewById(R.id.choose_month);
        ((RadioButton) row(months, 1).findViewById(R.id.rb_choose_horse_month)).setChecked(true);
        assertEquals(shop.getString(R.string.my_horse_diamond, "270"), ((TextView) buy.findViewById(R.id.dialog_horse_price)).getText().toString());
        MeScreens.click(buy.findViewById(R.id.btn_buy));
        TestSupport.waitFor(() -> "230".equals(stored().getDiamond()));
        assertEquals(230, app.member.diamond());
        assertTrue(app.backend.store.carsOf(app.member.uid()).containsKey(1));
        assertEquals(1, ((android.support.v4.view.ViewPager) shop.findViewById(R.id.myhorse_viewpager)).getCurrentItem());

        // the Limousine costs 500 a month: the dialog offers a recharge instead
        MeScreens.click(row(cars, 1).findViewById(R.id.bt_buy_horse));
        Dialog dear = MeScreens.latestDialog();
        assertEquals(View.VISIBLE, dear.findViewById(R.id.tv_diamond_not_enough).getVisibility());
        MeScreens.click(dear.findViewById(R.id.btn_buy));
        assertEquals(RechageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals(230, app.member.diamond());
    }

    @Test
    public void aCarDrivenFromMyCarsAnnouncesTheMemberEnteringARoom() throws Exception {
        MyHorseActivity shop = shop("0");
        app.backend.store.carsOf(app.member.uid()).put(2, System.currentTimeMillis() / 1000 + 10 * 86400 + 3600);
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.myhorse_viewpager)).setCurrentItem(1);
        RecyclerView mine = tab(shop, 1, 1);
        View owned = row(mine, 0);
        assertEquals("Limousine", ((TextView) owned.findViewById(R.id.tv_horse_name)).getText().toString());
        assertEquals(shop.getString(R.string.my_horse_surplus_day, "10"), ((TextView) owned.findViewById(R.id.tv_horse_price)).getText().toString());

        MeScreens.click(owned.findViewById(R.id.bt_buy_horse));
        TestSupport.waitFor(() -> row(mine, 0).findViewById(R.id.iv_using_horse).getVisibility() == View.VISIBLE);
        assertEquals(Integer.valueOf(2), app.backend.store.drivenCar.get(app.member.uid()));

        Store.User anchor = app.backend.store.addUser("Anchor");
        Map<String, Object> room = RoomApi.of(app.backend).openRoom(anchor, 0, "0");
        Gson gson = new Gson();
        main.mainWatchLive(gson.fromJson(gson.toJson(room), LiveRoom.class));
        TestSupport.open(TestSupport.nextStarted(), WatchLiveActivity.class);
        TestSupport.waitFor(() -> {
            for (ChatRoomMessage message : NimServer.chatRoomMessages(String.valueOf(room.get("roomid")))) {
                if (message.getAttachment() instanceof OnlineAttachment && "2".equals(((OnlineAttachment) message.getAttachment()).getHasCar())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void previewPlaysTheEntryOverTheShopThenGivesItBack() throws Exception {
        MyHorseActivity shop = shop("0");
        RecyclerView cars = tab(shop, 0, 2);
        row(cars, 0).findViewById(R.id.bt_preview_horse).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rl_preview_horse).getVisibility());
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.myhorse_viewpager).getVisibility());
        // back does not leave while it plays
        assertTrue(shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!shop.isFinishing());

        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, shop.findViewById(R.id.rl_preview_horse).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.myhorse_viewpager).getVisibility());
    }
}
