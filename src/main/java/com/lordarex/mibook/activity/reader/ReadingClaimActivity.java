/*
 * Shows a fixed reading statement screen: it sets the claim layout and fills its one text view
 * with the claim string resource, and has no other state or handling.
 */
package com.lordarex.mibook.activity.reader;

import android.os.Bundle;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/**
 * 阅读声明
 */
public class ReadingClaimActivity extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reading_claim);
    TextView tvClaim = findViewById(R.id.tv_claim_content);
    tvClaim.setText(getResources().getString(R.string.reading_claim));
  }
}
