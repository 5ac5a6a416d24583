/*
 * Shows the user's commission balance with a withdraw button and a list of commission missions.
 * onCreate restores or reads the flag for opening the withdraw screen, styles the shared income
 * layout, builds the mission rows and shows the cached commission without animation. onStart then
 * fetches the account and animates the number to the fresh value; a failed fetch animates to the
 * cached one instead. The withdraw screen is started with request code 20005, and an OK result
 * from it triggers another fetch.
 */
package com.lordarex.mibook.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.databinding.IncomeViewBinding;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.CommissionBinding;
import com.lordarex.mibook.databinding.MissionItemBinding;
import com.lordarex.mibook.data.XianWanGame;
import com.lordarex.mibook.module.base.activity.BaseAdActivity;
import com.lordarex.mibook.lib.account.util.AccountFetcher;
import com.lordarex.mibook.lib.account.response.MiTaskAccount;
import com.lordarex.mibook.lib.account.response.MissionItem;
import com.lordarex.mibook.lib.account.response.MissionSection;
import com.lordarex.rpauth.utils.MoneyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommissionActivity extends BaseAdActivity {

  /**
   * Used both as the launch extra and as the saved-state key, so the pending-withdraw flag
   * survives recreation under one name.
   */
  private static String openWithdrawKey = "GO_WITHDRAW_ACTIVITY";

  private IncomeViewBinding incomeBinding;

  private CommissionBinding missionBinding;

  /**
   * True only until onAttachedToWindow has opened the withdraw screen once.
   */
  private boolean openWithdraw = false;

  /**
   * Delegates to the shared mission manager; getMissions asks it for types 101 and 100.
   */
  private MissionItem getMissionItem(int type) {
    return MiConfigSingleton.getInstance().missionManager.createMissionItem(this, type);
  }

  /**
   * Always sets the flag to true, so a screen opened this way moves straight on to the withdraw
   * screen once its window is attached.
   */
  public static void launch(MarsActivity activity) {
    Bundle bundle = new Bundle();
    bundle.putBoolean(openWithdrawKey, true);
    activity.openActivity(CommissionActivity.class, bundle);
  }

  private void loadAccount() {
    // On error it passes null, so updateCommission falls back to the account cached in the config
    // singleton; both paths animate.
    AccountFetcher.fetchAccount(this, new AccountFetcher.AccountListener() {
      @Override
      public void onError(ErrorResult error) {
        updateCommission(null, false);
      }

      @Override
      public void onAccountReceived(MiTaskAccount taskAccount) {
        updateCommission(taskAccount, false);
      }
    });
  }

  /**
   * If neither the argument nor the cached account exists, it returns and leaves the number as it
   * was. With force true (from onCreate, before any fetch) the value is set at once. With force
   * false (after a fetch) it animates from the value already shown.
   */
  private void updateCommission(MiTaskAccount taskAccount, boolean force) {
    if (taskAccount == null) {
      taskAccount = MiConfigSingleton.getInstance().getTaskAccount();
    }
    if (taskAccount == null) {
      return;
    }
    if (force) {
      incomeBinding.wealthNumber.setNumber(MoneyFormatter.centsToYuan(taskAccount.getCommission()));
    } else {
      incomeBinding.wealthNumber.animateToNumber(MoneyFormatter.centsToYuan(taskAccount.getCommission()), 2);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 20005 is the request code for CommissionWithdrawActivity from both the button and the
    // automatic open. Only an OK result reloads the balance; cancelled withdrawals change nothing.
    if (requestCode == 20005 && resultCode == RESULT_OK) {
      loadAccount();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // launch() sets this flag; the withdraw screen opens once, and the flag is cleared so that a
    // recreation does not open it again. It shares request code 20005 with the withdraw button.
    if (openWithdraw) {
      openWithdraw = false;
      startActivityForResult(CommissionWithdrawActivity.class, 20005);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_commission);
    // The mission container is reached through the whole content view, while the income widgets
    // are bound to the commission_view child.
    missionBinding = CommissionBinding.bind(getContentView());
    View view = findViewById(R.id.commission_view);
    incomeBinding = IncomeViewBinding.bind(view);
    // Saved state wins over the intent. The launching intent still carries true after the flag has
    // been cleared, so reading it again on recreation would reopen the withdraw screen.
    if (savedInstanceState != null) {
      openWithdraw = savedInstanceState.getBoolean(openWithdrawKey, false);
    } else {
      openWithdraw = getBooleanExtra(openWithdrawKey, false);
    }

    // Restyles the shared income layout for commission: yellow border, faint background, and
    // primary text colour on every text and icon.
    incomeBinding.wealthContainer.setBackgroundResource(R.drawable.border_background_yellow);
    incomeBinding.wealthBackground.setAlpha(0.25f);
    incomeBinding.wealthTitle.setText(getString(R.string.txs_commission_amount));
    incomeBinding.wealthTitle.setTextColor(ContextCompat.getColor(this, R.color.day_text_color_primary));
    incomeBinding.wealthAction.setImageResource(R.drawable.icon_commission_withdraw_button);
    incomeBinding.wealthHint.setVisibility(View.VISIBLE);
    incomeBinding.wealthHint.setText(getString(R.string.txs_commission_hint));
    incomeBinding.wealthHint.setTextColor(ContextCompat.getColor(this, R.color.day_text_color_primary));
    incomeBinding.wealthUnit.setTextColor(ContextCompat.getColor(this, R.color.day_text_color_primary));
    incomeBinding.wealthNumber.setTextColor(ContextCompat.getColor(this, R.color.day_text_color_primary));
    incomeBinding.wealthDetailArrow.setColorFilter(ContextCompat.getColor(this, R.color.day_text_color_primary));

    incomeBinding.wealthDetail.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openActivity(TXSCommissionRecordActivity.class);
          }
        });
    incomeBinding.wealthAction.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivityForResult(CommissionWithdrawActivity.class, 20005);
          }
        });
    // Shows the cached commission straight away; the fetch in onStart replaces it with an
    // animation.
    showMissions();
    updateCommission(null, true);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the current value, which is false once the withdraw screen has been opened.
    outState.putBoolean(openWithdrawKey, openWithdraw);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, so coming back from any screen refreshes the balance.
    loadAccount();
  }

  /**
   * Each call appends views to the container; it is called only from onCreate. An empty list adds
   * no section title either.
   */
  public void showMissions() {
    List<MissionItem> missionItems = getMissions();
    if (missionItems.isEmpty()) {
      return;
    }
    MissionSection missionSection = new MissionSection();
    missionSection.setTitle(getString(R.string.txs_commission_mission));
    missionSection.setMissionItems(missionItems);

    missionBinding.missionContainer.addView(MiConfigSingleton.getInstance().missionManager.createSectionTitleView(getLayoutInflater(),
        missionSection.getTitle(), true));
    for (MissionItem item : missionSection.getMissionItems()) {
      missionBinding.missionContainer.addView(createMissionView(getLayoutInflater(), item));
    }
  }

  /**
   * Order is type 101, then up to three games, then type 100; each group depends on its own config
   * switch, and with both switches off the list is empty.
   */
  public List<MissionItem> getMissions() {
    List<MissionItem> list = new ArrayList<>();

    if (MiConfigSingleton.getInstance().showCommissionGameMissions()) {
      list.add(getMissionItem(101));
      List<XianWanGame> xianWanGameList = MiConfigSingleton.getInstance().missionManager.getXianWanGames();
      // Reorders the returned list object in place, so with more than three games each creation of
      // the screen can show a different three.
      Collections.shuffle(xianWanGameList);
      // At most three randomly chosen games
      int count = 0;
      for (XianWanGame game : xianWanGameList) {
        if (count >= 3) {
          break;
        }
        count++;
        list.add(MiConfigSingleton.getInstance().missionManager.toMissionItem(game));
      }
    }
    if (MiConfigSingleton.getInstance().showCommissionExtraMission()) {
      list.add(getMissionItem(100));
    }
    return list;
  }

  /**
   * Inflated without a parent, then added by showMissions; the view's tag holds the mission type.
   */
  public View createMissionView(LayoutInflater inflater, final MissionItem item) {
    View view = inflater.inflate(R.layout.mission_item, null);
    view.setTag(item.getType());
    MissionItemBinding itemBinding = MissionItemBinding.bind(view);
    ImageLoader.loadImage(this, item.getIcon(), itemBinding.missionIcon, item.iconRes, item.iconRes);
    itemBinding.missionTitle.setText(item.getTitle());

    // A finished mission gets white text on the checked background and the finished label; any
    // other mission shows its reward.
    boolean finished = item.getFinished();
    itemBinding.missionButton.setTextColor(ContextCompat.getColor(this,
        finished ? R.color.white : R.color.day_text_color_primary));
    itemBinding.missionButton.setBackgroundResource(
        finished ? R.drawable.border_button_bonus_mission_item_checked
            : R.drawable.border_button_bonus_mission_item_checkin);
    if (finished) {
      itemBinding.missionButton.setText(getString(R.string.mission_finished));
    } else {
      // The first positive reward wins: money, then coins, then book coins. For example, money 0
      // and coins 50 gives "+50" followed by the bonus unit. If none is positive, the layout's own
      // button text stays.
      if (item.getMoney() > 0) {
        itemBinding.missionButton.setText("+" + MoneyFormatter.formatMoney(item.getMoney()) + "元");
      } else if (item.getCoins() > 0) {
        itemBinding.missionButton.setText("+" + item.getCoins() + getString(R.string.bonus_unit));
      } else if (item.getBookCoins() > 0) {
        itemBinding.missionButton.setText("+" + item.getBookCoins() + "淘书币/次");
      }
    }
    itemBinding.missionDesc.setText(item.getDesc());
    // The row and the button start the same mission, so either tap does the same thing.
    itemBinding.missionItemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MiConfigSingleton.getInstance().missionManager.startMission(CommissionActivity.this, item);
          }
        });
    itemBinding.missionButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            MiConfigSingleton.getInstance().missionManager.startMission(CommissionActivity.this, item);
          }
        });
    return view;
  }
}
