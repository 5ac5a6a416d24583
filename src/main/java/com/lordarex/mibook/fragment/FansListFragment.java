/*
 * Shows one kind of mini-program task in a list and opens the detail screen for the tapped one.
 * newInstance stores the tasks as a Gson JSON string, plus the type, in the arguments.
 * onViewCreated parses them back into minas and binds them to an adapter. The adapter's getView
 * writes the name, a viewed marker taken from MiConfigSingleton, and the reward. onResume redraws
 * the rows so that viewed state set elsewhere appears.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.google.gson.reflect.TypeToken;
import com.lordarex.appwall.response.MiDongMina;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.activity.appwall.WeixinFansDetailActivity;
import com.lordarex.mibook.application.MiConfigSingleton;

import java.util.List;

/**
 * Lists mini-program tasks of one kind (name, reward, whether viewed); a tap opens the task's
 * detail screen.
 */
public class FansListFragment extends ListFragment {
  private static final String ARG_MINAS = "minas";
  private static final String ARG_TYPE = "type";

  /**
   * Filled only in onViewCreated from the arguments; the adapter and the click handler both index
   * into this same list.
   */
  private List<MiDongMina> minas;

  public static FansListFragment newInstance(List<MiDongMina> minas, int type) {
    FansListFragment fragment = new FansListFragment();
    Bundle args = new Bundle();
    // Serialized to JSON so the list fits in a Bundle string and can be rebuilt whenever the
    // fragment is recreated from its arguments.
    args.putString(ARG_MINAS, GsonUtils.getGson().toJson(minas));
    args.putInt(ARG_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(getString(R.string.mina_list_empty));
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds MiDongMina
    // objects rather than generic maps.
    minas = GsonUtils.getGson().fromJson(requireArguments().getString(ARG_MINAS),
        new TypeToken<List<MiDongMina>>() {}.getType());
    setListAdapter(new ArrayAdapter<MiDongMina>(requireContext(), R.layout.item_mi_weixin_fans,
        R.id.fans_item_name, minas) {
      @NonNull
      @Override
      public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The superclass inflates or reuses the row and fills fans_item_name from the item's
        // toString; both texts are then overwritten below.
        View item = super.getView(position, convertView, parent);
        MiDongMina mina = getItem(position);
        String name = mina.getName();
        // The viewed marker is looked up on every draw and not stored, which is why a redraw in
        // onResume is enough to update it.
        if (MiConfigSingleton.getInstance().isMinaViewed(mina.getId())) {
          name += "（" + getString(R.string.mina_viewed) + "）";
        }
        ((TextView) item.findViewById(R.id.fans_item_name)).setText(name);
        ((TextView) item.findViewById(R.id.fans_item_price))
            .setText(mina.getPrice() > 0 ? "+" + mina.getPrice() + mina.getExdw() : "");
        // The price field shows a plus sign, the price and getExdw when the price is above zero,
        // so price 5 gives +5 followed by that text; zero or less leaves it blank.
        return item;
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // A task viewed in its detail screen shows as viewed on return.
    if (getListAdapter() != null) {
      ((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
    }
  }

  @Override
  public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
    // The cast requires the host activity to be a MarsActivity; the type from the arguments is
    // passed on unchanged.
    WeixinFansDetailActivity.start((MarsActivity) requireActivity(), minas.get(position),
        requireArguments().getInt(ARG_TYPE));
  }
}
