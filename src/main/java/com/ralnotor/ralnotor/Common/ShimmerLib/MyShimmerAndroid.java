/*
 * Each started view gets its own Shimmer drawable, stored in a static WeakHashMap so that an entry
 * goes away once its view is collected. The Shimmer adds itself to the view's overlay and keeps
 * its bounds matched to the view through a layout listener. An endless ValueAnimator moves a
 * gradient band from left of the view to right of it. The animation runs only while the view is
 * attached to a window and is cancelled on detach.
 */
package com.ralnotor.ralnotor.Common.ShimmerLib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs a shimmer over placeholder rows: a light band sweeps across the view, drawn in the view's
 * overlay so the row's own layout is untouched. startOn on a view that already shimmers does
 * nothing; stopOn removes it (a recycled row that showed a placeholder needs that).
 */
public class MyShimmerAndroid {

    /**
     * Keys are held weakly, and a Shimmer reaches its view only through a WeakReference, so a
     * value never keeps its own key alive.
     */
    private static final Map<View, Shimmer> running = new WeakHashMap<>();

    public static MyShimmerAndroid with(Context context) {
        return new MyShimmerAndroid();
    }

    public void startOn(View view) {
        if (!running.containsKey(view)) {
            running.put(view, new Shimmer(view));
        }
    }

    public void stopOn(View view) {
        Shimmer shimmer = running.remove(view);
        if (shimmer != null) {
            shimmer.stop();
        }
    }

    private static class Shimmer extends Drawable implements View.OnLayoutChangeListener, View.OnAttachStateChangeListener, ValueAnimator.AnimatorUpdateListener {
        private static final int[] COLORS = {0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF};
        private final WeakReference<View> view;
        private final Paint paint = new Paint();
        /**
         * With a band reaching a quarter width either side of its center, the range -0.5 to 1.5
         * starts each sweep with the band fully left of the view and ends it fully right. At -0.5
         * the band spans -0.75w to -0.25w; at 1.5 it spans 1.25w to 1.75w.
         */
        private final ValueAnimator animator = ValueAnimator.ofFloat(-0.5f, 1.5f);
        private float progress;

        Shimmer(View view) {
            this.view = new WeakReference<>(view);
            // If the view is not laid out yet these bounds are empty; draw skips zero width until
            // onLayoutChange supplies the size.
            setBounds(0, 0, view.getWidth(), view.getHeight());
            view.getOverlay().add(this);
            view.addOnLayoutChangeListener(this);
            view.addOnAttachStateChangeListener(this);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(this);
            // A view not yet attached has no window token, so its animation starts later from
            // onViewAttachedToWindow.
            if (view.getWindowToken() != null) {
                animator.start();
            }
        }

        void stop() {
            animator.cancel();
            View v = view.get();
            if (v != null) {
                v.removeOnLayoutChangeListener(this);
                v.removeOnAttachStateChangeListener(this);
                v.getOverlay().remove(this);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            animator.cancel();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Overlay bounds are relative to the view, so only the size counts: a row moved from
            // left 100 to 300 with width 200 still gets (0, 0, 200, height).
            setBounds(0, 0, right - left, bottom - top);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.width() == 0) {
                return;
            }
            // With width 400 and progress 0.5 the center is 200 and half is 100, so the gradient
            // runs from x 100 to 300; CLAMP extends the end colors beyond that span.
            float center = bounds.left + progress * bounds.width();
            float half = bounds.width() / 4f;
            paint.setShader(new LinearGradient(center - half, 0, center + half, 0, COLORS, null, Shader.TileMode.CLAMP));
            canvas.drawRect(bounds, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
