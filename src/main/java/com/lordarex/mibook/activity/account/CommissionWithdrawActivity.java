/*
 * Lets the user withdraw account commission, held in cents, through a Weixin-bound account.
 * onCreate takes the cached account, installs the input watcher and calls loadAccount(false). The
 * account fetch fills the balance, and the limitation task (from onLoadData, activity results or
 * loadAccount(true)) supplies the minimum and rules text. Typing recomputes withdrawAmount. A
 * withdraw click checks the amount against balance and minimum, then asks for a real name in a
 * dialog before requestWithdraw sends the order. Server error codes from that order open a bind
 * dialog, phone verification or other screens. withdrawAmount, taskAccount and
 * commissionLimitation are shared by all these steps.
 */
package com.lordarex.mibook.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.databinding.InputDialogBinding;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.BaseActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.ActivityWithdrawCommissionBinding;
import com.lordarex.mibook.helper.BookNavigator;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.lordarex.mibook.lib.account.task.auth.BindWeixinTask;
import com.lordarex.mibook.lib.account.task.auth.GetWithdrawCommissionLimitationTask;
import com.lordarex.mibook.lib.account.task.auth.WithdrawCommissionTask;
import com.lordarex.mibook.lib.account.response.MartianRPWithdrawOrder;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.WithdrawCommissionLimitation;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.rpauth.utils.MoneyFormatter;
import com.maritan.libweixin.WeixinApi;

import com.lordarex.libcomm.result.ErrorResult;

public class CommissionWithdrawActivity extends BaseActivity {

    /**
     * Bound in onCreate; every handler below dereferences it, so none may run before onCreate.
     */
    private ActivityWithdrawCommissionBinding binding;
    /**
     * Starts as the cached account from MiConfigSingleton and is replaced on each successful
     * fetch; it may be null, and the amount checks treat null differently in the label and the
     * click handler.
     */
    private MiTaskAccount taskAccount;
    /**
     * Amount in cents, rewritten only for non-empty input, so clearing the field keeps the last
     * value; the click is still blocked then because the button is unselectable.
     */
    private int withdrawAmount = 0;
    /**
     * Null until a limitation load succeeds; a failed or empty load keeps the previous value.
     */
    private WithdrawCommissionLimitation commissionLimitation;

    /**
     * A null payload shows the error view and leaves commissionLimitation as it was; otherwise the
     * content view appears before the rules are rendered.
     */
    private void handleLimitationResult(WithdrawCommissionLimitation data) {
        hideLoadingTip();
        if (data == null) {
            showErrorView("\u6570\u636e\u4e3a\u7a7a");
        } else {
            showContentView();
            commissionLimitation = data;
            updateMoneyRules();
        }
    }

    private void handleLoadError(ErrorResult result) {
        hideLoadingTip();
        showErrorView(result.getErrorMsg());
    }

