/*
 * Shows the user's task-account balance and lets them turn it into cash or into book coins.
 * onLoadData fetches a WithdrawLimitation, and applyWithdrawLimitation stores it and rebuilds the
 * horizontal item list, the balance and the video panel. Successful withdrawals, returning screens
 * and finished reward videos all lead back to that fetch. The exchangeByCoins flag decides which
 * list, rules text, button label and submit path are in effect, and once set it is never cleared
 * in this class. A cash withdrawal may first require reward videos, then asks for a real name
 * before sending WithdrawMoneyTask; server error codes send the user to WeChat binding, phone
 * verification or blacklist screens.
 */
package com.lordarex.mibook.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.maritan.libweixin.WeixinApi;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.databinding.InputDialogBinding;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.libmars.utils.ToastUtils;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.BaseActivity;
import com.lordarex.mibook.ad.AdManager;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.application.AdConfig;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.ActivityWithdrawMoneyBinding;
import com.lordarex.mibook.lib.account.databinding.WechatBindDialogBinding;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.TYWithdrawBookCoins;
import com.lordarex.mibook.lib.account.response.TYWithdrawMoneyItem;
import com.lordarex.mibook.lib.account.response.WithdrawLimitation;
import com.lordarex.mibook.lib.account.task.auth.BindWeixinTask;
import com.lordarex.mibook.lib.account.task.auth.GetWithdrawLimitationTask;
import com.lordarex.mibook.lib.account.task.auth.WithdrawBookCoinsTask;
import com.lordarex.mibook.lib.account.task.auth.WithdrawMoneyTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.ui.IntervalCountdownTextView;
import com.lordarex.mibook.ui.adapter.WithdrawBookCoinsAdapter;
import com.lordarex.mibook.ui.adapter.WithdrawMoneyAdapter;
import com.lordarex.mibook.utils.ActionFeedback;
import com.lordarex.mibook.helper.BookNavigator;
import com.lordarex.rpauth.utils.MoneyFormatter;

import lib.base.ad.listener.AdListenerAdapter;
import lib.base.ad.model.AdInfo;
import com.lordarex.libcomm.result.ErrorResult;

import java.util.ArrayList;
import java.util.List;

public class MoneyWithdrawActivity extends BaseActivity {
  private ActivityWithdrawMoneyBinding binding;

  /**
   * The latest server answer, null until the first successful load; getWithdrawRules treats null
   * as having no rules.
   */
  private WithdrawLimitation withdrawLimitation;
  /**
   * Taken from the config singleton at create time and replaced after each reload; while null,
   * isNewUserWithdraw counts the user as new and the balance text is left untouched.
   */
  private MiTaskAccount taskAccount;

  /**
   * Filtered copies of the server lists; each adapter is built on the same list object, and
   * refreshes clear and refill it in place before calling setData.
   */
  private List<TYWithdrawMoneyItem> moneyItems = new ArrayList<>();
  private List<TYWithdrawBookCoins> bookCoinsList = new ArrayList<>();

  /**
   * False means cash withdrawal; it becomes true only when the limitation screen returns result
   * code 100, after which the list, rules and button serve book-coin exchange.
   */
  private boolean exchangeByCoins = false;

  /**
   * Holds the same integer units as the item money values, so it is compared directly with an
   * item's price before a withdrawal or exchange is offered.
   */
  private int balance = 0;
  /**
   * Key for the entry path, used both for the launch arguments and the saved-instance bundle.
   */
  private static String openPathKey = "OPEN_PATH";
  private String openPath;
  /**
   * Holds one of two tags set by updateUserTypeTag; openPath plus this tag prefixes most analytics
   * event names below.
   */
  private String userTypeTag;
  /**
   * Limits the video-panel exposure event to one per activity instance, although the panel is
   * refreshed after every load.
   */
  private boolean videoPanelLogged = false;

