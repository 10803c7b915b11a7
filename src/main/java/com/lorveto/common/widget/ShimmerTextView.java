/*
 * Draws its text with a moving light band: the paint's shader is a gradient from the text color to
 * white and back, rebuilt at each size change and shifted by gradientX on every draw. Shimmer sets
 * gradientX and shimmering, and both setters invalidate so the next frame picks up the change.
 */
package com.lorveto.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 闪光文字：画笔着色器为一道随gradientX移动的线性渐变，由{@link Shimmer}驱动
 */
public class ShimmerTextView extends TextView {

    private static final int REFLECTION_COLOR = 0xFFFFFFFF;

    private float gradientX;
    /**
     * When false, onDraw removes the shader and the text draws in its plain color.
     */
    private boolean shimmering;
    private LinearGradient linearGradient;
    private final Matrix gradientMatrix = new Matrix();

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // 渐变宽度与控件等宽，初始位于控件左侧之外
        linearGradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, REFLECTION_COLOR, color},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // linearGradient is null until the first onSizeChanged, so shimmering before layout draws
        // plain text.
        if (shimmering && linearGradient != null) {
            // Shifts the band right by gradientX pixels; when gradientX equals the width, the band
            // exactly covers the view.
            gradientMatrix.setTranslate(gradientX, 0);
            linearGradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(linearGradient);
        } else {
            // The TextView keeps reusing this paint, so the shader must be cleared or the gradient
            // would stay.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
