/*
 * Builds the home page's column rows, each with a title, a "more" link, a swipeable banner of
 * horizontal programs with page dots, and either a three-column grid of vertical programs or a
 * news list. setData must run before the rows are drawn. It removes the type "2" column, starts a
 * program info request for that column's first program, sorts the remaining columns by sort index,
 * and splits each column's programs into the horizontal and vertical lists that getView reads.
 * Clicks on "more" and on news items go to the supplied listener. Banner and grid clicks open the
 * detail screen directly.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.HomeNewsAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.HomeFrgUnifiedData;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerWelcome;
import com.torsazo.sanping.master.fujian.aijiatv.views.adapter.ViewPagerAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.views.adapter.ViewPagerAdapterForCol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Row adapter for the home column list, where each position is one column from the list given to
 * setData.
 */
public class HomeFragmentAdapter extends BaseAdapter {
    private ArrayList<HomeFrgUnifiedData> mList;
    private ArrayList<BeanProgramItem> mNewsList;
    /**
     * Reads the row position stored on the "more" view by getView and reports that column's name,
     * ID and position to the listener. A view with no tag is ignored.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer pos = (Integer) v.getTag();
            if (pos != null) {
                if (mListener != null) {
                    mListener.onMoreClick(mList.get(pos).mColumnName, mList.get(pos).mColumnID,
                            pos);
                }

            }
        }
    };
    private OnRcmProgramClickListener mListener;
    /**
     * Draws a bordered background while a finger is down and clears it on every other action.
     * Returning false lets the click listener still fire.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.bg_border_corner);
            } else {
                v.setBackgroundResource(0);
            }
            return false;
        }

    };
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Remind entries passed unchanged into every grid adapter that getView creates.
     */
    private HashMap<String, BeanTblRemindQuery> mMap;
    private Handler mHandler;
    /**
     * ID of the first program in the removed type "2" column, also copied into MyConfig.newsPid.
     */
    public String newsPid;
    /**
     * The removed type "2" column. getView reads it to decide whether to show the news list and
     * which program to report on news clicks.
     */
    private HomeFrgUnifiedData beanNews;

    public HomeFragmentAdapter(Context ctx, OnRcmProgramClickListener listener) {
        this.mCtx = ctx;
        this.mInflater = LayoutInflater.from(ctx);
        mListener = listener;
    }

    /**
     * The order matters: reorderList drops the type "2" column first, so getHorItems splits only
     * the columns that are actually shown.
     */
    public void setData(ArrayList<HomeFrgUnifiedData> list) {
        this.mList = list;
        reorderList(mList);
        getHorItems(mList);
    }

    /**
     * Only stores the list; it is handed to the news list adapter the next time a news row is
     * bound.
     */
    public void setNewsData(ArrayList<BeanProgramItem> list) {
        this.mNewsList = list;
    }
    /**
     * If several columns have type "2", the last one wins and only that one is removed. The
     * removed column must hold at least one program, because its first program is read.
     */
    private void reorderList(ArrayList<HomeFrgUnifiedData> list){
        beanNews = null;
        for (int i = 0; i < list.size(); i++) {
            HomeFrgUnifiedData bean = list.get(i);
            if ("2".equals(bean.type)) {

                beanNews = bean;
            }
        }
        if(beanNews != null) {
            list.remove(beanNews);

            newsPid = beanNews.mPrograms.get(0).id;
            MyConfig.newsPid = newsPid;

            VodManager.getInstance().getProgramInfoItem(VodHelper.getProgramInfoItemParams(newsPid).toString());
        }
        //添加排序功能
        if(list!=null&&list.size()>0&&list.get(0).sortinx!=null){
            // Sorting happens only when the first remaining column has a non-null sort index, and
            // every sort index must parse as an integer. For example, "2" against "5" compares as
            // -3, so the "2" column comes first.
            Collections.sort(list, new Comparator<HomeFrgUnifiedData>() {
                @Override
                public int compare(HomeFrgUnifiedData lhs, HomeFrgUnifiedData rhs) {
                    Integer a=Integer.valueOf(lhs.sortinx);
                    Integer b=Integer.valueOf(rhs.sortinx);
                    return a-b;
                }
            });
        }

    }

