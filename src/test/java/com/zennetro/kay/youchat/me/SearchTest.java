/*
 * Covers the search screen: it lists recommendations under the promotion bar, and a text search
 * hides the bar and narrows the list. It also covers following a result on the backend and opening
 * that result's profile.
 */
package com.zennetro.kay.youchat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.TestSupport;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.search.view.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void recommendationsThenSearchFollowAndOpenAProfile() throws Exception {
        MainActivity main = TestSupport.signIn(app);
        // Two users are added: the recommendations then show two rows, and the query alice matches
        // only Alice Star.
        Store.User star = app.backend.store.addUser("Alice Star");
        app.backend.store.addUser("Bob");
        SearchActivity search = MeScreens.clickOpens(main, R.id.iv_search, SearchActivity.class);

        // the recommendations come first, under the promotion bar
        final ListView list = (ListView) search.findViewById(R.id.xlistview_concern);
        // The list has no adapter while it loads, so rows may be null and is checked first.
        TestSupport.waitFor(() -> rows(list) != null && rows(list).getCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_anchor_promote).getVisibility());

        EditText field = (EditText) search.findViewById(R.id.et_search);
        assertTrue(field.requestFocusFromTouch());
        // Robolectric's activity reports the focus it was given, not the window's
        shadowOf(search).setCurrentFocus(field);
        field.setText("alice");
        // The search is run from the keyboard's search action, not from a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> rows(list).getCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.fl_anchor_promote).getVisibility());
        // The row is built straight from the adapter, without a layout pass, and is reused for the
        // follow and open clicks.
        View row = rows(list).getView(0, null, list);
        assertEquals("Alice Star", ((TextView) row.findViewById(R.id.id_bl_item_name)).getText().toString());

        MeScreens.click(row.findViewById(R.id.ll_follow));
        TestSupport.waitFor(() -> app.backend.store.followsOf(app.member.uid()).contains(star.uid()));
        // After the follow reaches the server, the same row view shows the follow icon as
        // selected.
        assertTrue(row.findViewById(R.id.iv_concern).isSelected());

        MeScreens.click(row.findViewById(R.id.ll_search_item));
        Intent profile = TestSupport.nextStarted();
        assertEquals(OtherActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(star.uid(), profile.getStringExtra("uid"));
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers;
     * unwrapping gives the app's own adapter, whose count leaves them out.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
