package com.github.florent37.viewanimator;

/**
 * Stand-in for ViewAnimator's listener types (the library is not served): called when an
 * animation starts or ends.
 */
public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
