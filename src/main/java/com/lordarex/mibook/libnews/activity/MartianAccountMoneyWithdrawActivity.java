/*
 * Shows the user's withdrawable balance and lets them turn it into a WeChat cash withdrawal or
 * into book coins. The cached task account sets the balance at start. A withdraw-limitation
 * response then decides whether a two-tab grid appears, which rule and hint texts show, and which
 * amount rows are inflated into the container. Tapping a row opens a real-name dialog or a confirm
 * dialog, which then runs a withdraw task. A success reloads the account and, through it, the
 * limitation. A failure either shows a message or opens a follow-up screen, and some of those
 * screens report back through onActivityResult to trigger a reload.
 */
package com.lordarex.mibook.libnews.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.maritan.libweixin.WeixinApi;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.account.PhoneVerificationActivity;
import com.lordarex.mibook.activity.account.TXSRemoveBlackListActivity;
import com.lordarex.mibook.activity.account.TXSRequestRemoveBlackListActivity;
import com.lordarex.mibook.activity.account.TXSWithdrawLimitationActivity;
import com.lordarex.mibook.activity.account.WithdrawSuccessActivity;
import com.lordarex.mibook.activity.account.MartianWithdrawOrderListActivity;
import com.lordarex.mibook.activity.base.MiRetryLoadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.utils.ActionFeedback;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.lib.account.activity.PhoneBindActivity;
import com.lordarex.mibook.lib.account.task.auth.WithdrawBookCoinsTask;
import com.lordarex.mibook.lib.account.task.auth.WithdrawMoneyTask;
import com.lordarex.mibook.lib.account.task.auth.BindWeixinTask;
import com.lordarex.mibook.lib.account.task.auth.GetWithdrawLimitationTask;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.TYWithdrawBookCoins;
import com.lordarex.mibook.lib.account.response.TYWithdrawMoneyItem;
import com.lordarex.mibook.lib.account.response.WithdrawLimitation;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.adapter.WithdrawTypeAdapter;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class MartianAccountMoneyWithdrawActivity extends MiRetryLoadingActivity {

    /**
     * Holds one inflated row per withdrawable amount; renderMoneyItems clears it first, so
     * repeated renders replace rows instead of stacking them.
     */
    private LinearLayout moneyContainer;

    private TextView totalMoneyText;

    private TextView limitationText;
    private TextView hintText;

    private MyGridView titleGrid;

    /**
     * Starts as the cached account from the config singleton and is replaced by each successful
     * fetch in loadAccount.
     */
    private MiTaskAccount taskAccount;

    private View loadingView;

    /**
     * Null until the first non-null limitation response arrives; most rendering methods check it
     * first and do nothing while it is null.
     */
    private WithdrawLimitation limitation;

    /**
     * Balance compared against each row's amount, both when the row is built and again when its
     * button is tapped; recomputed by updateBalance.
     */
    private int currentMoney = 0;

    /**
     * Set when the limitation screen reports result 100 before the tab grid exists, so the grid is
     * offered even when book coins are not enabled and opens on the book-coins tab.
     */
    private boolean forceBookCoins = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The limitation is not requested here; it arrives through onRetryLoading or through the
        // chain loadAccount starts, so until then only the balance line is filled.
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getInstance().getCurrentTheme().themeBackable);
        setContentView(R.layout.martian_activity_withdraw_money);
        setBackable(true);
        enableSwipeToBack();
        loadingView = findViewById(R.id.withdraw_loading);
        moneyContainer = findViewById(R.id.withdraw_money_view);
        totalMoneyText = findViewById(R.id.withdraw_total_money);
        limitationText = findViewById(R.id.withdraw_limitation);
        hintText = findViewById(R.id.withdraw_hint);
        titleGrid = findViewById(R.id.withdraw_title);
        // Two columns for the two tabs built in setupTitleGrid: index 0 is book coins and index 1
        // is WeChat.
        titleGrid.setNumColumns(2);
        titleGrid.setColumnWidth(ThemeManager.dpToPx(64.0F));
        titleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTab(position);
            }
        });
        taskAccount = MiConfigSingleton.getInstance().getTaskAccount();
        // Uses the cached account, so the balance can show before any network call completes.
        updateBalance();
    }

    private boolean isBookCoinsAvailable() {
        if (limitation == null) {
            return false;
        }
        // With a limitation loaded, forceBookCoins overrides the server flag; without one, book
        // coins are never offered.
        return forceBookCoins || limitation.getEnableBookCoins();
    }

    /**
     * Created once by setupTitleGrid; while null, isBookCoinsMode falls back to inspecting the
     * limitation and selectTab does nothing.
     */
    private WithdrawTypeAdapter titleAdapter;

    private void setupTitleGrid() {
        // Grid stays hidden unless book coins are offered and both the money list and the
        // book-coins list have entries, since a single list needs no tab choice.
        if (!isBookCoinsAvailable() || limitation == null || limitation.getMoneyItems() == null || limitation.getMoneyItems().size() <= 0
                || limitation.getBookCoinsList() == null || limitation.getBookCoinsList().size() == 0) {
            titleGrid.setVisibility(View.GONE);
            return;
        }
        titleGrid.setVisibility(View.VISIBLE);
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.bookcoins_withdraw));
        items.add(getString(R.string.weixin_withdraw));
        // The adapter is built only once, so later limitation reloads keep the existing tabs and
        // current selection and only update visibility.
        if (titleAdapter == null) {
            titleAdapter = new WithdrawTypeAdapter(this, items);
            titleGrid.setAdapter(titleAdapter);
            // The adapter must be assigned before selectTab, which returns early while
            // titleAdapter is null; the initial tab follows forceBookCoins or the last stored
            // withdraw choice.
            if (forceBookCoins || MiConfigSingleton.getInstance().isLastWithdrawBookCoins()) {
                selectTab(0);
            } else {
                selectTab(1);
            }
            titleAdapter.notifyDataSetChanged();
        }
    }

    private void selectTab(int position) {
        if (titleAdapter == null) {
            return;
        }
        titleAdapter.setSelectedIndex(position);
        // Rules and rows both depend on isBookCoinsMode, which reads the selected index just set,
        // so the selection must come first.
        refreshRules();
        renderMoneyItems();
    }

    @Override
    public void onRetryLoading() {
        loadWithdrawLimitation();
    }

    public void updateBalance() {
        if (taskAccount != null) {
            // When commission is shown separately it is left out of the balance; otherwise it is
            // added, e.g. money 500 and commission 200 give currentMoney 700.
            if (taskAccount.getShowCommission()) {
                currentMoney = taskAccount.getMoney();
            } else {
                currentMoney = taskAccount.getMoney() + taskAccount.getCommission();
            }
            totalMoneyText.setText("可用余额 " + MoneyFormatter.formatMoney(currentMoney) + "元");
        }
    }

    public void loadAccount() {
        AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {

            @Override
            public void onAccountReceived(MiTaskAccount account) {
                // Replacing the account and then reloading the limitation keeps the rows'
                // affordability and the monthly hint in step with the new balance.
                taskAccount = account;
                updateBalance();
                loadWithdrawLimitation();
            }

            @Override
            public void onError(ErrorResult error) {
            }
        });
    }

    public void loadWithdrawLimitation() {
        GetWithdrawLimitationTask task = new GetWithdrawLimitationTask(this) {

            @Override
            public void onDataReceived(WithdrawLimitation result) {
                handleLimitation(result);
            }

            public void handleLimitation(WithdrawLimitation result) {
                // Loading is hidden even on a null result, which keeps the previous limitation and
                // screen unchanged.
                hideLoading();
                if (result == null) {
                    return;
                }
                limitation = result;
                // The grid is set up first so that, on the first load, the adapter exists before
                // refreshRules and renderMoneyItems ask isBookCoinsMode. When the adapter is
                // created, selectTab has already rendered once, and the render below simply
                // repeats it after clearing the container.
                setupTitleGrid();
                refreshRules();
                renderMoneyItems();
                // Runs after the hint was built, so the monthly hint uses the balance from before
                // this call; the account flow calls updateBalance before loading the limitation,
                // so there both agree.
                updateBalance();
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                // Failures go to the retry-loading base screen, whose retry comes back through
                // onRetryLoading.
                showLoadError();
            }

            @Override
            protected void showLoading(boolean flag) {
            }
        };
        // The call returns at once; handleLimitation runs later with the response.
        task.executeParallel();
    }

    public void renderMoneyItems() {
        moneyContainer.removeAllViews();
        if (isBookCoinsMode()) {
            // A limitation with neither money items nor book coins has nothing to show.
            if (limitation.getBookCoinsList() == null) {
                return;
            }
            // Rows stop at the first entry with a non-positive book-coin count or money, so any
            // entries after it are never shown.
            for (TYWithdrawBookCoins bookCoins : limitation.getBookCoinsList()) {
                if (bookCoins.getBookCoins() > 0 &&
                        bookCoins.getMoney() > 0) {
                    addBookCoinsItemView(bookCoins);
                } else {
                    break;
                }
            }
        } else {
            // Money entries likewise stop at the first null or non-positive amount. Every row gets
            // the same unlimited-withdraw flag, which makes its button ignore the remaining-count
            // checks.
            for (TYWithdrawMoneyItem item : limitation.getMoneyItems()) {
                if (item.getMoney() != null &&
                        item.getMoney() > 0) {
                    addMoneyItemView(limitation.getUnlimitedWithdraw(), item);
                } else {
                    break;
                }
            }
        }
    }

    public void refreshRules() {
        if (limitation == null) {
            return;
        }
        // The rule text is picked by the current mode, so switching tabs swaps between book-coin
        // rules and money rules; empty text hides the view instead of leaving a blank line.
        if (!StringUtils.isEmpty(getRulesText())) {
            limitationText.setText(getRulesText());
            limitationText.setVisibility(View.VISIBLE);
        } else {
            limitationText.setVisibility(View.GONE);
        }
        hintText.setText(getMonthlyHint());
    }

    private String getRulesText() {
        if (isBookCoinsMode()) {
            return limitation.getBookCoinsRules();
        } else {
            return limitation.getMoneyRules();
        }
    }

    private String getMonthlyHint() {
        if (limitation == null) {
            return getString(R.string.withdraw_monthly_hint2);
        }

        // Three outcomes when a monthly total exists. With tax enabled and a total above 70000,
        // book-coins mode gets the hint plus the amount, and money mode adds hint3 after it.
        // Otherwise both modes get the amount followed by hint2.
        if (limitation.getWithdrawMoneyMonthly() > 0) {
            if (limitation.getEnableTax() && limitation.getWithdrawMoneyMonthly() > 70000) {
                if (isBookCoinsMode()) {
                    return getString(R.string.withdraw_monthly_hint) +
                            MoneyFormatter.formatMoney(limitation.getWithdrawMoneyMonthly()) + "元";
                } else {
                    return getString(R.string.withdraw_monthly_hint) + MoneyFormatter.formatMoney(limitation.getWithdrawMoneyMonthly()) + "元，" + getString(R.string.withdraw_monthly_hint3);
                }
            } else {
                return getString(R.string.withdraw_monthly_hint) + MoneyFormatter.formatMoney(limitation.getWithdrawMoneyMonthly()) + "元，" + getString(R.string.withdraw_monthly_hint2);
            }
        } else {
            // With no monthly total, only the first money item is checked: a balance at least that
            // large gets hint2 and anything lower gets the invite hint. For example, items
            // starting at 100 with currentMoney 80 yield the invite hint.
            if (limitation.getMoneyItems() != null && limitation.getMoneyItems().size() > 0 && currentMoney >= limitation.getMoneyItems().get(0).getMoney()) {
                return getString(R.string.withdraw_monthly_hint2);
            }
            return getString(R.string.withdraw_invite_hint);
        }
    }

    /**
     * isImmediate comes from the limitation's unlimited-withdraw flag. A remaining count of -1 is
     * handled the same as a positive count, and 0 switches the row to an add-quota action.
     */
    public void addMoneyItemView(boolean isImmediate, final TYWithdrawMoneyItem item) {
        View view = getLayoutInflater().inflate(R.layout.withdraw_money_item, null);
        TextView title = view.findViewById(R.id.withdraw_money_bg);
        TextView price = view.findViewById(R.id.withdraw_money_title);
        TextView more = view.findViewById(R.id.withdraw_money_desc);
        TextView grab = view.findViewById(R.id.withdraw_money_grab);
        String displayMoney = MoneyFormatter.formatMoney(item.getMoney());
        title.setText(displayMoney);
        price.setText(getString(R.string.immediately_withdraw) + displayMoney + "元");
        // Styling is fixed when the row is built: red and actionable when the balance covers the
        // amount, grey with the not-enough text otherwise.
        if (currentMoney >= item.getMoney()) {
            grab.setTextColor(ContextCompat.getColor(MartianAccountMoneyWithdrawActivity.this, R.color.theme_light_red));
            grab.setBackgroundResource(R.drawable.border_background_red_line);
            if (isImmediate) {
                more.setText(displayMoney + "元");
                grab.setText(getString(R.string.withdraw_right_now));
            } else if (item.getWithdrawLeftCount() == -1) {
                more.setText(displayMoney + "元");
                grab.setText(getString(R.string.withdraw_right_now));
            } else if (item.getWithdrawLeftCount() == 0) {
                more.setText("提现名额不足");
                grab.setText(getString(R.string.add_withdraw_count));
            } else {
                more.setText(displayMoney + "元");
                grab.setText(getString(R.string.withdraw_right_now));
            }
        } else {
            more.setText(displayMoney + "元");
            grab.setTextColor(ContextCompat.getColor(MartianAccountMoneyWithdrawActivity.this, R.color.heavy_grey));
            grab.setBackgroundResource(R.drawable.border_grey_line);
            grab.setText(getString(R.string.money_noenough));
        }
        grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionFeedback.perform(MartianAccountMoneyWithdrawActivity.this, true);
                // Affordability and remaining count are checked again at tap time using the
                // current field values. A count of -1 or above zero opens the real-name dialog, 0
                // opens the limitation screen with request 1001, and any other negative count does
                // nothing.
                if (currentMoney >= item.getMoney()) {
                    if (isImmediate) {
                        showRealNameDialog(item.getMoney());
                    } else {
                        if (item.getWithdrawLeftCount() == -1 || item.getWithdrawLeftCount() > 0) {
                            showRealNameDialog(item.getMoney());
                        } else if (item.getWithdrawLeftCount() == 0) {
                            // Its result returns through onActivityResult, which reloads the
                            // limitation on RESULT_OK or switches to the book-coins tab on result
                            // 100.
                            startActivityForResult(TXSWithdrawLimitationActivity.class, 1001);
                        }
                    }
                } else {
                    showMsg(getString(R.string.money_noenough));
                }
            }
        });
        if (moneyContainer != null) {
            moneyContainer.addView(view);
        }
    }

    public void addBookCoinsItemView(final TYWithdrawBookCoins bookCoins) {
        View view = getLayoutInflater().inflate(R.layout.withdraw_money_item, null);
        TextView title = view.findViewById(R.id.withdraw_money_bg);
        TextView price = view.findViewById(R.id.withdraw_money_title);
        TextView originPrice = view.findViewById(R.id.withdraw_money_desc_hint);
        TextView originPrice0 = view.findViewById(R.id.withdraw_money_desc_hint0);
        TextView more = view.findViewById(R.id.withdraw_money_desc);
        TextView grab = view.findViewById(R.id.withdraw_money_grab);

        String displayMoney = MoneyFormatter.formatMoney(bookCoins.getMoney());
        title.setText(displayMoney);
        price.setText(bookCoins.getBookCoins() + getString(R.string.txs_coin));
        more.setText(displayMoney + "元");

        // When the money is less than the coin count, the raw money value (not formatted) is shown
        // struck through beside the coins; e.g. money 100 and 150 coins show " 100 " crossed out.
        if (bookCoins.getMoney() < bookCoins.getBookCoins()) {
            originPrice.setVisibility(View.VISIBLE);
            originPrice0.setVisibility(View.VISIBLE);
            originPrice.setText(" " + bookCoins.getMoney() + " ");
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the balance is checked here; book-coin rows have no remaining-count state.
        if (currentMoney >= bookCoins.getMoney()) {
            grab.setTextColor(ContextCompat.getColor(MartianAccountMoneyWithdrawActivity.this, R.color.theme_light_red));
            grab.setBackgroundResource(R.drawable.border_background_red_line);
            grab.setText(getString(R.string.immediately_exchange));
        } else {
            grab.setTextColor(ContextCompat.getColor(MartianAccountMoneyWithdrawActivity.this, R.color.heavy_grey));
            grab.setBackgroundResource(R.drawable.border_grey_line);
            grab.setText(getString(R.string.money_noenough));
        }
        grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionFeedback.perform(MartianAccountMoneyWithdrawActivity.this, true);
                if (currentMoney >= bookCoins.getMoney()) {
                    // The exchange runs only after the user confirms the dialog; the balance is
                    // not checked again after confirmation.
                    DialogUtils.buildConfirmDialog(MartianAccountMoneyWithdrawActivity.this, buildExchangeMessage(bookCoins.getMoney(), bookCoins.getBookCoins()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            withdrawBookCoins(bookCoins.getMoney(), bookCoins.getBookCoins());
                        }
                    }).show();
                } else {
                    showMsg(getString(R.string.money_noenough));
                }
            }
        });
        if (moneyContainer != null) {
            moneyContainer.addView(view);
        }
    }

    /**
     * The money amount is formatted through MoneyFormatter, while the coin count is inserted as a
     * raw integer.
     */
    public String buildExchangeMessage(final int money, final int bookCoins) {
        return "您确定要将" + MoneyFormatter.formatMoney(money) + "元兑换成" + bookCoins + getString(R.string.txs_coin) + "吗？";
    }

    private void showRealNameDialog(final int money) {
        View content = getLayoutInflater().inflate(R.layout.dialog_check_info, null);
        final EditText realNameInput = content.findViewById(R.id.realname);
        // Pre-fills the last stored real name so repeat withdrawals need no retyping.
        String name = MiConfigSingleton.getInstance().getRealname();
        if (!StringUtils.isEmpty(name)) {
            realNameInput.setText(name);
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.check_info))
                .setView(content)
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty name only shows a message; the dialog still closes
                                // because standard AlertDialog buttons dismiss it, so the user has
                                // to tap the row again.
                                if (realNameInput == null || StringUtils.isEmpty(realNameInput.getText().toString())) {
                                    showMsg(getString(R.string.check_realname_empty));
                                } else {
                                    // The name is stored before the request is sent, so it is kept
                                    // even if the withdrawal later fails.
                                    MiConfigSingleton.getInstance().setRealname(realNameInput.getText().toString());
                                    withdrawWeixin(realNameInput.getText().toString(), money);
                                }
                            }
                        })
                .show();
    }

    public void withdrawWeixin(final String name, final int money) {
        // Shown over the screen while the request runs and hidden in both the success and the
        // error callback.
        loadingView.setVisibility(View.VISIBLE);
        WithdrawMoneyTask task = new WithdrawMoneyTask(this) {
            @Override
            public void onDataReceived(MartianRPWithdrawOrder result) {
                handleWithdrawOrder(result);
            }

            public void handleWithdrawOrder(MartianRPWithdrawOrder result) {
                loadingView.setVisibility(View.GONE);
                showMsg("提现成功");
                if (result != null) {
                    // Tracking and the success screen need the order, so they are skipped when it
                    // is null, while the success message, the stored choice and the reload still
                    // happen.
                    EventTracker.logEvent(MartianAccountMoneyWithdrawActivity.this, "零钱提现微信：" + MoneyFormatter.formatMoney(result.getMoney()));
                    WithdrawSuccessActivity.start(MartianAccountMoneyWithdrawActivity.this, result.getMoney());
                }
                // Stores that the last withdrawal was not to book coins; the book-coins path
                // stores true.
                MiConfigSingleton.getInstance().setWithdrawToBookCoins(false);
                // Reloading the account also reloads the limitation, so the balance, remaining
                // counts and monthly total reflect the completed withdrawal.
                loadAccount();
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                loadingView.setVisibility(View.GONE);
                // Each listed code leads to a different follow-up: the WeChat bind dialog, phone
                // binding, one of two blacklist screens, or phone verification. Any other code
                // shows the server message after the failure prefix.
                if (error.getErrorCode() == 20008) {
                    showBindWeixinDialog(name, money);

                } else if (error.getErrorCode() == 20009) {
                    showMsg(error.getErrorMsg());
                    // Request 20003 with RESULT_OK makes onActivityResult reload the limitation.
                    startActivityForResult(PhoneBindActivity.class, 20003);
                } else if (error.getErrorCode() == 20010) {
                    TXSRemoveBlackListActivity.start(MartianAccountMoneyWithdrawActivity.this);
                } else if (error.getErrorCode() == 20011) {
                    TXSRequestRemoveBlackListActivity.start(MartianAccountMoneyWithdrawActivity.this);
                } else if (error.getErrorCode() == 20012) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneVerificationActivity.class, 20003);
                } else {
                    showMsg("提现失败：" + error.getErrorMsg());
                }
            }

            @Override
            protected void showLoading(boolean flag) {
            }
        };
        // The app id comes from the app config and is sent with the user's real name and the
        // amount in the withdraw request.
        task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
        task.getParams().setRealname(name);
        task.getParams().setMoney(money);
        task.executeParallel();
    }

    public void withdrawBookCoins(final int money, final int bookCoins) {
        loadingView.setVisibility(View.VISIBLE);
        // Mirrors withdrawWeixin, but the request carries the coin count and money instead of a
        // real name and app id.
        WithdrawBookCoinsTask task = new WithdrawBookCoinsTask(this) {
            @Override
            public void onDataReceived(MartianRPWithdrawOrder result) {
                handleWithdrawOrder(result);
            }

            public void handleWithdrawOrder(MartianRPWithdrawOrder result) {
                loadingView.setVisibility(View.GONE);
                showMsg("提现成功");
                if (result != null) {
                    EventTracker.logEvent(MartianAccountMoneyWithdrawActivity.this, "零钱提现书币：" + MoneyFormatter.formatMoney(result.getMoney()));
                    WithdrawSuccessActivity.start(MartianAccountMoneyWithdrawActivity.this, result.getMoney());
                }
                MiConfigSingleton.getInstance().setWithdrawToBookCoins(true);
                loadAccount();
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                loadingView.setVisibility(View.GONE);
                if (error.getErrorCode() == 20008) {
                    // No real name is collected on this path, so an empty name goes to the bind
                    // dialog.
                    showBindWeixinDialog("", money);
                } else if (error.getErrorCode() == 20009) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneBindActivity.class, 20003);
                } else if (error.getErrorCode() == 20010) {
                    TXSRemoveBlackListActivity.start(MartianAccountMoneyWithdrawActivity.this);
                } else if (error.getErrorCode() == 20011) {
                    TXSRequestRemoveBlackListActivity.start(MartianAccountMoneyWithdrawActivity.this);
                } else if (error.getErrorCode() == 20012) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneVerificationActivity.class, 20003);
                } else {
                    showMsg("提现失败：" + error.getErrorMsg());
                }
            }

            @Override
            protected void showLoading(boolean flag) {
            }
        };
        task.getParams().setBookCoins(bookCoins);
        task.getParams().setMoney(money);
        task.executeParallel();
    }

    public void showBindWeixinDialog(final String name, final int money) {
        View view = getLayoutInflater().inflate(R.layout.bind_weixin_dialog, null);
        View bindWeixin = view.findViewById(R.id.account_bind_wx);
        // Not cancelable, so the dialog stays open until the bind button dismisses it.
        final DialogFragment dialog = DialogBuilder.with(this).setView(view).setCancelable(false).show();
        bindWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("跳转微信中...");
                // Starts the WeChat login before dismissing the dialog; the login result arrives
                // later through its callback.
                bindWeixin(name, money);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void bindWeixin(final String name, final int money) {
        WeixinApi.getInstance().startWeixinLogin(new WeixinApi.WeixinLoginCallback() {
            @Override
            public void onLoginSuccess(String code) {
                // The login code from WeChat and the withdraw app id are exchanged by this task;
                // its result only produces a message.
                BindWeixinTask task = new BindWeixinTask(MartianAccountMoneyWithdrawActivity.this) {
                    @Override
                    public void onDataReceived(Boolean result) {
                        handleBindResult(result);
                    }

                    public void handleBindResult(Boolean result) {
                        // Treats a null result the same as false and shows the failure message.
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
                    protected void showLoading(boolean flag) {

                    }
                };
                task.getParams().setWx_code(code);
                task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
                task.executeParallel();

            }

            @Override
            public void onLoginCancelled() {
                showMsg("绑定取消");
            }

            @Override
            public void onLoginFailed(String message) {
                // The failure message text is appended directly after the failure prefix.
                showMsg("绑定失败：" + message.toString());
            }
        });
    }


    public void onInviteClick(View view) {
        startActivity(InviteFriendActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns from phone binding, verification (both 20003) and the limitation screen (1001)
        // with RESULT_OK reload only the limitation, since the balance is unchanged.
        if ((requestCode == 20003 || requestCode == 1001) && resultCode == RESULT_OK) {
            loadWithdrawLimitation();
        } else if (requestCode == 1001 && resultCode == 100) {
            // Switch to the book coins tab
            if (titleAdapter != null) {
                selectTab(0);
            } else {
                forceBookCoins = true;
                setupTitleGrid();
            }
        } else if (requestCode == 20004
                && resultCode == RESULT_OK) {
            // Reloads the account, and through it the limitation.
            loadAccount();
        }
    }

    private boolean isBookCoinsMode() {
        // Before the grid exists, book-coins mode is chosen only when a limitation is loaded and
        // has no money items; once the grid exists, the selected tab decides.
        if (titleAdapter == null) {
            if (limitation == null) {
                return false;
            }
            if (limitation.getMoneyItems() != null && limitation.getMoneyItems().size() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return titleAdapter.isFirstSelected();
        }
    }

    public void onWithdrawRecordClick(View view) {
        // Opens the order list with fixed arguments 0 and false.
        MartianWithdrawOrderListActivity.start(this, 0, false);
    }
}
