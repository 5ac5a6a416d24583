/*
 * Binds activity_reading_setting, whose ScrollView root holds five theme entries (a text and a
 * background view each), two notification rows with a status text, seven ReaderThemeCheckBox
 * switches and a slide-cache divider. bind looks up all twenty-one children in declaration order
 * and constructs the binding only after every lookup succeeds. The first missing id stops the
 * lookup and is named in a NullPointerException. The inflate overloads create the tree and always
 * end in bind, so no instance exists with a null field.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.mibook.R;
import com.lordarex.mibook.ui.reader.ReaderThemeCheckBox;

/**
 * Holds the views of activity_reading_setting, each found once in bind; the seven switches are
 * found by the ids the screen's onClick compares.
 */
public final class ReadingSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The five theme texts and the five theme backgrounds form parallel sets; text and background
   * fields share the suffixes Default, Second, Third, Fourth and Fifth, and bind looks up all
   * texts before any background.
   */
  @NonNull
  public final TextView themeDefaultText;

  @NonNull
  public final TextView themeSecondText;

  @NonNull
  public final TextView themeThirdText;

  @NonNull
  public final TextView themeFourthText;

  @NonNull
  public final TextView themeFifthText;

  /**
   * Theme backgrounds are plain Views, so their layout elements may be any view type; only the
   * theme texts must be TextViews.
   */
  @NonNull
  public final View themeDefaultBg;

  @NonNull
  public final View themeSecondBg;

  @NonNull
  public final View themeThirdBg;

  @NonNull
  public final View themeFourthBg;

  @NonNull
  public final View themeFifthBg;

  /**
   * Both notification rows are plain Views, while notificationStatusText must be a TextView or a
   * subclass.
   */
  @NonNull
  public final View notificationSettingsRow;

  @NonNull
  public final View notificationUpdateRow;

  @NonNull
  public final TextView notificationStatusText;

  /**
   * All seven switches are typed as ReaderThemeCheckBox, so each of their layout elements must be
   * that class or a subclass; otherwise the typed assignment in bind throws ClassCastException
   * rather than the NullPointerException used for missing ids.
   */
  @NonNull
  public final ReaderThemeCheckBox autoBuySwitch;

  @NonNull
  public final ReaderThemeCheckBox volumeSlideSwitch;

  @NonNull
  public final ReaderThemeCheckBox globalSlideNextSwitch;

  @NonNull
  public final ReaderThemeCheckBox slideCacheSwitch;

  @NonNull
  public final ReaderThemeCheckBox traditionalChineseSwitch;

  @NonNull
  public final ReaderThemeCheckBox virtualKeySwitch;

  @NonNull
  public final ReaderThemeCheckBox showBonusSwitch;

  /**
   * A plain View, found last in bind, so it is searched only after all seven switches were found.
   */
  @NonNull
  public final View slideCacheDivider;

  /**
   * Parameter order must match the argument order at the return in bind; many parameters share the
   * TextView, View or ReaderThemeCheckBox type, so a swap would still compile but leave a field
   * holding the wrong view.
   */
  private ReadingSettingBinding(@NonNull ScrollView rootView, @NonNull TextView themeDefaultText, @NonNull TextView themeSecondText, @NonNull TextView themeThirdText, @NonNull TextView themeFourthText, @NonNull TextView themeFifthText, @NonNull View themeDefaultBg, @NonNull View themeSecondBg, @NonNull View themeThirdBg, @NonNull View themeFourthBg, @NonNull View themeFifthBg, @NonNull View notificationSettingsRow, @NonNull View notificationUpdateRow, @NonNull TextView notificationStatusText, @NonNull ReaderThemeCheckBox autoBuySwitch, @NonNull ReaderThemeCheckBox volumeSlideSwitch, @NonNull ReaderThemeCheckBox globalSlideNextSwitch, @NonNull ReaderThemeCheckBox slideCacheSwitch, @NonNull ReaderThemeCheckBox traditionalChineseSwitch, @NonNull ReaderThemeCheckBox virtualKeySwitch, @NonNull ReaderThemeCheckBox showBonusSwitch, @NonNull View slideCacheDivider) {
    this.rootView = rootView;
    this.themeDefaultText = themeDefaultText;
    this.themeSecondText = themeSecondText;
    this.themeThirdText = themeThirdText;
    this.themeFourthText = themeFourthText;
    this.themeFifthText = themeFifthText;
    this.themeDefaultBg = themeDefaultBg;
    this.themeSecondBg = themeSecondBg;
    this.themeThirdBg = themeThirdBg;
    this.themeFourthBg = themeFourthBg;
    this.themeFifthBg = themeFifthBg;
    this.notificationSettingsRow = notificationSettingsRow;
    this.notificationUpdateRow = notificationUpdateRow;
    this.notificationStatusText = notificationStatusText;
    this.autoBuySwitch = autoBuySwitch;
    this.volumeSlideSwitch = volumeSlideSwitch;
    this.globalSlideNextSwitch = globalSlideNextSwitch;
    this.slideCacheSwitch = slideCacheSwitch;
    this.traditionalChineseSwitch = traditionalChineseSwitch;
    this.virtualKeySwitch = virtualKeySwitch;
    this.showBonusSwitch = showBonusSwitch;
    this.slideCacheDivider = slideCacheDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Typed as ScrollView, matching the cast applied to the root in bind.
    return rootView;
  }

  @NonNull
  public static ReadingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; the root is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reading_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the failing view.
    // Example: if theme_third_bg is missing, the five texts and the first two backgrounds were
    // found, id holds R.id.theme_third_bg, and none of the later fourteen views are searched.
    missingId: {
      id = R.id.theme_default_text;
      TextView themeDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (themeDefaultText == null) {
        break missingId;
      }

      id = R.id.theme_second_text;
      TextView themeSecondText = ViewBindings.findChildViewById(rootView, id);
      if (themeSecondText == null) {
        break missingId;
      }

      id = R.id.theme_third_text;
      TextView themeThirdText = ViewBindings.findChildViewById(rootView, id);
      if (themeThirdText == null) {
        break missingId;
      }

      id = R.id.theme_fourth_text;
      TextView themeFourthText = ViewBindings.findChildViewById(rootView, id);
      if (themeFourthText == null) {
        break missingId;
      }

      id = R.id.theme_fifth_text;
      TextView themeFifthText = ViewBindings.findChildViewById(rootView, id);
      if (themeFifthText == null) {
        break missingId;
      }

      id = R.id.theme_default_bg;
      View themeDefaultBg = ViewBindings.findChildViewById(rootView, id);
      if (themeDefaultBg == null) {
        break missingId;
      }

      id = R.id.theme_second_bg;
      View themeSecondBg = ViewBindings.findChildViewById(rootView, id);
      if (themeSecondBg == null) {
        break missingId;
      }

      id = R.id.theme_third_bg;
      View themeThirdBg = ViewBindings.findChildViewById(rootView, id);
      if (themeThirdBg == null) {
        break missingId;
      }

      id = R.id.theme_fourth_bg;
      View themeFourthBg = ViewBindings.findChildViewById(rootView, id);
      if (themeFourthBg == null) {
        break missingId;
      }

      id = R.id.theme_fifth_bg;
      View themeFifthBg = ViewBindings.findChildViewById(rootView, id);
      if (themeFifthBg == null) {
        break missingId;
      }

      id = R.id.notification_settings_row;
      View notificationSettingsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsRow == null) {
        break missingId;
      }

      id = R.id.notification_update_row;
      View notificationUpdateRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationUpdateRow == null) {
        break missingId;
      }

      id = R.id.notification_status_text;
      TextView notificationStatusText = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatusText == null) {
        break missingId;
      }

      // From here the field names and ids differ: autoBuySwitch is found by
      // auto_buy_next_chapter_pref_key and volumeSlideSwitch by volume_slide_page_pref_key, so
      // renaming an id in the layout means changing the matching R.id reference here, not the
      // field name.
      id = R.id.auto_buy_next_chapter_pref_key;
      ReaderThemeCheckBox autoBuySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBuySwitch == null) {
        break missingId;
      }

      id = R.id.volume_slide_page_pref_key;
      ReaderThemeCheckBox volumeSlideSwitch = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlideSwitch == null) {
        break missingId;
      }

      id = R.id.global_slide_next_pref_key;
      ReaderThemeCheckBox globalSlideNextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (globalSlideNextSwitch == null) {
        break missingId;
      }

      // slideCacheSwitch uses pref_slider_cache_enable while its divider below uses
      // slide_cache_divider, so the two ids do not share a naming pattern and must be edited
      // independently.
      id = R.id.pref_slider_cache_enable;
      ReaderThemeCheckBox slideCacheSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slideCacheSwitch == null) {
        break missingId;
      }

      id = R.id.pref_traditional_chinese;
      ReaderThemeCheckBox traditionalChineseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (traditionalChineseSwitch == null) {
        break missingId;
      }

      // virtualKeySwitch is looked up by always_show_virtual_key_pref_key; the field name does not
      // follow the id.
      id = R.id.always_show_virtual_key_pref_key;
      ReaderThemeCheckBox virtualKeySwitch = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeySwitch == null) {
        break missingId;
      }

      // showBonusSwitch is found by pref_show_bonus, the last of the seven switch lookups.
      id = R.id.pref_show_bonus;
      ReaderThemeCheckBox showBonusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showBonusSwitch == null) {
        break missingId;
      }

      id = R.id.slide_cache_divider;
      View slideCacheDivider = ViewBindings.findChildViewById(rootView, id);
      if (slideCacheDivider == null) {
        break missingId;
      }

      // All twenty-one children were found; the cast requires the layout root to be a ScrollView,
      // or ClassCastException is thrown.
      return new ReadingSettingBinding((ScrollView) rootView, themeDefaultText, themeSecondText, themeThirdText, themeFourthText, themeFifthText, themeDefaultBg, themeSecondBg, themeThirdBg, themeFourthBg, themeFifthBg, notificationSettingsRow, notificationUpdateRow, notificationStatusText, autoBuySwitch, volumeSlideSwitch, globalSlideNextSwitch, slideCacheSwitch, traditionalChineseSwitch, virtualKeySwitch, showBonusSwitch, slideCacheDivider);
    }
    // Only the first missing id is reported, even when several switches or rows are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
