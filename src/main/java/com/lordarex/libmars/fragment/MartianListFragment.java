/*
 * A ListFragment base for paged lists that shows its list as soon as the view exists. It gives
 * subclasses empty loadMore and updateLoadingState hooks to override, and offers short toasts and
 * the host activity cast to MarsActivity.
 */
package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.lordarex.libmars.activity.MarsActivity;

/** A list screen part that pages: subclasses load the next page in {@link #loadMore()}. */
public class MartianListFragment extends ListFragment {

  /**
   * The cast throws ClassCastException if the host is another activity type, and the result is
   * null while the fragment is detached.
   */
  public MarsActivity getMartianActivity() {
    return (MarsActivity) getActivity();
  }

  /** Shows the list at once: subclasses set its adapter themselves and show paging in a footer. */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Shows the list right away, so it does not wait behind the ListFragment progress indicator
    // until an adapter is set.
    setListShown(true);
  }

  /** Loads the next page; subclasses request it and call this. */
  public void loadMore() {
  }

  /** Shows whether a page is loading; subclasses update their footer and call this. */
  protected void updateLoadingState() {
  }

  public void showMessage(String msg) {
    // A detached fragment has no activity, so the message is dropped instead of failing.
    if (getActivity() != null) {
      Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
  }
}
