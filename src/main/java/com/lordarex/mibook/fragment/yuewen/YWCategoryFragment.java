/*
 * Builds a two-pane category picker: a list of type titles on one side and a two-column grid of
 * the selected type's categories on the other. loadData starts a task whose result feeds
 * showFreeTypes, which fills the title list once and picks the first selection. Tapping a title
 * and the initial selection both go through showCategories, which builds a fresh grid adapter for
 * that type. The views are looked up in onActivityCreated, so they must exist before any task
 * result is shown.
 */
package com.lordarex.mibook.fragment.yuewen;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.fragment.MartianLayoutFragment;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.yuewen.adapter.CategoryGridAdapter;
import com.lordarex.mibook.lib.yuewen.task.YWFreeTypeTask;
import com.lordarex.mibook.lib.yuewen.response.YWFreeType;
import com.lordarex.mibook.lib.yuewen.response.YWFreeTypeList;
import com.lordarex.mibook.ui.adapter.yuewen.CategoryTitleAdapter;

public class YWCategoryFragment extends MartianLayoutFragment {

  /**
   * Defaults to a string resource set in the constructor and can be replaced through setTitle.
   */
  private String categoryTitle;
  private ListView titleList;
  private GridView categoryGrid;
  private CategoryTitleAdapter titleAdapter;
  private CategoryGridAdapter categoryAdapter;

  public void setTitleFromRes(int titleResId) {
    this.categoryTitle = MiConfigSingleton.getInstance().getString(titleResId);
  }

  public void setTitle(String title) {
    this.categoryTitle = title;
  }

  public String getTitle() {
    return categoryTitle;
  }

  public YWCategoryFragment() {
    super();
    setTitleFromRes(R.string.bd_category);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View fragmentView = getRootView();
    titleList = fragmentView.findViewById(R.id.category_title_list);
    titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps that arrive before the titles are loaded are ignored.
        if (titleAdapter != null) {
          YWFreeType freeType = (YWFreeType) titleAdapter.getItem(i);
          titleAdapter.setSelectedPosition(i);
          showCategories(freeType);
        }
      }
    });
    categoryGrid = fragmentView.findViewById(R.id.category_list);
    // The grid always uses two columns, whatever the layout declares.
    categoryGrid.setNumColumns(2);
  }

  @Override
  public Context getContext() {
    // Returns the host activity while attached and null otherwise.
    if (getActivity() != null) {
      return getActivity();
    }
    return null;
  }

  @Override
  public void loadData() {
    requestFreeTypes();
  }

  private void requestFreeTypes() {
    YWFreeTypeTask task = new YWFreeTypeTask() {
      @Override
      public void onDataReceived(Object result) {
        onFreeTypesReceived((YWFreeTypeList) result);
      }

      public void onFreeTypesReceived(YWFreeTypeList freeTypeList) {
        // Loading is ended before the emptiness check, so an empty result still clears the loading
        // state but leaves both panes blank.
        onLoadingFinished();
        if (freeTypeList == null || freeTypeList.getFreeTypeList() == null || freeTypeList.getFreeTypeList().size() <= 0) {
          return;
        }

        showFreeTypes(freeTypeList);
      }

      @Override
      public void onResultError(ErrorResult result) {
        showErrorView();
      }

      // No progress indicator is toggled by this task.
      @Override
      protected void showLoading(boolean show) {
      }
    };

    task.executeParallel();
  }

  public void showFreeTypes (YWFreeTypeList freeTypeList) {
    // The title adapter and the initial selection are made only for the first result; later
    // results keep the existing adapter and only refresh it.
    if (titleAdapter == null) {
      titleAdapter = new CategoryTitleAdapter(activity, freeTypeList.getFreeTypeList());
      titleList.setAdapter(titleAdapter);
      // Example: with three types and a stored preference of 2 the second type is selected; with a
      // single type the first is selected whatever the preference.
      if (freeTypeList.getFreeTypeList().size() > 1 &&
          MiConfigSingleton.getInstance().getCategoryPreference() == 2) {
        this.selectFreeType(1);
      } else {
        this.selectFreeType(0);
      }

    }

    titleAdapter.notifyDataSetChanged();
  }

  /**
   * Same steps as a tap on a title, used for the initial selection.
   */
  private void selectFreeType(int i) {
    YWFreeType freeType = (YWFreeType) titleAdapter.getItem(i);
    titleAdapter.setSelectedPosition(i);
    showCategories(freeType);
  }

  private void showCategories (YWFreeType freeType) {
    // A type with no categories leaves the grid showing whatever it showed before.
    if (freeType == null || freeType.getCategoryList() == null || freeType.getCategoryList().size() == 0) {
      return;
    }

    categoryAdapter = new CategoryGridAdapter(getContext(), freeType.getFreeType());
    categoryAdapter.setCategoryList(freeType.getCategoryList());
    categoryGrid.setAdapter(categoryAdapter);
    // The host activity must implement AdapterView.OnItemClickListener, otherwise this cast throws
    // ClassCastException.
    categoryGrid.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
    categoryAdapter.notifyDataSetChanged();
  }

  @Override
  public int getLayoutId() {
    return R.layout.top_classification_fragment;
  }
}
