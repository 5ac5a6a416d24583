/*
 * Shows a bonus pool check-in screen. It loads the pool and its rank list through background
 * tasks, then draws the pool money, a seven-column grid of check-in coins and a check-in button,
 * and it recolors the toolbar as the page scrolls. bonusPool, checkinDays and scrollY are shared
 * between the load callbacks, the click handlers and the redraw methods, and refreshBonusView must
 * set checkinDays before updateCoinViews reads it. A click passes a login check, then runs checkin
 * directly or, on the day before the pool is full, runs grabBonus first, which sets a
 * qualification flag that checkin clears.
 */
package com.lordarex.mibook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lordarex.libmars.activity.ActivityStyle;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.libmars.utils.ViewUtils;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.BaseActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.databinding.BonusPollBinding;
import com.lordarex.mibook.databinding.BonusRankItemBinding;
import com.lordarex.mibook.helper.LoginHelper;
import com.lordarex.mibook.lib.account.response.BonusPool;
import com.lordarex.mibook.lib.account.response.BonusPoolRank;
import com.lordarex.mibook.lib.account.response.BonusPoolRankList;
import com.lordarex.mibook.lib.account.response.CheckinResult;
import com.lordarex.mibook.lib.account.task.BonusPoolTask;
import com.lordarex.mibook.lib.account.task.auth.BonusRankTask;
import com.lordarex.mibook.lib.account.task.auth.CheckinTask;
import com.lordarex.mibook.adapter.BonusCoinAdapter;
import com.lordarex.rpauth.utils.MoneyFormatter;
import com.lordarex.rpauth.util.PopupUtils;

import com.lordarex.libcomm.result.ErrorResult;

/**
 * 分红池
 */

public class BonusPollActivity extends BaseActivity {
    private BonusPollBinding binding;
    private BonusCoinAdapter checkinAdapter;
    private BonusPool bonusPool;

    /**
     * Last vertical scroll offset in pixels, written by the scroll listener and read by
     * updateBarColors.
     */
    private int scrollY = 0;
    /**
     * Server check-in count plus one while the user holds bonus qualification; set in
     * refreshBonusView and read by updateCoinViews.
     */
    private int checkinDays = 0;

    private void updateBarColors() {
        // The bar counts as on top until the page scrolls 81dp. E.g. where 81dp is 243px, scrollY
        // 200 keeps the yellow bar with primary text, while 300 switches to the theme's navigation
        // colors and a dark status bar.
        boolean ontop = scrollY < ThemeManager.dpToPx(81.0F);
        setDarkStatusBar(!ontop);
        setActionBarTextColor(ontop ?
                ContextCompat.getColor(this, R.color.day_text_color_primary) :
                ThemeManager.getInstance().getNavigationTextColor());
        setActionBarBackground(ontop ?
                ContextCompat.getColor(this, R.color.colorYellow) :
                ThemeManager.getInstance().getNavigationBackgroundColor());
    }

