/*
 * Shows two balances, money and coins, and lets the user withdraw money, exchange coins for money,
 * and share income for a coin reward. onCreate binds two copies of the income layout and fills
 * them from the cached account. onStart fetches the account into the account field and redraws
 * both numbers, the rate hint and the rate notice. The coin exchange rounds the coins down to a
 * multiple of a unit taken from the coin rate, converts them with the same rate and fetches the
 * account again on success. Results from withdrawal (20001), phone verification (20003) and
 * sharing (2) decide whether to refetch or claim the sharing reward.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lordarex.libmars.databinding.IncomeViewBinding;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.BonusDetailActivity;
import com.lordarex.mibook.activity.ShareImageUrlActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.MoneyIncomeBinding;
import com.lordarex.mibook.module.base.activity.BaseAdActivity;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.util.WealthHelper;
import com.lordarex.mibook.util.HelpCenterHelper;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.task.auth.ExchangeMoneyTask;
import com.lordarex.mibook.lib.account.task.auth.ShowWealthTask;
import com.lordarex.mibook.lib.account.response.ExchangeMoney;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.ShowWealthResult;
import com.lordarex.rpauth.utils.MoneyFormatter;

public class MartianMoneyIncomeActivity extends BaseAdActivity {

  /**
   * Key for the entry path, used both as the intent extra and as the saved-state entry.
   */
  private static String openPathKey = "OPEN_PATH";

  /**
   * Last known account: filled from the cache in refreshWealth and replaced by each successful
   * fetch. Stays null until one of these supplies it. The exchange math reads it.
   */
  private MiTaskAccount account;
  private String openPath;

  private IncomeViewBinding moneyBinding;
  private IncomeViewBinding coinsBinding;

  private MoneyIncomeBinding noticeBinding;

  /**
   * Does nothing when logged out. Commission is added to money unless the account shows commission
   * on its own, e.g. money 500 and commission 200 with showCommission false gives 700 before
   * centsToYuan. The wealth sync runs even when no cached account exists.
   */
  private void refreshWealth() {
    if (MiConfigSingleton.getInstance().isUserLogin()) {
      account = MiConfigSingleton.getInstance().getTaskAccount();
      if (account != null) {
        moneyBinding.wealthNumber.setNumber(MoneyFormatter.centsToYuan(account.getMoney() + (account.getShowCommission() ? 0 : account.getCommission())));
        coinsBinding.wealthNumber.setNumber(account.getCoins());
      }
      WealthHelper.syncWealth(this, false);
    }
  }

  /**
   * The caller's request code gets RESULT_OK back after a successful share with coins, set in
   * collectIncome.
   */
  public static void start(Activity activity, String openPath, int requestCode) {
    Intent intent = new Intent(activity, MartianMoneyIncomeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(openPathKey, openPath);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * runOnUiThread runs the update at once on the UI thread, or posts it there otherwise. Unlike
   * refreshWealth, this animates money and also fills the rate hint and the rate notice.
   */
  public void refreshAccountView() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (account != null) {
          if (account.getShowCommission()) {
            moneyBinding.wealthNumber.animateToNumber(MoneyFormatter.centsToYuan(account.getMoney()), 2);
          } else {
            moneyBinding.wealthNumber.animateToNumber(MoneyFormatter.centsToYuan(
                account.getMoney() + account.getCommission()), 2);
          }
          coinsBinding.wealthNumber.setNumberText(account.getCoins());
          coinsBinding.wealthHint.setText("(" + formatRate(account.getCoinsRate()) + ")");
          if (!StringUtils.isEmpty(account.getRateNotice())) {
            noticeBinding.rateNotice.setVisibility(View.VISIBLE);
            noticeBinding.rateNotice.setText(account.getRateNotice());
          } else {
            // INVISIBLE rather than GONE keeps the notice's space in the layout.
            noticeBinding.rateNotice.setVisibility(View.INVISIBLE);
          }
        } else {
          noticeBinding.rateNotice.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  /**
   * Logged-out users get nothing. Errors only show a message, and no loading indicator is shown.
   */
  public void collectIncome() {
    if (!MiConfigSingleton.getInstance().isUserLogin()) {
      return;
    }
    ShowWealthTask task = new ShowWealthTask(this) {
      @Override
      protected void onErrorResult(ErrorResult mibookErr) {
        MartianMoneyIncomeActivity.this.showMsg(mibookErr.getErrorMsg());
      }

      @Override
      public void onDataReceived(ShowWealthResult result) {
        if (result != null) {
          // A result with zero coins does nothing. Otherwise the share is recorded as shown, the
          // result is set for the caller and the bonus detail screen opens with the coins and any
          // extra coins.
          if (result.getCoins() > 0) {
            MiConfigSingleton.getInstance().onWealthShown();
            MartianMoneyIncomeActivity.this.setResult(RESULT_OK);
            BonusDetailActivity.startBonusDetail(MartianMoneyIncomeActivity.this,
                "晒收入", 0, result.getCoins(), 0, result.getExtraId(),
                result.getExtraCoins());
          }
        }
      }

      @Override
      protected void showLoading(boolean show) {}
    };
    task.executeParallel();
  }


  public void exchangeCoins() {
    ExchangeMoneyTask task = new ExchangeMoneyTask(this) {
      @Override
      protected void onErrorResult(ErrorResult mibookErr) {
        // Error 20009 sends the user to phone verification with request code 20003, whose OK
        // result refetches the account in onActivityResult.
        if (mibookErr.getErrorCode() == 20009) {
          EventTracker.logEvent(MartianMoneyIncomeActivity.this, "金币兑换-登录");
          MartianMoneyIncomeActivity.this.showMsg(mibookErr.getErrorMsg());
          PhoneVerificationActivity.startForResult(MartianMoneyIncomeActivity.this, 1, "", 20003);
        } else {
          EventTracker
              .logEvent(MartianMoneyIncomeActivity.this, "金币兑换-失败");
          MartianMoneyIncomeActivity.this.showMsg("兑换失败：" + mibookErr.getErrorMsg());
        }
      }

      @Override
      public void onDataReceived(ExchangeMoney result) {
        // Refetches rather than adjusting the numbers locally, so both balances come from the
        // server after the exchange.
        fetchAccount();
        MiConfigSingleton.getInstance().rewardManager.showMoneyReward(MartianMoneyIncomeActivity.this,
            result.getMoney(), 0);
        EventTracker.logEvent(MartianMoneyIncomeActivity.this, "金币兑换-成功");
      }

      @Override
      protected void showLoading(boolean show) {}
    };
    // Both values come from the same rounded coin count, so the money sent always matches the
    // coins sent.
    int exchangeCoins = getExchangeableCoins();
    task.getParams().setCoins(exchangeCoins);
    task.getParams().setMoney(coinsToMoney(exchangeCoins));
    task.executeParallel();
  }

  public void fetchAccount() {
    AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
      @Override
      public void onError(ErrorResult error) {
        // On failure the view is redrawn from whatever account is already held.
        refreshAccountView();
      }

      @Override
      public void onAccountReceived(MiTaskAccount taskAccount) {
        account = taskAccount;
        refreshAccountView();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 20001 is the withdraw screen and 20003 phone verification; both refetch only on OK.
    if ((requestCode == 20001 || requestCode == 20003) && resultCode == RESULT_OK) {
      fetchAccount();
    } else if (requestCode == 2 && resultCode == RESULT_OK) {
      // Returned from sharing the income image
      collectIncome();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_money_income);
    noticeBinding = MoneyIncomeBinding.bind(getContentView());
    View moneyView = findViewById(R.id.money_income_view);
    View coinsView = findViewById(R.id.coins_income_view);
    moneyBinding = IncomeViewBinding.bind(moneyView);
    coinsBinding = IncomeViewBinding.bind(coinsView);
    // Saved state takes precedence over the intent, as in onSaveInstanceState.
    if (savedInstanceState != null) {
      openPath = savedInstanceState.getString(openPathKey);
    } else {
      openPath = getStringExtra(openPathKey);
    }
    EventTracker.logEvent(this, openPath + "-曝光");
    coinsBinding.wealthHintContainer.setVisibility(View.VISIBLE);
    coinsBinding.wealthHint.setVisibility(View.VISIBLE);
    moneyBinding.wealthContainer.setBackgroundResource(R.drawable.border_background_blue);
    moneyBinding.wealthBackground.setAlpha(0.06f);
    moneyBinding.wealthTitle.setText(getString(R.string.my_change_unit));
    moneyBinding.wealthAction.setImageResource(R.drawable.icon_money_withdraw_button);
    moneyBinding.wealthDetailArrow.setColorFilter(ContextCompat.getColor(this, R.color.white));

    moneyBinding.wealthDetail.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openActivity(MartianHistoryMoneyListActivity.class);
          }
        });

    moneyBinding.wealthAction.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MoneyWithdrawActivity.launchWithPath(MartianMoneyIncomeActivity.this, openPath, 20001);
          }
        });

    coinsBinding.wealthTitle.setText(getString(R.string.exchange_duration));
    coinsBinding.wealthDetailArrow.setColorFilter(ContextCompat.getColor(this, R.color.white));

    coinsBinding.wealthDetail.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openActivity(MartianHistoryDurationListActivity.class);
          }
        });

    coinsBinding.wealthAction.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The confirm dialog appears only when at least one exchange unit is available;
            // otherwise a message is shown and the shortage is logged.
            if (getExchangeableCoins() > 0){
              DialogUtils.showConfirmDialog(MartianMoneyIncomeActivity.this,
                  getString(R.string.confirm_message),
                  getExchangeConfirmText(), new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                      exchangeCoins();
                    }
                  });
            }else {
              showMsg("金币不够，再去看会小说吧");
              EventTracker
                  .logEvent(MartianMoneyIncomeActivity.this, "金币兑换-不足");
            }
          }
        });
    coinsBinding.wealthHelp.setVisibility(View.VISIBLE);
    coinsBinding.wealthHelp.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            HelpCenterHelper.openHelpCenter(MartianMoneyIncomeActivity.this);
          }
        });

    // Shows cached values at once; onStart then fetches fresh ones.
    refreshWealth();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(openPathKey, openPath);
  }

  /**
   * Requires login, then opens sharing with request code 2.
   */
  public void onShowWealthClick(View view) {
    if (MiConfigSingleton.getInstance().checkLogin(this)) {
      ShareImageUrlActivity.startShare(this, 2);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    fetchAccount();
  }

  public String formatRate(int coins) {
    return coins + getString(R.string.exchange_rate_desc);
  }

  /**
   * Returns 0 with no account or no positive coins, so coinsToMoney never reads a null account on
   * that path.
   */
  public int getExchangeableCoins() {
    if (account == null || account.getCoins() <= 0) {
      return 0;
    }
    // Round the coins down to a whole exchange unit
    int ratio = Math.max(1, account.getCoinsRate() / 100);
    int mod = account.getCoins() % ratio;
    return account.getCoins() - mod;
  }

  public Spanned getExchangeConfirmText() {
    int coins = getExchangeableCoins();
    return Html.fromHtml("是否将<font color='red'>" + coins
        + "金币</font>兑换成<font color='red'>" + MoneyFormatter.formatMoney(coinsToMoney(coins))
        + "元</font>？");
  }

  /**
   * Integer division truncates: 1200 coins at rate 10000 gives 1200 * 100 / 10000 = 12.
   */
  public int coinsToMoney(int coins) {
    return coins <= 0 ? 0 : coins * 100 / account.getCoinsRate();
  }
}
