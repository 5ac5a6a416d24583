/*
 * Shows one mini-program task received as JSON: its name, description, logo and reward, plus step
 * circles styled for day or night. onCreate reads the type and the JSON from saved state or from
 * the extras, then calls renderMina to fill the views. onSaveInstanceState writes the same keys
 * back. applyThemeBackgrounds runs from renderMina and again from onThemeChanged. onWexinIdClick
 * hands the task's app id, mini-program id and jump URL to WeixinApi.
 */
package com.lordarex.mibook.activity.appwall;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lordarex.appwall.response.MiDongMina;
import com.lordarex.libmars.activity.MarsActivity;
import com.lordarex.libmars.utils.DialogUtils;
import com.lordarex.libmars.utils.ImageLoader;
import com.lordarex.libmars.common.ThemeManager;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.apptask.util.PackageUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.databinding.FansDetailBinding;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.core.base.analytics.EventTracker;
import com.maritan.libweixin.WeixinApi;

import com.lordarex.libcomm.utils.GsonUtils;

public class WeixinFansDetailActivity extends MiActivityBase {

    /**
     * DEFAULT_TYPE has no initializer, so it is 0; TYPE_FANS is 1.
     */
    public static int DEFAULT_TYPE;
    public static int TYPE_FANS = 1;

    private static String EXTRA_FANS_OBJECT = "intent_weixin_fans_object";
    private static String EXTRA_FANS_TYPE = "intent_weixin_fans_type";

    private MiDongMina mina;
    private int type = DEFAULT_TYPE;
    private FansDetailBinding binding;

    /**
     * Theme backgrounds are applied before the null check, so the circles are styled even when no
     * task was passed.
     */
    private void renderMina() {
        applyThemeBackgrounds();
        if (this.mina == null) {
            return;
        }
        binding.extraInfoView.setVisibility(View.GONE);
        binding.extraStepView.setVisibility(View.GONE);

        // The task id is marked as viewed on every render, including after recreation.
        MiConfigSingleton.getInstance().markMinaViewed(mina.getId());

        // A fallback label is shown when the task has no name.
        binding.nameView.setText(
                StringUtils.isEmpty(mina.getName()) ? "微信加粉" : mina.getName());

        if (!StringUtils.isEmpty(mina.getDescription())) {
            binding.descriptionView.setVisibility(View.VISIBLE);
            binding.descriptionView.setText(mina.getDescription());
        } else {
            binding.descriptionView.setVisibility(View.GONE);
        }
        binding.stepFirstText.setText("跳转“微信小程序”");
        binding.stepSecondText.setText("按照小程序指引完成任务");
        // The theme placeholder image is passed for both placeholder arguments.
        ImageLoader.loadImage(this,mina.getLogo(),binding.logoView,
                ThemeManager.getInstance().getImagePlaceholder(),
                ThemeManager.getInstance().getImagePlaceholder());

        // A positive price is shown as "+" followed by the price and then the getExdw text; for
        // example, a price of 5 gives "+5" plus that text. Otherwise the view is hidden; this
        // branch never sets it visible.
        if (mina.getPrice() > 0) {
            binding.priceView.setTextColor(ContextCompat.getColor(this, R.color.bonus_red));
            binding.priceView.setText("+" + mina.getPrice() + mina.getExdw());
        } else {
            binding.priceView.setVisibility(View.GONE);
        }

    }


    /**
     * The task is passed as a Gson JSON string so it fits in the Bundle; type goes in beside it.
     */
    public static void start(MarsActivity activity, MiDongMina mina, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FANS_OBJECT, GsonUtils.getGson().toJson(mina));
        bundle.putInt(EXTRA_FANS_TYPE, type);
        activity.openActivity(WeixinFansDetailActivity.class, bundle);
    }

    private void applyThemeBackgrounds() {
        if (ThemeManager.getInstance().isDayMode()) {
            binding.circleFirst.setBackgroundResource(R.drawable.border_background_circle_grey_day);
            binding.circleSecond.setBackgroundResource(R.drawable.border_background_circle_grey_day);
            binding.circleThird.setBackgroundResource(R.drawable.border_background_circle_grey_day);
        } else {
            binding.circleFirst.setBackgroundResource(R.drawable.border_background_circle_grey_night);
            binding.circleSecond.setBackgroundResource(R.drawable.border_background_circle_grey_night);
            binding.circleThird.setBackgroundResource(R.drawable.border_background_circle_grey_night);
        }
    }


    @Override
    protected void onThemeChanged(boolean night) {
        super.onThemeChanged(night);
        applyThemeBackgrounds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_weixin_fans_detail);

        binding = FansDetailBinding.bind(getContentView());

        String json;
        if (savedInstanceState != null) {
            // If the key is absent, getInt returns 0, which equals DEFAULT_TYPE.
            type = savedInstanceState.getInt(EXTRA_FANS_TYPE);
            json = savedInstanceState.getString(EXTRA_FANS_OBJECT);
        } else {
            type = getIntExtra(EXTRA_FANS_TYPE, DEFAULT_TYPE);
            json = getStringExtra(EXTRA_FANS_OBJECT);
        }
        // With no JSON, mina stays null and renderMina only applies the theme backgrounds.
        if (!StringUtils.isEmpty(json)) {
            this.mina = GsonUtils.getGson().fromJson(json, MiDongMina.class);
        }
        renderMina();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_FANS_TYPE, type);
        outState.putString(EXTRA_FANS_OBJECT, GsonUtils.getGson().toJson(mina));
    }

    public void onWexinKeyClick(View v) {
    }

    /**
     * A null task is ignored. The event is logged only when a mini-program id is present, but
     * openMiniProgram is called either way.
     */
    public void onWexinIdClick(View v) {
        if (mina == null) {
            return;
        }
        showMsg("正在跳转微信...");
        if (!StringUtils.isEmpty(mina.getMiniProgramId())) {
            EventTracker.logEvent(this, "小程序" + mina.getName());
        }
        WeixinApi.getInstance().openMiniProgram(mina.getAppId(), mina.getMiniProgramId(), mina.getJumpurl());
    }


    /**
     * On confirm, the named package is launched through PackageUtils. A false return shows the
     * install-check message; any other result shows the success message.
     */
    public void showCopyDialog(String weixinType) {
        DialogUtils.showConfirmDialog(this,
                getString(R.string.confirm_message),
                "已复制" + weixinType + "到剪贴板，是否跳转到微信？",
                new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (!PackageUtils.launchApp(
                                WeixinFansDetailActivity.this,
                                "com.tencent.mm")) {
                            showMsg("跳转微信失败，请检查是否已安装微信");
                        } else {
                            showMsg("任务领取成功");
                        }
                    }
                });
    }

}
