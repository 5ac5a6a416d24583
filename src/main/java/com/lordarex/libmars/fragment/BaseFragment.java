package com.lordarex.libmars.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordarex.libmars.activity.MarsActivity;

/** The root of the app's fragments. */
public class BaseFragment extends Fragment {
  public MarsActivity getMarsActivity() {
    return (MarsActivity) getActivity();
  }

  public void showToast(String message) {
    if (getContext() != null) {
      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
  }
}
