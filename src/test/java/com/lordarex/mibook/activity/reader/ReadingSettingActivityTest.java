/*
 * Exercises the reader settings screen through the shared config singleton. A click on a
 * preference row writes that choice into config or the account manager at once. Some choices also
 * set flags in the result intent so the caller knows what changed. Reopening the screen reads
 * stored values back. The second test shows the themed views taking new colours from the theme
 * manager across a pause and resume after night mode is switched.
 */
package com.lordarex.mibook.activity.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.helper.AccountManager;
import com.lordarex.mibook.ui.reader.ReaderThemeCheckBox;
import com.lordarex.mibook.ui.reader.ReaderThemeItemImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadingSettingActivityTest {
  /**
   * Both tests read and change this one process-wide instance, so what a click did is checked here
   * rather than on the activity.
   */
  private final MiConfigSingleton config = MiConfigSingleton.getInstance();

  @Test
  public void storesEachChoiceAndReturnsTheChanges() {
    ReadingSettingActivity activity = Robolectric.setupActivity(ReadingSettingActivity.class);
    // Volume-key paging must start enabled, so a single click on its row is expected to turn it
    // off.
    assertTrue(config.isVolumeSlidePageEnabled());
    activity.findViewById(R.id.volume_slide_page_pref_key).performClick();
    assertFalse(config.isVolumeSlidePageEnabled());
    activity.findViewById(R.id.auto_buy_next_chapter_pref_key).performClick();
    assertTrue(AccountManager.instance().isAutoBuyNextChapter());
    activity.findViewById(R.id.pref_traditional_chinese).performClick();
    assertTrue(config.isTraditionalChineseEnabled());
    activity.findViewById(R.id.pref_show_bonus).performClick();

    // The result intent is read only after all the clicks, so it carries the flags set by any of
    // them; the language and bonus flags must both be true.
    Intent result = shadowOf(activity).getResultIntent();
    assertTrue(result.getBooleanExtra(ReadingSettingActivity.RESULT_CODE_LANGUAGE, false));
    assertTrue(result.getBooleanExtra(ReadingSettingActivity.RESULT_CODE_SHOW_BONUS, false));

    // The fifteen-minute option stores 15 minutes and is highlighted again on reopening.
    activity.findViewById(R.id.theme_fifth_bg).performClick();
    // Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
    assertEquals(15 * 60 * 1000L, config.getLightTimeout());
    // A second instance is built from the same config, so its rows must reflect the values stored
    // by the clicks on the first one.
    ReadingSettingActivity again = Robolectric.setupActivity(ReadingSettingActivity.class);
    // On the reopened screen the chosen option's label is white while the default option's label
    // keeps the theme_default colour, which is how the current choice is marked.
    assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.theme_fifth_text)).getCurrentTextColor());
    assertEquals(activity.getColor(R.color.theme_default),
        ((TextView) again.findViewById(R.id.theme_default_text)).getCurrentTextColor());
    // The box reads unchecked on reopening, so the earlier toggle was stored and not only drawn.
    assertFalse(((ReaderThemeCheckBox) again.findViewById(R.id.volume_slide_page_pref_key)).isChecked());
  }

  @Test
  public void readerViewsFollowTheNightModeSwitch() {
    ActivityController<ReadingSettingActivity> controller =
        Robolectric.buildActivity(ReadingSettingActivity.class).setup();
    // The day text colour is taken from this unchecked box before night mode is switched, so it
    // can be compared afterwards.
    ReaderThemeCheckBox unchecked = controller.get().findViewById(R.id.global_slide_next_pref_key);
    assertEquals(config.themeManager.getTextColor(), unchecked.getCurrentTextColor());
    int dayColor = unchecked.getCurrentTextColor();

    config.setNightMode(true);
    // The colour is read only after a pause and resume, which is when the view is expected to
    // restyle for the new mode.
    controller.pause().resume();
    assertEquals(config.themeManager.getTextColor(), unchecked.getCurrentTextColor());
    // Besides matching the theme manager, the night colour must differ from the day one, so the
    // check cannot pass on an unchanged view.
    assertTrue(dayColor != unchecked.getCurrentTextColor());

    // The themed image reads its touch feedback switch from the Vb styleable.
    ReaderThemeItemImageView icon = new ReaderThemeItemImageView(controller.get(),
        Robolectric.buildAttributeSet().addAttribute(R.attr.enableTouchFeedback, "false").build());
    // A false enableTouchFeedback attribute leaves the themed image view not clickable.
    assertFalse(icon.isClickable());
  }
}
