package com.torridex.bingoforkids.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right that empties the text when touched. The icon shows
 * while the field is focused and not empty; callers update it on text changes through
 * setClearIconVisible.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // A right drawable from the layout is used as the icon; otherwise the system clear icon, as
    // high as a line of text.
    @SuppressWarnings("deprecation")
    private void init() {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int side = getLineHeight();
            // Bounds are required because setCompoundDrawables uses them as set, not the
            // drawable's own size.
            clearIcon.setBounds(0, 0, side, side);
        }
        // Hidden at first, since a new field is neither focused nor filled.
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    public boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon.
        setClearIconVisible(focused && isNotEmpty(getText().toString()));
    }

    // A touch that ends on the shown icon clears the text instead of moving the cursor.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is an icon-wide strip inside the right padding, over the full height, and
        // counts only while the icon is shown.
        if (getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                setClearIconVisible(false);
            }
            // Down and move in the strip are consumed too, so the cursor does not move; the text
            // clears only on up.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
