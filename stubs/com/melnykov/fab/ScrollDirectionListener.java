/*
 * Stand-in for the floating action button library's scroll direction listener.
 */
package com.melnykov.fab;

public interface f {

    /** The list scrolled down (towards its end). */
    void a();

    /** The list scrolled up (towards its start). */
    void b();
}
