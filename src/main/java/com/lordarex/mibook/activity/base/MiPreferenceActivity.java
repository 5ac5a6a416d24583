/*
 * Base preference screen that applies the current theme, reserves the status-bar area with a
 * colorPrimary strip, and closes on a swipe-back gesture. On API 19 and later, onCreate makes the
 * status bar translucent and wraps the decor view's first child under a strip of status-bar
 * height. It then attaches a SwipeBackTouchListener to the content view. dispatchTouchEvent passes
 * every event to that listener's gesture detector before normal dispatch.
 */
package com.lordarex.mibook.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordarex.libmars.config.DebugConfig;
import com.lordarex.libmars.widget.SwipeBackTouchListener;
import com.lordarex.mibook.application.MiConfigSingleton;

public class MiPreferenceActivity extends PreferenceActivity {
	private SwipeBackTouchListener swipeListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the window and views are built with it.
		final int resId = MiConfigSingleton.getInstance().themeManager.getCurrentTheme().themeNoActionBar;
		setTheme(resId);
		super.onCreate(savedInstanceState);
		applyStatusBarPadding();
		setupSwipeBack();
	}
	
	public void setupSwipeBack() {
		View decor = findViewById(android.R.id.content);
		// With no content view, debug builds throw and release builds go without swipe-back.
		if(decor == null) {
			if(DebugConfig.DEBUG)
				throw new IllegalStateException("Content view is null. Make sure you have called setContentView.");
			
			return;
		}
		
		swipeListener = new SwipeBackTouchListener(this) {
			@Override
			public void onSwipeBack(){
				finish();
			}
		};
		decor.setOnTouchListener(swipeListener);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A non-DOWN event consumed by the gesture detector is not dispatched to child views; DOWN
		// is always dispatched so children still see the start of a gesture.
		return (swipeListener != null) ? (swipeListener.getGestureDetector().onTouchEvent(ev) && ev.getAction() != MotionEvent.ACTION_DOWN) || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
	}
	
	public void applyStatusBarPadding() {
		// Below API 19 the layout is left unchanged.
		if (Build.VERSION.SDK_INT < 19) {
			return;
		}
		Window window = getWindow();

		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setFlags(bits, bits);
		
		ViewGroup container = (ViewGroup) window.getDecorView();
		View statusBarPadding = new View(this);
		statusBarPadding.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(), Gravity.TOP));
		statusBarPadding.setBackgroundColor(getResources().getColor(MiConfigSingleton.getInstance().themeManager.getCurrentTheme().colorPrimary));
		//用colorPrimary色块占据状态栏位置，防止界面元素贴于状态栏
		statusBarPadding.setVisibility(View.VISIBLE);

		LinearLayout decorView = new LinearLayout(this);
		decorView.setOrientation(LinearLayout.VERTICAL);

		// All decor children are removed, but only the first is re-added, below the strip in a
		// vertical LinearLayout that fills the decor.
		View theContentView = container.getChildAt(0);
		container.removeAllViews();
		decorView.addView(statusBarPadding);
		decorView.addView(theContentView);

		container.addView(decorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimension is not found, the height stays 0 and the strip takes no space.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
