package com.lordarex.mibook.activity;

import android.os.Bundle;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.category.ClassificationActivity;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * The launcher screen.
 */
public class Homepage extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_homepage);
  }

  /** Opens the book-store categories. */
  public void onBookStoreClick(View view) {
    startActivity(ClassificationActivity.class);
  }
}
