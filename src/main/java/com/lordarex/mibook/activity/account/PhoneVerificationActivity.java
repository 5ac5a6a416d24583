/*
 * Screen that checks a phone number with an SMS-style code. It requests a code through
 * RequestPhoneCodeTask and submits the phone and code through BindPhoneTask; on success it sets
 * RESULT_OK, refreshes the account and finishes. If a code request fails with error 2006, it
 * fetches a captcha token, shows the captcha image in a dialog, and resends the request with the
 * typed text. After each successful request, a one-second countdown posted on the request button
 * blocks new requests. The countdown, the request handlers and the dialog share countdownSeconds,
 * requestInterval and captchaImage.
 */
package com.lordarex.mibook.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.config.DebugConfig;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.account.task.auth.BindPhoneTask;
import com.lordarex.mibook.lib.account.task.PhoneCodeCaptchaTask;
import com.lordarex.mibook.lib.account.task.RequestPhoneCodeTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.PhoneCodeCaptchaResponse;
import com.lordarex.mibook.lib.account.response.PhoneCodeResponse;
import com.lordarex.mibook.lib.account.response.TYBonus;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.rpauth.util.PhoneUtils;
import com.lordarex.rpauth.util.PopupUtils;

public class PhoneVerificationActivity extends BackableActivity {

	/** Opens the screen for a result. */
	public static void startForResult(Activity activity, int mode, String phone, int requestCode) {
		// The phone extra pre-fills the phone field; the mode is passed under "MODE".
		activity.startActivityForResult(new Intent(activity, PhoneVerificationActivity.class)
				.putExtra("MODE", mode).putExtra("PHONE", phone), requestCode);
	}

