/* Stand-in for the Fragmentation library (me.yokeyword, not served): an AppCompatActivity that
 * loads several root fragments into one container, switches between them with show/hide
 * transactions and hands the back key to the visible fragment first. Only the members the
 * project's code calls; written from those callers, not the library's code. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator fragmentAnimator;

    /** The animations used by showHideFragment; changes apply to the next switch. */
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = new FragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * Adds all fragments to the container in one transaction, tagged with their class names;
     * every one but the one at showPosition is hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition,
                                         SupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment; a null hideFragment hides every other added
     * fragment. The same fragment for both does nothing.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = getFragmentAnimator();
        if (animator.getEnter() != 0 || animator.getExit() != 0) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        ft.show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment != showFragment) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** The added fragment of exactly this class, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * The visible fragment (its visible child first) gets the back key through
     * onBackPressedSupport; when none takes it, the activity's onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = SupportFragment.topVisible(getSupportFragmentManager());
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the fragment back stack when it has entries, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
