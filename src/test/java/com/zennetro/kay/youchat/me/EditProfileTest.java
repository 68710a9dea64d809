/*
 * Edits a signed-in member's profile from EditActivity, reached through the Me tab, and checks
 * each change against the fake backend's member info. One test changes three fields in turn. The
 * nickname is set through a dialog. The avatar goes through the album screen and a crop intent,
 * whose results are fed back by hand with Robolectric's receiveResult. The hometown is picked in
 * ChooseAreaActivity's two-level list. userInfo reads the UserInfo cached in Realm, whose icon key
 * is looked up in the backend's image store.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.edit.view.ChooseAreaActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void nicknameIsSavedOnTheServerAndShown() throws Exception {
        MainActivity main = MeScreens.meTab(app);
        EditActivity edit = MeScreens.clickOpens(main, R.id.iv_edit_info, EditActivity.class);

        MeScreens.click(edit.findViewById(R.id.edit_name));
        Dialog dialog = MeScreens.latestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_name)).setText("");
        // An empty name is refused with the input-hint toast, and no update_info request reaches
        // the backend log.
        MeScreens.click(dialog.findViewById(R.id.dialog_edit_save));
        assertEquals(edit.getString(R.string.edit_edit_hint_input), ShadowToast.getTextOfLatestToast());
        assertFalse(app.backend.log.stream().anyMatch(r -> r.contains("m=update_info")));

        ((EditText) dialog.findViewById(R.id.dialog_edit_name)).setText("Nova");
        MeScreens.click(dialog.findViewById(R.id.dialog_edit_save));
        final TextView name = (TextView) edit.findViewById(R.id.tv_edit_name);
        // The screen's name field changes only after the save, and the backend's member info must
        // then hold the new nickname.
        TestSupport.waitFor(() -> "Nova".equals(name.getText().toString()));
        assertEquals("Nova", app.member.info.get("nickname"));

        // avatar: picked in the album, cropped, uploaded; the member's icon is the uploaded file
        MeScreens.click(edit.findViewById(R.id.edit_icon));
        Intent album = TestSupport.nextStarted();
        assertEquals(AlbumsActivity.class.getName(), album.getComponent().getClassName());
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // The album result carries the chosen file's path, in a string list under
        // intent_selected_picture. The edit screen answers by starting a crop intent.
        Intent picked = new Intent().putExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, picked);
        Intent crop = TestSupport.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The crop result is an empty intent. The upload is done once the cached icon key is
        // present in the backend's image store.
        TestSupport.waitFor(() -> app.backend.store.images.containsKey(userInfo().getIcon()));
        // The stored image must hold the same four bytes written to the temporary file.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, app.backend.store.images.get(app.member.info.get("icon")));

        // hometown: a province, then one of its cities
        MeScreens.click(edit.findViewById(R.id.edit_area));
        Intent choose = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChooseAreaActivity area = TestSupport.open(choose, ChooseAreaActivity.class);
        ListView list = (ListView) area.findViewById(R.id.list_view);
        // The click on position 1 picks a province, after which the same list shows its cities.
        // City 0's name is read before that row is clicked.
        shadowOf(list).performItemClick(1);
        String city = String.valueOf(list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        shadowOf(edit).receiveResult(choose, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The backend's "from" value holds the province position and the city position joined by a
        // comma: province 1 and city 0 give "1,0".
        TestSupport.waitFor(() -> "1,0".equals(app.member.info.get("from")));
        assertTrue(((TextView) edit.findViewById(R.id.tv_edit_city)).getText().toString().contains(city));
    }

    private static UserInfo userInfo() {
        return ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().findFirst(UserInfo.class);
    }
}
