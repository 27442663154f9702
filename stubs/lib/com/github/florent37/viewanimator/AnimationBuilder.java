/*
 * Collects animators for its views: alpha, translationY and rotation become one ObjectAnimator per
 * view at once, while width values are only kept and become per-view ValueAnimators in
 * createAnimators, so a dp() call made after width() still converts them.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ViewAnimator's AnimationBuilder (florent37; not served): collects the property
 * animations of some views for its {@link ViewAnimator}. After {@link #dp()} the translation and
 * width values are in dp.
 */
public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private final List<float[]> widths = new ArrayList<>();
    private boolean dp;
    private boolean waitForHeight;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    View[] getViews() {
        return views;
    }

    boolean isWaitForHeight() {
        return waitForHeight;
    }

    public AnimationBuilder dp() {
        dp = true;
        return this;
    }

    public AnimationBuilder waitForHeight() {
        waitForHeight = true;
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", toPx(values));
    }

    public AnimationBuilder rotation(float... values) {
        return property("rotation", values);
    }

    /** Animates the layout width of each view. */
    public AnimationBuilder width(float... values) {
        widths.add(values);
        return this;
    }

    public ViewAnimator decelerate() {
        return viewAnimator.interpolator(new DecelerateInterpolator());
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        viewAnimator.onStart(startListener);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    private float[] toPx(float[] values) {
        float[] px = values.clone();
        if (dp) {
            for (int i = 0; i < px.length; i++) {
                px[i] *= views[0].getResources().getDisplayMetrics().density;
            }
        }
        return px;
    }

    List<Animator> createAnimators() {
        List<Animator> all = new ArrayList<>(animators);
        for (float[] values : widths) {
            for (View view : views) {
                ValueAnimator animator = ValueAnimator.ofFloat(toPx(values));
                animator.addUpdateListener(update -> {
                    view.getLayoutParams().width = (int) (float) update.getAnimatedValue();
                    view.requestLayout();
                });
                all.add(animator);
            }
        }
        return all;
    }
}
