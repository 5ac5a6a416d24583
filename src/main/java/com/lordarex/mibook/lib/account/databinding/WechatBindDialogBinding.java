/*
 * Inflates the bind dialog layout and looks up its one button by id, wrapping both in a binding
 * object so callers reach the button as a field. bind fails fast if the button is absent, naming
 * the missing id in the exception.
 */
package com.lordarex.mibook.lib.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the bind_weixin_dialog layout that the code uses. */
public final class WechatBindDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button accountBindWx;

  private WechatBindDialogBinding(@NonNull View rootView, @NonNull Button accountBindWx) {
    this.rootView = rootView;
    this.accountBindWx = accountBindWx;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatBindDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the parent is needed only when attaching.
    View root = inflater.inflate(R.layout.bind_weixin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatBindDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a missing view, so the error path below still has the id
    // that failed.
    missingId: {
      id = R.id.account_bind_wx;
      Button accountBindWx = ViewBindings.findChildViewById(rootView, id);
      if (accountBindWx == null) {
        break missingId;
      }
      return new WechatBindDialogBinding(rootView, accountBindWx);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
