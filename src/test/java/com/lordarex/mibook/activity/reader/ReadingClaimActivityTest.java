/*
 * Starts the claim screen with no extras and checks that its text view shows exactly the
 * reading_claim string resource, compared as plain strings so any styling on the view's text is
 * ignored.
 */
package com.lordarex.mibook.activity.reader;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lordarex.mibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingClaimActivityTest {
  @Test
  public void showsTheClaim() {
    ReadingClaimActivity activity = Robolectric.setupActivity(ReadingClaimActivity.class);
    TextView claim = activity.findViewById(R.id.tv_claim_content);
    assertEquals(activity.getString(R.string.reading_claim), claim.getText().toString());
  }
}
