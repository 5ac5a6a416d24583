/*
 * Shows the user's cash balance and coin balance with the coin-to-cash rate, and lets the user
 * open the history lists, withdraw, exchange coins for cash and share their wealth. The account
 * field holds the data. onCreate fills it from the config singleton, and it is replaced whenever
 * loadAccount's fetch succeeds; refreshViews then redraws from it on the UI thread. An exchange
 * runs from the click handler through a confirm dialog into exchangeDuration, which sends coins
 * and money from exchangeableCoins and coinsToMoney and reloads on success. Request codes 20001,
 * 20003 and 20004 link the screens it launches back to onActivityResult.
 */
package com.lordarex.mibook.libnews.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.BonusDetailActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.activity.ShareImageUrlActivity;
import com.lordarex.mibook.activity.account.MartianHistoryDurationListActivity;
import com.lordarex.mibook.activity.account.MartianHistoryMoneyListActivity;
import com.lordarex.mibook.util.WealthHelper;
import com.lordarex.mibook.lib.account.activity.PhoneBindActivity;
import com.lordarex.mibook.lib.account.task.auth.ShowWealthTask;
import com.lordarex.mibook.lib.account.task.auth.ExchangeMoneyTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.util.AccountFetcher.AccountListener;
import com.lordarex.mibook.lib.account.response.ExchangeMoney;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.ShowWealthResult;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.rpauth.utils.MoneyFormatter;

