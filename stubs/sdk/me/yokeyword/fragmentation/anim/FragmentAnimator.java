/* Stand-in for the Fragmentation library (me.yokeyword, not served): the animation resources a
 * SupportActivity applies to its fragment transactions. Written from the project's callers; not
 * the library's code. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    private int enter;
    private int exit;

    /** Animation resource for the fragment being shown; 0 means none. */
    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    /** Animation resource for the fragment being hidden; 0 means none. */
    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
