/*
 * Runs one looping animator that feeds gradientX to a single ShimmerTextView and switches that
 * view's shimmering flag on at start and off on cancel.
 */
package com.lorveto.common.widget;

import android.animation.ValueAnimator;

/**
 * 驱动{@link ShimmerTextView}的闪光动画：渐变从文字左侧移到右侧，循环播放
 */
public class Shimmer {

    private static final long DURATION = 1500;

    private ValueAnimator animator;
    private ShimmerTextView shimmerView;

    public void start(final ShimmerTextView view) {
        // Any earlier run is stopped first, so a Shimmer drives only one view at a time.
        cancel();
        shimmerView = view;
        view.setShimmering(true);
        // The gradient band starts one width to the left of the text, so a shift from 0 to 2
        // widths carries it fully past the right edge. For example, with width 200 the band spans
        // -200..0 at the start and 200..400 at the end.
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 按当前宽度换算，控件未布局完时也可开始
                view.setGradientX((Float) animation.getAnimatedValue() * view.getWidth());
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (shimmerView != null) {
            shimmerView.setShimmering(false);
            shimmerView = null;
        }
    }
}
