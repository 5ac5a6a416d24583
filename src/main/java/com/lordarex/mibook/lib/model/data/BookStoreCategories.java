/*
 * Turns stored per-category counts into the ordered list the shelf shows and a count per name,
 * rebuilding both from scratch on each setCounts. Index lookups fall back to ALL_CATEGORY, and
 * inCategory applies the same grouping to a single book.
 */
package com.lordarex.mibook.lib.model.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelf's categories in list order: all books, uncategorised, the user's categories, and the
 * private category last; with the number of books in each.
 */
public class BookStoreCategories {
  public static String SECRETE_CATEGORY = "私密";
  public static final String ALL_CATEGORY = "全部";
  public static final String NO_CATEGORY = "未分类";

  private final List<String> categories = new ArrayList<>();
  private final Map<String, Integer> sizes = new LinkedHashMap<>();

  /** Refills the categories from {@code counts}: books per stored category (null or "" for none). */
  public void setCounts(Map<String, Integer> counts) {
    categories.clear();
    sizes.clear();
    int all = 0;
    categories.add(ALL_CATEGORY);
    categories.add(NO_CATEGORY);
    for (Map.Entry<String, Integer> e : counts.entrySet()) {
      // Null and empty keys both land under NO_CATEGORY and their counts add up; e.g. {null:2,
      // "":3} gives NO_CATEGORY 5.
      String name = TextUtils.isEmpty(e.getKey()) ? NO_CATEGORY : e.getKey();
      sizes.put(name, e.getValue() + (sizes.containsKey(name) ? sizes.get(name) : 0));
      // SECRETE_CATEGORY is held back here and appended once after the loop, so it is always last;
      // names are never listed twice.
      if (!categories.contains(name) && !SECRETE_CATEGORY.equals(name)) {
        categories.add(name);
      }
      // Private books keep their own count but stay out of the total; e.g. {a:4,
      // SECRETE_CATEGORY:2} gives ALL_CATEGORY 4.
      if (!SECRETE_CATEGORY.equals(name)) {
        all += e.getValue();
      }
    }
    categories.add(SECRETE_CATEGORY);
    sizes.put(ALL_CATEGORY, all);
  }

  public int getCategorySize() {
    return categories.size();
  }

  public String getCategoryItem(int index) {
    return index >= 0 && index < categories.size() ? categories.get(index) : ALL_CATEGORY;
  }

  public int getAllCategoryBookSize(int index, String category) {
    // Index 0 is always ALL_CATEGORY, so it reads the total whatever category says; a name with no
    // books gives 0.
    Integer size = sizes.get(index == 0 ? ALL_CATEGORY : category);
    return size == null ? 0 : size;
  }

  /** Whether a book of {@code bookCategory} is shown under {@code category}. */
  public static boolean inCategory(String category, String bookCategory) {
    if (ALL_CATEGORY.equals(category)) {
      return !SECRETE_CATEGORY.equals(bookCategory);
    }
    if (NO_CATEGORY.equals(category)) {
      return TextUtils.isEmpty(bookCategory);
    }
    return category != null && category.equals(bookCategory);
  }
}
