/*
 * Reading settings screen where each switch click writes its option straight into
 * MiConfigSingleton, or into AccountManager for auto-buy, and logs an analytics event. Four
 * options (slide cache, traditional Chinese, virtual key, bonus display) also record in the
 * activity result whether their value now differs from the value read when the activity was
 * created, so the caller can react. The five screen-timeout buttons store a timeout in
 * milliseconds and highlight one of five theme cells through applyTheme, whose index
 * getLightTimeoutIndex derives back from the stored timeout. onStart refreshes the notification
 * rows, and onActivityResult logs the notification state when the user returns from the system
 * notification settings.
 */
package com.lordarex.mibook.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.lordarex.libsupport.NotificationUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.ReadingSettingBinding;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.lib.account.helper.AccountManager;

public class ReadingSettingActivity extends MiActivityBase implements View.OnClickListener {
    /**
     * Extra keys in the result intent; each boolean is true when that option differs from its
     * value at the time this activity was created.
     */
    public static String RESULT_CODE_SLIDE_CACHE = "RESULT_CODE_SLIDE_CACHE";
    public static String RESULT_CODE_LANGUAGE = "RESULT_CODE_LANGUAGE";
    public static String RESULT_CODE_VIRTUAL_KEY = "RESULT_CODE_VIRTUAL_KEY";
    public static String RESULT_CODE_SHOW_BONUS = "RESULT_CODE_SHOW_BONUS";

    /**
     * Created on first use and reused, so extras from several different switches build up in one
     * result intent.
     */
    private Intent resultIntent;
    /**
     * Last highlighted cell, kept so onThemeChanged can redraw the same selection with the new
     * theme's colors.
     */
    private int themeIndex;
    /**
     * Snapshots taken when the instance is created; onClick compares the current switch state
     * against them to decide each result flag.
     */
    private boolean slideCacheEnabled = MiConfigSingleton.getInstance().isSlideCacheEnabled();
    private boolean traditionalChineseEnabled = MiConfigSingleton.getInstance().isTraditionalChineseEnabled();
    private boolean virtualKeyEnabled = MiConfigSingleton.getInstance().isVirtualKeyEnabled();
    private boolean showBonusEnabled = MiConfigSingleton.getInstance().isShowBonusEnabled();
    private ReadingSettingBinding binding;
    /**
     * Set by refreshNotificationStatus and used as the first half of the notification event text
     * in onActivityResult.
     */
    private String notificationStatus = "";

