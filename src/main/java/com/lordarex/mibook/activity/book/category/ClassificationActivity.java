/*
 * Reacts to taps on grid or list items. When the tapped view's adapter is a CategoryGridAdapter,
 * the YWCategory item is turned into JSON with Gson. That JSON, the adapter's free type and a
 * title are passed to YWCategoriesActivity. Any other adapter's item is read as a MiUrlItem, and
 * its URL opens in MainWebpageActivity. Both paths log an event through BrowserUtils.
 */
package com.lordarex.mibook.activity.book.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.model.data.MiUrlItem;
import com.lordarex.mibook.lib.model.utils.BrowserUtils;
import com.lordarex.mibook.lib.yuewen.adapter.CategoryGridAdapter;
import com.lordarex.mibook.lib.yuewen.response.YWCategory;

public class ClassificationActivity extends BackableActivity implements AdapterView.OnItemClickListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_classification);
    enableSwipeToBack();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter's type decides the cast; in the else branch an item that is not a MiUrlItem
    // throws ClassCastException.
    if (parent.getAdapter() instanceof CategoryGridAdapter) {
      YWCategory category = (YWCategory) parent.getItemAtPosition(position);
      int freeType = ((CategoryGridAdapter) parent.getAdapter()).getFreeType();
      // The category crosses into the next screen as a JSON string, so the receiver must parse it
      // with a matching Gson model.
      String categoryJson = GsonUtils.getGson().toJson(category);
      Bundle bundle = new Bundle();
      bundle.putInt("intent_yw_free_type", freeType);
      bundle.putString("intent_yw_category", categoryJson);
      // The title is the category name with a fixed suffix appended, so a category named "X"
      // yields "X小说".
      bundle.putString("intent_yw_category_title", category.getCategoryName() + "小说");
      startActivity(YWCategoriesActivity.class, bundle);
      BrowserUtils.logEvent(this, "阅文书城分类", category.getCategoryName());
    } else {
      MiUrlItem urlItem =
           (MiUrlItem)parent.getItemAtPosition(position);
      Bundle bundle = new Bundle();
      // The web page screen reads the address from the "CurrentUrl" key.
      bundle.putString("CurrentUrl", urlItem.getUrl());
      startActivity(MainWebpageActivity.class, bundle);
      BrowserUtils.logEvent(this, "分类", urlItem.title);
    }
  }
}
