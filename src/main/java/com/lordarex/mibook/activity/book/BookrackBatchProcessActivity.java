/*
 * Shows the books on the bookrack in a three-column grid, filtered by one category, and lets the
 * user select books to delete, move to another category or archive under a tag. Books load once in
 * a background task, and then showBooks attaches the adapter and applies the category index taken
 * from the launch extra or the saved state. selectedCount follows the per-book select flags that
 * the tap and select-all handlers change. showProgress sets a processing flag that blocks new
 * actions until the adapter's callback runs. Each batch callback then calls refreshState to clear
 * the selection and filter the grid again. The private category needs a password, which is set the
 * first time or entered once for each activity instance.
 */
package com.lordarex.mibook.activity.book;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.lordarex.libsupport.StringUtils;
import com.maritan.libsupport.TagCounter;
import com.lordarex.libcomm.task.BaseAsyncTask;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.utils.ViewAnimUtils;
import com.lordarex.libmars.widget.recyclerview.IRecyclerView;
import com.lordarex.libmars.widget.recyclerview.listener.RecyclerItemListener;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.base.MiPopupRetryLoadingActivity;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.mibook.lib.model.data.BookStoreCategories;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.ui.MyListView;
import com.lordarex.mibook.ui.adapter.BookrackAdapter;
import com.lordarex.mibook.ui.adapter.CategoryGridAdapter;
import com.lordarex.mibook.ui.adapter.CategoryListAdapter;
import com.lordarex.mibook.ui.adapter.TagListAdapter;

import java.util.List;

/**
 * Inherits showMsg, getIntExtra, hideLoadingView and the onLoadData hook from its base class;
 * onLoadData is where the book query starts.
 */
public class BookrackBatchProcessActivity extends MiPopupRetryLoadingActivity {

    /**
     * Serves as the name of the intent extra written by start() and also of the saved-state entry,
     * so a fresh launch and a recreated activity read the category index under the same name.
     */
    private static String categoryIndexKey = "CATEGORY_INDEX";
    private ImageView categoryMoreIcon;
    private View emptyView;
    private GridView tagGrid = null;
    private EditText customTagInput = null;
    private TextView customTagConfirm = null;
    private View dialogView = null;
    private BookrackAdapter adapter;
    private TextView categoryText;
    private TextView selectAllText;
    private TextView deleteText;
    /**
     * Count of selected books, kept in step with the books' select flags by the tap and select-all
     * handlers and set to zero by clearSelection; the labels and the result messages read it.
     */
    private int selectedCount = 0;
    /**
     * Category position read in onCreate and saved in onSaveInstanceState; showBooks applies it
     * once the books arrive. Later picks from the popup change the category adapter's selected
     * position instead of this field.
     */
    private int categoryIndex = 0;
    private IRecyclerView recyclerView;
    private CategoryListAdapter categoryAdapter;
    private CategoryGridAdapter categoryGridAdapter = null;
    private TagListAdapter tagAdapter;
    private PopupWindow classPopup;
    /**
     * Null until the background query returns; loadBooks uses the null to query only once, and
     * clearSelection skips its loop while it is null.
     */
    private List<BookWrapper> bookList;
    private ProgressDialog progressDialog;
    /**
     * True while a delete, classify or archive runs; it is written only through showProgress and
     * read by canOperate, onDoneClick and onMyClassClick to refuse new actions.
     */
    private boolean processing = false;
    /**
     * Set once the private-category password has been created or checked, so later picks of that
     * category in this activity skip the prompt; it is not written to the saved state.
     */
    private boolean passwordVerified = false;
    private DialogFragment dialogFragment;

