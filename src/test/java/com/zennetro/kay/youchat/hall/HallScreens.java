package com.zennetro.kay.youchat.hall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

/** Finding what the main screen shows: its fragments, their texts, the row of a room. */
final class HallScreens {
    private HallScreens() {
    }

    /** The first fragment of this type anywhere under the activity, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order, each in brackets. */
    static String texts(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Makes the room private at this fee (its ext, as the server sends it). */
    static void makePrivate(java.util.Map<String, Object> room, String cost) {
        java.util.Map<String, Object> ext = new java.util.LinkedHashMap<>();
        ext.put("live_type", 1);
        ext.put("live_cost", cost);
        room.put("ext", ext);
    }

    /** What the signed-in member's stored profile reads, after a change (null: none) that the server made elsewhere. */
    static UserInfo storedUser(final java.util.function.Consumer<UserInfo> change) {
        Realm realm = ((YouChatApplication) RuntimeEnvironment.getApplication()).getComponent().getCache().getRealm();
        if (change != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    change.accept(r.where(UserInfo.class).findFirst());
                }
            });
        }
        return realm.where(UserInfo.class).findFirst();
    }

    /** The view with this id in the row that shows the given text, or null. */
    static View inRow(View root, String text, int id) {
        TextView label = withText(root, text);
        for (View row = label; row != null && row != root; row = (View) row.getParent()) {
            View found = row.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
