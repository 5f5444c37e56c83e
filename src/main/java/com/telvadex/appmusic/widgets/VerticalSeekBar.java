package com.telvadex.appmusic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: it is measured and laid out with width and height swapped, drawn
 * turned by -90 degrees, and dragging upwards raises the progress. Drags reach the listener as
 * onProgressChanged with fromUser true, framed by onStartTrackingTouch and onStopTrackingTouch.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the sizes swapped, so its track runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs; swapping its result back gives the upright
        // size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turning -90 degrees about the top-left corner puts the drawing above the view. Moving by
        // the height brings it back into the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Kept here as well because onTouchEvent calls the listener itself.
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    /** Moves the thumb too, which the rotated layout would otherwise leave where it was. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the touched point already sets the progress
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Top gives max, bottom 0. With max 100, height 400 and y 100, progress is 100 -
                // 25 = 75.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                // Clamped because a drag may leave the view, with y below 0 or beyond the height.
                progress = Math.max(0, Math.min(getMax(), progress));
                setProgress(progress);
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // While enabled, every touch is consumed, so the parent never gets the drag.
        return true;
    }
}
