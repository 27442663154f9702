/*
 * Plays every builder's animators together in one AnimatorSet, with one duration (300 ms unless
 * set), an optional interpolator and optional start and stop listeners; start() runs at once, or
 * defers through View.post while a waiting builder's first view has zero height.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ViewAnimator (florent37; not served): runs the property animations that its
 * {@link AnimationBuilder}s collect together, in one Android {@link AnimatorSet}.
 */
public class ViewAnimator {

    private final List<AnimationBuilder> builders = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        AnimationBuilder builder = new AnimationBuilder(viewAnimator, views);
        viewAnimator.builders.add(builder);
        return builder;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /** Starts now, or once the first view is laid out when a builder waits for its height. */
    public ViewAnimator start() {
        for (AnimationBuilder builder : builders) {
            View view = builder.getViews()[0];
            if (builder.isWaitForHeight() && view.getHeight() == 0) {
                view.post(this::run);
                return this;
            }
        }
        run();
        return this;
    }

    private void run() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.createAnimators());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
    }
}