  private WithdrawMoneyAdapter moneyItemAdapter;
  private WithdrawBookCoinsAdapter bookCoinsAdapter;
  private TYWithdrawMoneyItem selectedMoneyItem;
  private TYWithdrawBookCoins selectedBookCoins;
  /**
   * Blocks a second video request while one is pending; either ad callback clears it.
   */
  private boolean videoLoading = false;
  /**
   * Created lazily and then reused for the life of the activity; loadRewardVideo returns early
   * once it exists.
   */
  private AdManager rewardVideoAd;
  /**
   * Copied from the limitation on each cash-list refresh; when true, tryWithdrawMoney ignores the
   * item's remaining withdrawal count.
   */
  private boolean skipWithdrawLimit;

  /**
   * Starts the screen for a result so the caller gets the request code back; the path becomes the
   * prefix of analytics event names.
   */
  public static void launchWithPath(MarsActivity activity, String path, int code) {
    Bundle args = new Bundle();
    args.putString(openPathKey, path);
    activity.startActivityForResult(MoneyWithdrawActivity.class, args, code);
  }

  @Override
  protected void onThemeChanged(boolean night) {
    super.onThemeChanged(night);
    if (moneyItemAdapter != null) {
      moneyItemAdapter.notifyDataSetChanged();
    }
    if (bookCoinsAdapter != null) {
      bookCoinsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_money);
    binding = ActivityWithdrawMoneyBinding.bind(getContentView());

    // A recreated activity reads the path from saved state, while a fresh launch reads the extra
    // that launchWithPath put in.
    if (savedInstanceState != null) {
      openPath = savedInstanceState.getString(openPathKey);
    } else {
      openPath = getStringExtra(openPathKey);
    }
    // Items scroll horizontally, and the snap helper settles the list on a centred item after a
    // fling.
    binding.withdrawItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    LinearSnapHelper helper = new LinearSnapHelper();
    helper.attachToRecyclerView(binding.withdrawItemList);
    binding.videoPanel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // While the shared countdown in the config singleton is running, a tap only shows a wait
        // message and requests no video.
        if (!MiConfigSingleton.getInstance().isVideoCountingDown()) {
          watchRewardVideo();
        } else {
          showMsg("倒计时结束,即可继续观看");
        }
      }
    });
    binding.videoCountdown.setOnCountDownFinishListener(new IntervalCountdownTextView.OnCountDownFinishListener() {
      @Override
      public void onCountDownFinish(IntervalCountdownTextView view) {
        // Stops the label and restyles it as the active button; setVideoButtonEnabled(true) also
        // replaces the countdown text.
        binding.videoCountdown.stop();
        setVideoButtonEnabled(true);
      }
    });
    // The cached account gives an immediate balance before any network call; reloadTaskAccount
    // replaces it later.
    taskAccount = MiConfigSingleton.getInstance().getTaskAccount();
    updateUserTypeTag();
    refreshBalanceText();
    // updateUserTypeTag must run first so the exposure event name carries the user-type tag
    // between the path and the suffix.
    EventTracker.logEvent(this, openPath + userTypeTag + "曝光");
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putString(openPathKey, openPath);
  }

  @Override
  public void onLoadData() {
    // Each data load is a single limitation fetch; the balance itself comes from taskAccount.
    loadWithdrawLimitation();
  }

  /**
   * Runs as an async fetch. Success goes through applyWithdrawLimitation and failure shows the
   * error view. It runs again after videos, returning screens and account reloads so that item and
   * video counts stay current.
   */
  public void loadWithdrawLimitation() {
    GetWithdrawLimitationTask task = new GetWithdrawLimitationTask(this) {
      @Override
      public void onDataReceived(WithdrawLimitation result) {
        applyWithdrawLimitation(result);
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        showLoadFailure(error);
      }

      @Override
      protected void showLoading(boolean show) {
        showLoadingView(show);
      }
    };
    task.executeParallel();
  }

  /**
   * Refetches the account, then updates the tag, the balance and the limitation in that order, so
   * later event names and balance checks use the new account. A failed fetch changes nothing.
   */
  public void reloadTaskAccount() {
    AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount result) {
        taskAccount = result;
        updateUserTypeTag();
        refreshBalanceText();
        loadWithdrawLimitation();
      }

      @Override
      public void onError(ErrorResult error) {
      }
    });
  }

  public void refreshRulesText() {
    // The rules follow the current mode; empty or missing rules hide the view.
    if (!StringUtils.isEmpty(getWithdrawRules())) {
      binding.withdrawRules.setText(getWithdrawRules());
      binding.withdrawRules.setVisibility(View.VISIBLE);
    } else {
      binding.withdrawRules.setVisibility(View.GONE);
    }
  }

  public void refreshBalanceText() {
    // Example: money 500, commission 120 and getShowCommission false give a balance of 620; with
    // true the balance stays 500. With no account, the previous balance and text are kept.
    if (taskAccount != null) {
      // Commission counts toward the balance unless it is shown separately
      this.balance = taskAccount.getMoney() + (taskAccount.getShowCommission() ?
          0 :
          taskAccount.getCommission());
      binding.withdrawMoney.setText(MoneyFormatter.formatMoney(balance));
    }
  }

  /**
   * Call this only after withdrawLimitation is set, because both list builders read it without a
   * null check.
   */
  public void refreshWithdrawList() {
    refreshRulesText();
    if (this.exchangeByCoins) {
      refreshBookCoinsList();
    } else {
      refreshMoneyList();
    }
  }

  /**
   * Keeps only items with a positive money value; server amounts null, 0 and 100 leave just the
   * 100 item. Each refresh makes the first kept item the selection, so a reload resets the user's
   * choice.
   */
  private void refreshMoneyList() {
    moneyItems.clear();
    for (TYWithdrawMoneyItem item : withdrawLimitation.getMoneyItems()) {
      if (item.getMoney() == null || item.getMoney() <= 0) {
        continue;
      }
      moneyItems.add(item);
    }
    binding.withdrawChooseTitle.setText(getString(R.string.choose_withdraw_money));
    binding.withdrawButton.setText(getString(R.string.withdraw_right_now));
    skipWithdrawLimit = withdrawLimitation.getSkipWithdrawLimit();
    // The adapter is created once and attached to the shared RecyclerView; later refreshes only
    // swap its data.
    if (moneyItemAdapter == null) {
      moneyItemAdapter = new WithdrawMoneyAdapter(this, moneyItems);
      binding.withdrawItemList.setAdapter(moneyItemAdapter);
      moneyItemAdapter.setOnItemClickListener(new WithdrawMoneyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TYWithdrawMoneyItem item) {
          moneyItemAdapter.setSelection(position);
          selectedMoneyItem = item;
          // The panel shows only while the tapped item still needs videos; for example, videoCount
          // 3 with 1 watched leaves 2, so the panel shows.
          binding.videoPanel.setVisibility(
              selectedMoneyItem.getVideoCount() - selectedMoneyItem.getVideoWatchCount() > 0 ?
                  View.VISIBLE :
                  View.GONE);
        }
      });
    } else {
      moneyItemAdapter.setData(moneyItems);
    }
    if (moneyItems.size() > 0) {
      selectedMoneyItem = moneyItems.get(0);
      moneyItemAdapter.setSelection(0);
    }
  }

  /**
   * Keeps only pairs whose coin count and price are both positive, switches the title and button
   * to exchange wording and preselects the first pair.
   */
  private void refreshBookCoinsList() {
    bookCoinsList.clear();
    for (TYWithdrawBookCoins item : withdrawLimitation.getBookCoinsList()) {
      if (item.getBookCoins() > 0 && item.getMoney() > 0) {
        bookCoinsList.add(item);
      }
    }
    binding.withdrawChooseTitle.setText(getString(R.string.choose_exchange_coins));
    binding.withdrawButton.setText(getString(R.string.exchange_right_now));
    // Setting this adapter replaces the cash adapter on the same RecyclerView, while the
    // moneyItemAdapter field still holds the cash adapter.
    if (bookCoinsAdapter == null) {
      bookCoinsAdapter = new WithdrawBookCoinsAdapter(this, bookCoinsList);
      binding.withdrawItemList.setAdapter(bookCoinsAdapter);
      bookCoinsAdapter.setOnItemClickListener(new WithdrawBookCoinsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TYWithdrawBookCoins item) {
          bookCoinsAdapter.setSelection(position);
          selectedBookCoins = item;
        }
      });
    } else {
      bookCoinsAdapter.setData(bookCoinsList);
    }
    if (bookCoinsList.size() > 0) {
      selectedBookCoins = bookCoinsList.get(0);
      bookCoinsAdapter.setSelection(0);
    }
  }

  /**
   * Sends the single action button down the path of the current mode.
   */
  public void onWithdrawMoneyClick(View v) {
    if (exchangeByCoins) {
      confirmExchange();
    } else {
      tryWithdrawMoney();
    }
  }

  public void onWithdrawRecordClick(View v) {
    MartianWithdrawOrderListActivity.start(this, 0, false);
  }

  /**
   * Checks the balance against the pair's price before asking; a balance of 300 and a pair costing
   * 500 stop here with the not-enough message. The confirm listener reads selectedBookCoins again,
   * so it uses whichever pair is selected at the moment of confirming.
   */
  private void confirmExchange() {
    if (selectedBookCoins == null) {
      return;
    }
    ActionFeedback.perform(this, true);
    if (this.balance < selectedBookCoins.getMoney()) {
      showMsg(getString(R.string.money_noenough));
      return;
    }
    DialogUtils.showConfirmDialog(
        this, getString(R.string.confirm_message),
        buildExchangeConfirmText(selectedBookCoins.getMoney(), selectedBookCoins.getBookCoins()),
        new DialogUtils.DialogConfirmListener() {
          @Override
          public void onConfirm() {
            withdrawBookCoins(selectedBookCoins.getMoney(), selectedBookCoins.getBookCoins());
          }
        });
  }

  /**
   * Checks run in this order: pending videos, balance, then remaining count. A left count of -1 or
   * above 0, or the skip flag, opens the real-name dialog; exactly 0 opens the limitation screen
   * with request 1001; any other negative count does nothing.
   */
  private void tryWithdrawMoney() {
    if (selectedMoneyItem == null) {
      return;
    }
    ActionFeedback.perform(this, true);
    // A pending video requirement stops here even when the balance is enough.
    if (checkVideoWatchRequired()) {
      return;
    }
    if (this.balance < selectedMoneyItem.getMoney()) {
      showMsg(getString(R.string.money_noenough));
    } else if (skipWithdrawLimit || selectedMoneyItem.getWithdrawLeftCount() == -1 ||
        selectedMoneyItem.getWithdrawLeftCount() > 0) {
      showRealnameDialog(selectedMoneyItem.getMoney());
    } else if (selectedMoneyItem.getWithdrawLeftCount() == 0) {
      // Its result either reloads the limitation (OK) or switches to coin exchange (code 100); see
      // onActivityResult.
      startActivityForResult(TXSWithdrawLimitationActivity.class, 1001);
    }
  }

  /**
   * Reads the adapter's selection rather than selectedMoneyItem. When videos remain, it shows
   * either a wait tip during the countdown or an offer to watch, then returns true. For example,
   * videoCount 2 and watch count 2 leave 0, so it returns false.
   */
  private boolean checkVideoWatchRequired() {
    if (moneyItemAdapter == null || moneyItemAdapter.getSelectedItem() == null) {
      return false;
    }
    TYWithdrawMoneyItem item = moneyItemAdapter.getSelectedItem();
    int videoWatchLeft = item.getVideoCount() - item.getVideoWatchCount();
    if (videoWatchLeft > 0) {
      if (MiConfigSingleton.getInstance().isVideoCountingDown()) {
        DialogUtils.showTipDialog(this, "提示信息", "倒计时结束可继续完成提现，您也可以选择其他提现金额", null);
        showMsg("倒计时结束,即可继续观看");
      } else {
        DialogUtils.showChoiceDialog(this, "提示信息", "观看" + videoWatchLeft + "次小视频即可提现",
            "取消", "立即观看", false, new DialogUtils.DialogConfirmListener() {
              @Override
              public void onConfirm() {
                watchRewardVideo();
              }
            }, null);
      }
      return true;
    }
    return false;
  }

  /**
   * An account that has not loaded yet counts as new, which picks the new-user ad slot and event
   * tag.
   */
  private boolean isNewUserWithdraw() {
    return taskAccount == null || taskAccount.isFreshVideoWithdraw();
  }

  /**
   * Marks loading, makes sure the ad manager exists, then shows the ad slot for the user's type;
   * only the listener's failure or reward callback clears the flag.
   */
  private void watchRewardVideo() {
    if (videoLoading) {
      showMsg("视频加载中,请稍候");
      return;
    }

    EventTracker.logEvent(this, openPath + userTypeTag + "观看视频");
    videoLoading = true;
    // Must come before showRewardVideo, because rewardVideoAd is created here on first use.
    loadRewardVideo();
    if (isNewUserWithdraw()) {
      rewardVideoAd.showRewardVideo("新用户提现",
          AdConfig.NEW_USER_WITHDRAW_AD_ID, 1, AdConfig.WITHDRAW_AD_TYPE, AdConfig.NEW_USER_WITHDRAW_AD_TAG);
    } else {
      rewardVideoAd.showRewardVideo("老用户提现",
          AdConfig.OLD_USER_WITHDRAW_AD_ID, 1, AdConfig.WITHDRAW_AD_TYPE, AdConfig.OLD_USER_WITHDRAW_AD_TAG);
    }
  }

  /**
   * Creates the ad manager once and wires its callbacks; refreshVideoPanel also calls this
   * whenever videos remain, so the listener is usually in place before a tap.
   */
  private void loadRewardVideo() {
    if (rewardVideoAd != null) {
      return;
    }
    rewardVideoAd = AdManager.create(this, true);
    rewardVideoAd.setAdListener(new AdListenerAdapter() {
      @Override
      public void onAdFailed() {
        super.onAdFailed();
        videoLoading = false;
        // The callback's UI work is posted with runOnUiThread rather than run directly.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showMsg("视频加载失败");
          }
        });
      }

      @Override
      public void onRewardVerify(AdInfo data, boolean complete) {
        videoLoading = false;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (complete) {
              ToastUtils.showToast("观看成功");
              EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "观看成功");
            } else {
              EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "观看失败");
              showMsg("视频加载失败");
            }
            // Either outcome refetches the limitation, because the item's watch count, which
            // drives the panel and the withdrawal gate, comes from it.
            loadWithdrawLimitation();
          }
        });
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 20003 is the phone verification started by the withdraw error handlers, and 1001 is
    // the limitation screen; both reload on OK. Request 1001 with result 100 switches to book-coin
    // exchange, and 20004 with OK reloads the whole account.
    if ((requestCode == 20003 || requestCode == 1001) && resultCode == RESULT_OK) {
      loadWithdrawLimitation();
    } else if (requestCode == 1001 && resultCode == 100) {
      // The flag must flip before the refresh, because refreshWithdrawList and the rules text both
      // read it.
      exchangeByCoins = true;
      setTitle(getString(R.string.money_exchange_coins));
      refreshWithdrawList();
    } else if (requestCode == 20004 && resultCode == RESULT_OK) {
      reloadTaskAccount();
    }
  }

  /**
   * A null result shows the empty view and keeps the previous limitation. When the config asks for
   * it, the first cash item is removed from the received list in place before storing. The field
   * must be stored before the refreshes, which all read it.
   */
  private void applyWithdrawLimitation(WithdrawLimitation limitation) {
    hideLoadingTip();
    if (limitation == null) {
      showEmptyView();
      return;
    }
    if (MiConfigSingleton.getInstance().shouldRemoveFirstMoneyItem()) {
      if (limitation.getMoneyItems() != null && !limitation.getMoneyItems().isEmpty()) {
        limitation.getMoneyItems().remove(0);
      }
    }
    showContentView();
    this.withdrawLimitation = limitation;
    refreshWithdrawList();
    refreshBalanceText();
    // Runs after the list refresh so that the adapter's new first selection decides the panel.
    refreshVideoPanel();
  }

  private void showLoadFailure(ErrorResult error) {
    hideLoadingTip();
    showErrorView(error.getErrorMsg());
  }

  /**
   * Prefills the last saved name. On confirm, a non-empty name is saved and the withdrawal is sent
   * with the amount captured when the dialog opened. An empty name only shows a message, yet the
   * dialog still closes, so the user must tap withdraw again.
   */
  private void showRealnameDialog(int money) {
    final InputDialogBinding content = InputDialogBinding.inflate(getLayoutInflater(), null, false);
    BookNavigator.showSoftInput(this, content.dialogInput);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(content.getRoot());
    final AlertDialog dialog = builder.show();
    if (dialog != null && dialog.getWindow() != null) {
      // Removes the default dialog background so that only the inflated layout shows.
      dialog.getWindow().setBackgroundDrawable(null);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    // The mask view is shown only in night mode.
    content.nightModeMask.setVisibility(MiConfigSingleton.getInstance().isNightMode() ? View.VISIBLE : View.GONE);
    content.dialogTitle.setText(getString(R.string.check_info));
    content.dialogInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
    content.dialogInput.setPadding(ThemeManager.dpToPx(10.0f), 0, 0, 0);
    content.dialogInput.setHint(getString(R.string.name_input_hint));
    String realname = MiConfigSingleton.getInstance().getRealname();
    if (!StringUtils.isEmpty(realname)) {
      content.dialogInput.setText(realname);
      // Puts the cursor at the end of the prefilled name.
      content.dialogInput.setSelection(realname.length());
    }
    content.dialogInput.setTextColor(ThemeManager.getInstance().getTextColorPrimary());
    content.dialogInput.setHintTextColor(ThemeManager.getInstance().getTextColorHint());
    content.dialogCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    content.dialogConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String realname = content.dialogInput.getText().toString();
        if (StringUtils.isEmpty(realname)) {
          showMsg(getString(R.string.check_realname_empty));
        } else {
          MiConfigSingleton.getInstance().setRealname(realname);
          withdrawMoney(realname, money);
        }
        BookNavigator.hideSoftInput(MoneyWithdrawActivity.this, content.dialogInput);
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
  }

  /**
   * Hidden when no cash item is selected or no videos remain. Otherwise it shows how many videos
   * remain and either enables the button or runs a countdown. The button is enabled only when the
   * item has no wait left and the shared countdown is idle; videoLeftSeconds 30 disables it and
   * starts a countdown whose length the config derives from 30.
   */
  private void refreshVideoPanel() {
    if (moneyItemAdapter == null || moneyItemAdapter.getSelectedItem() == null) {
      binding.videoPanel.setVisibility(View.GONE);
      return;
    }
    TYWithdrawMoneyItem item = moneyItemAdapter.getSelectedItem();
    int videoWatchLeft = item.getVideoCount() - item.getVideoWatchCount();
    if (videoWatchLeft <= 0) {
      binding.videoPanel.setVisibility(View.GONE);
    } else {
      if (!videoPanelLogged) {
        EventTracker.logEvent(this, openPath + userTypeTag +
            MoneyFormatter.formatMoney(item.getMoney()) + "元-曝光");
        videoPanelLogged = true;
      }
      binding.videoPanel.setVisibility(View.VISIBLE);
      binding.videoHint.setText("观看" + videoWatchLeft + "个小视频提现");
      // Any earlier countdown is stopped before the state is decided again.
      binding.videoCountdown.stop();
      if (item.getVideoLeftSeconds() <=0 && !MiConfigSingleton.getInstance().isVideoCountingDown()) {
        setVideoButtonEnabled(true);
      } else {
        setVideoButtonEnabled(false);
        long millis = MiConfigSingleton.getInstance().getVideoCountdownTime(item.getVideoLeftSeconds());
        binding.videoCountdown.start(millis);
      }
      loadRewardVideo();
    }
  }

  /**
   * Restyles the video countdown label and icon. When disabled, the text is left to the running
   * countdown.
   */
  private void setVideoButtonEnabled(boolean enabled) {
    if (enabled) {
      binding.videoCountdown.setText("立即观看");
      binding.videoCountdown.setAlpha(1);
      binding.videoCountdown.setTypeface(Typeface.DEFAULT_BOLD);
      binding.videoIcon.setAlpha(1);
    } else {
      binding.videoCountdown.setAlpha(0.5f);
      binding.videoCountdown.setTypeface(Typeface.DEFAULT);
      binding.videoIcon.setAlpha(0.5f);
    }
  }

  /**
   * Recomputed whenever the account changes, because event names embed the tag.
   */
  private void updateUserTypeTag() {
    if (isNewUserWithdraw()) {
      userTypeTag = "-新用户提现-";
    } else {
      userTypeTag = "-老用户提现-";
    }
  }

  /**
   * Builds the confirm text with the price and coin count in red; 500 and 5000 give the formatted
   * 500 amount followed by 5000 and the coin string.
   */
  public Spanned buildExchangeConfirmText(int withdrawPrice, int bookCoins) {
    return Html.fromHtml("您确定要将<font color='red'>" +
        MoneyFormatter.formatMoney(withdrawPrice) +
        "元</font>兑换成<font color='red'>" +
        (bookCoins) +
        getString(R.string.txs_coin) + "</font>吗？");
  }

  /**
   * Returns empty until something has loaded, otherwise the rules for the current mode.
   */
  private String getWithdrawRules() {
    if (withdrawLimitation == null) {
      return "";
    }
    return this.exchangeByCoins ? withdrawLimitation.getBookCoinsRules() : withdrawLimitation
        .getMoneyRules();
  }

  /**
   * Offers WeChat binding after a withdraw error; outside taps do not close it, but cancelling
   * does. Tapping bind starts the login and dismisses the dialog, and the withdrawal is not
   * re-sent afterwards.
   */
  public void showWeChatBindDialog(final String realname, final int money) {
    final WechatBindDialogBinding content = WechatBindDialogBinding.inflate(getLayoutInflater(), null, false);
    final DialogFragment dialog = DialogBuilder.with(this)
        .setView(content.getRoot())
        .setCanceledOnTouchOutside(false).setCancelable(true).show();
    content.accountBindWx.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMsg("跳转微信中...");
        bindWeChat(realname, money);
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
  }

  /**
   * Uses the inline progress view instead of the task's loading hook, which is empty, and hides it
   * in both callbacks. Success records the coin choice in config, opens the success screen when an
   * order came back and reloads the account, which in turn reloads the limitation.
   */
  public void withdrawBookCoins(final int money, final int bookCoins) {
    binding.withdrawLoading.setVisibility(View.VISIBLE);
    WithdrawBookCoinsTask task = new WithdrawBookCoinsTask(this) {
      @Override
      public void onDataReceived(MartianRPWithdrawOrder result) {
        binding.withdrawLoading.setVisibility(View.GONE);
        showMsg("提现成功");
        if (result != null) {
          EventTracker.logEvent(MoneyWithdrawActivity.this,
              "零钱提现书币：" + MoneyFormatter.formatMoney(result.getMoney()));
        }
        MiConfigSingleton.getInstance().setWithdrawToBookCoins(true);
        if (result != null) {
          WithdrawSuccessActivity.start(MoneyWithdrawActivity.this, result.getMoney());
        }
        reloadTaskAccount();
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        binding.withdrawLoading.setVisibility(View.GONE);
        // Error codes lead to the same follow-up screens as a cash withdrawal; phone verification
        // uses request 20003 so that a successful check reloads the limitation. Code 20008 opens
        // binding with an empty name.
        if (error.getErrorCode() == 20008) {
          showWeChatBindDialog("", money);
        } else if (error.getErrorCode() == 20009) {
          showMsg(error.getErrorMsg());
          PhoneVerificationActivity.startForResult(MoneyWithdrawActivity.this, 1, "", 20003);
        } else if (error.getErrorCode() == 20010) {
          TXSRemoveBlackListActivity.start(MoneyWithdrawActivity.this);
        } else if (error.getErrorCode() == 20011) {
          TXSRequestRemoveBlackListActivity.start(MoneyWithdrawActivity.this);
        } else if (error.getErrorCode() == 20012) {
          showMsg(error.getErrorMsg());
          PhoneVerificationActivity.startForResult(MoneyWithdrawActivity.this, 2,
              MiConfigSingleton.getInstance().getAccountPhone(), 20003);
        } else {
          showMsg("提现失败：" + error.getErrorMsg());
        }
      }

      @Override
      protected void showLoading(boolean show) {
      }
    };
    task.getParams().setBookCoins(bookCoins);
    task.getParams().setMoney(money);
    task.executeParallel();
  }

  /**
   * Follows the same flow as withdrawBookCoins, but sends the WeChat app id, name and amount,
   * clears the coin preference and logs an event for most branches.
   */
  public void withdrawMoney(final String realname, final int money) {
    binding.withdrawLoading.setVisibility(View.VISIBLE);
    WithdrawMoneyTask task = new WithdrawMoneyTask(this) {
      @Override
      public void onDataReceived(MartianRPWithdrawOrder result) {
        binding.withdrawLoading.setVisibility(View.GONE);
        showMsg("提现成功");
        MiConfigSingleton.getInstance().setWithdrawToBookCoins(false);
        // The account reload starts before the success screen opens.
        reloadTaskAccount();
        if (result != null) {
          EventTracker.logEvent(MoneyWithdrawActivity.this,
              "零钱提现微信：" + MoneyFormatter.formatMoney(result.getMoney()));
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag +
              MoneyFormatter.formatMoney(result.getMoney()) + "元-成功");
          WithdrawSuccessActivity.start(MoneyWithdrawActivity.this, result.getMoney());
        } else {
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "成功");
        }
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        binding.withdrawLoading.setVisibility(View.GONE);
        if (error.getErrorCode() == 20008) {
          showWeChatBindDialog(realname, money);
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "绑定微信");
        } else if (error.getErrorCode() == 20009) {
          showMsg(error.getErrorMsg());
          PhoneVerificationActivity.startForResult(MoneyWithdrawActivity.this, 1, "", 20003);
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "绑定手机");
        } else if (error.getErrorCode() == 20010) {
          TXSRemoveBlackListActivity.start(MoneyWithdrawActivity.this);
        } else if (error.getErrorCode() == 20011) {
          TXSRequestRemoveBlackListActivity.start(MoneyWithdrawActivity.this);
        } else if (error.getErrorCode() == 20012) {
          showMsg(error.getErrorMsg());
          PhoneVerificationActivity.startForResult(MoneyWithdrawActivity.this, 2,
              MiConfigSingleton.getInstance().getAccountPhone(), 20003);
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "验证手机");
        } else {
          showMsg("提现失败：" + error.getErrorMsg());
          EventTracker.logEvent(MoneyWithdrawActivity.this, openPath + userTypeTag + "失败");
        }
      }

      @Override
      protected void showLoading(boolean show) {
      }
    };
    task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
    task.getParams().setRealname(realname);
    task.getParams().setMoney(money);
    task.executeParallel();
  }

  /**
   * Binding takes two steps: WeChat login yields a code, then BindWeixinTask sends that code with
   * the app id. Only a true result counts as bound; false or null both show failure. Nothing is
   * reloaded after binding.
   */
  public void bindWeChat(final String realname, final int money) {
    WeixinApi.getInstance().startWeixinLogin(new WeixinApi.WeixinLoginCallback() {
      @Override
      public void onLoginSuccess(String code) {
        BindWeixinTask task =
            new BindWeixinTask(MoneyWithdrawActivity.this) {
              @Override
              public void onDataReceived(Boolean result) {
                if (result != null && result) {
                  showMsg("绑定成功");
                } else {
                  showMsg("绑定失败");
                }
              }

              @Override
              protected void onErrorResult(ErrorResult error) {
                showMsg("绑定失败：" + error.toString());
              }

              @Override
              protected void showLoading(boolean show) {
              }
            };
        task.getParams().setWx_code(code);
        task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
        task.executeParallel();
      }

      @Override
      public void onLoginFailed(String result) {
        showMsg("绑定失败：" + result);
      }

      @Override
      public void onLoginCancelled() {
        showMsg("绑定取消");
      }
    });
  }
}