    private void updateCoinViews() {
        boolean nightMode = MiConfigSingleton.getInstance().isNightMode();
        binding.coinBackground.setBackgroundResource(nightMode ?
                R.drawable.border_background_bonus_coin_night : R.drawable.border_background_bonus_coin);
        // The start of the progress line lights up after at least one check-in and its end only
        // when checkinDays equals the pool's full count; with no pool loaded the end stays grey.
        binding.progressStart.setBackgroundColor(ContextCompat.getColor(this, checkinDays > 0 ?
                R.color.colorYellow : (nightMode ? R.color.colorDead_Back: R.color.colorGrey_Back)));
        binding.progressEnd.setBackgroundColor(ContextCompat.getColor(this, bonusPool != null && checkinDays == bonusPool.getFullCheckinDays() ?
                R.color.colorYellow : (nightMode ? R.color.colorDead_Back: R.color.colorGrey_Back)));
        // The checked background appears only when a loaded pool reports today's check-in as done.
        binding.checkinButton.setBackgroundResource((bonusPool != null && bonusPool.getCheckinToday()) ?
                (nightMode ? R.drawable.border_button_bonus_poll_sign_checked_night :
                        R.drawable.border_button_bonus_poll_sign_checked) :
                R.drawable.border_button_bonus_poll_sign_checkin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_poll);
        setActivityStyle(ActivityStyle.TRANSPARENT_BAR);

        binding = BonusPollBinding.bind(getContentView());
        // Seven coins per row.
        binding.coinList.setLayoutManager(new GridLayoutManager(this, 7));
        checkinAdapter = new BonusCoinAdapter(this);
        binding.coinList.setAdapter(checkinAdapter);

        // Applies the on-top colors for the initial offset 0 before any scroll event arrives.
        updateBarColors();
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                BonusPollActivity.this.scrollY = scrollY;
                updateBarColors();
            }
        });

        ViewUtils.fitStatusBarHeight(binding.topBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the one onBonusClick passes to checkLogin, so a successful login
        // there reloads the pool.
        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK) {
            EventTracker.logEvent(this, "登录成功");
            loadBonusPool();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onThemeChanged(boolean night) {
        super.onThemeChanged(night);
        updateBarColors();
        updateCoinViews();
        // Skipped when the adapter has not been created yet.
        if (checkinAdapter != null) {
            checkinAdapter.notifyDataSetChanged();
        }
    }

    private void loadBonusRank() {
        new BonusRankTask(){
            @Override
            public void onDataReceived(BonusPoolRankList result) {
                // A null result or an empty rank list hides the rank section instead of drawing an
                // empty one; errors hide it too.
                if (result == null
                        || result.getBonusPoolRank() == null
                        || result.getBonusPoolRank().size() <= 0) {
                    binding.rankContainer.setVisibility(View.GONE);
                    return;
                }
                showRankList(result);
            }

            @Override
            public void onResultError(ErrorResult error) {
                binding.rankContainer.setVisibility(View.GONE);
            }

            // Left empty so the rank load shows no loading view.
            @Override
            protected void showLoading(boolean indicator) {

            }
        }.executeParallel();
    }

    private void loadBonusPool() {
        new BonusPoolTask() {

            @Override
            protected void showLoading(boolean isLoading) {
                // Only shows the loading view; the matching hide happens in onBonusPoolLoaded or
                // onBonusPoolError.
                if (isLoading) {
                    showLoadingMessage(getString(R.string.loading));
                }
            }


            @Override
            public void onDataReceived(BonusPool resultData) {
                onBonusPoolLoaded(resultData);
            }

            @Override
            public void onResultError(ErrorResult error) {
                onBonusPoolError(error);
            }
        }.executeParallel();
    }

    private void onBonusPoolLoaded(BonusPool resultData) {
        hideLoadingTip();
        // A null result shows an error view and leaves any earlier bonusPool in place.
        if (resultData == null) {
            showErrorView("数据为空");
            return;
        }
        showContentView();
        bonusPool = resultData;
        refreshBonusView();
    }

    private void onBonusPoolError(ErrorResult error) {
        hideLoadingTip();
        showErrorView(error.getErrorMsg());
    }

    public void showLoadingMessage(String msg) {
        showLoadingView(msg);
    }

    /**
     * Runs when the user is one check-in short of the full count. Without qualification it grants
     * it, redraws, which adds one to checkinDays and switches the button text, and shows a popup
     * whose confirm runs checkin. With qualification already held it goes through LoginHelper and
     * then checks in.
     */
    private void grabBonus() {
        if (!MiConfigSingleton.getInstance().hasBonusQualification()) {
            MiConfigSingleton.getInstance().setBonusQualification(true);
            PopupUtils.showSuccessPopup(this, binding.bonusMoney, getString(R.string.checkin_success),
                    "恭喜获得", "奖金池分红资格",
                    getString(R.string.grab_bonus), new PopupUtils.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            checkin();
                        }
                    });
            refreshBonusView();
            return;
        }
        LoginHelper.login(this, new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                checkin();
            }
        });
    }

    /**
     * Does nothing until a pool has been loaded.
     */
    private void refreshBonusView() {
        if (bonusPool == null) {
            return;
        }
        // A missing amount shows "--".
        binding.bonusMoney.setText(bonusPool.getMoney() == null ? "--"
                : MoneyFormatter.formatMoney(bonusPool.getMoney()));
        checkinDays = bonusPool.getCheckinDays();
        // E.g. 6 server days of a full 7 with qualification held gives checkinDays 7, which lights
        // the progress end in updateCoinViews.
        if (MiConfigSingleton.getInstance().hasBonusQualification()) {
            checkinDays += 1;
        }
        checkinAdapter.setCheckinDays(checkinDays, bonusPool.getFullCheckinDays());
        updateCoinViews();

        boolean checked = bonusPool.getCheckinToday();
        // The text uses the server's count, not checkinDays. Checked today gives bonus_checkined
        // at the full count and checkined_today otherwise; not checked gives grab_bonus while
        // qualified and checkin_bonus_poll otherwise.
        binding.checkinButton.setText(getString(checked ?
                (bonusPool.getCheckinDays() == bonusPool.getFullCheckinDays() ? R.string.bonus_checkined : R.string.checkined_today) :
                (MiConfigSingleton.getInstance().hasBonusQualification() ? R.string.grab_bonus : R.string.checkin_bonus_poll)));
        binding.checkinButton.setTextColor(ContextCompat.getColor(this, checked ?
                R.color.white : R.color.day_text_color_primary));
        binding.checkinHint.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadData() {
        loadBonusPool();
        // The rank list is fetched only while the container is empty, so reloads keep an already
        // drawn list, while a hidden, empty container is retried.
        if (binding.rankContainer.getChildCount() <= 0) {
            loadBonusRank();
        }
    }

    /**
     * Returns null for a null item, and a blank nickname leaves the layout's default text. rankPos
     * is shown as given, starting at 1 from showRankList.
     */
    public View createRankItemView(BonusPoolRank item, int rankPos) {
        if (item == null) {
            return null;
        }
        BonusRankItemBinding itemBinding = BonusRankItemBinding.inflate(getLayoutInflater(),
                null, false);
        ImageLoader.loadImage(this, item.getHeader(), itemBinding.header, R.drawable.icon_header);
        if (!StringUtils.isEmpty(item.getNickname())) {
            itemBinding.nickname.setText(item.getNickname());
        }

        itemBinding.money.setText(MoneyFormatter.formatMoney(item.getMoney()));
        itemBinding.rank.setText(rankPos + "");
        return itemBinding.getRoot();
    }

    public void onBonusClick(View view) {
        // When checkLogin returns false the click stops here; request code 1000 is matched in
        // onActivityResult.
        if (!MiConfigSingleton.getInstance().checkLogin(this, 1000)) {
            return;
        }
        if (bonusPool == null) {
            showMsg("获取信息失败");
            return;
        }
        // Already checked in today: the message depends on whether the server count has reached
        // the full count.
        if (bonusPool.getCheckinToday()) {
            showMsg(bonusPool.getCheckinDays() == bonusPool.getFullCheckinDays() ?
                    "今日已分红" : getString(R.string.checkined_today));
            return;
        }
        // The result is set to OK before the check-in request runs, whatever its outcome.
        setResult(Activity.RESULT_OK);
        // E.g. with a full count of 7 and 6 days done, this check-in completes the pool, so
        // grabBonus runs first; any other count checks in directly.
        if (bonusPool.getCheckinDays() == bonusPool.getFullCheckinDays() - 1) {
            grabBonus();
        } else {
            checkin();
        }
    }

    /**
     * Does nothing for a logged-out user.
     */
    public void checkin() {
        if (!MiConfigSingleton.getInstance().isUserLogin()) {
            return;
        }
        new CheckinTask(this) {
            @Override
            protected void showLoading(boolean isLoading) {
            }

            @Override
            public void onDataReceived(CheckinResult result) {
                // The done mark and the cleared qualification apply even when the result is null.
                MiConfigSingleton.getInstance().markCheckinDone();
                MiConfigSingleton.getInstance().setBonusQualification(false);
                if (result == null) {
                    return;
                }
                MiConfigSingleton.getInstance().updateAccountBalance(result.getMoney(), result.getCoins());
                // Keeps the previous pool when the response carries none.
                bonusPool = result.getBonusPool() != null ? result.getBonusPool() : bonusPool;
                if (bonusPool == null) {
                    return;
                }

                // The detail screen gets the bonus pool title once the count reaches full, and the
                // check-in title otherwise.
                BonusDetailActivity.startBonusDetail(BonusPollActivity.this,
                        bonusPool.getCheckinDays() == bonusPool.getFullCheckinDays() ?
                                getString(R.string.bobus_poll) : getString(R.string.checkin),
                        result.getMoney(), result.getCoins(), 0,
                        result.getExtraId(), result.getExtraCoins());
                refreshBonusView();
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                showMsg("分红失败:" + error.getErrorMsg());
            }
        }.executeParallel();
    }

    private void showRankList(BonusPoolRankList result) {
        binding.rankContainer.setVisibility(View.VISIBLE);
        // Cleared first so repeated loads do not stack duplicate rows; index gives 1-based ranks.
        binding.rankContainer.removeAllViews();
        int index = 0;
        for (BonusPoolRank item : result.getBonusPoolRank()) {
            index++;
            View view = createRankItemView(item, index);
            binding.rankContainer.addView(view);
        }
    }
}
