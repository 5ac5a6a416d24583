/*
 * Binds the sale rank screen to its total money text and its pager. inflate builds the tree from
 * the layout and passes it to bind. bind looks up both views and returns the binding only if both
 * exist, and otherwise it throws naming the missing id.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.lordarex.mibook.R;

/** Typed references to the views of the activity_book_sale_rank layout that the code uses. */
public final class BookSaleRankBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final ViewPager viewPager;

  private BookSaleRankBinding(@NonNull View rootView, @NonNull TextView totalMoney, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.totalMoney = totalMoney;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookSaleRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookSaleRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, which is what bind needs. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_sale_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookSaleRankBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the missing view. If both are
    // missing, total_money is reported.
    missingId: {
      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new BookSaleRankBinding(rootView, totalMoney, viewPager);
    }
    // getResourceName turns the id into package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
