/*
 * Image view tinted with the reader theme's text color that gives visual feedback while touched.
 * The attribute constructors first read whether feedback is enabled, then init registers the view
 * as its own touch listener and applies the tint. On ACTION_DOWN, onTouch either sets a pressed
 * color filter or drops alpha to 0.6, and ACTION_UP or ACTION_CANCEL restores the normal filter or
 * full alpha.
 */
package com.lordarex.mibook.ui.reader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.theme.yellow.R;

import theme.ThemeAware;

public class ReaderThemeItemImageView extends ImageView implements View.OnTouchListener, ThemeAware {

    /**
     * Color filters used in onTouch only when useColorFilter is true; readAttributes sets
     * normalColor to transparent.
     */
    private int pressedColor;

    private int normalColor;

    private boolean useColorFilter = false;

    /**
     * Read by readAttributes before init runs; when false, init adds no touch listener and does
     * not make the view clickable, and onTouch changes nothing.
     */
    private boolean enableTouchFeedback = true;

    public ReaderThemeItemImageView(Context context) {
        super(context);
        init();
    }

    public ReaderThemeItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
        init();
    }

    public ReaderThemeItemImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        if (enableTouchFeedback) {
            this.setOnTouchListener(this);
            this.setClickable(true);
        }
        applyTheme();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray styledAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.Vb);
        normalColor = ContextCompat.getColor(context, com.lordarex.mibook.R.color.transparent);
        // Index 4 of the styleable array, defaulting to true when the attribute is unset; the
        // TypedArray is recycled right after.
        enableTouchFeedback = styledAttrs.getBoolean(4, true);
        styledAttrs.recycle();
    }

    @Override
    public void applyTheme() {
        // Tints the drawable with the current theme text color; call again after a theme switch.
        this.setColorFilter(MiConfigSingleton.getInstance().themeManager.getTextColor());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (enableTouchFeedback) {
                    if (useColorFilter) {
                        this.setColorFilter(pressedColor);
                    } else {
                        setAlpha(0.6f);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (enableTouchFeedback) {
                    if (useColorFilter) {
                        this.setColorFilter(normalColor);
                    } else {
                        setAlpha(1.0f);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's normal handling, so click listeners still
        // fire.
        return false;
    }
}