    /**
     * Writes categoryIndex under the same key start() uses, so onCreate can read it back when the
     * activity is recreated.
     */
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(categoryIndexKey, this.categoryIndex);
    }

    private void setupStatusBar() {
        // Night mode colours the status bar with the night background and day mode uses white;
        // both modes set fitsSystemWindows so the content is laid out below the bar.
        if (MiConfigSingleton.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .autoDarkModeEnable(true)
                    .statusBarColor(R.color.night_background)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .autoDarkModeEnable(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        this.setContentView(R.layout.activity_bookrack_batchprocess);
        // A saved state takes precedence over the launch extra; with neither present the index
        // defaults to 0.
        if (savedInstanceState != null) {
            this.categoryIndex = savedInstanceState.getInt(categoryIndexKey);
        } else {
            this.categoryIndex = this.getIntExtra(categoryIndexKey, 0);
        }

        this.categoryText = this.findViewById(R.id.bp_myclass);
        this.categoryMoreIcon = this.findViewById(R.id.bp_myclass_more);
        this.selectAllText = this.findViewById(R.id.bp_select_all);
        this.deleteText = this.findViewById(R.id.bp_delete);
        this.recyclerView = this.findViewById(R.id.batch_process_irc);
        // Books are laid out three per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        emptyView = findViewById(R.id.bp_empty_view);
        // The popup's category list is built once here from the book manager's categories, and
        // every popup and every applyCategory call reuse it.
        this.categoryAdapter = new CategoryListAdapter(this, MiConfigSingleton.getInstance().bookManager.getBookCategories());
        // Before any book is loaded this sets the delete label to show 0 and the select-all label
        // to its default text.
        this.updateSelectionText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On EMUI 3.x systems the status bar setup runs again on each resume.
        if (OSUtils.isEMUI3_x()) {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the select flags of the loaded books when the screen is destroyed, so none of
        // them keeps a selected mark.
        clearSelection();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The book query starts from the base class's load hook; showBooks is reached only from
        // the query's result.
        loadBooks();
    }

    private void loadBooks() {
        // Only the first call queries the book manager; later calls keep the list that is already
        // loaded.
        if (bookList == null) {
            new BaseAsyncTask<Void, List<BookWrapper>>() {
                @Override
                protected void showLoading(boolean show) {

                }

                @Override
                protected List<BookWrapper> doInBackground(Void... voids) {
                    // Runs as the task's background step and returns the book manager's wrappers.
                    return queryBooks(voids);
                }

                @Override
                protected void onPostExecute(List<BookWrapper> result) {
                    onBooksLoaded(result);
                }

                protected void onPreExecute() {
                    super.onPreExecute();
                }

                protected List<BookWrapper> queryBooks(Void... params) {
                    return MiConfigSingleton.getInstance().bookManager.getBookWrappers();
                }

                protected void onBooksLoaded(List<BookWrapper> result) {
                    // Calls the base onPostExecute first, then hides the loading view, stores the
                    // list in bookList and displays it.
                    super.onPostExecute(result);
                    BookrackBatchProcessActivity.this.hideLoadingView();

                    bookList = result;
                    BookrackBatchProcessActivity.this.showBooks(bookList);
                }
            }.execute(new Void[0]);
        }
    }

    public void showBooks(List<BookWrapper> books) {
        // The adapter and its listeners are built only once; a later call only attaches the
        // adapter again and reapplies the category.
        if (adapter == null) {
            adapter = new BookrackAdapter(this, books, new RecyclerItemListener() {
                @Override
                public void onItemClick(ViewGroup parent, View item, Object obj, int position) {
                    // A tap flips the book's select flag and moves selectedCount one step in the
                    // same direction; for example, with 2 selected, tapping an unselected book
                    // gives 3.
                    BookWrapper book = (BookWrapper) obj;
                    if (book != null) {
                        book.setSelect(!book.isSelect());
                        if (book.isSelect()) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        updateSelectionText();
                    }
                    // Redraws the grid so the changed check mark shows.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View item, Object obj, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            }, new BookrackAdapter.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    // The adapter reports data changes here, so the empty view follows filtering
                    // and removals.
                    updateEmptyView();
                }
            });
        }
        this.recyclerView.setAdapter(adapter);
        // The filter for the stored category runs after the adapter is attached, so the first grid
        // shown is already narrowed to that category.
        this.applyCategory(this.categoryIndex);
    }

    public void showProgress(boolean status, String msg) {
        // Returns at once on a finishing activity, so no dialog is shown on a closing window and
        // the processing flag keeps its old value.
        if (this.isFinishing()) return;
        if (status) {
            this.processing = true;
        } else {
            this.processing = false;
        }
        // The dialog is created on first use and then reused; its message is replaced on every
        // call, and it is shown when status is true and dismissed otherwise.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        if (progressDialog == null) return;
        if (status) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public void onDoneClick(View view) {
        // While an operation runs, leaving is refused with a busy message.
        if (processing) {
            showMsg("处理中，请稍候");
        } else {
            this.finish();
        }
    }

    public void onMyClassClick(View view) {
        if (processing) {
            showMsg("处理中，请稍候");
        } else {
            // The arrow rotates when the popup opens and rotates back in the popup's dismiss
            // listener.
            ViewAnimUtils.rotateArrow(this.categoryMoreIcon, true);
            this.showCategoryPopup();
        }
    }

    public void onDeleteClick(View view) {
        if (!canOperate()) {
            return;
        }
        // After canOperate passes, delete, classify and archive each still need at least one
        // selected book.
        if (selectedCount <= 0) {
            showMsg("请选择要删除的小说");
        } else {
            showDeleteDialog();
        }
    }

    public void onSelectAllClick(View view) {
        if (!canOperate()) {
            return;
        }
        if (adapter != null && adapter.getBookCount() > 0) {
            // Toggles between all and none: with fewer than all selected, every book becomes
            // selected, otherwise all are cleared; for example, 5 books with 2 selected go to 5,
            // and a second tap goes to 0.
            if (selectedCount < adapter.getBookCount()) {
                selectedCount = adapter.getBookCount();
                adapter.selectAll(true);
            } else {
                selectedCount = 0;
                adapter.selectAll(false);
            }
            adapter.notifyDataSetChanged();
            this.updateSelectionText();
        } else {
            // With no books, shows an empty-data message and resets the label to select-all.
            this.showMsg("数据为空");
            this.updateSelectAllText(false);
        }
    }

    public void onCategoryClick(View view) {
        if (!canOperate()) {
            return;
        }
        if (selectedCount <= 0) {
            showMsg("请选择要分类的小说");
        } else {
            showCategoryDialog();
        }
    }

    public void onArchiveClick(View view) {
        if (!canOperate()) {
            return;
        }
        if (selectedCount <= 0) {
            showMsg("请选择要归档的小说");
        } else {
            showArchiveDialog();
        }
    }

    /**
     * Shared gate for the batch actions: it returns false while processing and when the adapter is
     * missing or has no books, and shows a message in both cases.
     */
    private boolean canOperate() {
        if (processing) {
            showMsg("处理中，请稍候");
            return false;
        }
        if (adapter == null || adapter.getBookCount() <= 0) {
            this.showMsg("数据为空");
            return false;
        }
        return true;
    }

    public void showDeleteDialog() {
        // The dialog text states how many books are selected; the checkbox starts checked and
        // decides whether the books' cache is cleared as well.
        View dialogContent = this.getLayoutInflater().inflate(R.layout.dialog_book_delete, null);
        ((TextView) dialogContent.findViewById(R.id.tv_content)).setText("是否删除选中的" + selectedCount + "本小说?");
        final CheckBox cbClearAll = dialogContent.findViewById(R.id.cb_clear_all);
        cbClearAll.setText("清除书籍缓存");
        cbClearAll.setChecked(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_hint)
                .setView(dialogContent)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (adapter != null) {
                            // Progress shows before the adapter starts deleting; both callbacks
                            // hide it and end with refreshState, which clears the selection and
                            // filters the grid again.
                            showProgress(true, "批量删除中");
                            adapter.deleteSelected(cbClearAll.isChecked(), new BookrackAdapter.BookrackCallback() {
                                @Override
                                public void onSuccess() {
                                    showProgress(false, "批量删除中");
                                    showMsg("删除成功");
                                    refreshState();
                                }

                                @Override
                                public void onFailure() {
                                    showProgress(false, "");
                                    showMsg("删除失败，请重试");
                                    refreshState();
                                }
                            });
                        }
                    }
                }).show();
    }

    private void updateSelectAllText(boolean hasSelectedAll) {
        // true means every book is selected, and then the button offers cancel instead of
        // select-all.
        if (hasSelectedAll) {
            this.selectAllText.setText(this.getString(R.string.cancel));
        } else {
            this.selectAllText.setText(this.getString(R.string.select_all));
        }

    }

    /**
     * The delete label shows the count, for example "delete(3)". The select-all label switches to
     * cancel once every book, and at least one, is selected.
     */
    private void updateSelectionText() {
        this.deleteText.setText(this.getString(R.string.cd_delete) + "(" + selectedCount + ")");
        this.updateSelectAllText(adapter != null && selectedCount > 0 && selectedCount >= adapter.getBookCount());
    }

    /**
     * A new popup is built each time it opens. It wraps its content in both dimensions. The
     * background and outside-touchable settings let a touch outside the popup dismiss it.
     */
    public void showCategoryPopup() {
        View categoryView = this.getLayoutInflater().inflate(R.layout.bookrack_class, null);
        MyListView categoryListView = categoryView.findViewById(R.id.br_class_list);
        classPopup = new PopupWindow(categoryView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classPopup.setBackgroundDrawable(new BitmapDrawable());
        classPopup.setOutsideTouchable(true);
        classPopup.setFocusable(true);
        // Opens the popup as a drop-down anchored under the category label.
        classPopup.showAsDropDown(this.categoryText, 0, 0);
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ViewAnimUtils.rotateArrow(BookrackBatchProcessActivity.this.categoryMoreIcon, false);
            }
        });
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any pick closes the popup first.
                if (classPopup != null) classPopup.dismiss();
                String category = (String) categoryAdapter.getItem(position);
                // The private category goes through the password flow; any other category switches
                // only when it differs from the selected position, and refreshState then clears
                // the selection and filters.
                if (StringUtils.isEqual(category, BookStoreCategories.SECRETE_CATEGORY)) {
                    selectCategory(position);
                } else if (position != categoryAdapter.getSelectedPosition()) {
                    categoryAdapter.setSelectedPosition(position);
                    refreshState();
                }
            }
        });
    }

    private void selectCategory(final int position) {
        // Three cases: with no password stored the user sets one; with one stored but not yet
        // verified in this activity the user enters it; once verified, the category opens at once.
        if (!MiConfigSingleton.getInstance().passwordManager.hasPassword()) {
            promptSetPassword(position);
        } else if (!passwordVerified) {
            DialogUtils.showInputDialog(this, "输入密码", "请输入私密分类密码", true, new DialogUtils.InputCallback() {
                @Override
                public void onInput(String inputText) {
                    // An empty entry or a wrong password shows a message and leaves the selected
                    // category unchanged.
                    if (TextUtils.isEmpty(inputText)) {
                        showMsg("密码不能为空,请重试");
                    } else {
                        if (MiConfigSingleton.getInstance().passwordManager.checkPassword(inputText)) {
                            categoryAdapter.setSelectedPosition(position);
                            refreshState();
                            passwordVerified = true;
                        } else {
                            showMsg("密码不正确，请重试");
                        }
                    }
                }
            });
        } else {
            categoryAdapter.setSelectedPosition(position);
            refreshState();
        }
    }

    private void promptSetPassword(int position) {
        // First pass of password setup: with no earlier entry, the dialog asks for the new
        // password itself.
        promptPassword(position, null, "请输入私密分类密码");
    }

    /**
     * Two-pass entry: while password is empty the input is kept and the dialog asks again, and on
     * the second pass the input must equal the first. For example, "abc" then "abc" saves it and
     * opens the category, while "abc" then "abd" shows a mismatch message and saves nothing.
     */
    private void promptPassword(final int position, final String password, String hint) {
        DialogUtils.showInputDialog(this, "设置密码", hint, false, new DialogUtils.InputCallback() {
            @Override
            public void onInput(String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    showMsg("密码不能为空,请重试");
                } else {
                    if (TextUtils.isEmpty(password)) {
                        promptPassword(position, inputText, "请再输入一次密码");
                        return;
                    }
                    if (!inputText.equals(password)) {
                        showMsg("两次密码输入不一致，请重试");
                        return;
                    }
                    MiConfigSingleton.getInstance().passwordManager.setPassword(inputText);
                    showMsg("密码设置成功");
                    // After the password is saved, the private category is applied with
                    // applyCategory directly, which updates the label and filter but does not
                    // clear the selection.
                    applyCategory(position);
                    passwordVerified = true;
                }
            }
        });
    }

    /**
     * Keeps three things in step: the popup adapter's selected position, the header label and the
     * book filter.
     */
    private void applyCategory(int newCategoryIndex) {
        this.categoryAdapter.setSelectedPosition(newCategoryIndex);
        this.categoryText.setText(this.categoryAdapter.getSelectedCategory());
        this.showCategory(newCategoryIndex);
    }

    public void showCategory(int categoryIndex) {
        // Turns the index into a category name from the book manager's categories, and the adapter
        // filters the grid by that name.
        String category = MiConfigSingleton.getInstance().bookManager.getBookCategories().getCategoryItem(categoryIndex);
        if (adapter != null)
            adapter.filterCategory(category);
        else {
            showMsg("分类出错，请退出重试");
        }
    }

    private void showCategoryDialog() {
        if (dialogView != null && tagGrid != null && categoryGridAdapter != null) {
            categoryGridAdapter.notifyDataSetChanged();
        } else {
            // Inflates the category dialog's content and stores its grid, text box and confirm
            // button in fields.
            dialogView = this.getLayoutInflater().inflate(R.layout.dialog_tag, null);
            tagGrid = dialogView.findViewById(R.id.gv_tags);
            tagGrid.setNumColumns(2);
            CategoryGridAdapter gridAdapter = new CategoryGridAdapter(this, MiConfigSingleton.getInstance().bookManager.getBookCategories());
            tagGrid.setAdapter(gridAdapter);
            customTagInput = dialogView.findViewById(R.id.et_ud_tag);
            customTagConfirm = dialogView.findViewById(R.id.tv_ud_confirm);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_class).setView(dialogView);
        final AlertDialog dialog = builder.show();
        // The listeners are attached after show(), so each one dismisses the dialog that was just
        // shown.
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (adapter != null) {
                    showProgress(true, "批量分类中");
                    String cate;
                    String cateLabel;
                    // Position 0 removes the category; it is shown as the "uncategorized" label
                    if (position == 0) {
                        cate = "";
                        cateLabel = "未分类";
                    } else {
                        cate = (String) parent.getItemAtPosition(position);
                        cateLabel = cate;
                    }
                    // A final copy lets the callback name the category in the result message.
                    final String catename = cateLabel;
                    adapter.classifySelected(cate, new BookrackAdapter.BookrackCallback() {
                        @Override
                        public void onSuccess() {
                            showProgress(false, "批量分类中");
                            // The result message reads selectedCount before refreshState sets it
                            // to zero, so it reports how many books were moved.
                            showCategoryResult(catename);
                            refreshState();
                        }

                        @Override
                        public void onFailure() {
                            showProgress(false, "");
                            showMsg("分类失败，请重试");
                            refreshState();
                        }
                    });
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        customTagConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty name shows a prompt and leaves the dialog open; otherwise the dialog
                // closes and the selected books move to the typed category.
                final String newCategoryStr = customTagInput.getText().toString();
                if (TextUtils.isEmpty(newCategoryStr)) {
                    showMsg("请输入自定义分类名称");
                    return;
                } else {
                    if (dialog != null) dialog.dismiss();
                    if (adapter != null) {
                        showProgress(true, "批量分类中");
                        adapter.classifySelected(newCategoryStr, new BookrackAdapter.BookrackCallback() {
                            @Override
                            public void onSuccess() {
                                showProgress(false, "批量分类中");
                                showCategoryResult(newCategoryStr);
                                refreshState();
                            }

                            @Override
                            public void onFailure() {
                                showProgress(false, "");
                                showMsg("分类失败，请重试");
                                refreshState();
                            }
                        });
                    }
                }
            }
        });
    }

    private void resetEmptyCategory() {
        // After an operation the selected category may have no books left; the list then falls
        // back to position 0, so refreshState filters by that category instead of an empty one.
        if (categoryAdapter == null) return;
        int categoryIndex = categoryAdapter.getSelectedPosition();
        if (MiConfigSingleton.getInstance().bookManager.getBookCategories()
                .getAllCategoryBookSize(categoryIndex, categoryAdapter.getSelectedCategory()) <= 0) {
            categoryAdapter.setSelectedPosition(0);
        }
    }

    private void showCategoryResult(String category) {
        // Called before refreshState, so the count still reflects the books just processed.
        showMsg("成功将选中的" + selectedCount + "本小说分类至\"" + category + "\"中");
    }

    private void showArchiveDialog() {
        // The archive dialog builds its view and a new tagAdapter from the book manager's tags
        // each time it opens.
        View dialogContent = this.getLayoutInflater().inflate(R.layout.dialog_tag, null);
        GridView tagGrid = dialogContent.findViewById(R.id.gv_tags);
        tagAdapter = new TagListAdapter(this, MiConfigSingleton.getInstance().bookManager.getTags());
        tagGrid.setAdapter(tagAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.choose_tag).setView(dialogContent);
        final AlertDialog dialog = builder.show();
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any tag pick closes the dialog, and then the selected books are archived under
                // that tag's name.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (adapter != null) {
                    final String tag = tagAdapter.getTagItem(position).name;
                    showProgress(true, "批量归档中");
                    adapter.archiveSelected(tag, new BookrackAdapter.BookrackCallback() {
                        @Override
                        public void onSuccess() {
                            showProgress(false, "");
                            showArchiveResult(tag);
                            refreshState();
                        }

                        @Override
                        public void onFailure() {
                            showProgress(false, "");
                            showMsg("归档失败，请重试");
                            refreshState();
                        }
                    });
                }
            }
        });

        final EditText tagInput = dialogContent.findViewById(R.id.et_ud_tag);
        TextView tagConfirm = dialogContent.findViewById(R.id.tv_ud_confirm);
        tagConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty tag keeps the dialog open for the tag to be entered.
                if (dialog != null && !TextUtils.isEmpty(tagInput.getText())) dialog.dismiss();
                if (adapter != null) {
                    final String tag = tagInput.getText().toString();
                    if (TextUtils.isEmpty(tag)) {
                        showMsg("请输入自定义标签内容");
                    } else {
                        // The typed tag is counted into tagAdapter before the archive call starts.
                        addCustomTag(tag);
                        showProgress(true, "批量归档中");
                        adapter.archiveSelected(tag, new BookrackAdapter.BookrackCallback() {
                            @Override
                            public void onSuccess() {
                                showProgress(false, "");
                                showArchiveResult(tag);
                                refreshState();
                            }

                            @Override
                            public void onFailure() {
                                showProgress(false, "");
                                showMsg("归档失败，请重试");
                                refreshState();
                            }
                        });
                    }
                }
            }
        });
    }

    private void showArchiveResult(String tag) {
        showMsg("成功将选中的" + selectedCount + "本小说归档至\"" + tag + "\"中");
    }

    /**
     * Looks the tag up in tagAdapter: a new tag is added with a count of 1, and an existing
     * entry's count goes up by one, for example from 3 to 4.
     */
    private void addCustomTag(String tag) {
        TagCounter.Entry item = tagAdapter.findTag(tag);
        if (item == null) {
            tagAdapter.addTag(new TagCounter.Entry(tag, 1L));
        } else {
            item.count++;
        }
    }

    /**
     * Runs after each batch callback and after most category switches. Order matters: clear the
     * selection, fall back from an emptied category, filter by the resulting position, then reset
     * the labels. Because the fallback runs before applyCategory, the filter uses the fallback
     * position.
     */
    private void refreshState() {
        clearSelection();
        resetEmptyCategory();
        applyCategory(categoryAdapter.getSelectedPosition());
        updateSelectionText();
    }

    private void clearSelection() {
        // The counter is zeroed even before any books exist, so the labels stay consistent.
        selectedCount = 0;
        // The book list is still null while it is loading
        if (bookList == null) {
            return;
        }
        for (BookWrapper w : bookList) {
            w.setSelect(false);
        }
    }

    private void updateEmptyView() {
        // Shown when there is no adapter or it holds no books; in night mode it is drawn at half
        // opacity.
        if (adapter == null || adapter.getBookCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (MiConfigSingleton.getInstance().isNightMode()) {
                emptyView.setAlpha(0.5f);
            } else {
                emptyView.setAlpha(1.0f);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Launch entry: stores the category index under the shared key, and onCreate reads it when
     * there is no saved state.
     */
    public static void start(MarsActivity context, int catIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(categoryIndexKey, catIndex);
        context.startActivity(BookrackBatchProcessActivity.class, bundle);
    }

}