	private EditText phoneInput;
	private EditText codeInput;
	private TextView requestCodeButton;
	private TextView bindHint;
	private ImageView captchaImage;
	/**
	 * One reused instance, so removeCallbacks in startCountdown can cancel a pending tick before a
	 * new one is posted.
	 */
	private CodeCountdownTask countdownTask = new CodeCountdownTask();
	/**
	 * Countdown length in seconds after a successful request; replaced only by a positive interval
	 * from the response.
	 */
	private int requestInterval = 60;
	/**
	 * Seconds left before another code request is allowed; 0 means requests are open.
	 */
	private int countdownSeconds = 0;
	private View loadingView;
	private TextView loadingHint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verification);
		setBackable(true);
		enableSwipeToBack();
		loadingView = findViewById(R.id.login_loading);
		loadingHint = findViewById(R.id.loading_hint);
		phoneInput = findViewById(R.id.login_phone);
		codeInput = findViewById(R.id.login_password);
		requestCodeButton = findViewById(R.id.request_phone_code);
		bindHint = findViewById(R.id.bind_hint);
		// A missing extra leaves the field empty.
		phoneInput.setText(getIntent().getStringExtra("PHONE"));
		// The layout's default hint stays unless the config supplies a non-empty one.
		if(!StringUtils.isEmpty(MiConfigSingleton.getInstance().getBindPhoneHint())) {
			bindHint.setText(MiConfigSingleton.getInstance().getBindPhoneHint());
		}
	}
	
	public void OnPhoneCodeClick(View v) {
		if(phoneInput == null || StringUtils.isEmpty(phoneInput.getText().toString())) {
			showMsg("手机号码不能为空");
			return;
		}
		if(!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
			showMsg("错误的手机号格式");
			return;
		}
		// For example, with 42 seconds left the user sees the 42-second wait message and no
		// request is sent.
		if(countdownSeconds > 0) {
			showMsg(countdownSeconds + "秒后重新获取");
			return;
		}
		// An empty captcha means the request carries no captcha parameter.
		sendPhoneCode("");
	}
	
	public void sendPhoneCode(String captcha) {
		RequestPhoneCodeTask codeTask = new RequestPhoneCodeTask() {
			@Override
			public void onDataReceived(Object result) {
				onPhoneCodeReceived((PhoneCodeResponse) result);
			}

			public void onPhoneCodeReceived(PhoneCodeResponse result) {
				loadingView.setVisibility(View.GONE);
				// A null response or an interval of 0 keeps the previous value, for example the
				// default 60.
				if(result != null && result.getRequestIntervalSeconds() > 0) {
					requestInterval = result.getRequestIntervalSeconds();
				}
				PhoneVerificationActivity.this.showMsg("获取验证码成功！");
				// Restarts the countdown from requestInterval through runOnUiThread, because it
				// changes the button text and posts on the button.
				resumeCountdownOnUi();
			}
			
			@Override
			public void onResultError(ErrorResult errorResult) {
				loadingView.setVisibility(View.GONE);
				// Error 2006 opens the captcha flow instead of showing the message;
				// fetchCaptcha(false) builds a new dialog.
				if (errorResult.getErrorCode() == 2006) {
					fetchCaptcha(false);
				} else {
					PhoneVerificationActivity.this.showMsg(errorResult.getErrorMsg());
				}
			}
			
			@Override
			protected void showLoading(boolean loading) {
				if (loading) {
					loadingView.setVisibility(View.VISIBLE);
					loadingHint.setText("验证码发送中...");
				}
			}
			
		};
		codeTask.getParams().setPhone(phoneInput.getText().toString());
		// The first request sends no captcha; only a resend from the captcha dialog sets one.
		if(!StringUtils.isEmpty(captcha))
		{
			codeTask.getParams().setCaptcha(captcha);
		}
		codeTask.executeParallel();
	}
	
	public void onVerifyClick(View v) {
		if(phoneInput == null || StringUtils.isEmpty(phoneInput.getText().toString())) {
			showMsg("手机号码不能为空");
			return;
		}
		if(!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
			showMsg("错误的手机号格式");
			return;
		}
		if(StringUtils.isEmpty(codeInput.getText().toString())) {
			showMsg("验证码不能为空");
			return;
		}
		BindPhoneTask bindTask = new BindPhoneTask(this) {
			@Override
			public void onDataReceived(Object result) {
				onBindSuccess((TYBonus) result);
			}
			
			public void onBindSuccess(TYBonus result) {
				loadingView.setVisibility(View.GONE);
				// The result is set before the popup, so the caller receives RESULT_OK however the
				// screen is then closed.
				PhoneVerificationActivity.this.setResult(RESULT_OK);
				if(phoneInput != null) {
					// The popup is anchored on the phone field, and the screen finishes only when
					// the user confirms.
					PopupUtils.showSuccessPopup(PhoneVerificationActivity.this, phoneInput, "恭喜您", "手机号验证", "成功", "知道了", new PopupUtils.OnConfirmListener() {
						
						@Override
						public void onConfirm() {
							finish();
						}
					});
				} else {
					PhoneVerificationActivity.this.showMsg("验证成功");
					finish();
				}
				// Runs right after the popup or finish call, without waiting for the confirmation.
				refreshAccount();
			}

			@Override
			protected void onErrorResult(ErrorResult errorResult) {
				loadingView.setVisibility(View.GONE);
				PhoneVerificationActivity.this.showMsg(errorResult.getErrorMsg());
			}
			
			@Override
			protected void showLoading(boolean loading) {
				if (loading) {
					loadingView.setVisibility(View.VISIBLE);
					loadingHint.setText("验证中...");
				}
			}
		};
		bindTask.getParams().setPhone(phoneInput.getText().toString());
		bindTask.getParams().setCode(codeInput.getText().toString());
		bindTask.executeParallel();
	}
	
	/**
	 * Both listener callbacks are empty, so the fetched account and any error are ignored here.
	 */
	public void refreshAccount() {
		AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
			@Override
			public void onError(ErrorResult errorResult) {

			}
			
			@Override
			public void onAccountReceived(MiTaskAccount account) {
				
			}
		});
	}
	
	/**崁入了倒计时*/
	class CodeCountdownTask implements Runnable {
		public int secondsLeft = 0;
		@Override
		public void run() {
			if(secondsLeft > 0) {
				startCountdown(secondsLeft - 1);
			}
		}
	}
	
	/**
	 * Example: startCountdown(60) shows 60S and posts a tick; nine ticks later the value is 51; at
	 * 5 the label reads 05S; at 0 the label resets and nothing more is posted.
	 */
	private void startCountdown(int seconds) {
		countdownTask.secondsLeft = seconds;
		countdownSeconds = seconds;
		if (seconds <= 0) {
			requestCodeButton.setText("获取验证码");
		} else {
			requestCodeButton.setText("重新发送(" + String.format("%02d", seconds) + "S)");
			requestCodeButton.removeCallbacks(countdownTask);
			requestCodeButton.postDelayed(countdownTask, 1000);
		}
	}

	private void resumeCountdownOnUi() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startCountdown(requestInterval);
			}
		});
	}
	
	/**
	 * isRefresh false opens a new captcha dialog; true reloads the image already shown.
	 */
	public void fetchCaptcha(final boolean isRefresh)
	{
		PhoneCodeCaptchaTask codeTask = new PhoneCodeCaptchaTask() {
			@Override
			public void onDataReceived(Object result) {
				onCaptchaReceived((PhoneCodeCaptchaResponse) result);
			}

			public void onCaptchaReceived(PhoneCodeCaptchaResponse result) {
				// A null response or an empty token does nothing, so no dialog appears.
				if(result == null || StringUtils.isEmpty(result.getToken())) {
					return;
				}
				String captchaUrl = buildCaptchaUrl(result.getToken());
				showCaptchaDialog(captchaUrl, isRefresh);
			}
			
			@Override
			public void onResultError(ErrorResult errorResult) {
				// Shows the error object's string form, not just its message.
				PhoneVerificationActivity.this.showMsg(errorResult.toString());
			}
			
			@Override
			protected void showLoading(boolean loading) {

			}
			
		};
		codeTask.getParams().setPhone(phoneInput.getText().toString());
		codeTask.executeParallel();
	}
	
	public String buildCaptchaUrl(String token) {
		// DEBUG builds use the test host; the token is appended as-is.
		if(DebugConfig.DEBUG) {
			return "http://testcaptcha.bookapp.example/get_captcha.do?token=" + token;
		}
		return "http://captcha.bookapp.example/get_captcha.do?token=" + token;
	}
	
	public void showCaptchaDialog(final String url, boolean isRefresh) {
		// Skips a dialog for a closing activity or an empty URL.
		if(isFinishing() || StringUtils.isEmpty(url)) {
			return;
		}
		// A refresh reuses the image view from the last dialog; if there is none, it falls through
		// and opens a new dialog.
		if(isRefresh && captchaImage != null) {
			ImageLoader.loadImage(this, url, captchaImage, R.drawable.image_loading_default_horizontal);
			return;
		}
		
		View view = getLayoutInflater().inflate(R.layout.popupwindow_verification_code, null);
		final EditText captchaText = view.findViewById(R.id.captcha_text);
		captchaImage = view.findViewById(R.id.code_bg);
		ImageLoader.loadImage(this, url, captchaImage, R.drawable.image_loading_default_horizontal);
		Button getCaptchaButton = view.findViewById(R.id.get_captcha);
		// The dialog is kept so the submit handler can dismiss it.
		final DialogFragment verificationCodeDialog = DialogBuilder.with(PhoneVerificationActivity.this).setView(view).show();
		getCaptchaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(captchaText.getText().toString())) {
					showMsg("验证码不能为空");
					return;
				}

				// Resends the code request with the typed captcha, then closes the dialog; a new
				// 2006 error opens a fresh dialog.
				sendPhoneCode(captchaText.getText().toString());
				if (verificationCodeDialog != null) {
					verificationCodeDialog.dismiss();
				}
			}
		});
		
		// Tapping the image fetches a new token and reloads it in place through
		// fetchCaptcha(true).
		captchaImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fetchCaptcha(true);
			}
		});
	}
	
	/**
	 * Results from launched activities are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}
