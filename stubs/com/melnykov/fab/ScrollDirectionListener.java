/*
 * Stand-in for the floating action button library's scroll direction listener.
 */
package com.melnykov.fab;

public interface ScrollDirectionListener {

    /** The list scrolled down (towards its end). */
    void onScrollDown();

    /** The list scrolled up (towards its start). */
    void onScrollUp();
}
