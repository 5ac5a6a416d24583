/*
 * Shows the launcher layout and starts PollingService each time the screen is created. A tap on
 * the view bound to onBookStoreClick opens the book-store categories.
 */
package com.lordarex.mibook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.book.category.ClassificationActivity;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.service.PollingService;

/**
 * The launcher screen.
 */
public class Homepage extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_homepage);
    // The bookshelf's update check: one run at each start.
    startService(new Intent(this, PollingService.class));
  }

  /** Opens the book-store categories. */
  public void onBookStoreClick(View view) {
    // Uses the Class overload of startActivity inherited through MiActivityBase, and passes no
    // extras.
    startActivity(ClassificationActivity.class);
  }
}
