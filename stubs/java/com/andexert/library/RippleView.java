// Stand-in for the ripple library's com.andexert.library.RippleView, as Lollipin's keypad button
// uses it: a RelativeLayout that shows a translucent circle while pressed and reports the end of
// the ripple to its listener once the tap is over.
package com.andexert.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Reads rv_centered, rv_color and rv_ripplePadding from its layout (the R of this package is
 * generated from stubs/res/values/ripple_attrs.xml). The ripple is not animated: it is drawn from
 * touch down until its end is reported, which is posted to the view's handler on touch up so that
 * it comes after the click the enclosing keypad button posted for the same tap.
 */
public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean centered;
    private final int ripplePadding;
    private RippleAnimationListener rippleAnimationListener;
    private boolean rippling;
    private float rippleX;
    private float rippleY;

    private final Runnable endRipple = new Runnable() {
        @Override
        public void run() {
            rippling = false;
            invalidate();
            if (rippleAnimationListener != null) {
                rippleAnimationListener.onRippleAnimationEnd();
            }
        }
    };

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        centered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        ripplePadding = a.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
        int color = a.getColor(R.styleable.RippleView_rv_color, Color.WHITE);
        a.recycle();
        paint.setColor(color);
        paint.setAlpha(64);
    }

    public void setRippleAnimationListener(RippleAnimationListener listener) {
        this.rippleAnimationListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                rippleX = centered ? getWidth() / 2f : event.getX();
                rippleY = centered ? getHeight() / 2f : event.getY();
                rippling = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (rippling) {
                    post(endRipple);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                rippling = false;
                invalidate();
                break;
            default:
                break;
        }
        // Taking the down event makes this view receive the rest of the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippling) {
            float radius = Math.max(getWidth(), getHeight()) / 2f - ripplePadding;
            if (radius > 0) {
                canvas.drawCircle(rippleX, rippleY, radius, paint);
            }
        }
    }
}