public class MartianMoneyIncomeActivity extends BackableActivity {

  
  private TextView moneyView;
  private TextView durationView;
  private TextView durationUnitView;
  private TextView durationRateView;
  private TextView durationRateNoticeView;
  /**
   * Null until the user is logged in or a fetch succeeds; the view, dialog and exchange methods
   * read it.
   */
  private MiTaskAccount account;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_money_income);
    setBackable(true);
    enableSwipeToBack();
    
    moneyView = findViewById(R.id.my_money);
    durationView = findViewById(R.id.my_duration);
    durationUnitView = findViewById(R.id.my_duration_unit);
    durationRateView = findViewById(R.id.my_duration_rate);
    durationRateNoticeView = findViewById(R.id.my_duration_rate_notice);

    // Logged-out users get no cached account here, so the field stays null until loadAccount in
    // onStart receives one.
    if (MiConfigSingleton.getInstance().isUserLogin()) {
        account = MiConfigSingleton.getInstance().getTaskAccount();
        WealthHelper.syncWealth(this, false);
    }
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // Reloads each time the screen becomes visible, so balances changed on other screens show up
    // on return.
    loadAccount();
  }
  
  public void loadAccount() {
      AccountFetcher.fetchAccount(this, new AccountListener() {
          @Override
          public void onAccountReceived(MiTaskAccount newAccount) {
              account = newAccount;
              refreshViews();
              // The bonus check waits for a successful fetch because it reads the fresh flag and
              // the rate from the new account.
              showFreshBonusDialog();
          }

          @Override
          public void onError(ErrorResult error) {
              // Redraws from whatever account is already held (possibly the cached one from
              // onCreate), or just hides the notice when there is none.
              refreshViews();
          }
      });
  }

  public void showFreshBonusDialog() {
      // Needs a non-null account flagged fresh and the config's first-time check for this key to
      // pass.
      if (account != null && account.getFresh() && MiConfigSingleton.getInstance().isFirstTime("TTBOOK_FRESH_BONUS")) {
          View freshView = getLayoutInflater().inflate(R.layout.popupwindow_freshgrabed_background, null);
          ImageView rdClose = freshView.findViewById(R.id.rd_close);
          ImageView rdGrab = freshView.findViewById(R.id.rd_grab);
          TextView money = freshView.findViewById(R.id.grab_money);
          TextView info = freshView.findViewById(R.id.rd_title);
          TextView grabedText = freshView.findViewById(R.id.rd_hint);
          info.setText("限 时 福 利");
          money.setText(formatCoinsAsYuanText(account.getCoinsRate()));
          grabedText.setText("新人专属连续7天兑换福利");
          rdGrab.setImageResource(R.drawable.button_known);
          // Not cancelable, so the two image buttons, which both dismiss it, are the way to close
          // it.
          final DialogFragment dialog = DialogBuilder.with(this).setView(freshView).setCancelable(false).setFullScreen(true).show();
          rdClose.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  if(dialog != null){
                      dialog.dismiss();
                  }
              }
          });
          rdGrab.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  if(dialog != null){
                      dialog.dismiss();
                  }
              }
          });
      }
  }
  
  public void refreshViews() {
    // Posts the work to the UI thread, so the fetch callbacks can call this wherever they run.
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
          if (account != null) {
              // When commission is shown separately, the money alone is displayed; otherwise
              // commission is added in, e.g. money 500 and commission 120 format 620.
              if (account.getShowCommission()) {
                  moneyView.setText("¥" + MoneyFormatter.formatMoney(account.getMoney()));
              } else {
                  moneyView.setText("¥" + MoneyFormatter.formatMoney(account.getMoney() + account.getCommission()));
              }
              durationView.setText(account.getCoins() + "");
              durationUnitView.setText("");
              durationRateView.setText(formatExchangeRate(account.getCoinsRate()));
              if (!StringUtils.isEmpty(account.getRateNotice())) {
                  durationRateNoticeView.setVisibility(View.VISIBLE);
                  durationRateNoticeView.setText(account.getRateNotice());
              } else {
                  // INVISIBLE rather than GONE keeps the notice's layout space.
                  durationRateNoticeView.setVisibility(View.INVISIBLE);
              }
          } else {
              durationRateNoticeView.setVisibility(View.INVISIBLE);
          }
      }
      
    });
  }

  public String formatExchangeRate(int coinRate) {
    return coinRate + getString(R.string.exchange_rate_desc);
  }
  
  public String formatCoinsAsYuanText(int coinRate) {
      // With a rate of 10000 this yields "10000金币 = 1元".
      return coinRate + "金币 = 1元";
    }

  public void onMoneyDetailClick(View view) {
    startActivity(MartianHistoryMoneyListActivity.class);
  }

  public void onMoneyWithdrawClick(View view) {
    Bundle bundle = new Bundle();
    if (account != null) {
      bundle.putInt("MY_MONEY", account.getMoney());
    }
    // Without an account the bundle carries no MY_MONEY. A RESULT_OK for code 20001 reloads the
    // account.
    startActivityForResult(MartianAccountMoneyWithdrawActivity.class, bundle, 20001);
  }

  public void onDurationDetailClick(View view) {
    startActivity(MartianHistoryDurationListActivity.class);
  }

  public void onDurationExchangeClick(View view) {
    // Zero covers no account and balances below one cent's worth, e.g. 99 coins at a rate of
    // 10000.
    if (exchangeableCoins() > 0) {
      DialogUtils.buildConfirmDialog(this, buildExchangeMessage(), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          exchangeDuration();
        }
      }).show();
    } else {
      showMsg("金币不够，再去看会小说吧");
    }
  }
  
  public String buildExchangeMessage(){
    int exchangeableCoins = exchangeableCoins();
    // Reads account directly; the click handler only reaches this after exchangeableCoins is
    // positive, which needs a non-null account.
    return "您有" + account.getCoins() + "金币，可兑换部分为" 
        + exchangeableCoins + "金币，是否要兑换成" 
        + MoneyFormatter.formatMoney(coinsToMoney(exchangeableCoins)) + "元现金？";
  }
  
  /**
   * Rounds the balance down to a whole number of cents' worth of coins. With a rate of 10000 coins
   * per yuan, one cent costs 100 coins, so 1234 coins give 1200 exchangeable and 34 left over.
   * Returns 0 when there is no account or no positive balance. A coinsRate below 100 counts as
   * one coin a cent.
   */
  public int exchangeableCoins() {
    int exchangeableCoins = 0;
    if(account != null && account.getCoins() > 0){
      // Coins per cent is coinsRate/100: 10000 gives 100, while 50 gives 0, which Math.max raises
      // to 1, so every coin is exchangeable.
      int remainCoins = account.getCoins() % Math.max(1, account.getCoinsRate()/100);
      exchangeableCoins = account.getCoins() - remainCoins;
    }
    return exchangeableCoins;
  }
  
  public int coinsToMoney(int coins){
    if (coins <= 0) {
      return 0;
    }
    // Result is in hundredths of a yuan, truncated by integer division: 1200 coins at rate 10000
    // give 1200*100/10000 = 12.
    return (coins * 100) / account.getCoinsRate();
  }
  
  public void onShowWealthClick(View v) {
      if (MiConfigSingleton.getInstance().checkLogin(this)) {
              ShareImageUrlActivity.startShare(
                      this, 20004);
      }
  }

  public void exchangeDuration() {
    ExchangeMoneyTask exchangeRequest = new ExchangeMoneyTask(this) {

      @Override
      public void onDataReceived(ExchangeMoney result) {
        onExchangeSuccess(result);
      }

      @Override
      protected void onErrorResult(ErrorResult error) {
        // Code 20009 sends the user to phone binding; its RESULT_OK comes back as 20003 and
        // reloads the account.
        if (error.getErrorCode() == 20009) {
              MartianMoneyIncomeActivity.this.showMsg(error.getErrorMsg());
              MartianMoneyIncomeActivity.this.startActivityForResult(PhoneBindActivity.class, 20003);
        } else {
              MartianMoneyIncomeActivity.this.showMsg("兑换失败：" + error.getErrorMsg());
        }
      }

      public void onExchangeSuccess(ExchangeMoney result) {
        MartianMoneyIncomeActivity.this.showMsg("兑换成功！");
        // Reloading refreshes the balances and re-runs the bonus dialog check.
        loadAccount();
      }
      
      // Left empty, so no loading indicator appears during the request.
      @Override
      protected void showLoading(boolean show){
        
      }

    };
    // The amounts are recomputed from the current account when the request is built, not taken
    // from the dialog text.
    int coinsToExchange = exchangeableCoins();
    exchangeRequest.getParams().setCoins(coinsToExchange);
    exchangeRequest.getParams().setMoney(coinsToMoney(coinsToExchange));
    exchangeRequest.executeParallel();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Withdrawal (20001) and phone binding (20003) both change balances, so a successful return
      // triggers a fresh fetch.
      if ((requestCode == 20001 
              || requestCode == 20003)
              && resultCode == RESULT_OK) {
          loadAccount();
      } else if (requestCode == 20004
              && resultCode == RESULT_OK) {
          // A successful share (20004) asks the server for the wealth-sharing reward.
          requestShowWealth();
      }
      super.onActivityResult(requestCode, resultCode, data);
  }

  public void requestShowWealth() {
      // Returns silently when logged out, since the request is tied to the user's account.
      if (!MiConfigSingleton.getInstance().isUserLogin()) {
              return;
      }
      ShowWealthTask showWealthRequest = new ShowWealthTask(this) {

          @Override
          public void onDataReceived(ShowWealthResult result) {
              onShowWealthResult(result);
          }

          @Override
          protected void onErrorResult(ErrorResult error) {
              MartianMoneyIncomeActivity.this.showMsg(error.getErrorMsg());
          }
          
          @Override
          protected void showLoading(boolean show) {
        
          }

          public void onShowWealthResult(ShowWealthResult result) {
              // No reward screen opens when the result is null or grants no coins.
              if (result == null || result.getCoins() <= 0) {
                      return;
              }
              MiConfigSingleton.getInstance().onWealthShown();
              // Marks this screen's own result OK before opening the bonus detail with the granted
              // and extra coins.
              MartianMoneyIncomeActivity.this.setResult(RESULT_OK);
              BonusDetailActivity.startBonusDetail(
                      MartianMoneyIncomeActivity.this, MartianMoneyIncomeActivity.this.getString(R.string.share_income), 0,
                      result.getCoins(), 0, result.getExtraId(), result.getExtraCoins());
          }

      };
      showWealthRequest.executeParallel();
  }

}
