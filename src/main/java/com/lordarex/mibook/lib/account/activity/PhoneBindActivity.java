/*
 * Binds a phone number to the account through an SMS verification code. The user enters a number
 * and asks for a code; the request may be refused with error 2006, which opens a captcha dialog
 * whose answer is sent with a new code request. A successful code request starts a once-per-second
 * countdown on the code button that blocks further requests until it reaches zero. Binding sends
 * the number and code, marks the result as OK, refreshes the account in the background and
 * finishes, after showing a bonus popup when the server returns a non-empty bonus message.
 */
package com.lordarex.mibook.lib.account.activity;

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
import com.lordarex.mibook.lib.account.R;
import com.lordarex.mibook.lib.account.task.auth.BindPhoneTask;
import com.lordarex.mibook.lib.account.task.PhoneCodeCaptchaTask;
import com.lordarex.mibook.lib.account.task.RequestPhoneCodeTask;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.PhoneCodeCaptchaResponse;
import com.lordarex.mibook.lib.account.response.PhoneCodeResponse;
import com.lordarex.mibook.lib.account.response.TYBonus;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.rpauth.util.PopupUtils;
import com.lordarex.rpauth.utils.MoneyFormatter;
import com.lordarex.rpauth.util.PhoneUtils;

public class PhoneBindActivity extends BackableActivity {

