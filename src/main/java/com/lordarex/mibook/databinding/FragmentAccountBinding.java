/*
 * Turns the account-screen layout R.layout.fragment_account into one object that holds typed
 * references to its root and to fifty-four child views, so callers never look these views up by id
 * themselves. Control enters through either inflate overload, which inflates the layout and passes
 * its root to bind, or through bind directly for a view already inflated elsewhere. bind looks up
 * each id in a fixed order and calls the private constructor only when every lookup succeeds; the
 * constructor copies the views into public final fields. If any id is missing, no binding is built
 * and bind throws, naming the first id that failed. The object holds no other state, and getRoot
 * returns the root for the ViewBinding interface.
 */
package com.lordarex.mibook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordarex.libmars.ui.theme.ThemeImageView;
import com.lordarex.libmars.ui.theme.ThemeLinearLayout;
import com.lordarex.libmars.ui.theme.ThemeRelativeLayout;
import com.lordarex.libmars.ui.theme.ThemeTextView;
import com.lordarex.libmars.widget.CountUpTextView;
import com.lordarex.mibook.R;
import com.lordarex.mibook.mvvm.payment.ui.ThemeVipLinearLayout;
import com.lordarex.mibook.mvvm.payment.ui.ThemeVipTextView;
import com.lordarex.mibook.mvvm.widget.ExpLevelLabel;
import com.lordarex.mibook.ui.MyGridView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached through getRoot. It is typed ThemeRelativeLayout
   * because bind casts the view it receives to that class, so a layout whose top element is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final MyGridView accountActivities;

  @NonNull
  public final ThemeLinearLayout accountActivitiesView;

  @NonNull
  public final ThemeLinearLayout accountAdTest;

  @NonNull
  public final ThemeImageView accountAdTestLine;

  @NonNull
  public final ThemeLinearLayout accountAdUnion;

  @NonNull
  public final ThemeImageView accountAdUnionLine;

  @NonNull
  public final ThemeLinearLayout accountCheckUpdate;

  @NonNull
  public final ThemeLinearLayout accountClearCache;

  @NonNull
  public final LinearLayout accountContentView;

  @NonNull
  public final ExpLevelLabel accountExpLevel;

  @NonNull
  public final ImageView accountFavoriteIcon;

  @NonNull
  public final ThemeLinearLayout accountFeedback;

  @NonNull
  public final ThemeLinearLayout accountFunctionTest;

  @NonNull
  public final ThemeImageView accountFunctionTestLine;

  @NonNull
  public final ThemeLinearLayout accountFunctionView;

  @NonNull
  public final RelativeLayout accountGenderGuide;

  @NonNull
  public final ThemeLinearLayout accountGromoreWeight;

  @NonNull
  public final ThemeLinearLayout accountIncomeView;

  @NonNull
  public final ThemeLinearLayout accountMessageCenter;

  @NonNull
  public final ThemeLinearLayout accountMyComment;

  @NonNull
  public final ThemeImageView accountMyCommentLine;

  @NonNull
  public final ThemeLinearLayout accountMyLevel;

  @NonNull
  public final ThemeImageView accountNightMode;

  @NonNull
  public final RelativeLayout accountReadingRecord;

  @NonNull
  public final ImageView accountRecordIcon;

  @NonNull
  public final ThemeImageView accountSetting;

  @NonNull
  public final ThemeLinearLayout accountTestMode;

  @NonNull
  public final ThemeImageView accountTestModeLine;

  @NonNull
  public final ImageView accountUpgradeTip;

  @NonNull
  public final LinearLayout accountUserInfo;

  @NonNull
  public final ThemeTextView accountVipButton;

  @NonNull
  public final ThemeVipTextView accountVipDesc;

  @NonNull
  public final ImageView accountVipTag;

  @NonNull
  public final ThemeVipTextView accountVipTitle;

  @NonNull
  public final ThemeVipLinearLayout accountVipView;

  @NonNull
  public final RelativeLayout accountWechatCustomer;

  @NonNull
  public final ImageView accountWechatCustomerIcon;

  @NonNull
  public final ThemeTextView gromoreWeight;

  @NonNull
  public final ImageView ivAccountTopBg;

  /**
   * Typed ImageView, matching the local variable that bind fills from R.id.ll_user_id.
   */
  @NonNull
  public final ImageView llUserId;

  @NonNull
  public final LinearLayout llUserIdView;

  @NonNull
  public final ImageView mcAccountHeader;

  @NonNull
  public final LinearLayout mcAccountInfo;

  /**
   * One of three CountUpTextView fields, with mcDuration and mcMoney. Each sits beside a
   * LinearLayout field of the same name ending in View, which bind fetches right after it.
   */
  @NonNull
  public final CountUpTextView mcCommission;

  @NonNull
  public final LinearLayout mcCommissionView;

  @NonNull
  public final CountUpTextView mcDuration;

  @NonNull
  public final LinearLayout mcDurationView;

  @NonNull
  public final CountUpTextView mcMoney;

  @NonNull
  public final LinearLayout mcMoneyView;

  @NonNull
  public final ThemeTextView mcNickname;

  @NonNull
  public final RelativeLayout rlUserId;

  /**
   * Typed ThemeLinearLayout, as bind fetches R.id.tv_bind_wechat with that class, so callers get a
   * layout here rather than a text view.
   */
  @NonNull
  public final ThemeLinearLayout tvBindWechat;

  @NonNull
  public final ThemeTextView tvUserId;

  @NonNull
  public final ThemeTextView tvUserLoginTips;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all of
   * bind's null checks. bind passes its arguments by position in field declaration order. Many
   * neighbours share a type; accountAdTest and accountAdUnion, for example, are both
   * ThemeLinearLayout. Swapping two such arguments would still compile and would silently bind the
   * wrong views.
   */
  private FragmentAccountBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull MyGridView accountActivities, @NonNull ThemeLinearLayout accountActivitiesView,
      @NonNull ThemeLinearLayout accountAdTest, @NonNull ThemeImageView accountAdTestLine,
      @NonNull ThemeLinearLayout accountAdUnion, @NonNull ThemeImageView accountAdUnionLine,
      @NonNull ThemeLinearLayout accountCheckUpdate, @NonNull ThemeLinearLayout accountClearCache,
      @NonNull LinearLayout accountContentView, @NonNull ExpLevelLabel accountExpLevel,
      @NonNull ImageView accountFavoriteIcon, @NonNull ThemeLinearLayout accountFeedback,
      @NonNull ThemeLinearLayout accountFunctionTest,
      @NonNull ThemeImageView accountFunctionTestLine,
      @NonNull ThemeLinearLayout accountFunctionView, @NonNull RelativeLayout accountGenderGuide,
      @NonNull ThemeLinearLayout accountGromoreWeight,
      @NonNull ThemeLinearLayout accountIncomeView,
      @NonNull ThemeLinearLayout accountMessageCenter, @NonNull ThemeLinearLayout accountMyComment,
      @NonNull ThemeImageView accountMyCommentLine, @NonNull ThemeLinearLayout accountMyLevel,
      @NonNull ThemeImageView accountNightMode, @NonNull RelativeLayout accountReadingRecord,
      @NonNull ImageView accountRecordIcon, @NonNull ThemeImageView accountSetting,
      @NonNull ThemeLinearLayout accountTestMode, @NonNull ThemeImageView accountTestModeLine,
      @NonNull ImageView accountUpgradeTip, @NonNull LinearLayout accountUserInfo,
      @NonNull ThemeTextView accountVipButton, @NonNull ThemeVipTextView accountVipDesc,
      @NonNull ImageView accountVipTag, @NonNull ThemeVipTextView accountVipTitle,
      @NonNull ThemeVipLinearLayout accountVipView, @NonNull RelativeLayout accountWechatCustomer,
      @NonNull ImageView accountWechatCustomerIcon, @NonNull ThemeTextView gromoreWeight,
      @NonNull ImageView ivAccountTopBg, @NonNull ImageView llUserId,
      @NonNull LinearLayout llUserIdView, @NonNull ImageView mcAccountHeader,
      @NonNull LinearLayout mcAccountInfo, @NonNull CountUpTextView mcCommission,
      @NonNull LinearLayout mcCommissionView, @NonNull CountUpTextView mcDuration,
      @NonNull LinearLayout mcDurationView, @NonNull CountUpTextView mcMoney,
      @NonNull LinearLayout mcMoneyView, @NonNull ThemeTextView mcNickname,
      @NonNull RelativeLayout rlUserId, @NonNull ThemeLinearLayout tvBindWechat,
      @NonNull ThemeTextView tvUserId, @NonNull ThemeTextView tvUserLoginTips) {
    // Plain assignments with no checks. The fields refer to the views in the inflated tree, so
    // changes made through a field show on screen.
    this.rootView = rootView;
    this.accountActivities = accountActivities;
    this.accountActivitiesView = accountActivitiesView;
    this.accountAdTest = accountAdTest;
    this.accountAdTestLine = accountAdTestLine;
    this.accountAdUnion = accountAdUnion;
    this.accountAdUnionLine = accountAdUnionLine;
    this.accountCheckUpdate = accountCheckUpdate;
    this.accountClearCache = accountClearCache;
    this.accountContentView = accountContentView;
    this.accountExpLevel = accountExpLevel;
    this.accountFavoriteIcon = accountFavoriteIcon;
    this.accountFeedback = accountFeedback;
    this.accountFunctionTest = accountFunctionTest;
    this.accountFunctionTestLine = accountFunctionTestLine;
    this.accountFunctionView = accountFunctionView;
    this.accountGenderGuide = accountGenderGuide;
    this.accountGromoreWeight = accountGromoreWeight;
    this.accountIncomeView = accountIncomeView;
    this.accountMessageCenter = accountMessageCenter;
    this.accountMyComment = accountMyComment;
    this.accountMyCommentLine = accountMyCommentLine;
    this.accountMyLevel = accountMyLevel;
    this.accountNightMode = accountNightMode;
    this.accountReadingRecord = accountReadingRecord;
    this.accountRecordIcon = accountRecordIcon;
    this.accountSetting = accountSetting;
    this.accountTestMode = accountTestMode;
    this.accountTestModeLine = accountTestModeLine;
    this.accountUpgradeTip = accountUpgradeTip;
    this.accountUserInfo = accountUserInfo;
    this.accountVipButton = accountVipButton;
    this.accountVipDesc = accountVipDesc;
    this.accountVipTag = accountVipTag;
    this.accountVipTitle = accountVipTitle;
    this.accountVipView = accountVipView;
    this.accountWechatCustomer = accountWechatCustomer;
    this.accountWechatCustomerIcon = accountWechatCustomerIcon;
    this.gromoreWeight = gromoreWeight;
    this.ivAccountTopBg = ivAccountTopBg;
    this.llUserId = llUserId;
    this.llUserIdView = llUserIdView;
    this.mcAccountHeader = mcAccountHeader;
    this.mcAccountInfo = mcAccountInfo;
    this.mcCommission = mcCommission;
    this.mcCommissionView = mcCommissionView;
    this.mcDuration = mcDuration;
    this.mcDurationView = mcDurationView;
    this.mcMoney = mcMoney;
    this.mcMoneyView = mcMoneyView;
    this.mcNickname = mcNickname;
    this.rlUserId = rlUserId;
    this.tvBindWechat = tvBindWechat;
    this.tvUserId = tvUserId;
    this.tvUserLoginTips = tvUserLoginTips;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ThemeRelativeLayout, which Java
   * allows as a covariant override, so callers get the themed layout without a cast.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater ignores the
   * layout_ attributes on the root element, so the root gets layout params only when it is later
   * added to a container.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against an optional parent and builds the binding from the new root. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root. With true, inflate would return the parent
    // itself, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation, as the last child of parent, so root is still the value
      // passed to bind.
      parent.addView(root);
    }
    // If a view is missing, bind throws here; when attachToParent was true, the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree rooted at rootView, looking up the fifty-four
   * ids one after another. It returns only when all are found; otherwise it throws a
   * NullPointerException naming the first missing id. If both R.id.account_ad_test and
   * R.id.mc_money were absent, the message would name only account_ad_test, since it is checked
   * earlier. A view found under the right id but of another class fails with a ClassCastException
   * instead, and a root that is not a ThemeRelativeLayout fails at the final cast.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id kept for the error below.
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and variables in separate namespaces, so they do not clash. The block ends only by
    // return or by break, so the code after it runs only on the error path.
    missingId: {
      // id is reassigned before each lookup so that, at the moment of a break, it holds exactly
      // the id whose lookup failed.
      id = R.id.account_activities;
      // findChildViewById is generic in its return type, so the compiler inserts a cast to
      // MyGridView at this assignment. A child of another class under this id throws
      // ClassCastException rather than yielding null.
      MyGridView accountActivities = ViewBindings.findChildViewById(rootView, id);
      if (accountActivities == null) {
        break missingId;
      }

      id = R.id.account_activities_view;
      ThemeLinearLayout accountActivitiesView = ViewBindings.findChildViewById(rootView, id);
      if (accountActivitiesView == null) {
        break missingId;
      }

      id = R.id.account_ad_test;
      ThemeLinearLayout accountAdTest = ViewBindings.findChildViewById(rootView, id);
      if (accountAdTest == null) {
        break missingId;
      }

      id = R.id.account_ad_test_line;
      ThemeImageView accountAdTestLine = ViewBindings.findChildViewById(rootView, id);
      if (accountAdTestLine == null) {
        break missingId;
      }

      // This id is written in camel case, unlike most ids here. The R constant must match the id's
      // spelling in the layout, or this line will not compile.
      id = R.id.accountAdUnion;
      ThemeLinearLayout accountAdUnion = ViewBindings.findChildViewById(rootView, id);
      if (accountAdUnion == null) {
        break missingId;
      }

      id = R.id.accountAdUnionLine;
      ThemeImageView accountAdUnionLine = ViewBindings.findChildViewById(rootView, id);
      if (accountAdUnionLine == null) {
        break missingId;
      }

      id = R.id.account_check_update;
      ThemeLinearLayout accountCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckUpdate == null) {
        break missingId;
      }

      id = R.id.account_clear_cache;
      ThemeLinearLayout accountClearCache = ViewBindings.findChildViewById(rootView, id);
      if (accountClearCache == null) {
        break missingId;
      }

      id = R.id.account_content_view;
      LinearLayout accountContentView = ViewBindings.findChildViewById(rootView, id);
      if (accountContentView == null) {
        break missingId;
      }

      id = R.id.account_exp_level;
      ExpLevelLabel accountExpLevel = ViewBindings.findChildViewById(rootView, id);
      if (accountExpLevel == null) {
        break missingId;
      }

      id = R.id.account_favorite_icon;
      ImageView accountFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.account_feedback;
      ThemeLinearLayout accountFeedback = ViewBindings.findChildViewById(rootView, id);
      if (accountFeedback == null) {
        break missingId;
      }

      id = R.id.account_function_test;
      ThemeLinearLayout accountFunctionTest = ViewBindings.findChildViewById(rootView, id);
      if (accountFunctionTest == null) {
        break missingId;
      }

      id = R.id.account_function_test_line;
      ThemeImageView accountFunctionTestLine = ViewBindings.findChildViewById(rootView, id);
      if (accountFunctionTestLine == null) {
        break missingId;
      }

      id = R.id.account_function_view;
      ThemeLinearLayout accountFunctionView = ViewBindings.findChildViewById(rootView, id);
      if (accountFunctionView == null) {
        break missingId;
      }

      id = R.id.account_gender_guide;
      RelativeLayout accountGenderGuide = ViewBindings.findChildViewById(rootView, id);
      if (accountGenderGuide == null) {
        break missingId;
      }

      // A separate id from R.id.gromore_weight, which is looked up later. The two are fetched
      // independently and have different classes, ThemeLinearLayout here and ThemeTextView there.
      id = R.id.account_gromore_weight;
      ThemeLinearLayout accountGromoreWeight = ViewBindings.findChildViewById(rootView, id);
      if (accountGromoreWeight == null) {
        break missingId;
      }

      id = R.id.account_income_view;
      ThemeLinearLayout accountIncomeView = ViewBindings.findChildViewById(rootView, id);
      if (accountIncomeView == null) {
        break missingId;
      }

      id = R.id.account_message_center;
      ThemeLinearLayout accountMessageCenter = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageCenter == null) {
        break missingId;
      }

      id = R.id.account_my_comment;
      ThemeLinearLayout accountMyComment = ViewBindings.findChildViewById(rootView, id);
      if (accountMyComment == null) {
        break missingId;
      }

      id = R.id.account_my_comment_line;
      ThemeImageView accountMyCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (accountMyCommentLine == null) {
        break missingId;
      }

      id = R.id.account_my_level;
      ThemeLinearLayout accountMyLevel = ViewBindings.findChildViewById(rootView, id);
      if (accountMyLevel == null) {
        break missingId;
      }

      id = R.id.account_night_mode;
      ThemeImageView accountNightMode = ViewBindings.findChildViewById(rootView, id);
      if (accountNightMode == null) {
        break missingId;
      }

      id = R.id.account_reading_record;
      RelativeLayout accountReadingRecord = ViewBindings.findChildViewById(rootView, id);
      if (accountReadingRecord == null) {
        break missingId;
      }

      id = R.id.account_record_icon;
      ImageView accountRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountRecordIcon == null) {
        break missingId;
      }

      id = R.id.account_setting;
      ThemeImageView accountSetting = ViewBindings.findChildViewById(rootView, id);
      if (accountSetting == null) {
        break missingId;
      }

      id = R.id.account_test_mode;
      ThemeLinearLayout accountTestMode = ViewBindings.findChildViewById(rootView, id);
      if (accountTestMode == null) {
        break missingId;
      }

      id = R.id.account_test_mode_line;
      ThemeImageView accountTestModeLine = ViewBindings.findChildViewById(rootView, id);
      if (accountTestModeLine == null) {
        break missingId;
      }

      id = R.id.account_upgrade_tip;
      ImageView accountUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (accountUpgradeTip == null) {
        break missingId;
      }

      id = R.id.account_user_info;
      LinearLayout accountUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountUserInfo == null) {
        break missingId;
      }

      id = R.id.account_vip_button;
      ThemeTextView accountVipButton = ViewBindings.findChildViewById(rootView, id);
      if (accountVipButton == null) {
        break missingId;
      }

      id = R.id.account_vip_desc;
      ThemeVipTextView accountVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountVipDesc == null) {
        break missingId;
      }

      id = R.id.account_vip_tag;
      ImageView accountVipTag = ViewBindings.findChildViewById(rootView, id);
      if (accountVipTag == null) {
        break missingId;
      }

      id = R.id.account_vip_title;
      ThemeVipTextView accountVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountVipTitle == null) {
        break missingId;
      }

      // Fetched as ThemeVipLinearLayout from the payment UI package. The class named here must be
      // the one the layout declares for this id, or the inserted cast fails.
      id = R.id.accountVipView;
      ThemeVipLinearLayout accountVipView = ViewBindings.findChildViewById(rootView, id);
      if (accountVipView == null) {
        break missingId;
      }

      id = R.id.account_wechat_customer;
      RelativeLayout accountWechatCustomer = ViewBindings.findChildViewById(rootView, id);
      if (accountWechatCustomer == null) {
        break missingId;
      }

      id = R.id.account_wechat_customer_icon;
      ImageView accountWechatCustomerIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountWechatCustomerIcon == null) {
        break missingId;
      }

      id = R.id.gromore_weight;
      ThemeTextView gromoreWeight = ViewBindings.findChildViewById(rootView, id);
      if (gromoreWeight == null) {
        break missingId;
      }

      id = R.id.iv_account_top_bg;
      ImageView ivAccountTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountTopBg == null) {
        break missingId;
      }

      // Read as an ImageView, the same type as the llUserId field. The class comes only from this
      // local variable's type, not from the id or the field name.
      id = R.id.ll_user_id;
      ImageView llUserId = ViewBindings.findChildViewById(rootView, id);
      if (llUserId == null) {
        break missingId;
      }

      id = R.id.ll_user_id_view;
      LinearLayout llUserIdView = ViewBindings.findChildViewById(rootView, id);
      if (llUserIdView == null) {
        break missingId;
      }

      id = R.id.mc_account_header;
      ImageView mcAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (mcAccountHeader == null) {
        break missingId;
      }

      id = R.id.mc_account_info;
      LinearLayout mcAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (mcAccountInfo == null) {
        break missingId;
      }

      // Each CountUpTextView lookup (commission, duration, money) comes just before its matching
      // id ending in _view. This order affects only which id a failure names, not the result on
      // success.
      id = R.id.mc_commission;
      CountUpTextView mcCommission = ViewBindings.findChildViewById(rootView, id);
      if (mcCommission == null) {
        break missingId;
      }

      id = R.id.mc_commission_view;
      LinearLayout mcCommissionView = ViewBindings.findChildViewById(rootView, id);
      if (mcCommissionView == null) {
        break missingId;
      }

      id = R.id.mc_duration;
      CountUpTextView mcDuration = ViewBindings.findChildViewById(rootView, id);
      if (mcDuration == null) {
        break missingId;
      }

      id = R.id.mc_duration_view;
      LinearLayout mcDurationView = ViewBindings.findChildViewById(rootView, id);
      if (mcDurationView == null) {
        break missingId;
      }

      id = R.id.mc_money;
      CountUpTextView mcMoney = ViewBindings.findChildViewById(rootView, id);
      if (mcMoney == null) {
        break missingId;
      }

      id = R.id.mc_money_view;
      LinearLayout mcMoneyView = ViewBindings.findChildViewById(rootView, id);
      if (mcMoneyView == null) {
        break missingId;
      }

      id = R.id.mc_nickname;
      ThemeTextView mcNickname = ViewBindings.findChildViewById(rootView, id);
      if (mcNickname == null) {
        break missingId;
      }

      id = R.id.rl_user_id;
      RelativeLayout rlUserId = ViewBindings.findChildViewById(rootView, id);
      if (rlUserId == null) {
        break missingId;
      }

      // Fetched as ThemeLinearLayout, so the tvBindWechat field holds a layout, not a text view.
      id = R.id.tv_bind_wechat;
      ThemeLinearLayout tvBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvBindWechat == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      ThemeTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Last lookup; passing it is the only way to reach the constructor call below.
      id = R.id.tv_user_login_tips;
      ThemeTextView tvUserLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLoginTips == null) {
        break missingId;
      }

      // Every local is non-null here. The root is cast only at this point, so a root of the wrong
      // class is reported only after every child id has been found. The arguments must follow the
      // constructor's parameter order exactly.
      return new FragmentAccountBinding((ThemeRelativeLayout) rootView, accountActivities,
          accountActivitiesView, accountAdTest, accountAdTestLine, accountAdUnion,
          accountAdUnionLine, accountCheckUpdate, accountClearCache, accountContentView,
          accountExpLevel, accountFavoriteIcon, accountFeedback, accountFunctionTest,
          accountFunctionTestLine, accountFunctionView, accountGenderGuide, accountGromoreWeight,
          accountIncomeView, accountMessageCenter, accountMyComment, accountMyCommentLine,
          accountMyLevel, accountNightMode, accountReadingRecord, accountRecordIcon, accountSetting,
          accountTestMode, accountTestModeLine, accountUpgradeTip, accountUserInfo,
          accountVipButton, accountVipDesc, accountVipTag, accountVipTitle, accountVipView,
          accountWechatCustomer, accountWechatCustomerIcon, gromoreWeight, ivAccountTopBg, llUserId,
          llUserIdView, mcAccountHeader, mcAccountInfo, mcCommission, mcCommissionView, mcDuration,
          mcDurationView, mcMoney, mcMoneyView, mcNickname, rlUserId, tvBindWechat, tvUserId,
          tvUserLoginTips);
    }
    // The resource name takes the "package:id/entry" form, for example
    // "com.lordarex.mibook:id/mc_money". This lets the message name the layout entry instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the id of the failed lookup. A
    // NullPointerException is thrown even though nothing was dereferenced, in keeping with the
    // @NonNull fields the binding would otherwise have. concat joins the fixed prefix and the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
