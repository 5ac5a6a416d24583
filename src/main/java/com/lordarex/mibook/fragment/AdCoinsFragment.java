package com.lordarex.mibook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.ad.AdManager;
import com.lordarex.mibook.lib.account.response.AdMission;
import com.lordarex.mibook.lib.account.task.auth.AdMissionRewardTask;
import com.lordarex.mibook.lib.account.task.auth.AdMissionsTask;

import java.util.ArrayList;
import java.util.List;

import lib.base.ad.listener.AdListenerAdapter;
import lib.base.ad.model.AdInfo;

/** The ad-coin missions: a tap plays the mission's reward ad; once it is watched, its coins are claimed. */
public class AdCoinsFragment extends Fragment {
  private final List<AdMission> missions = new ArrayList<>();
  private ArrayAdapter<String> adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView list = new ListView(getContext());
    list.setId(R.id.ad_mission_list);
    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, view, position, id) -> startMission(missions.get(position)));
    loadMissions();
    return list;
  }

  private void loadMissions() {
    new AdMissionsTask(getContext()) {
      @Override
      public void onUDDataReceived(List<AdMission> data) {
        missions.clear();
        missions.addAll(data);
        adapter.clear();
        for (AdMission mission : missions) {
          adapter.add(mission.getTitle() + "  " + (mission.getFinished() ? getString(R.string.mission_finished)
              : getString(R.string.ad_mission_reward, mission.getCoins())));
        }
      }

      @Override
      protected void onErrorResult(ErrorResult errorResult) {
        toast(errorResult.getErrorMsg());
      }
    }.executeParallel();
  }

  private void startMission(final AdMission mission) {
    if (mission.getFinished()) {
      toast(getString(R.string.mission_finished));
      return;
    }
    final String tag = "ad_mission_" + mission.getId();
    AdManager adManager = AdManager.create(getActivity());
    adManager.setAdListener(new AdListenerAdapter() {
      @Override
      public void onRewardVerify(AdInfo data, boolean complete) {
        if (complete) {
          claim(mission);
        }
      }

      @Override
      public void onAdFailed() {
        toast(getString(R.string.ad_mission_failed));
      }
    });
    adManager.showRewardVideo(mission.getTitle(), tag, 1, "video", tag);
  }

  private void claim(AdMission mission) {
    AdMissionRewardTask task = new AdMissionRewardTask(getContext()) {
      @Override
      public void onUDDataReceived(List<AdMission> data) {
        toast(getString(R.string.ad_mission_reward, data.get(0).getCoins()));
        loadMissions();
      }

      @Override
      protected void onErrorResult(ErrorResult errorResult) {
        toast(errorResult.getErrorMsg());
      }
    };
    task.getParams().setId(mission.getId());
    task.executeParallel();
  }

  private void toast(String msg) {
    if (getContext() != null) {
      Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
  }
}
