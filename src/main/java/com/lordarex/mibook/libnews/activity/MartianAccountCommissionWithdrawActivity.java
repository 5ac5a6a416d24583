/*
 * Runs a screen that withdraws the account's commission balance, either as book coins or as a
 * WeChat payout. onCreate wires the views, shows the balance from the cached account and leaves
 * the withdrawal rules to onRetryLoading, which loads a WithdrawCommissionLimitation. That
 * limitation decides whether the type grid appears, which rules text shows and the minimum WeChat
 * amount. Each edit of the amount field stores the amount in withdrawAmount and rebuilds the
 * button label. A withdraw click checks the amount again, opens a confirm or real-name dialog,
 * then runs a task. Success reloads the account and then the rules, and error codes send the user
 * to binding or verification screens whose results come back through onActivityResult.
 */
package com.lordarex.mibook.libnews.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.lordarex.mibook.activity.account.MartianWithdrawOrderListActivity;
import com.lordarex.mibook.activity.account.WithdrawSuccessActivity;
import com.lordarex.mibook.activity.base.MiRetryLoadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.activity.PhoneBindActivity;
import com.lordarex.mibook.lib.account.task.auth.BindWeixinTask;
import com.lordarex.mibook.lib.account.task.auth.CommissionBookCoinsTask;
import com.lordarex.mibook.lib.account.task.auth.WithdrawCommissionTask;
import com.lordarex.mibook.lib.account.task.auth.GetWithdrawCommissionLimitationTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.WithdrawCommissionLimitation;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.ui.MyGridView;
import com.lordarex.mibook.ui.adapter.WithdrawTypeAdapter;
import com.lordarex.mibook.util.WithdrawHelper;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * onRetryLoading is overridden to fetch the rules, and hideLoading and showLoadError from the base
 * class switch between content and the retry state.
 */
public class MartianAccountCommissionWithdrawActivity extends MiRetryLoadingActivity {

    /**
     * Overlay made visible when a withdrawal task starts and hidden again in both its success and
     * error handlers.
     */
    private View loadingView;

    private MyGridView typeGrid;

    private LinearLayout withdrawMoneyView;

    private TextView totalMoneyView;

    private TextView limitationView;

    private EditText commissionEdit;

    private TextView withdrawAllView;

    private TextView withdrawButton;

    /**
     * Stays null until updateTypeGrid builds it. While it is null, isBookCoinsSelected returns
     * false, so the screen behaves as a WeChat withdrawal. Index 0 is book coins and index 1 is
     * WeChat.
     */
    private WithdrawTypeAdapter typeAdapter;

    /**
     * Null until loadLimitation delivers a non-null result. Many methods below return early or
     * skip the minimum check while it is null.
     */
    private WithdrawCommissionLimitation limitation;

    /**
     * Taken from the cached singleton in onCreate and replaced by loadAccount after a successful
     * withdrawal. Its commission is the upper bound for withdrawAmount.
     */
    private MiTaskAccount account;

    /**
     * Entered amount times 100, rounded. Only validateInput writes it, and it is 0 whenever the
     * field is empty.
     */
    private int withdrawAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with that theme's
        // attributes.
        setTheme(ThemeManager.getInstance().getCurrentTheme().themeBackable);
        setContentView(R.layout.martian_activity_withdraw_commission);
        setBackable(true);
        enableSwipeToBack();
        loadingView = findViewById(R.id.withdraw_loading);

        withdrawMoneyView = findViewById(R.id.withdraw_money_view);

        totalMoneyView = findViewById(R.id.withdraw_total_money);

        commissionEdit = findViewById(R.id.witdraw_commission_edittext);

