/*
 * Checkbox whose text color and background follow the reader theme from MiConfigSingleton's
 * themeManager. Checked shows white text on the checked background; unchecked shows the theme text
 * color on the plain background. applyTheme and setChecked apply these two looks, and setPressed
 * shows the opposite of the current checked state while the box is held down.
 */
package com.lordarex.mibook.ui.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;

import theme.ThemeAware;

public class ReaderThemeCheckBox extends AppCompatCheckBox implements Checkable, ThemeAware {

    public ReaderThemeCheckBox(Context context) {
        super(context);
        init();
    }

    public ReaderThemeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ReaderThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        applyTheme();
        // Clickable, so touches toggle the box and call setPressed.
        setClickable(true);
    }

    @Override
    public void applyTheme() {
        // The theme manager is read again on each call, so calling this after a theme switch
        // refreshes the colors for the current checked state.
        if (isChecked()) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getCheckedBackgroundRes());
        } else {
            setTextColor(MiConfigSingleton.getInstance().themeManager.getTextColor());
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getBackgroundRes());
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Restyles on every state change, including changes made from code.
        super.setChecked(checked);
        if (checked) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getCheckedBackgroundRes());
        } else {
            setTextColor(MiConfigSingleton.getInstance().themeManager.getTextColor());
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getBackgroundRes());
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Example: an unchecked box being pressed has pressed true and checked false, so it shows
        // the checked look; on release both are false and the unchecked look returns. A checked
        // box shows the unchecked look while pressed.
        if (pressed == isChecked()) {
            setTextColor(MiConfigSingleton.getInstance().themeManager.getTextColor());
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getBackgroundRes());
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            setBackgroundResource(MiConfigSingleton.getInstance().themeManager.getCheckedBackgroundRes());
        }
    }
}
