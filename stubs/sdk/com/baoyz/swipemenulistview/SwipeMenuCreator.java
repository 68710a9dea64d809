/* Stand-in for baoyz SwipeMenuListView (not served): builds the swipe menu of each row. Written
 * from the project's callers, not the library's code. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