    /**
     * The amount is passed in, so the request uses the value checked at click time even if the
     * field changes while the dialog is open.
     */
    private void showRealnameDialog(int withdrawAmount) {
        LayoutInflater inflater = getLayoutInflater();
        InputDialogBinding withdrawRealnameBinding = InputDialogBinding.inflate(inflater, null, false);
        withdrawRealnameBinding.dialogTitle.setText(getString(R.string.check_info));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(withdrawRealnameBinding.getRoot());
        AlertDialog dialog = builder.show();
        // Clearing the window background leaves only the inflated layout visible.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        BookNavigator.showSoftInput(this, withdrawRealnameBinding.dialogInput);
        withdrawRealnameBinding.dialogInput.setHint(getString(R.string.name_input_hint));
        withdrawRealnameBinding.dialogInput.setPadding(ThemeManager.dpToPx(10f), 0, 0, 0);
        withdrawRealnameBinding.dialogInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Prefills the last real name that was confirmed, since confirm stores it below.
        String wxRealname = MiConfigSingleton.getInstance().getRealname();
        if (!StringUtils.isEmpty(wxRealname)) {
            withdrawRealnameBinding.dialogInput.setText(wxRealname);
        }

        withdrawRealnameBinding.dialogInput.setTextColor(ThemeManager.getInstance().getTextColorPrimary());
        withdrawRealnameBinding.dialogInput.setHintTextColor(ThemeManager.getInstance().getTextColorHint());
        withdrawRealnameBinding.nightModeMask.setVisibility(MiConfigSingleton.getInstance().isNightMode() ? View.VISIBLE : View.GONE);
        withdrawRealnameBinding.dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        withdrawRealnameBinding.dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookNavigator.hideSoftInput(CommissionWithdrawActivity.this, withdrawRealnameBinding.dialogInput);
                // The dialog is dismissed in both branches, so an empty name means the user must
                // tap withdraw again.
                if (StringUtils.isEmpty(withdrawRealnameBinding.dialogInput.getText().toString())) {
                    showMsg(getString(R.string.check_realname_empty));
                } else {
                    MiConfigSingleton.getInstance().setRealname(withdrawRealnameBinding.dialogInput.getText().toString());
                    requestWithdraw(withdrawRealnameBinding.dialogInput.getText().toString(), withdrawAmount);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Only the empty state is forced here; the enabled background for non-empty text is set by the
     * text watcher.
     */
    private void applyInputTheme() {
        binding.commissionInput.setTextColor(ThemeManager.getInstance().getTextColorPrimary());
        binding.commissionInput.setHintTextColor(ThemeManager.getInstance().getTextColorHint());
        if (StringUtils.isEmpty(binding.commissionInput.getText().toString())) {
            binding.commissionWithdraw.setBackgroundResource(ThemeManager.getInstance().getDisabledButtonBackground());
        }
    }

    /**
     * The label always resets first and gains the amount suffix only if every check passes; a null
     * account or limitation fails here. Example: 150 cents, balance 1000, minimum 100 gives the
     * label plus the formatted 150.
     */
    private void updateWithdrawButton() {
        binding.commissionWithdraw.setText(getString(R.string.withdraw_right_now));
        if (withdrawAmount <= 0) {
            return;
        }

        if (taskAccount == null || withdrawAmount > taskAccount.getCommission()) {
            return;
        }

        if (commissionLimitation == null || commissionLimitation.getMinWXMoney() == null
                || withdrawAmount < commissionLimitation.getMinWXMoney()) {
            return;
        }

        binding.commissionWithdraw.setText(getString(R.string.withdraw_right_now) +
                MoneyFormatter.formatMoney(withdrawAmount) + "\u5143");
    }

    /**
     * Needs a non-null taskAccount. setText fires the watcher, so withdrawAmount is recomputed
     * from the filled text.
     */
    private void fillAllCommission() {
        binding.commissionInput.setText(MoneyFormatter.formatMoney(taskAccount.getCommission()));
        binding.commissionInput.setSelection(MoneyFormatter.formatMoney(taskAccount.getCommission()).length());
    }

    @Override
    protected void onThemeChanged(boolean night) {
        super.onThemeChanged(night);
        applyInputTheme();
    }

    /**
     * Checks run in order: selectable (non-empty input), positive, within balance, at least the
     * minimum. Unlike updateWithdrawButton, a null account or limitation skips its check here and
     * leaves it to the server.
     */
    public void OnCommissionWithdrawClick(View view) {
        if (!binding.commissionWithdraw.isSelectable()) return;

        if (withdrawAmount <= 0) {
            showMsg("\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u4e3a0\u5143");
            return;
        }
        if (taskAccount != null && withdrawAmount > taskAccount.getCommission()) {
            showMsg("\u4f59\u989d\u4e0d\u8db3");
            return;
        }
        if (commissionLimitation != null
                && commissionLimitation.getMinWXMoney() != null
                && withdrawAmount < commissionLimitation.getMinWXMoney()) {
            showMsg("\u5fae\u4fe1\u63d0\u73b0\u91d1\u989d\u4e0d\u4f4e\u4e8e" + MoneyFormatter.formatMoney(commissionLimitation.getMinWXMoney()) + "\u5143");
            return;
        }
        showRealnameDialog(withdrawAmount);

    }

    /**
     * Errors and data are routed to handleLoadError and handleLimitationResult, with the loading
     * view driven by the task.
     */
    public void loadCommissionLimitation() {
        new GetWithdrawCommissionLimitationTask(this) {
            @Override
            protected void onErrorResult(ErrorResult result) {
                handleLoadError(result);
            }

            @Override
            public void onDataReceived(WithdrawCommissionLimitation result) {
                handleLimitationResult(result);
            }

            @Override
            protected void showLoading(boolean loading) {
                showLoadingView(loading);
            }
        }.executeParallel();
    }

    /**
     * Empty input only restores the plain label and returns before withdrawAmount is touched.
     */
    public void onAmountChanged() {
        String amountString = binding.commissionInput.getText().toString();
        if (StringUtils.isEmpty(amountString)) {
            binding.commissionWithdraw.setText(getString(R.string.withdraw_right_now));
            return;
        }
        double withdrawAmountAll = parseAmount(amountString);
        // The input is in yuan; the amount is kept in cents
        withdrawAmount = (int) Math.round(withdrawAmountAll * 100.0);
        updateWithdrawButton();
    }

    /**
     * Null, empty and a lone "." map to 0.0, because Double.parseDouble rejects them; any other
     * non-numeric text makes parseDouble throw NumberFormatException.
     */
    public Double parseAmount(String amountString) {
        return amountString == null || amountString.equals("") || amountString.equals(".") ?
                0.0 : Double.parseDouble(amountString);
    }

    /**
     * The dialog cannot be cancelled, so the bind button is the only way shown here to close it;
     * tapping it starts the Weixin login and dismisses the dialog.
     */
    public void showBindWeixinDialog() {
        View view = getLayoutInflater().inflate(R.layout.bind_weixin_dialog, null);
        View bindWx = view.findViewById(R.id.account_bind_wx);
        DialogFragment dialogFragment = DialogBuilder.with(this).setView(view).setCancelable(false).setTransparent(true).show();
        bindWx.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMsg("\u8df3\u8f6c\u5fae\u4fe1\u4e2d...");
                        bindWeixinAccount();
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                    }
                });
    }

    /**
     * The login code, together with the withdraw app id from the app config, is sent in
     * BindWeixinTask. A true result reports success, while false or null reports failure. The
     * withdrawal is not retried, so the user taps withdraw again.
     */
    public void bindWeixinAccount() {
        WeixinApi.getInstance().startWeixinLogin(new WeixinApi.WeixinLoginCallback() {
            @Override
            public void onLoginSuccess(String code) {
                BindWeixinTask task = new BindWeixinTask(CommissionWithdrawActivity.this) {

                    @Override
                    protected void onErrorResult(ErrorResult result) {
                        showMsg("\u7ed1\u5b9a\u5931\u8d25\uff1a" + result.toString());
                    }

                    @Override
                    public void onDataReceived(Boolean result) {
                        if (result != null && result) {
                            showMsg("\u7ed1\u5b9a\u6210\u529f");
                        } else {
                            showMsg("\u7ed1\u5b9a\u5931\u8d25");
                        }
                    }

                    @Override
                    protected void showLoading(boolean loading) {

                    }
                };
                task.getParams().setWx_code(code);
                task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
                task.executeParallel();
            }

            @Override
            public void onLoginFailed(String message) {
                showMsg("\u7ed1\u5b9a\u5931\u8d25\uff1a" + message);
            }

            @Override
            public void onLoginCancelled() {
                showMsg("\u7ed1\u5b9a\u53d6\u6d88");
            }
        });
    }

    public void requestWithdraw(String realname, int amount) {
        // The spinner is hidden at the start of both the error and the success callback.
        binding.commissionLoading.setVisibility(View.VISIBLE);
        WithdrawCommissionTask task = new WithdrawCommissionTask(this) {
            @Override
            protected void onErrorResult(ErrorResult result) {
                binding.commissionLoading.setVisibility(View.GONE);
                // Server error codes that need a follow-up action
                if (result.getErrorCode() == 20008) {
                    showBindWeixinDialog();
                    return;
                }
                if (result.getErrorCode() == 20009) {
                    showMsg(result.getErrorMsg());
                    // Codes 20009 and 20012 both open PhoneVerificationActivity with request code 20003.
                    // onActivityResult reloads the limitation when that returns RESULT_OK.
                    PhoneVerificationActivity.startForResult(CommissionWithdrawActivity.this, 1, "", 20003);
                    return;
                }
                // Codes 20010 and 20011 open their screens without a message; any code not matched
                // falls through to the generic failure message with the server text.
                if (result.getErrorCode() == 20010) {
                    TXSRemoveBlackListActivity.start(CommissionWithdrawActivity.this);
                    return;
                }
                if (result.getErrorCode() == 20011) {
                    TXSRequestRemoveBlackListActivity.start(CommissionWithdrawActivity.this);
                    return;
                }

                if (result.getErrorCode() == 20012) {
                    showMsg(result.getErrorMsg());
                    // Unlike 20009, this passes mode 2 and the stored account phone instead of
                    // mode 1 and an empty string.
                    PhoneVerificationActivity.startForResult(CommissionWithdrawActivity.this, 2, MiConfigSingleton.getInstance().getAccountPhone(), 20003);
                    return;
                }

                showMsg("\u63d0\u73b0\u5931\u8d25\uff1a" + result.getErrorMsg());
            }

            @Override
            public void onDataReceived(MartianRPWithdrawOrder result) {
                // After a non-null order the success screen opens with the order's money. In every
                // success case the reminder flag is cleared, the account and then the limitation
                // are reloaded, and RESULT_OK is set for the caller.
                binding.commissionLoading.setVisibility(View.GONE);
                showMsg("\u63d0\u73b0\u6210\u529f");
                if (result != null) {
                    EventTracker.logEvent(CommissionWithdrawActivity.this, "\u4f63\u91d1\u63d0\u73b0\u5fae\u4fe1");
                    WithdrawSuccessActivity.start(CommissionWithdrawActivity.this, result.getMoney());
                }
                MiConfigSingleton.getInstance().setCommissionReminder(false);
                loadAccount(true);
                setResult(RESULT_OK);
            }

            @Override
            protected void showLoading(boolean loading) {

            }
        };
        task.getParams().setWx_appid(MiConfigSingleton.getInstance().getAppConfig().getWithdrawWxAppid());
        task.getParams().setRealname(realname);
        task.getParams().setMoney(amount);
        task.executeParallel();
    }


    /**
     * On success the balance goes into the hint, and a positive balance prefills the field, which
     * sets withdrawAmount through the watcher. When loadCommission is true the limitation load
     * follows. Errors are ignored, and taskAccount keeps its previous value.
     */
    public void loadAccount(boolean loadCommission) {
        AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
            @Override
            public void onAccountReceived(MiTaskAccount account) {
                taskAccount = account;
                binding.commissionInput.setHint(getString(R.string.current_commisiion_money_hint) +
                        MoneyFormatter.formatMoney(taskAccount.getCommission()) + "\u5143");
                if (taskAccount.getCommission() > 0) {
                    fillAllCommission();
                }
                if (loadCommission) {
                    loadCommissionLimitation();
                }
            }

            @Override
            public void onError(ErrorResult result) {

            }
        });
    }

    /**
     * Resetting the label drops any amount suffix until the next edit; the rules view shows only
     * when the text is non-empty.
     */
    public void updateMoneyRules() {
        if (commissionLimitation == null) {
            return;
        }

        binding.commissionWithdraw.setText(getString(R.string.withdraw_right_now));
        if (!StringUtils.isEmpty(commissionLimitation.getMoneyRules())) {
            binding.commissionRules.setText(commissionLimitation.getMoneyRules());
            binding.commissionRules.setVisibility(View.VISIBLE);
        } else {
            binding.commissionRules.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadData() {
        loadCommissionLimitation();
    }

    /**
     * Code 20003 is the one given to phone verification above. Codes 20003 and 1001 reload only
     * the limitation, while 20004 reloads the account and then the limitation. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 20003 || requestCode == 1001) && resultCode == RESULT_OK) {
            loadCommissionLimitation();
        }
        if (requestCode == 20004 && resultCode == RESULT_OK) {
            loadAccount(true);
        }
    }

    /**
     * Does nothing until an account is known, because fillAllCommission reads its commission.
     */
    public void onCommissionAllClick(View view) {
        if (taskAccount == null) {
            return;
        }
        BookNavigator.hideSoftInput(this, binding.commissionInput);
        fillAllCommission();
    }

    public void onCommissionWithdrawRecordClick(View view) {
        BookNavigator.hideSoftInput(this, binding.commissionInput);
        MartianWithdrawOrderListActivity.start(this, 1, false);
    }

    /**
     * The button starts disabled, and the cached account lets fill-all work before the fetch
     * returns. The watcher must be in place before loadAccount, because its prefill relies on the
     * watcher to set withdrawAmount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_commission);
        binding = ActivityWithdrawCommissionBinding.bind(getContentView());
        binding.commissionWithdraw.setBackgroundResource(ThemeManager.getInstance().getDisabledButtonBackground());
        binding.commissionWithdraw.setSelectable(false);
        taskAccount = MiConfigSingleton.getInstance().getTaskAccount();
        binding.commissionInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.commissionInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text enables the button and clear icon and enlarges the text to 36;
                // empty text reverses all four settings back to 16.
                if (!StringUtils.isEmpty(s + "")) {
                    binding.commissionClear.setVisibility(View.VISIBLE);
                    binding.commissionWithdraw.setSelectable(true);
                    binding.commissionWithdraw.setBackgroundResource(R.drawable.border_button_round_default);
                    binding.commissionInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                } else {
                    binding.commissionClear.setVisibility(View.GONE);
                    binding.commissionWithdraw.setSelectable(false);
                    binding.commissionWithdraw.setBackgroundResource(ThemeManager.getInstance().getDisabledButtonBackground());
                    binding.commissionInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountChanged();
            }
        });

        binding.commissionClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which disables the button; withdrawAmount keeps its
                // old value.
                binding.commissionInput.setText("");
            }
        });
        BookNavigator.initActivityWindow(this);
        loadAccount(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BookNavigator.hideSoftInput(this, binding.commissionInput);
    }


}
