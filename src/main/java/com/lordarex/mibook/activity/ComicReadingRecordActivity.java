/*
 * Hosts a ReadingRecordFragment and routes the action menu and the back key to its edit mode. The
 * fragment is looked up by its tag before a new one is added. After the activity is recreated, the
 * existing fragment is reused instead of a second one being added.
 */
package com.lordarex.mibook.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lordarex.mibook.R;
import com.lordarex.mibook.fragment.ReadingRecordFragment;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

public class ComicReadingRecordActivity extends MiActivityBase {

	private final static String FRAGMENT_TAG = "READING_RECORD_FRAGMENT_TAG";
	private ReadingRecordFragment readingRecordFragment;
	
	@Override
	protected void onThemeChanged(boolean night) {
		super.onThemeChanged(night);
		if (readingRecordFragment != null) {
			readingRecordFragment.refreshTheme();	
		}
	}
	
	/**
	 * Edit mode is toggled only when the fragment has records; with none, a no-data message is
	 * shown instead.
	 */
	public void onActionMenuClick(View view) {
		if (readingRecordFragment.getRecordCount() > 0) {
			readingRecordFragment.setEditMode(!readingRecordFragment.isEditMode());
		} else {
			showMsg(getString(R.string.no_data));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_fragment);
		setActionMenuText(getString(R.string.batch_delete));
		readingRecordFragment = (ReadingRecordFragment) 
				getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (readingRecordFragment == null) {
			readingRecordFragment = new ReadingRecordFragment();
			getSupportFragmentManager().beginTransaction()
				.add(R.id.fragmentContainer, readingRecordFragment, FRAGMENT_TAG).commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key leaves edit mode first
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& readingRecordFragment.isEditMode()) {
			readingRecordFragment.setEditMode(false);
			// Returning true consumes the key, so leaving edit mode does not also close the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
