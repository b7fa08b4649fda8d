/*
 * Drives a tab bar at the bottom of an activity's layout. The constructor finds the home, live,
 * vod, act and mine tabs by id, wires their clicks to onClick and highlights home. onClick ignores
 * a tap on the tab already selected; otherwise it re-highlights through setFooterFocus and, inside
 * HomeActivity only, reports the tab's constant to the FooterOnClickListener and updates the
 * header. The selected tab lives in the static currentItem, so every Footer instance shares it.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppLanguage;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.listener.FooterOnClickListener;

public class Footer implements View.OnClickListener {

   /**
    * Holds one of the tab constants; because it is static, building a new Footer resets it to HOME
    * for all instances.
    */
   public static String currentItem = "";

   public final static String HOME = "HOME";
   public final static String LIVE = "LIVE";
   public final static String VOD = "VOD";
   public final static String ACT = "ACT";
   public final static String MINE = "MINE";
   public final static String DOWNLOAD = "DOWNLOAD";

   private Activity mActivity;
   private int defaultColor;
   private int focusColor;
   /**
    * These start at 40 but the constructor overwrites them with 33 dp converted to pixels.
    */
   private int right = 40;
   private int bottom = 40;
   private int width = 0;

   LinearLayout llHome;
   LinearLayout llLive;
   LinearLayout llMovie;
   LinearLayout llAct;
   LinearLayout llMine;

   TextView btnMenuHome;
   TextView btnMenuLive;
   TextView btnMenuAct;
   TextView btnMenuMovie;
   TextView btnMenuMine;

   ImageView ivHome;
   ImageView ivLive;
   ImageView ivMovie;
   ImageView ivAct;
   ImageView ivMine;

   private FooterOnClickListener mFooterOnClickListener;

   private int chineseLanguageSize = 12;
   private int otherLanguageSize = 12;

   public Footer(Activity activity) {
      this.mActivity = activity;

      right = UITool.dip2px(mActivity, 33.0F);
      bottom = UITool.dip2px(mActivity, 33.0F);
      // Tab width is the window width split into five slots when the download tab exists, else
      // four; a 1080 px window gives 216 or 270.
      if (MyConfig.hasDownload) {
         width = MyApplication.getWndWidthPixcels() / 5;
      } else {
         width = MyApplication.getWndWidthPixcels() / 4;
      }
      // Text colors for unselected and selected tabs, read before initFooter because
      // setFooterFocus needs them.
      defaultColor = activity.getResources().getColor(R.color.color7);
      focusColor = activity.getResources().getColor(R.color.color9);
      // initFooter looks up views, so the activity must have set its content view before this
      // constructor runs.
      initFooter();
   }

   public void setOnClickListener(FooterOnClickListener footerOnClickListener) {
      mFooterOnClickListener = footerOnClickListener;
   }

   /**
    * Every id must exist in the activity's layout; a missing one leaves a null field and the
    * listener calls below throw NullPointerException.
    */
   private void initFooter() {
      llHome = (LinearLayout) mActivity.findViewById(R.id.ll_footer_home);
      llLive = (LinearLayout) mActivity.findViewById(R.id.ll_footer_live);
      llMovie = (LinearLayout) mActivity.findViewById(R.id.ll_footer_vod);
      llAct = (LinearLayout) mActivity.findViewById(R.id.ll_footer_act);
      llMine = (LinearLayout) mActivity.findViewById(R.id.ll_footer_mine);
      btnMenuHome = (TextView) mActivity.findViewById(R.id.btnMenuHome);
      btnMenuLive = (TextView) mActivity.findViewById(R.id.btnMenuLive);
      btnMenuMovie = (TextView) mActivity.findViewById(R.id.btnMenuMovie);
      btnMenuAct = (TextView) mActivity.findViewById(R.id.btnMenuAct);
      btnMenuMine = (TextView) mActivity.findViewById(R.id.btnMenuMine);
      ivHome = (ImageView) mActivity.findViewById(R.id.iv_footer_home);
      ivLive = (ImageView) mActivity.findViewById(R.id.iv_footer_live);
      ivMovie = (ImageView) mActivity.findViewById(R.id.iv_footer_vod);
      ivAct = (ImageView) mActivity.findViewById(R.id.iv_footer_act);
      ivMine = (ImageView) mActivity.findViewById(R.id.iv_footer_mine);
      llHome.setOnClickListener(this);
      llLive.setOnClickListener(this);
      llMovie.setOnClickListener(this);
      llAct.setOnClickListener(this);
      llMine.setOnClickListener(this);
      // When the outer gate is closed the act tab is hidden, so it cannot be tapped.
      if (AppConfig.isOpenOuterGate) {
         llAct.setOnClickListener(this);
      } else {
         llAct.setVisibility(View.GONE);
      }
      // Every new Footer starts on home, whatever tab was selected before.
      setFooterFocus(llHome.getId());
      currentItem = HOME;
   }

   public void setFooterTextSize(TextView t) {
      // An empty or missing language counts as Chinese. Both sizes are 12, so the result is the
      // same until one of them changes; setTextSize takes scaled pixels.
      String mLanguage = PreferenceService.getString("locale.language");
      if (!TextUtils.isEmpty(mLanguage) && !mLanguage.equals(AppLanguage.CHINESE_LANGUAGE)) {
         t.setTextSize(otherLanguageSize);
      } else {
         t.setTextSize(chineseLanguageSize);
      }
   }

   /**
    * These only restyle; unlike a tap, they neither notify the listener nor touch the header.
    */
   public void setFooterLiveFocus() {
      setFooterFocus(llLive.getId());
   }
   public void setFooterVodFocus() {
      setFooterFocus(llMovie.getId());
   }

   @Override
   public void onClick(View v) {
      if (v == llHome) {
         // Re-tapping the current tab returns at once, skipping both the listener and the header
         // update below.
         if (currentItem.equals(HOME)) {
            return;
         }
         setFooterFocus(v.getId());
         // The listener hears about a tab only when the footer belongs to HomeActivity; elsewhere
         // the tap only restyles.
         if (mFooterOnClickListener != null && mActivity instanceof HomeActivity) {
            mFooterOnClickListener.onClickType(HOME);
         }
      }
      if (v == llLive) {

         if (currentItem.equals(LIVE)) {
            return;
         }
         setFooterFocus(v.getId());
         if (mFooterOnClickListener != null && mActivity instanceof HomeActivity) {
            mFooterOnClickListener.onClickType(LIVE);
         }
      }
      if (v == llMovie) {
         if (currentItem.equals(VOD)) {
            return;
         }
         setFooterFocus(v.getId());
         if (mFooterOnClickListener != null && mActivity instanceof HomeActivity) {
            mFooterOnClickListener.onClickType(VOD);
         }
      }
      if (v == llAct) {
         if (currentItem.equals(ACT)) {
            return;
         }
         setFooterFocus(v.getId());
         if (mFooterOnClickListener != null && mActivity instanceof HomeActivity) {
            mFooterOnClickListener.onClickType(ACT);
         }
      }
      if (v == llMine) {
         if (currentItem.equals(MINE)) {
            return;
         }
         setFooterFocus(v.getId());
         if (mFooterOnClickListener != null && mActivity instanceof HomeActivity) {
            mFooterOnClickListener.onClickType(MINE);
         }
      }
      // Reached after every real tab change, since the early returns above are the only other way
      // out.
      if (mActivity instanceof HomeActivity) {
         ((HomeActivity) mActivity).mHeader.hideImgLogo(false);
      }
   }

   /**
    * Each tab is checked on its own: the matching one gets its _2 icon and focusColor and sets
    * currentItem, and every other tab gets its _1 icon and defaultColor. An id matching no tab
    * unfocuses all five and leaves currentItem unchanged.
    */
   public void setFooterFocus(int id) {
      if (llHome.getId() == id) {
         currentItem = HOME;
         ivHome.setBackgroundResource(R.drawable.common_footer_recommend_2);
         btnMenuHome.setTextColor(focusColor);
      } else {
         ivHome.setBackgroundResource(R.drawable.common_footer_recommend_1);
         btnMenuHome.setTextColor(defaultColor);
      }

      if (llLive.getId() == id) {
         currentItem = LIVE;
         ivLive.setBackgroundResource(R.drawable.common_footer_live_2);
         btnMenuLive.setTextColor(focusColor);
      } else {
         ivLive.setBackgroundResource(R.drawable.common_footer_live_1);
         btnMenuLive.setTextColor(defaultColor);
      }

      if (llMovie.getId() == id) {
         currentItem = VOD;
         ivMovie.setBackgroundResource(R.drawable.common_footer_vod_2);
         btnMenuMovie.setTextColor(focusColor);
      } else {
         ivMovie.setBackgroundResource(R.drawable.common_footer_vod_1);
         btnMenuMovie.setTextColor(defaultColor);
      }

      if (llAct.getId() == id) {
         currentItem = ACT;
         ivAct.setBackgroundResource(R.drawable.common_footer_act_2);
         btnMenuAct.setTextColor(focusColor);
      } else {
         ivAct.setBackgroundResource(R.drawable.common_footer_act_1);
         btnMenuAct.setTextColor(defaultColor);
      }

      if (llMine.getId() == id) {
         currentItem = MINE;
         ivMine.setBackgroundResource(R.drawable.common_footer_mine_2);
         btnMenuMine.setTextColor(focusColor);
      } else {
         ivMine.setBackgroundResource(R.drawable.common_footer_mine_1);
         btnMenuMine.setTextColor(defaultColor);
      }
   }

}