    /**
     * Rebuilds both lists from scratch on each call, so calling it again never duplicates
     * programs. Every column must have a non-null program list.
     */
    private void getHorItems(ArrayList<HomeFrgUnifiedData> list) {
        for (HomeFrgUnifiedData bean : list) {
            bean.mProgramsHor = new ArrayList<BeanRecommendProgram>();
            bean.mProgramsVer = new ArrayList<BeanRecommendProgram>();
            ArrayList<BeanRecommendProgram> pros = bean.mPrograms;
            for (BeanRecommendProgram pro : pros) {
                if ("1".equals(pro.showType)) {// horizontal = "1"
                    bean.mProgramsHor.add(pro);
                } else {
                    bean.mProgramsVer.add(pro);
                }
            }
        }
    }

    /**
     * Triggers a full rebind, so every row gets new grid adapters that see the new map.
     */
    public void setRemindMap(HashMap<String, BeanTblRemindQuery> map) {
        mMap = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up and listeners attached only when a row is first inflated.
        // Recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fragment_home, null, false);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_rcm_column);
            holder.mImgMore = (ImageView) convertView.findViewById(R.id.img_enter);
            holder.mGrid = (GridView) convertView.findViewById(R.id.gv_rcms);
            holder.mLlMore = (LinearLayout) convertView.findViewById(R.id.more_ll);
            holder.mLlMore.setOnClickListener(mClickListener);
            holder.mLlMore.setOnTouchListener(mTouchListener);

            holder.mFlPagerContainer = (FrameLayout) convertView
                    .findViewById(R.id.fl_pager_container);
            holder.mViewPager = (ViewPager) convertView.findViewById(R.id.viewPager);
            // Sets the banner height from the window width so it keeps the HOR_WEIGHT_W to
            // HOR_WEIGHT_H shape. Multiplying before dividing means the integer result is
            // truncated only once.
            holder.mViewPager.getLayoutParams().height = MyApplication.getWndWidthPixcels()
                    * MyConfig.HOR_WEIGHT_H
                    / MyConfig.HOR_WEIGHT_W;
            holder.mLlDot = (LinearLayout) convertView.findViewById(R.id.ll_dot_container);
            holder.mTvProName = (TextView) convertView.findViewById(R.id.tv_program_name);
            holder.mLvNews = (ListView) convertView.findViewById(R.id.lv_news);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeFrgUnifiedData item = mList.get(position);

        holder.mTvName.setText(item.mColumnName);

        // Stores the row position on the "more" view, where mClickListener reads it. This must be
        // redone on every bind because the view may be recycled.
        holder.mLlMore.setTag(position);
        holder.mGrid.setNumColumns(3);
        // Columns whose name contains 新闻 pass 3 as the last grid adapter argument, and all other
        // columns pass 6.
        if (item.mColumnName.contains("新闻")) {
            holder.mGrid.setAdapter(new HomeListItemGridAdapter(mCtx, item.mProgramsVer, false,
                    mListener, mMap, 3));
        } else {
            holder.mGrid.setAdapter(new HomeListItemGridAdapter(mCtx, item.mProgramsVer, false,
                    mListener, mMap, 6));
        }
        final  ViewPagerAdapterForCol mViewPagerAdapter = new ViewPagerAdapterForCol(mCtx, item.mProgramsHor);
        if(mViewPagerAdapter.getCount()>0){
            // Makes two fewer dots than banner pages, one for each real page. The first and last
            // pages are treated as wrap-around copies by the page handler below. For example, 5
            // pages give 3 dots.
            holder.mDots = new ImageView[mViewPagerAdapter.getCount() - 2];
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(10, 10);
            holder.mLlDot.removeAllViews();
            for (int i = 0; i < holder.mDots.length; i++) {
                ImageView view = new ImageView(mCtx);
                // Every dot shares one layout params object, so they all get the same 10 by 10
                // size and 8-pixel side margins.
                mParams.setMargins(8, 0, 8, 0);
                view.setLayoutParams(mParams);
                // home page viewpager point
                view.setImageResource(R.drawable.recommend_point_1);
                holder.mDots[i] = view;
                holder.mLlDot.addView(view);
            }
        }
        mViewPagerAdapter.setOnItemClickListener(new ViewPagerWelcome.OnViewPagerWelcomeItemClick() {

            @Override
            public void onItemClickListener(String id) {
                // When the outer gate and forced matching are both on and no match has been saved,
                // only a prompt is shown and the detail screen is not opened.
                if (AppConfig.isOpenOuterGate && AppConfig.isForceMatch
                        && !PreferenceService.getBoolean("hasmatched")) {
                    SanpingToast.show(mCtx
                            .getResources().getString(R.string.please_match_first));
                    return;
                }
                Intent it = new Intent(mCtx, VodDetailActivity.class);
                it.putExtra("ProgramId", id);
                mCtx.startActivity(it);

            }

            @Override
            public void onItemClickListenerLive(String id) {
            }

            @Override
            public void onItemClickListenerAd(String url) {
            }
        });
        holder.mViewPager.setAdapter(mViewPagerAdapter);
        // With 3 dots, selecting page 4 jumps to page 1 and lights dot 0, and selecting page 0
        // jumps to page 3 and lights dot 2. The caption comes from getName(dot + 1), which is the
        // real page index.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // first and last pages are wrap-around copies; jump to the matching real page
                int newPos = position;
                if (newPos == 0) {
                    newPos = holder.mDots.length;
                } else if (newPos == holder.mDots.length + 1) {
                    newPos = 1;
                }
                holder.mViewPager.setCurrentItem(newPos, false);
                // After the jump, newPos is always between 1 and the dot count, so the last branch
                // runs and maps it to a dot index from 0 up.
                if (holder.mDots != null) {
                    if (newPos == 0) {
                        newPos = holder.mDots.length - 1;
                    } else if (newPos == holder.mDots.length + 1) {
                        newPos = 0;
                    } else {
                        newPos = newPos - 1;
                    }
                    for (ImageView view : holder.mDots) {
                        view.setImageResource(R.drawable.recommend_point_1);
                    }
                    holder.mDots[newPos].setImageResource(R.drawable.recommend_point_2);
                    // home page viewpager point
                    holder.mTvProName.setText(mViewPagerAdapter.getName(newPos + 1));
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The program ID is read from the grid's current adapter, so it matches the adapter set
        // for this row during this bind.
        holder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String programId = ((HomeListItemGridAdapter) parent.getAdapter())
                        .getProgramId(position);
                Intent it = new Intent(mCtx, VodDetailActivity.class);
                it.putExtra("ProgramId", programId);
                mCtx.startActivity(it);
            }
        });

        if (item.mColumnName.contains("新闻")) {
            holder.mFlPagerContainer.setVisibility(View.GONE);
            // The news list is shown only when setData found a type "2" column. Its items come
            // from the list given to setNewsData.
            if (beanNews != null) {
                holder.mLvNews.setVisibility(View.VISIBLE);
                HomeNewsAdapter adapterNews = new HomeNewsAdapter(mCtx);
                adapterNews.setData(mNewsList);
                holder.mLvNews.setAdapter(adapterNews);
                holder.mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reports the removed column's first program along with the tapped news
                        // row index.
                        mListener.onNewsClick(beanNews.mPrograms.get(0), i);
                    }
                });
            }
        } else {
            holder.mLvNews.setVisibility(View.GONE);
            // Starts the banner on page 1, the first real page, so both its caption and the first
            // dot match the first horizontal program.
            if (item.mProgramsHor.size() > 0) {
                holder.mFlPagerContainer.setVisibility(View.VISIBLE);
                holder.mViewPager.setCurrentItem(1);
                // home page viewpager focus
                holder.mTvProName.setText(item.mProgramsHor.get(0).name);
                holder.mLlDot.setVisibility(View.VISIBLE);
                holder.mDots[0].setImageResource(R.drawable.recommend_point_2);
            } else {
                // With no horizontal programs, the caption is cleared and the dots are hidden but
                // still take up space, while the banner container is removed from the layout.
                holder.mTvProName.setText("");
                holder.mLlDot.setVisibility(View.INVISIBLE);
                holder.mFlPagerContainer.setVisibility(View.GONE);
            }

        }


        return convertView;
    }


    /**
     * Cached child views of one row. mDots is replaced on each bind that has banner pages.
     */
    final class ViewHolder {
        TextView mTvName;
        ImageView mImgMore;
        GridView mGrid;
        LinearLayout mLlMore;
        FrameLayout mFlPagerContainer;
        LinearLayout mLlDot;
        ViewPagerAdapter mViewPagerAdapter;
        ImageView[] mDots;
        ViewPager mViewPager;
        TextView mTvProName;
        ListView mLvNews;
    }

    /**
     * Callbacks through which the adapter reports program, news and "more" taps to its owner.
     */
    public interface OnRcmProgramClickListener {
        public void onProgramClick(BeanRecommendProgram program);

        public void onNewsClick(BeanRecommendProgram program, int programIdx);

        public void onMoreClick(String columnName, String columnID, int rowIdx);
    }
}
