/*
 * Hosts an AdCoinsFragment in a generic fragment-container layout, adding it only when absent, and
 * ignores errors from registering or removing broadcast receivers.
 */
package com.lordarex.mibook.activity.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lordarex.mibook.R;
import com.lordarex.mibook.fragment.AdCoinsFragment;
import com.lordarex.mibook.module.base.activity.BaseAdActivity;

public class TmadMissionActivity extends BaseAdActivity {

	private AdCoinsFragment adCoinsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_fragment);

		// After recreation, such as rotation, the fragment manager restores the tagged fragment,
		// so looking it up first avoids stacking a second copy.
		adCoinsFragment = (AdCoinsFragment) getSupportFragmentManager().findFragmentByTag(
				"AdCoinsFragment");

		if (adCoinsFragment == null) {
			adCoinsFragment = new AdCoinsFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragmentContainer, adCoinsFragment, "AdCoinsFragment")
					.commit();
		}

	}

	// Registration failures are swallowed so they cannot crash the activity.
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		try {
			return super.registerReceiver(receiver, filter);
		} catch (Throwable th) {
			// Callers see the same null as a registration with no matching sticky broadcast.
			return null;
		}
	}

	/**
	 * Unregister errors, such as for a receiver never registered, are ignored likewise.
	 */
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		try {
			super.unregisterReceiver(receiver);
		} catch (Throwable th) {

		}
	}
}
