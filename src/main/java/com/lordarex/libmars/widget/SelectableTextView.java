/*
 * A text view carrying a flag that callers set and read; the flag is only stored and changes
 * nothing in drawing or touch handling here.
 */
package com.lordarex.libmars.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button that is selectable (it may be used) or not. */
public class SelectableTextView extends AppCompatTextView {
  private boolean selectable;

  public SelectableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }
}
