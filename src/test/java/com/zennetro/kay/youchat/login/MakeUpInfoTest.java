/*
 * Drives a first-time phone sign-in through the login screen's profile page and checks what
 * reaches the backend store. The phone steps run inline and end on the login button, because the
 * profile page then shows inside the same login activity rather than a new screen being started.
 * Each profile field is filled through its own dialog, popup or started activity. The avatar
 * upload must finish before the final button is pressed. The stored member's nickname, sex and
 * birth are then compared with the choices made.
 */
package com.zennetro.kay.youchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.login.view.MakeUpInfoFragment;
import com.zennetro.kay.youchat.ui.login.view.TelLoginFragment;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeUpInfoTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void newPhoneUserFillsInTheProfileThenGoesOn() throws Exception {
        LoginScreens.freshDevice();
        LoginActivity login = LoginScreens.start(LoginActivity.class);
        LoginScreens.click(login, R.id.ll_phone);
        View tel = login.findFragment(TelLoginFragment.class).getView();
        ((EditText) tel.findViewById(R.id.pl_et_tel)).setText("13900139000");
        LoginScreens.click(tel.findViewById(R.id.pl_btn_send));
        // The SMS code is read back from the backend's store once the send request has reached it,
        // so the field holds exactly what the server issued.
        TestSupport.waitFor(() -> app.backend.store.smsCodes.containsKey("13900139000"));
        ((EditText) tel.findViewById(R.id.pl_et_psw)).setText(app.backend.store.smsCodes.get("13900139000"));
        LoginScreens.click(tel.findViewById(R.id.btn_login));

        // a number seen for the first time: a member with no profile, shown the profile page
        MakeUpInfoFragment makeUp = login.findFragment(MakeUpInfoFragment.class);
        TestSupport.waitFor(() -> !makeUp.isHidden());
        View page = makeUp.getView();
        // Finds the member this sign-in created by its phone. get() throws if none matches, so the
        // test fails here rather than at the final checks.
        Store.User member = app.backend.store.users.values().stream()
                .filter(u -> "13900139000".equals(u.info.get("phone"))).findFirst().get();

        LoginScreens.click(page.findViewById(R.id.rl_mk_name));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialog_edit_name)).setText("Bob");
        LoginScreens.click(nameDialog.findViewById(R.id.dialog_edit_save));
        assertEquals("Bob", ((TextView) page.findViewById(R.id.tv_mk_name)).getText().toString());

        LoginScreens.click(page.findViewById(R.id.rl_mk_gender));
        PopupWindow genders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LoginScreens.click(genders.getContentView().findViewById(R.id.ll_edit_gender_male));

        // the birthday: the year wheel turned to 2000, then confirmed
        LoginScreens.click(page.findViewById(R.id.rl_mk_age));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.picker_year);
        year.setValue(2000);
        // NumberPicker.setValue does not notify the change listener, so the dialog's listener is
        // called by hand with the new year. The old value is passed as given.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 1991, 2000);
        LoginScreens.click(picker.findViewById(R.id.btn_picker_submit));
        assertTrue(((TextView) page.findViewById(R.id.tv_mk_age)).getText().toString().endsWith("2000-01-01"));

        // the avatar: picked in the albums, cropped, uploaded
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // A small file is written so that the path handed back from the albums names a file that
        // exists on disk.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        LoginScreens.click(page.findViewById(R.id.iv_mk_icon));
        Intent albums = LoginScreens.expectStarted(AlbumsActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The albums' answer is fed back as the selected-picture list extra. The login activity
        // then starts the crop, which is answered with an empty OK intent.
        shadowOf(login).receiveResult(albums, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));
        Intent crop = TestSupport.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(login).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits for the icon field to hold an upload path, which shows the cropped picture reached
        // the server before the profile is submitted.
        TestSupport.waitFor(() -> String.valueOf(member.info.get("icon")).contains("/upload/"));

        LoginScreens.click(page.findViewById(R.id.btn_login));
        TestSupport.waitFor(() -> TestSupport.peekStarted() != null);
        LoginScreens.expectStarted(SuggestActivity.class);
        assertEquals("Bob", member.info.get("nickname"));
        assertEquals("1", member.info.get("sex"));
        // Birth is stored as whole epoch seconds of local midnight. In UTC, for example,
        // 2000-01-01 parses to 946684800000 ms, which divides to "946684800".
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2000-01-01").getTime() / 1000),
                member.info.get("birth"));
    }
}
