/*
 * Binds one rank row's views: position, header image, nickname and money. inflate builds the row
 * from its layout and passes it to bind, which looks up the four views in order and throws on the
 * first one missing. Each inflation creates a new, independent row and binding.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordarex.mibook.R;

/** Typed references to the views of the bonus_rank_item layout that the code uses. */
public final class BonusRankItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView money;

  private BonusRankItemBinding(@NonNull View rootView, @NonNull TextView rank, @NonNull ImageView header, @NonNull TextView nickname, @NonNull TextView money) {
    this.rootView = rootView;
    this.rank = rank;
    this.header = header;
    this.nickname = nickname;
    this.money = money;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row root rather than the parent. Attaching happens by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.bonus_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusRankItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the absent view.
    missingId: {
      id = R.id.rank;
      // The rank text is looked up first. If rank and money are both missing, the message names
      // rank.
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }
      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }
      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }
      // Reached only when all four views were found.
      return new BonusRankItemBinding(rootView, rank, header, nickname, money);
    }
    // getResourceName gives package:id/entry for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