  private EditText phoneInput, codeInput;
  private View  loadingView;
  private TextView loadingHint, codeButton;
  private ImageView captchaImage;
  /**
   * A single runnable is reused for every tick so that removeCallbacks can cancel a pending tick
   * before a new countdown starts.
   */
  private PhoneCodeCountdown countdownTask = new PhoneCodeCountdown();
  /**
   * Length of the countdown in seconds; 60 until a code response supplies a positive interval.
   */
  private int codeIntervalSeconds = 60;
  /**
   * Seconds left before another code may be requested; zero means a request is allowed.
   */
  private int countdownSeconds = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_bind);
    setBackable(true);
    enableSwipeToBack();

    loadingView = findViewById(R.id.login_loading);
    loadingHint = findViewById(R.id.loading_hint);

    phoneInput = findViewById(R.id.login_phone);
    codeInput = findViewById(R.id.login_password);
    codeButton = findViewById(R.id.request_phone_code);
  }

  public void OnPhoneCodeClick(View v) {
    if (phoneInput == null || StringUtils.isEmpty(phoneInput.getText().toString())) {
      showMsg("手机号码不能为空");
      return;
    }

    if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
      showMsg("错误的手机号格式");
      return;
    }

    // Example: with 42 seconds left the user sees the 42-second message and no request is made.
    if (countdownSeconds > 0) {
      showMsg(countdownSeconds + "秒后重新获取");
      return;
    }

    // An empty captcha is not added to the request, so the first attempt goes out without one.
    requestPhoneCode("");
  }

  public void requestPhoneCode(String captcha) {
    RequestPhoneCodeTask task = new RequestPhoneCodeTask() {
      @Override
      public void onDataReceived(Object result) {
        onCodeSent((PhoneCodeResponse) result);
      }

      public void onCodeSent(PhoneCodeResponse response) {
        loadingView.setVisibility(View.GONE);
        // A missing or non-positive interval keeps the previous value, 60 at first.
        if (response != null && response.getRequestIntervalSeconds() > 0) {
          codeIntervalSeconds = response.getRequestIntervalSeconds();
        }
        showMsg("获取验证码成功！");
        restartCountdown();
      }

      @Override
      public void onResultError(ErrorResult result) {
        loadingView.setVisibility(View.GONE);
        // the server asks for a captcha first
        if (result.getErrorCode() == 2006) {
          // false opens a new captcha dialog rather than reloading an existing image.
          requestCaptcha(false);
        } else {
          showMsg(result.toString());
        }
      }

      @Override
      protected void showLoading(boolean show) {
        // The loading view is only shown here; each result callback hides it.
        if (show) {
          loadingView.setVisibility(View.VISIBLE);
          loadingHint.setText("验证码发送中...");
        }
      }
    };

    task.getParams().setPhone(phoneInput.getText().toString());
    if (!StringUtils.isEmpty(captcha)) {
      task.getParams().setCaptcha(captcha);
    }
    task.executeParallel();
  }

  public void OnLoginClick(View v) {
    if (phoneInput == null || StringUtils.isEmpty(phoneInput.getText().toString())) {
      showMsg("手机号码不能为空");
      return;
    }

    if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
      showMsg("错误的手机号格式");
      return;
    }

    // The code is checked only for being non-empty; its format is left to the server.
    if (StringUtils.isEmpty(codeInput.getText().toString())) {
      showMsg("验证码不能为空");
      return;
    }

    BindPhoneTask task = new BindPhoneTask(this) {
      @Override
      public void onDataReceived(Object result) {
        onBound((TYBonus) result);
      }

      public void onBound(final TYBonus bonus) {
        loadingView.setVisibility(View.GONE);
        // The OK result is set before any finish so the caller sees it on every success path.
        setResult(RESULT_OK);
        showMsg("绑定成功");
        refreshAccount();

        // Every success path ends in finish; with a non-empty bonus message the activity finishes
        // only when the popup is confirmed.
        if (bonus != null) {
          String message = MoneyFormatter.formatBonus(bonus.getMoney(), bonus.getDuration());
          if (!StringUtils.isEmpty(message)) {
            PopupUtils.showSuccessPopup(PhoneBindActivity.this, loadingHint, "恭喜您", "获得时长奖励",
                message, "知道了", new PopupUtils.OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    finish();
                  }
                });
          } else {
            finish();
          }
        }  else {
          finish();
        }
      }

      @Override
      protected void onErrorResult(ErrorResult result) {
        loadingView.setVisibility(View.GONE);
        showMsg(result.toString());
      }

      @Override
      protected void showLoading(boolean show) {
        if (show) {
          loadingView.setVisibility(View.VISIBLE);
          loadingHint.setText("绑定中...");
        }
      }
    };

    task.getParams().setPhone(phoneInput.getText().toString());
    task.getParams().setCode(codeInput.getText().toString());
    task.executeParallel();
  }

  public void refreshAccount() {
    // Both callbacks are empty, so the fetched account and any error are ignored here.
    AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
      @Override
      public void onAccountReceived(MiTaskAccount account) {
      }

      @Override
      public void onError(ErrorResult result) {
      }
    });

  }

  /**
   * Each run moves the countdown down by one second and stops once it reaches zero.
   */
  class PhoneCodeCountdown implements Runnable {
    public int secondsLeft = 0;

    @Override
    public void run() {
      if (secondsLeft > 0) {
        startCountdown(secondsLeft - 1);
      }
    }
  }

  /**
   * Example: starting at 60 shows the button text with 60 and posts a tick; after 59 more ticks
   * startCountdown(0) restores the original text and posts nothing further. String.format with
   * %02d pads single digits, so 5 shows as 05.
   */
  private void startCountdown(int seconds) {
    countdownTask.secondsLeft = seconds;
    countdownSeconds = seconds;
    if (seconds <= 0) {
      codeButton.setText("获取验证码");
    } else {
      codeButton.setText("重新发送(" + String.format("%02d", seconds) + "S)");
      // Removing a pending tick first keeps a restarted countdown from running two chains and
      // counting down twice a second.
      codeButton.removeCallbacks(countdownTask);
      codeButton.postDelayed(countdownTask, 1000);
    }
  }

  private void restartCountdown() {
    // Posting to the UI thread keeps the button updates and postDelayed on the main thread
    // whichever thread delivers the code result.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        startCountdown(codeIntervalSeconds);
      }
    });
  }

  public void requestCaptcha(final boolean isRefresh) {
    PhoneCodeCaptchaTask captchaTask = new PhoneCodeCaptchaTask() {
      @Override
      public void onDataReceived(Object result) {
        onCaptchaReceived((PhoneCodeCaptchaResponse) result);
      }

      public void onCaptchaReceived(PhoneCodeCaptchaResponse captchaResponse) {
        // A response without a token is dropped silently and no dialog appears.
        if (captchaResponse == null || StringUtils.isEmpty(captchaResponse.getToken())) {
          return;
        }

        showCaptchaDialog(buildCaptchaUrl(captchaResponse.getToken()), isRefresh);
      }

      @Override
      public void onResultError(ErrorResult result) {
        showMsg(result.toString());
      }

      @Override
      protected void showLoading(boolean show) {
      }

    };

    captchaTask.getParams().setPhone(phoneInput.getText().toString());
    captchaTask.executeParallel();
  }

  public String buildCaptchaUrl(final String token) {
    // The debug flag picks the test or the production captcha host; the token is appended as a
    // query parameter.
    if (DebugConfig.DEBUG) {
      return "http://testcaptcha.example/get_captcha.do?token=" + token;
    } else {
      return "http://captcha.example/get_captcha.do?token=" + token;
    }
  }

  public void showCaptchaDialog(final String url, boolean isRefresh) {
    if (isFinishing() || StringUtils.isEmpty(url)) {
      return;
    }

    // reload the image in the already open dialog
    if (isRefresh && captchaImage != null) {
      ImageLoader.loadImage(this, url, captchaImage, R.drawable.image_loading_default_horizontal);
      return;
    }

    View dialogView = getLayoutInflater().inflate(R.layout.popupwindow_verification_code, null);
    final EditText captchaText = dialogView.findViewById(R.id.captcha_text);
    // The field keeps the image of the most recent dialog so a later refresh can reload it in
    // place.
    captchaImage = dialogView.findViewById(R.id.code_bg);

    ImageLoader.loadImage(this, url, captchaImage, R.drawable.image_loading_default_horizontal);
    Button requestCode = dialogView.findViewById(R.id.get_captcha);

    final DialogFragment dialog = DialogBuilder.with(this).setView(dialogView).show();
    requestCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isEmpty(captchaText.getText().toString())) {
          showMsg("验证码不能为空");
          return;
        }
        // The captcha typed by the user is sent with a fresh code request, and the dialog is
        // dismissed without waiting for its result.
        requestPhoneCode(captchaText.getText().toString());
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    captchaImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping the image asks for a new token and reloads it into this same image view.
        requestCaptcha(true);
      }
    });
  }

  /**
   * The override does nothing and does not call the superclass.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