    /**
     * Calls setResult on every write, so the returned result always carries every extra set so
     * far, and a repeated key keeps only its latest value.
     */
    private void putResultExtra(String key, boolean value) {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra(key, value);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * Resets all five cells to the normal text color on a transparent background, then highlights
     * only the chosen one. Index 0 and the fallback branch use the left and right border drawables
     * for the two end cells, while 1 to 3 use a solid fill; any index other than 0 to 3 highlights
     * the fifth cell.
     */
    private void applyTheme(int index) {
        themeIndex = index;
        int normalColor = ContextCompat.getColor(this, R.color.theme_default);
        binding.themeDefaultText.setTextColor(normalColor);
        binding.themeDefaultBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        binding.themeSecondText.setTextColor(normalColor);
        binding.themeSecondBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        binding.themeThirdText.setTextColor(normalColor);
        binding.themeThirdBg.setBackgroundColor(ContextCompat.getColor(this,
                R.color.transparent));
        binding.themeFourthText.setTextColor(normalColor);
        binding.themeFourthBg.setBackgroundColor(ContextCompat.getColor(this,
                R.color.transparent));
        binding.themeFifthText.setTextColor(normalColor);
        binding.themeFifthBg.setBackgroundColor(ContextCompat.getColor(this,
                R.color.transparent));

        if (index == 0) {
            binding.themeDefaultText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.themeDefaultBg.setBackgroundResource(R.drawable.reader_theme_default_border_background_left);
        } else if (index == 1) {
            binding.themeSecondText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.themeSecondBg.setBackgroundColor(normalColor);
        } else if (index == 2) {
            binding.themeThirdText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.themeThirdBg.setBackgroundColor(normalColor);
        } else if (index == 3) {
            binding.themeFourthText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.themeFourthBg.setBackgroundColor(normalColor);
        } else {
            binding.themeFifthText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.themeFifthBg.setBackgroundResource(R.drawable.reader_theme_default_border_background_right);
        }
    }

    /**
     * When notifications are enabled, both notification rows are hidden and only the status text
     * remains.
     */
    private void refreshNotificationStatus() {
        if (NotificationUtils.isNotificationEnabled(this)) {
            binding.notificationSettingsRow.setVisibility(View.GONE);
            binding.notificationUpdateRow.setVisibility(View.GONE);
            binding.notificationStatusText.setText(getString(R.string.push_notification_opened));
            notificationStatus = "开启";
        } else {
            binding.notificationSettingsRow.setVisibility(View.VISIBLE);
            binding.notificationUpdateRow.setVisibility(View.VISIBLE);
            binding.notificationStatusText.setText(getString(R.string.push_notification_closed));
            notificationStatus = "关闭";
        }
    }

    @Override
    protected void onThemeChanged(boolean night) {
        super.onThemeChanged(night);
        applyTheme(themeIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event text joins the last recorded status with the current state, for example
        // "阅读设置:关闭-开启" when the recorded status is off and notifications are now enabled.
        if (requestCode == NotificationUtils.REQUEST_NOTIFICATION_SETTINGS) {
            if (NotificationUtils.isNotificationEnabled(this)) {
                EventTracker.logEvent(this, "阅读设置:" + notificationStatus + "-开启");
            } else {
                EventTracker.logEvent(this, "阅读设置:" + notificationStatus + "-关闭");
            }
        }
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The ids checked here must match the ids of the views given this listener in onCreate; a
        // click on any other view changes nothing.
        if (id == R.id.auto_buy_next_chapter_pref_key) {
            EventTracker.logClick(this, "自动购买下一章");
            AccountManager.instance().setAutoBuyNextChapter(binding.autoBuySwitch.isChecked());
        } else if (id == R.id.volume_slide_page_pref_key) {
            EventTracker.logClick(this, "音量键翻页");
            MiConfigSingleton.getInstance().setVolumeSlidePageEnabled(binding.volumeSlideSwitch.isChecked());
        } else if (id == R.id.global_slide_next_pref_key) {
            EventTracker.logClick(this, "全屏翻下页");
            MiConfigSingleton.getInstance().setGlobalSlideNextEnabled(binding.globalSlideNextSwitch.isChecked());
        } else if (id == R.id.pref_slider_cache_enable) {
            // Example: slide cache on at creation, toggled off and then on again, leaves the flag
            // false because the final state matches the snapshot.
            MiConfigSingleton.getInstance().setSlideCacheEnabled(binding.slideCacheSwitch.isChecked());
            putResultExtra(ReadingSettingActivity.RESULT_CODE_SLIDE_CACHE, slideCacheEnabled != binding.slideCacheSwitch.isChecked());
        } else if (id == R.id.pref_traditional_chinese) {
            MiConfigSingleton.getInstance().setTraditionalChineseEnabled(binding.traditionalChineseSwitch.isChecked());
            putResultExtra(ReadingSettingActivity.RESULT_CODE_LANGUAGE, traditionalChineseEnabled != binding.traditionalChineseSwitch.isChecked());
        } else if (id == R.id.always_show_virtual_key_pref_key) {
            MiConfigSingleton.getInstance().setVirtualKeyEnabled(binding.virtualKeySwitch.isChecked());
            putResultExtra(ReadingSettingActivity.RESULT_CODE_VIRTUAL_KEY, virtualKeyEnabled != binding.virtualKeySwitch.isChecked());
        } else if (id == R.id.pref_show_bonus) {
            MiConfigSingleton.getInstance().setShowBonusEnabled(binding.showBonusSwitch.isChecked());
            putResultExtra(ReadingSettingActivity.RESULT_CODE_SHOW_BONUS, showBonusEnabled != binding.showBonusSwitch.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_setting);
        binding = ReadingSettingBinding.bind(getContentView());

        // The virtual-key switch is only shown, checked and clickable when the device has a
        // navigation bar; otherwise it stays hidden and gets no listener.
        if (ImmersionBar.hasNavigationBar(this)) {
            binding.virtualKeySwitch.setVisibility(View.VISIBLE);
            binding.virtualKeySwitch.setChecked(virtualKeyEnabled);
            binding.virtualKeySwitch.setOnClickListener(this);
        } else {
            binding.virtualKeySwitch.setVisibility(View.GONE);
        }

        binding.volumeSlideSwitch.setChecked(MiConfigSingleton.getInstance().isVolumeSlidePageEnabled());
        binding.volumeSlideSwitch.setOnClickListener(this);

        binding.globalSlideNextSwitch.setChecked(MiConfigSingleton.getInstance().isGlobalSlideNextEnabled());
        binding.globalSlideNextSwitch.setOnClickListener(this);

        binding.slideCacheSwitch.setChecked(slideCacheEnabled);
        binding.slideCacheSwitch.setOnClickListener(this);

        // The slide-cache switch and its divider are hidden whenever the light timeout mode is
        // anything other than 4.
        if (MiConfigSingleton.getInstance().getLightTimeoutMode() != 4) {
            binding.slideCacheSwitch.setVisibility(View.GONE);
            binding.slideCacheDivider.setVisibility(View.GONE);
        }

        binding.autoBuySwitch.setChecked(AccountManager.instance().isAutoBuyNextChapter());
        binding.autoBuySwitch.setOnClickListener(this);

        binding.traditionalChineseSwitch.setChecked(traditionalChineseEnabled);
        binding.traditionalChineseSwitch.setOnClickListener(this);

        binding.showBonusSwitch.setChecked(MiConfigSingleton.getInstance().isShowBonusEnabled());
        binding.showBonusSwitch.setOnClickListener(this);

        // Selects the highlighted cell from the stored timeout, so it must run after binding is
        // set.
        applyTheme(getLightTimeoutIndex());

        EventTracker.logEvent(this, "阅读设置:曝光");
    }

    /**
     * Stores 3,600,000 ms; getLightTimeoutIndex has no case for this value and falls back to 0,
     * which matches the cell highlighted here.
     */
    public void onLightAlwaysClick(View v) {
        EventTracker.logClick(this, "屏幕关闭-常亮");
        MiConfigSingleton.getInstance().setLightTimeout(3600 * 1000L);
        applyTheme(0);
    }

    /**
     * Fifteen minutes is the rightmost cell, index 4, not the next index after ten minutes.
     */
    public void onLightFifteenMinutesClick(View v) {
        EventTracker.logClick(this, "屏幕关闭-15分钟");
        MiConfigSingleton.getInstance().setLightTimeout(15 * 60 * 1000L);
        applyTheme(4);
    }

    public void onLightFiveMinutesClick(View v) {
        EventTracker.logClick(this, "屏幕关闭-5分钟");
        MiConfigSingleton.getInstance().setLightTimeout(5 * 60 * 1000L);
        applyTheme(2);
    }

    public void onLightTenMinutesClick(View v) {
        EventTracker.logClick(this, "屏幕关闭-10分钟");
        MiConfigSingleton.getInstance().setLightTimeout(10 * 60 * 1000L);
        applyTheme(3);
    }

    public void onLightTwoMinutesClick(View v) {
        EventTracker.logClick(this, "屏幕关闭-2分钟");
        MiConfigSingleton.getInstance().setLightTimeout(2 * 60 * 1000L);
        applyTheme(1);
    }

    /**
     * Runs each time the screen becomes visible again, including on return from the system
     * notification settings, so the rows match the current permission.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshNotificationStatus();
    }

    public void onUpdateNotificationClick(View v) {
        EventTracker.logAction(this, "追更推送");
        NotificationUtils.openNotificationSettings(this);
    }

    /**
     * Casts the stored milliseconds to int and maps them to a cell: 120000→1, 300000→2, 600000→3,
     * 900000→4. Any other value, including the 3,600,000 ms stored by onLightAlwaysClick, gives 0.
     */
    public int getLightTimeoutIndex() {
        int timeout = (int) MiConfigSingleton.getInstance().getLightTimeout();
        switch (timeout) {
            case 120000:
                return 1;
            case 300000:
                return 2;
            case 600000:
                return 3;
            case 900000:
                return 4;
            default:
                return 0;
        }
    }
}
