/*
 * Shows a YuewenBookListFragment for one book-store category. The category is decoded from JSON in
 * the intent, and the title and free type come from extras too.
 */
package com.lordarex.mibook.activity.book.category;

import android.os.Bundle;

import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.fragment.yuewen.YuewenBookListFragment;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.yuewen.response.YWCategory;

/** The books of one book-store category (extras as ClassificationActivity puts them). */
public class YWCategoriesActivity extends BackableActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_yw_new_books);
    setBackable(true);
    enableSwipeToBack();
    setTitle(getIntent().getStringExtra("intent_yw_category_title"));
    // The extras are parsed and the fragment added only on first creation. On recreation the
    // fragment manager restores the fragment, so no second copy is stacked.
    if (savedInstanceState == null) {
      // The category arrives as a JSON string parsed with the shared Gson. Only its category id is
      // passed on, together with the free type, which defaults to 0.
      YWCategory category = GsonUtils.getGson().fromJson(
          getIntent().getStringExtra("intent_yw_category"), YWCategory.class);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragmentContainer, YuewenBookListFragment.newCategoryInstance(
              getIntent().getIntExtra("intent_yw_free_type", 0), category.getCategoryId()))
          .commit();
    }
  }
}
