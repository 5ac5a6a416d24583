/*
 * Lets the user type feedback and posts it as JSON to a fixed base URL. onCreate builds the layout
 * in code and seeds the text box from the EXTRA_CONTENT extra. send checks the text, fills the
 * task's FeedbackParams, and runs the task. On success the screen says so and closes; on a server
 * error it shows the message and stays open, so the user can try again.
 */
package com.lordarex.mibook.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

import java.util.LinkedHashMap;
import java.util.Map;

/** The feedback screen: the user's text, sent to the feedback server. */
public class FeedbackActivity extends MiActivityBase {
  public static final String EXTRA_SUBJECT = "FEEDBACK_SUBJECT";
  public static final String EXTRA_CONTENT = "FEEDBACK_CONTENT";

  /** The feedback as posted. */
  public static class FeedbackParams extends HttpPostParams {
    /**
     * A LinkedHashMap keeps insertion order, so the JSON lists subject before content.
     */
    final Map<String, String> feedback = new LinkedHashMap<>();

    public FeedbackParams() {
      super(new BaseUrlProvider() {
        @Override
        public String getBaseUrl() {
          return "https://feedback.service.example/";
        }
      });
    }

    @Override
    public String getRequestMethod() {
      return "feedback";
    }

    @Override
    public String getPostContent() {
      // The request body is the feedback map serialised by the shared Gson, one JSON object with
      // string values.
      return GsonUtils.getGson().toJson(feedback);
    }
  }

  EditText content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBackable(true);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    content = new EditText(this);
    content.setHint(R.string.feedback_hint);
    content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
    Button send = new Button(this);
    send.setText(R.string.feedback_send);
    send.setOnClickListener(v -> send());
    layout.addView(content);
    layout.addView(send);
    setContentView(layout);
  }

  void send() {
    // Blank or whitespace-only text sends nothing; the hint is shown as a prompt instead.
    if (content.getText().toString().trim().isEmpty()) {
      showMsg(getString(R.string.feedback_hint));
      return;
    }
    // The params are reached through getParams(), and they must be filled before executeParallel
    // starts the request.
    HttpTask<FeedbackParams, Object> task = new HttpTask<FeedbackParams, Object>(FeedbackParams.class, Object.class) {
      @Override
      public void onDataReceived(Object data) {
        showMsg(getString(R.string.feedback_sent));
        finish();
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        showMsg(errorResult.getErrorMsg());
      }
    };
    String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
    // A missing subject extra is sent as an empty string rather than being left out of the map.
    task.getParams().feedback.put("subject", subject == null ? "" : subject);
    // The content is sent untrimmed, exactly as typed; only the emptiness check above trims it.
    task.getParams().feedback.put("content", content.getText().toString());
    task.executeParallel();
  }
}