        // validateInput must run before updateButtonText, because the label reads the
        // withdrawAmount that validateInput has just parsed.
        commissionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateInput();
                updateButtonText();
            }

        });

        limitationView = findViewById(R.id.withdraw_limitation);

        withdrawButton = findViewById(R.id.withdraw_commission_button);

        withdrawAllView = findViewById(R.id.withdraw_commission_all);

        withdrawAllView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        typeGrid = findViewById(R.id.withdraw_title);

        // Two columns, one for each of the two entries updateTypeGrid puts in the list.
        typeGrid.setNumColumns(2);

        typeGrid.setColumnWidth(ThemeManager.dpToPx(64.0F));

        // Switching type changes the rules text, whether the WeChat minimum applies, and the
        // label. So all of them are recomputed, and validateInput clears an earlier minimum error
        // when the user moves to book coins.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (typeAdapter != null) {
                    typeAdapter.setSelectedIndex(i);
                    updateLimitationView();
                    refreshButtonState();
                    validateInput();
                    updateButtonText();
                }
            }
        });

        account = MiConfigSingleton.getInstance().getTaskAccount();
        // The balance shown here comes from the cached account, and the limitation is loaded later
        // through onRetryLoading.
        refreshBalance();
    }

    /**
     * Shows the grid only when book coins are enabled and both rule texts are non-empty. The
     * adapter is built once, so later calls keep the user's selection. Hiding the grid does not
     * clear typeAdapter, so a selection made earlier still counts.
     */
    private void updateTypeGrid() {
        if (isBookCoinsEnabled() && limitation != null
                && !StringUtils.isEmpty(limitation.getMoneyRules())
                && !StringUtils.isEmpty(limitation.getBookCoinsRules())) {
            typeGrid.setVisibility(View.VISIBLE);
            List<String> typeList = new ArrayList<>();
            typeList.add(getString(R.string.bookcoins_withdraw));
            typeList.add(getString(R.string.weixin_withdraw));
            if (typeAdapter == null) {
                typeAdapter = new WithdrawTypeAdapter(this, typeList);
                typeGrid.setAdapter(typeAdapter);
                // If the last withdrawal was not to book coins, WeChat (index 1) is preselected.
                // Otherwise the adapter's initial selection stays.
                if (!MiConfigSingleton.getInstance().isLastWithdrawBookCoins()) {
                    typeAdapter.setSelectedIndex(1);
                }
                typeAdapter.notifyDataSetChanged();
            }
        } else {
            typeGrid.setVisibility(View.GONE);
        }
    }

    /**
     * getEnableBookCoins may return null. Null is treated as disabled instead of being unboxed.
     */
    private boolean isBookCoinsEnabled() {
        if (limitation == null) {
            return false;
        }
        return (limitation.getEnableBookCoins() != null && limitation.getEnableBookCoins());
    }

    @Override
    public void onRetryLoading() {
        loadLimitation();
    }

    /**
     * Posts to the UI thread, so callers on any thread may use it. It does nothing while account
     * is null.
     */
    public void refreshBalance() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    totalMoneyView.setText("可用余额 " + MoneyFormatter.formatMoney(account.getCommission()) + "元");
                }
            }
        });
    }

    /**
     * A successful fetch stores the account, then updates the balance and reloads the rules on the
     * UI thread. Errors are ignored, so the old balance stays on screen.
     */
    public void loadAccount() {
        AccountFetcher.fetchAccount(this,
                new AccountFetcher.AccountListener() {
                    @Override
                    public void onAccountReceived(MiTaskAccount account) {
                        MartianAccountCommissionWithdrawActivity.this.account = account;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshBalance();
                                loadLimitation();
                            }
                        });
                    }

                    @Override
                    public void onError(ErrorResult error) {
                    }
                });
    }

    /**
     * Runs the task with executeParallel. The task's own loading indicator is left empty, and the
     * base activity's loading state is ended through hideLoading instead.
     */
    public void loadLimitation() {
        new GetWithdrawCommissionLimitationTask(this) {

            @Override
            public void onDataReceived(WithdrawCommissionLimitation data) {
                handleLimitation(data);
            }

            public void handleLimitation(WithdrawCommissionLimitation result) {
                // Loading ends for any delivered result. A null result keeps the previous
                // limitation and leaves the views unchanged.
                MartianAccountCommissionWithdrawActivity.this.hideLoading();
                if (result == null) {
                    return;
                }
                limitation = result;
                // The grid is updated first, because updateLimitationView and refreshButtonState
                // read the selected type from typeAdapter.
                updateTypeGrid();
                updateLimitationView();
                refreshButtonState();
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                // The retry view lets the user trigger onRetryLoading again, which repeats this request.
                MartianAccountCommissionWithdrawActivity.this.showLoadError();
            }

            @Override
            protected void showLoading(boolean isLoading) {
            }
        }.executeParallel();
    }

    /**
     * Delegates only after the rules are loaded, so the label is not rebuilt without a minimum to
     * check against.
     */
    public void refreshButtonState() {
        if (limitation == null) {
            return;
        }
        updateButtonText();
    }

    /**
     * Always sets the base label first. The amount is added only when it is positive, within the
     * balance, and, for WeChat, at least the minimum. For example, book coins with withdrawAmount
     * 500 shows the exchange label followed by "（500" plus the coin string and "）".
     */
    private void updateButtonText() {
        if (isBookCoinsSelected()) {
            withdrawButton.setText(getString(R.string.immediately_exchange));
        } else {
            withdrawButton.setText(getString(R.string.withdraw_right_now));
        }
        // With no account loaded, the amount is never added, because the balance cannot be
        // checked.
        if (withdrawAmount <= 0 || commissionEdit == null
                || account == null || withdrawAmount > account.getCommission()) {
            return;
        }

        if (isBookCoinsSelected()) {
            withdrawButton.setText(getString(R.string.immediately_exchange) + "（" + withdrawAmount + getString(R.string.txs_coin) + "）");
        } else {
            // Without a loaded minimum, the WeChat label keeps its plain text.
            if (limitation == null
                    || limitation.getMinWXMoney() == null
                    || withdrawAmount < limitation.getMinWXMoney()) {
                return;
            }
            withdrawButton.setText(getString(R.string.withdraw_right_now) + "（"
                    + MoneyFormatter.formatMoney(withdrawAmount) + "元）");
        }
    }

    /**
     * Resets the button to its base label without the amount. It then shows the rules text for the
     * selected type, or hides the view when that text is empty.
     */
    public void updateLimitationView() {
        if (limitation == null) {
            return;
        }
        if (isBookCoinsSelected()) {
            withdrawButton.setText(getString(R.string.immediately_exchange));
        } else {
            withdrawButton.setText(getString(R.string.withdraw_right_now));
        }
        if (!StringUtils.isEmpty(getRulesText())) {
            limitationView.setText(getRulesText());
            limitationView.setVisibility(View.VISIBLE);
        } else {
            limitationView.setVisibility(View.GONE);
        }
    }

    /**
     * The field errors here are only shown to the user. OnCommissionWithdrawClick repeats the same
     * checks before anything is sent.
     */
    public void validateInput() {
        if (commissionEdit == null) {
            return;
        }
        // Clears both the message and the icon, so an error from a previous keystroke does not
        // linger.
        commissionEdit.setError(null, null);
        String commissionStr = commissionEdit.getText().toString();

        if (StringUtils.isEmpty(commissionStr)) {
            // an emptied field must not keep the previous amount
            withdrawAmount = 0;
            return;
        }

        // The amount is kept in cents, rounded to the nearest one: "12.34" becomes 1234.
        withdrawAmount = (int) Math.round(parseAmount(commissionStr) * 100.0);
        // The balance error wins over the minimum error, because it returns before the minimum is
        // checked.
        if (account != null && withdrawAmount > account.getCommission()) {
            Spanned errorMessage = Html.fromHtml("<font color='red'>余额不足</font>");
            commissionEdit.setError(errorMessage);
            return;
        }

        // The minimum applies only to WeChat. For example, with a minimum of 100 and an entry of
        // "0.5", withdrawAmount is 50 and the minimum error shows.
        if (limitation != null && limitation.getMinWXMoney() != null) {
            if (!isBookCoinsSelected() && withdrawAmount < limitation.getMinWXMoney()) {
                Spanned errorMessage = Html.fromHtml("<font color='red'>" + "不低于" + MoneyFormatter.formatMoney(limitation.getMinWXMoney()) + "元" + "</font>");
                commissionEdit.setError(errorMessage);
            }
        }
    }

    /**
     * Returns 0 for an empty string or a lone dot, so typing "." first reads as zero. Any other
     * text must be a decimal that Double.parseDouble accepts.
     */
    public Double parseAmount(String amount) {
        if (amount == null || amount.equals("") || amount.equals(".")) {
            return 0D;
        }
        return Double.parseDouble(amount);
    }

    /**
     * Needs a non-null limitation. Its only caller, updateLimitationView, checks that first.
     */
    private String getRulesText() {
        if (isBookCoinsSelected()) {
            return limitation.getBookCoinsRules();
        }
        return limitation.getMoneyRules();
    }

    /**
     * The money part goes through MoneyFormatter and the coins part is printed as is.
     * confirmWithdraw passes withdrawAmount for both, so 500 yields formatMoney(500) next to "500"
     * and the coin string.
     */
    public String buildConfirmMessage(int moneyAmount, int coinsAmount) {
        return "您确定要将" + MoneyFormatter.formatMoney(moneyAmount) + "元兑换成"
                + coinsAmount + getString(R.string.txs_coin) + "吗？";
    }

    /**
     * Prefills the stored real name. Confirming with an empty name only shows a message and does
     * not withdraw, because the AlertDialog button closes the dialog anyway.
     */
    private void showRealnameDialog(final int money) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_check_info, null);
        final EditText realnameEdit = layout.findViewById(R.id.realname);
        String realname = MiConfigSingleton.getInstance().getRealname();
        if (!StringUtils.isEmpty(realname)) {
            realnameEdit.setText(realname);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.check_info)
                .setView(layout)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (realnameEdit == null || StringUtils.isEmpty(realnameEdit.getText().toString())) {
                                    showMsg(getString(R.string.check_realname_empty));
                                    return;
                                }
                                // The name is saved before the withdrawal starts, so the next
                                // dialog is prefilled even if the request fails.
                                MiConfigSingleton.getInstance().setRealname(realnameEdit.getText().toString());
                                startWeixinWithdraw(realnameEdit.getText().toString(), money);
                            }
                        }).show();
    }

    /**
     * Sends the WeChat app id from the app config, the real name and the amount in the same unit
     * as withdrawAmount.
     */
    public void startWeixinWithdraw(final String realname, final int money) {
        loadingView.setVisibility(View.VISIBLE);
        WithdrawCommissionTask task = new WithdrawCommissionTask(this) {
            @Override
            public void onDataReceived(MartianRPWithdrawOrder data) {
                handleOrder(data);
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                loadingView.setVisibility(View.GONE);
                // 20008 opens the bind-WeChat dialog. 20009 and 20012 show the server message and
                // open the phone-bind or phone-verification screen with request code 20003, whose
                // RESULT_OK reloads the rules in onActivityResult. 20010 and 20011 open the two
                // blacklist screens, and any other code shows a generic failure.
                if (error.getErrorCode() == 20008) {
                    showBindWeixinDialog(realname, withdrawAmount);
                } else if (error.getErrorCode() == 20009) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneBindActivity.class, 20003);
                } else if (error.getErrorCode() == 20010) {
                    TXSRemoveBlackListActivity.start(MartianAccountCommissionWithdrawActivity.this);
                } else if (error.getErrorCode() == 20011) {
                    TXSRequestRemoveBlackListActivity.start(MartianAccountCommissionWithdrawActivity.this);
                } else if (error.getErrorCode() == 20012) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneVerificationActivity.class, 20003);
                } else {
                    showMsg("提现失败：" + error.getErrorMsg());
                }
            }

            // The success message shows even when rp is null, but the success screen opens only
            // with an order to read the money from.
            public void handleOrder(MartianRPWithdrawOrder rp) {
                loadingView.setVisibility(View.GONE);
                showMsg("提现成功");
                if (rp != null) {
                    BrowserUtils.logWithdrawEvent(MartianAccountCommissionWithdrawActivity.this, "佣金提现微信");
                    WithdrawSuccessActivity.start(MartianAccountCommissionWithdrawActivity.this, rp.getMoney());
                }
                // Records that this withdrawal was not to book coins. loadAccount then refreshes
                // the balance and reloads the rules, and RESULT_OK tells the calling screen
                // something changed.
                MiConfigSingleton.getInstance().setWithdrawToBookCoins(false);
                loadAccount();
                setResult(RESULT_OK);
            }

            @Override
            protected void showLoading(boolean isLoading) {
            }
        };

        task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
        task.getParams().setRealname(realname);
        task.getParams().setMoney(money);
        task.executeParallel();
    }

    /**
     * Sends the same value as both the book-coins count and the money amount. Error codes are
     * handled as in startWeixinWithdraw, except that the bind dialog gets an empty string.
     */
    public void startBookCoinsWithdraw(final int money) {
        loadingView.setVisibility(View.VISIBLE);
        CommissionBookCoinsTask task = new CommissionBookCoinsTask(this) {
            @Override
            public void onDataReceived(MartianRPWithdrawOrder data) {
                handleOrder(data);
            }

            public void handleOrder(MartianRPWithdrawOrder rp) {
                loadingView.setVisibility(View.GONE);
                showMsg("提现成功");
                if (rp != null) {
                    BrowserUtils.logWithdrawEvent(MartianAccountCommissionWithdrawActivity.this, "佣金提现书币");
                    WithdrawSuccessActivity.start(MartianAccountCommissionWithdrawActivity.this, rp.getMoney());
                }
                // Records that this withdrawal went to book coins before the account is reloaded.
                MiConfigSingleton.getInstance().setWithdrawToBookCoins(true);
                loadAccount();
                setResult(RESULT_OK);
            }

            @Override
            protected void onErrorResult(ErrorResult error) {
                loadingView.setVisibility(View.GONE);
                if (error.getErrorCode() == 20008) {
                    showBindWeixinDialog("", withdrawAmount);
                } else if (error.getErrorCode() == 20009) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneBindActivity.class, 20003);
                } else if (error.getErrorCode() == 20010) {
                    TXSRemoveBlackListActivity.start(MartianAccountCommissionWithdrawActivity.this);
                } else if (error.getErrorCode() == 20011) {
                    TXSRequestRemoveBlackListActivity.start(MartianAccountCommissionWithdrawActivity.this);
                } else if (error.getErrorCode() == 20012) {
                    showMsg(error.getErrorMsg());
                    startActivityForResult(PhoneVerificationActivity.class, 20003);
                } else {
                    showMsg("提现失败：" + error.getErrorMsg());
                }
            }

            @Override
            protected void showLoading(boolean isLoading) {
            }
        };

        task.getParams().setBookCoins(money);
        task.getParams().setMoney(money);
        task.executeParallel();
    }

    /**
     * The dialog cannot be dismissed by cancelling, but a touch outside it closes it. The button
     * starts the WeChat binding and then dismisses the dialog.
     */
    public void showBindWeixinDialog(String msg, int money) {
        View layout = getLayoutInflater().inflate(R.layout.bind_weixin_dialog, null);
        View bindWeixinBtn = layout.findViewById(R.id.account_bind_wx);
        final DialogFragment dialog = DialogBuilder.with(this)
                .setView(layout)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .show();
        bindWeixinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMsg("跳转微信中...");
                bindWeixin();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * WeChat login supplies a code, and BindWeixinTask sends it with the same app id that
     * withdrawals use. The outcome is only shown as a message, and the withdrawal is not retried,
     * so the user must tap withdraw again.
     */
    public void bindWeixin() {
        WeixinApi.getInstance().startWeixinLogin(new WeixinApi.WeixinLoginCallback() {
            @Override
            public void onLoginSuccess(String wxCode) {
                BindWeixinTask task = new BindWeixinTask(MartianAccountCommissionWithdrawActivity.this) {

                    @Override
                    public void onDataReceived(Boolean data) {
                        handleBindResult(data);
                    }

                    public void handleBindResult(Boolean bindResult) {
                        // A null result counts as a failed binding.
                        if (bindResult != null && bindResult) {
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
                    protected void showLoading(boolean isLoading) {
                    }

                };

                task.getParams().setWx_code(wxCode);
                task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
                task.executeParallel();
            }

            @Override
            public void onLoginCancelled() {
                showMsg("绑定取消");
            }

            @Override
            public void onLoginFailed(String message) {
                showMsg("绑定失败：" + message.toString());
            }
        });
    }

    public void onInviteClick(View view) {
        startActivity(InviteFriendActivity.class);
    }

    /**
     * RESULT_OK for request code 20003 (the phone screens opened here) or 1001 reloads the rules.
     * Result code 100 for 1001 selects book coins and recomputes the views as a grid click does.
     * RESULT_OK for 20004 reloads the account.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 20003
                || requestCode == 1001) && resultCode == RESULT_OK) {
            loadLimitation();
        } else if (requestCode == 1001
                && resultCode == 100) {
            // Does nothing while the grid adapter has not been built.
            if (typeAdapter != null) {
                typeAdapter.setSelectedIndex(0);
                updateLimitationView();
                refreshButtonState();
                validateInput();
                updateButtonText();
            }
        } else if (requestCode == 20004 && resultCode == RESULT_OK) {
            loadAccount();
        }
    }

    /**
     * Book coins is the first entry in the list that updateTypeGrid builds, so a first-item
     * selection means book coins.
     */
    private boolean isBookCoinsSelected() {
        if (typeAdapter == null) {
            return false;
        }
        return typeAdapter.isFirstSelected();
    }

    /**
     * Writes the formatted full balance into the field. The text watcher then parses it back
     * through validateInput, so withdrawAmount becomes that text times 100.
     */
    public void onCommissionAllClick(View view) {
        if (commissionEdit == null || account == null) {
            return;
        }
        commissionEdit.setText(MoneyFormatter.formatMoney(account.getCommission()));
    }

    public void onCommissionWithdrawRecordClick(View view) {
        MartianWithdrawOrderListActivity.start(
                this, 1,
                false);
    }

    /**
     * Checks in order for a zero amount, an amount over the balance, and, for WeChat only, an
     * amount below the minimum. For example, a WeChat entry of 50 against a minimum of 100 stops
     * with a message, while the same entry as book coins goes on to confirmWithdraw.
     */
    public void OnCommissionWithdrawClick(View view) {
        if (withdrawAmount <= 0) {
            showMsg("提现金额不能为0元");
            return;
        }
        if (account != null && withdrawAmount > account.getCommission()) {
            showMsg("余额不足");
            return;
        }
        if (!isBookCoinsSelected()
                && limitation != null
                && limitation.getMinWXMoney() != null
                && withdrawAmount < limitation.getMinWXMoney()) {
            showMsg("微信提现金额不低于" + MoneyFormatter.formatMoney(limitation.getMinWXMoney()) + "元");
            return;
        }
        confirmWithdraw();
    }

    /**
     * Book coins get a confirm dialog before the request. WeChat first asks for the real name.
     */
    private void confirmWithdraw() {
        if (isBookCoinsSelected()) {
            WithdrawHelper.onExchangeConfirm(this, true);
            DialogUtils.showConfirmDialog(this, null,
                    buildConfirmMessage(withdrawAmount, withdrawAmount),
                    new DialogUtils.DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // withdrawAmount is read when the user confirms, not when the dialog
                            // opens, so an edit made in between changes the amount sent.
                            startBookCoinsWithdraw(withdrawAmount);
                        }
                    });
        } else {
            // Here the amount is captured now and passed into the dialog, so later edits do not
            // change it.
            showRealnameDialog(withdrawAmount);
        }
    }
}
