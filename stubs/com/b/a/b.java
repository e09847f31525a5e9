// Stand-in that replaces the shrunk animation-listener library: the listener interface the app implements.
package com.b.a;

/**
 * Listener of an animation's life cycle.
 */
public interface b {

    /**
     * Called when the animation starts.
     */
    void a(a_2 animation);

    /**
     * Called when the animation ends.
     */
    void b(a_2 animation);

    /**
     * Called when the animation is cancelled.
     */
    void c(a_2 animation);
}
