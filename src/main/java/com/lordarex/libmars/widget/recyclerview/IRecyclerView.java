package com.lordarex.libmars.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class IRecyclerView extends RecyclerView {
  public IRecyclerView(Context context) {
    super(context);
  }

  public IRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
