/*
 * Shows the mini-program tasks returned by MinaListTask as pager pages, split by status into
 * check-in, share and normal lists with a tab strip. onCreate takes an optional task as JSON, from
 * saved state or else from the launch extras, and opens its detail screen on a first launch only.
 * It then calls loadMinas, whose callback calls setupPages to build the fragments array.
 * FansPagerAdapter and getTabTitle read that array and shareMinas, both of which stay null until a
 * non-empty result arrives.
 */
package com.lordarex.mibook.activity.appwall;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lordarex.appwall.request.task.MinaListTask;
import com.lordarex.appwall.response.MiDongMina;
import com.lordarex.appwall.response.MiDongMinaList;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.databinding.FansActivityBinding;
import com.lordarex.mibook.fragment.FansListFragment;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class WeixinFansActivity extends MiActivityBase {

    /**
     * Filled by setupPages from the task list's status: 0 goes to share, 2 goes to normal, and any
     * other value goes to check-in.
     */
    private List<MiDongMina> checkinMinas;
    private List<MiDongMina> shareMinas;
    private List<MiDongMina> normalMinas;

    private FansActivityBinding binding;

    /**
     * Check-in is always page 0, even when its list is empty; share and normal pages are added
     * only when they have items.
     */
    private FansListFragment[] fragments;

    private MiDongMina mina;
    /**
     * The same key is used for the launch extra and for the saved-state entry, so onCreate can
     * read either one the same way.
     */
    private static String EXTRA_MINA_JSON = "MIDONG_MINA_JSON";

    /**
     * Page count is 1 plus one for each non-empty share or normal list. For example, two share
     * tasks and no normal tasks give [check-in, share] with an offscreen limit of 2.
     */
    private void setupPages(MiDongMinaList minaList) {
        checkinMinas = new ArrayList<>();
        shareMinas = new ArrayList<>();
        normalMinas = new ArrayList<>();
        for (MiDongMina mina : minaList.getMinaList()) {
            // Null entries in the server list are skipped and never reach a page.
            if (mina == null) {
                continue;
            }
            if (mina.getStatus() == 0) {
                this.shareMinas.add(mina);
            } else if (mina.getStatus() == 2) {
                this.normalMinas.add(mina);
            } else {
                this.checkinMinas.add(mina);
            }
        }
        // With neither share nor normal tasks there is only the check-in page, so the tab strip is
        // hidden.
        if (shareMinas.size() <= 0) {
            if (normalMinas.size() <= 0) {
                fragments = new FansListFragment[] {
                        FansListFragment.newInstance(checkinMinas, 1)
                };
                // The offscreen limit is set to the page count in every branch, so every page is
                // kept alive.
                binding.viewPager.setOffscreenPageLimit(1);
                this.binding.tabStrip.setVisibility(View.GONE);
            } else {
                fragments = new FansListFragment[] {
                        FansListFragment.newInstance(checkinMinas, 1),
                        FansListFragment.newInstance(normalMinas, 2),
                };
                binding.viewPager.setOffscreenPageLimit(2);
                this.binding.tabStrip.setVisibility(View.VISIBLE);

            }
        } else {
            if (normalMinas.size() <= 0) {
                fragments = new FansListFragment[] {
                        FansListFragment.newInstance(checkinMinas, 1),
                        FansListFragment.newInstance(shareMinas, 0),
                };
                binding.viewPager.setOffscreenPageLimit(2);
            } else {
                fragments = new FansListFragment[] {
                        FansListFragment.newInstance(checkinMinas, 1),
                        FansListFragment.newInstance(shareMinas, 0),
                        FansListFragment.newInstance(normalMinas, 2),
                };
                binding.viewPager.setOffscreenPageLimit(3);
            }
            this.binding.tabStrip.setVisibility(View.VISIBLE);
        }
        // The adapter is created only after fragments is assigned, because getCount reads its
        // length. The strip is bound after the adapter so it can read the page titles.
        binding.viewPager.setAdapter(new FansPagerAdapter(getSupportFragmentManager()));
        binding.tabStrip.setViewPager(binding.viewPager);
    }

    /**
     * With a null task no extras are sent, so onCreate finds no JSON and skips opening the detail
     * screen.
     */
    public static void start(MarsActivity activity, MiDongMina mina) {
        if (mina == null) {
            activity.openActivity(WeixinFansActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MINA_JSON, GsonUtils.getGson().toJson(mina));
        activity.openActivity(WeixinFansActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mi_weixin_fans);

        binding = FansActivityBinding.bind(getContentView());

        String json;
        // Saved state wins over the launch extras; onSaveInstanceState writes the same key.
        if (savedInstanceState != null) {
            json = savedInstanceState.getString(EXTRA_MINA_JSON);
        } else {
            json = getStringExtra(EXTRA_MINA_JSON);
        }
        // Missing or empty JSON leaves mina null.
        if (!StringUtils.isEmpty(json)) {
            this.mina = GsonUtils.getGson().fromJson(json, MiDongMina.class);
        }
        // The detail screen opens once for the launching task; a recreation keeps the task
        // (onSaveInstanceState) without opening it again. The list still loads underneath.
        if (savedInstanceState == null && this.mina != null) {
            WeixinFansDetailActivity.start(this, mina, WeixinFansDetailActivity.DEFAULT_TYPE);
        }
        // Runs on every onCreate, including recreation, so the list is fetched again each time.
        loadMinas();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When mina is null nothing is saved, so a recreated screen also has no task.
        if (mina != null) {
            outState.putString(EXTRA_MINA_JSON, GsonUtils.getGson().toJson(mina));
        }
    }

    /**
     * Reads the outer fragments array and is created only after setupPages fills it.
     */
    public class FansPagerAdapter extends FragmentPagerAdapter {

        public FansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }

    /**
     * Titles the pages in the order setupPages builds them: check-in first, then share when
     * shareMinas is non-empty, then normal. shareMinas is null until setupPages runs.
     */
    public String getTabTitle(int tabId) {
        // This follows setupPages' order. With pages [check-in, normal], tab 1 finds shareMinas
        // empty and is titled normal. With three pages, tab 2 falls to normal.
        if (tabId == 0) {
            return getString(R.string.checkin_mission);
        } else if (tabId == 1 && shareMinas != null && shareMinas.size() > 0) {
            return getString(R.string.share_mission);
        } else {
            return getString(R.string.normal_mission);
        }
    }

    /**
     * The loading view is shown here and hidden in both the error and the data callback.
     */
    public void loadMinas() {
        binding.loadingView.setVisibility(View.VISIBLE);
        new MinaListTask(this) {

            @Override
            public void onResultError(ErrorResult error) {
                binding.loadingView.setVisibility(View.GONE);
            }

            // Left empty; the loadingView in this activity's layout is the only progress shown.
            @Override
            protected void showLoading(boolean loading) {

            }

            @Override
            public void onDataReceived(MiDongMinaList result) {
                binding.loadingView.setVisibility(View.GONE);
                // A null or empty result hides the loading view and returns. No adapter is set,
                // and fragments stays null.
                if (result == null || result.getMinaList() == null || result.getMinaList().size() == 0) {
                    return;
                }
                setupPages(result);
            }
        }.executeParallel();
    }


}
