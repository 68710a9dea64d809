/*
 * Exercises the settings screen: the moments privacy switches, the blacklist, logout, room
 * managers and a dialog opened by ten quick taps. State is put into the backend store, and for
 * blocking into NimServer too, before the screen opens. After the UI acts, the results are checked
 * in those same places. Sub-pages are left with onBackPressed, so one SettingsActivity serves
 * every step of a test.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.management.view.Management;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void privacyBlacklistAndLogout() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        Store.User blocked = app.backend.store.addUser("Pest");
        // The block is set both in the backend's blacklist and in the IM server, because
        // unblocking is checked in both.
        app.backend.store.blacklistOf(app.member.uid()).add(blocked.uid());
        NimServer.setBlacklisted(app.member.uid(), blocked.uid(), true);
        // A comment value of 1 is the loaded setting that the visibility change must keep.
        app.member.info.put("comment", "1");
        SettingsActivity settings = MeScreens.clickOpens(main, R.id.rl_settings, SettingsActivity.class);

        // moments privacy: the loaded comment setting is kept when the visibility switch changes
        MeScreens.click(settings.findViewById(R.id.setting_privacy));
        // the loaded settings redraw the switches: the comment one is on
        final View comment = settings.findViewById(R.id.tb_moments_dynamic);
        // The background is null until the switches are drawn, so it is checked before its
        // resource is read.
        TestSupport.waitFor(() -> comment.getBackground() != null
                && shadowOf(comment.getBackground()).getCreatedFromResId() == R.drawable.privacy_toggle_n);
        MeScreens.click(settings.findViewById(R.id.tb_moments_privacy));
        // Only the visibility switch was tapped, so comment still being 1 shows that the request
        // sent the loaded comment value along with it.
        TestSupport.waitFor(() -> "1".equals(app.member.info.get("see_circle")));
        assertEquals("1", app.member.info.get("comment"));
        // the comment switch, drawn on, is on: a tap turns the setting off
        MeScreens.click(comment);
        TestSupport.waitFor(() -> "0".equals(app.member.info.get("comment")));
        settings.onBackPressed();

        // blacklist: the blocked member is listed; unblocking removes the row, on the server and in IM
        MeScreens.click(settings.findViewById(R.id.setting_blacklist));
        final ListView list = (ListView) settings.findViewById(R.id.xlistview_concern);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pest", ((TextView) row.findViewById(R.id.id_bl_item_name)).getText().toString());
        // The release control in the row is located by its displayed text.
        MeScreens.click(withText(row, settings.getString(R.string.tip_release_from_blacklist)));
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(app.backend.store.blacklistOf(app.member.uid()).isEmpty());
        // Unblocking must also reach the IM server's blacklist, not only the backend store.
        assertFalse(NimServer.blacklist(app.member.uid()).contains(blocked.uid()));
        settings.onBackPressed();

        // logout: confirmed, the IM session ends and login opens on a new task
        MeScreens.click(settings.findViewById(R.id.include_settings_toolbar).findViewById(R.id.dialog_edit_save));
        Dialog confirm = MeScreens.latestDialog();
        MeScreens.click(confirm.findViewById(R.id.btn_pos));
        // Logout completes asynchronously, so peekStarted is polled until an intent is recorded
        // before nextStarted takes it.
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        Intent login = TestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes login the only screen of its new task, so back cannot
        // return to the signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(NIMClient.getStatus() != StatusCode.LOGINED);
    }

    @Test
    public void roomManagersAreListedAndOneIsRemovedAfterConfirming() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        Store.User first = app.backend.store.addUser("Helper");
        Store.User second = app.backend.store.addUser("Warden");
        // Both managers exist before settings opens, so the first load lists two.
        app.backend.store.managersOf(app.member.uid()).add(first.uid());
        app.backend.store.managersOf(app.member.uid()).add(second.uid());
        SettingsActivity settings = MeScreens.clickOpens(main, R.id.rl_settings, SettingsActivity.class);

        Management managers = MeScreens.clickOpens(settings, R.id.rl_live_manage, Management.class);
        final RecyclerView list = (RecyclerView) managers.findViewById(R.id.rl_manegement);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        TextView count = (TextView) managers.findViewById(R.id.tv_management_current);
        // The count label shows the number of managers listed.
        assertEquals("2", count.getText().toString());

        // cancelling the confirmation keeps the manager; confirming removes them on the server and in the list
        MeScreens.click(row(list, 0).findViewById(R.id.rl_management_delete));
        // btn_neg cancels the removal, so the store must still hold both managers.
        MeScreens.click(MeScreens.latestDialog().findViewById(R.id.btn_neg));
        assertEquals(2, app.backend.store.managersOf(app.member.uid()).size());
        // Row 0 is Helper, the first added, as the asserts after the removal confirm.
        MeScreens.click(row(list, 0).findViewById(R.id.rl_management_delete));
        MeScreens.click(MeScreens.latestDialog().findViewById(R.id.btn_pos));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The count label follows the removal, going from 2 to 1.
        assertEquals("1", count.getText().toString());
        assertFalse(app.backend.store.managersOf(app.member.uid()).contains(first.uid()));
        assertTrue(app.backend.store.managersOf(app.member.uid()).contains(second.uid()));
    }

    @Test
    public void tenQuickTapsShowTheDebugInfo() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        SettingsActivity settings = MeScreens.clickOpens(main, R.id.rl_settings, SettingsActivity.class);
        View door = settings.findViewById(R.id.door);
        // a while after the start, as on a device (the taps are timed from the uptime)
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        // Taps land at 3.0 s, 3.2 s and on to 4.6 s of uptime; nine taps are too few, so no dialog
        // may be showing yet.
        for (int i = 0; i < 9; i++) {
            door.performClick();
            ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(200));
        }
        assertTrue(MeScreens.latestDialog() == null || !MeScreens.latestDialog().isShowing());
        // The tenth tap, at 4.8 s and 1.8 s after the first, must open the dialog.
        door.performClick();
        Dialog info = MeScreens.latestDialog();
        assertTrue(info.isShowing());
        // This overload gathers the text of every TextView in the dialog, one per line.
        String text = withText(info.getWindow().getDecorView()).toString();
        // The dialog must show the debug flag and the configured server address.
        assertTrue(text, text.contains("Config.mIsDebug") && text.contains("http://app.live.example/"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; it returns
     * null if there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row position of a list as the list draws it. */
    private static View row(RecyclerView list, int position) {
        // The holder is created for the item's own view type and then bound, without laying out
        // the RecyclerView.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** All the texts under a view, one a line. */
    private static StringBuilder withText(View root) {
        // A TextView adds its own line, and a ViewGroup adds its children's texts in child order;
        // any other view adds nothing.
        StringBuilder texts = new StringBuilder();
        if (root instanceof TextView) {
            texts.append(((TextView) root).getText()).append('\n');
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.append(withText(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
