// Stand-in that replaces the shrunk animation-listener library: the animation handed to its listeners.
package com.b.a;

/**
 * An animation that reports to a {@link b}.
 */
public interface a_2 {
}
