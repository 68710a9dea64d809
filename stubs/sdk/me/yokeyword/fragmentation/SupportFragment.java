/* Stand-in for the Fragmentation library (me.yokeyword, not served): a support Fragment that
 * takes the back key before its activity and can look up sibling fragments by class. Only the
 * members the project's code calls; written from those callers, not the library's code. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportFragment extends Fragment {

    /**
     * Called on the back key while this fragment is the visible one (after its own visible child
     * fragment declined). Return true to consume it; false lets the activity handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Whether the fragment is hidden; the hidden flag survives a state restore. */
    public boolean isSupportHidden() {
        return isHidden();
    }

    /** Hides the soft keyboard from this fragment's window. */
    public void hideSoftInput() {
        View view = getView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The fragment of exactly this class added to the same FragmentManager, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return null;
        }
        return findFragment(fm, fragmentClass);
    }

    boolean dispatchBackPressed() {
        if (isAdded()) {
            SupportFragment child = topVisible(getChildFragmentManager());
            if (child != null && child.dispatchBackPressed()) {
                return true;
            }
        }
        return onBackPressedSupport();
    }

    static <T extends SupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (byTag != null && byTag.getClass() == fragmentClass) {
            return fragmentClass.cast(byTag);
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /** The last added SupportFragment that is added, not hidden and visible to the user. */
    static SupportFragment topVisible(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }
}
