/*
 * Shows the reward missions fetched from the server and lets the user earn coins for each one.
 * load fills the list. A tap calls play, which shows a reward video, and a completed viewing calls
 * claim. claim asks the server for the reward, then calls load again so the finished state is
 * refreshed. The missions list and the adapter's text rows are filled together in the same order,
 * so a row's position indexes its mission. toast does nothing once the fragment has no activity,
 * since these callbacks can arrive after it is gone.
 */
package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ad.AdManager;
import com.lordarex.mibook.lib.account.request.auth.AdMissionRewardParams;
import com.lordarex.mibook.lib.account.request.auth.GetAdMissionsParams;
import com.lordarex.mibook.lib.account.response.AdMission;
import com.lordarex.mibook.lib.account.response.ExchangeMoney;
import com.lordarex.mibook.lib.account.task.MiAuthTask;

import java.util.ArrayList;
import java.util.List;

import lib.base.ad.listener.AdListenerAdapter;
import lib.base.ad.model.AdInfo;

/** The ad missions the server holds: a tap plays the mission's video, then claims its coins. */
public class AdCoinsFragment extends Fragment {
  /**
   * Parallel to the adapter rows: index i here is the mission shown in row i.
   */
  private final List<AdMission> missions = new ArrayList<>();
  private ArrayAdapter<String> adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_withdraw_list, container, false);
    adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
    ListView list = view.findViewById(R.id.withdraw_list);
    ((TextView) view.findViewById(R.id.withdraw_list_empty)).setText(R.string.ad_missions_empty);
    // The shared list layout's empty text is replaced with the missions message before it is set
    // as the empty view.
    list.setEmptyView(view.findViewById(R.id.withdraw_list_empty));
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, item, position, id) -> play(missions.get(position)));
    // The first fetch starts as soon as the view exists; later refreshes come only from a
    // successful claim.
    load();
    return view;
  }

  private void load() {
    new MiAuthTask<GetAdMissionsParams, AdMission>(GetAdMissionsParams.class, AdMission.class, getActivity()) {
      @Override
      public void onUDDataReceived(List<AdMission> data) {
        missions.clear();
        missions.addAll(data);
        adapter.clear();
        // Each row holds the title, then the coin count after a plus sign with a coin suffix, then
        // the finished label when done. A mission worth 10 coins reads as its title, two spaces,
        // then +10 and the suffix.
        for (AdMission mission : data) {
          adapter.add(mission.getTitle() + "  +" + mission.getCoins() + "金币"
              + (mission.getFinished() ? "  " + getString(R.string.mission_finished) : ""));
        }
      }

      @Override
      protected void onErrorResult(ErrorResult errorResult) {
        toast(errorResult.getErrorMsg());
      }
    }.executeParallel();
  }

  private void play(final AdMission mission) {
    // Finished missions get only a message; no video starts and nothing is claimed.
    if (mission.getFinished()) {
      toast(getString(R.string.mission_finished));
      return;
    }
    AdManager ad = AdManager.create(getActivity(), false);
    ad.setAdListener(new AdListenerAdapter() {
      @Override
      public void onRewardVerify(AdInfo data, boolean complete) {
        // Coins are claimed only when the reward callback reports a complete viewing; an
        // incomplete one ends with no message.
        if (complete) {
          claim(mission);
        }
      }

      @Override
      public void onAdFailed() {
        toast("视频加载失败");
      }
    });
    // The last argument is built from the mission id; for example, id 7 gives ad_mission_7.
    ad.showRewardVideo(mission.getTitle(), "ad_mission", 1, "reward_video", "ad_mission_" + mission.getId());
  }

  private void claim(AdMission mission) {
    MiAuthTask<AdMissionRewardParams, ExchangeMoney> task =
        new MiAuthTask<AdMissionRewardParams, ExchangeMoney>(AdMissionRewardParams.class, ExchangeMoney.class, getActivity()) {
          @Override
          public void onDataReceived(ExchangeMoney reward) {
            toast("+" + reward.getCoins() + "金币");
            load();
          }

          @Override
          protected void onErrorResult(ErrorResult errorResult) {
            toast(errorResult.getErrorMsg());
          }
        };
    // The id is set on the params before execution and is the only mission data sent with the
    // claim.
    task.getParams().setId(mission.getId());
    task.executeParallel();
  }

  private void toast(String text) {
    if (getActivity() != null) {
      Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
  }
}
