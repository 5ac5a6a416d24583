/*
 * Loads balance history from the server and lists each record as one text row. onCreate wires an
 * ArrayAdapter with an empty view to the list, then runs a MiAuthTask whose params take their type
 * from getHistoryType(). Subclasses override only getHistoryType and formatAmount, so the same
 * screen shows coins or commission.
 */
package com.lordarex.mibook.activity.account;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.lib.account.request.auth.GetHistoryParams;
import com.lordarex.mibook.lib.account.response.WealthHistoryItem;
import com.lordarex.mibook.lib.account.task.MiAuthTask;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/** The changes of the money balance the server records, newest first. */
public class MartianHistoryMoneyListActivity extends MiActivityBase {
  /**
   * Starts empty; rows are added only when the task delivers items.
   */
  private ArrayAdapter<String> adapter;

  /** 0: money, 1: coins. */
  protected int getHistoryType() {
    return 0;
  }

  protected String formatAmount(int amount) {
    // Positive amounts get a leading +, and zero gets no added sign.
    return (amount > 0 ? "+" : "") + MoneyFormatter.formatMoney(amount) + "元";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_withdraw_list);
    setBackable(true);
    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
    ListView list = findViewById(R.id.withdraw_list);
    ((TextView) findViewById(R.id.withdraw_list_empty)).setText(R.string.history_list_empty);
    // Until the task fills the adapter, or when it returns no items, the list shows the empty text
    // instead.
    list.setEmptyView(findViewById(R.id.withdraw_list_empty));
    list.setAdapter(adapter);
    MiAuthTask<GetHistoryParams, WealthHistoryItem> task =
        new MiAuthTask<GetHistoryParams, WealthHistoryItem>(GetHistoryParams.class, WealthHistoryItem.class, this) {
          @Override
          public void onUDDataReceived(List<WealthHistoryItem> items) {
            for (WealthHistoryItem item : items) {
              // Each row is the title, the signed amount and the creation time, separated by two
              // spaces.
              adapter.add(item.getTitle() + "  " + formatAmount(item.getAmount()) + "  " + item.getCreatedOn());
            }
          }

          @Override
          protected void onErrorResult(ErrorResult errorResult) {
            // After an error the list stays empty, so the empty text remains visible behind the
            // message.
            showMsg(errorResult.getErrorMsg());
          }
        };
    // The type has to be set before executeParallel, so that the request asks for the right
    // history.
    task.getParams().setType(getHistoryType());
    task.executeParallel();
  }
}
