// Stand-in for the ripple library's com.andexert.library.RippleAnimationListener, which
// Lollipin's KeyboardButtonView implements.
package com.andexert.library;

/**
 * Told when a RippleView's ripple is over, once per tap.
 */
public interface RippleAnimationListener {
    void onRippleAnimationEnd();
}
