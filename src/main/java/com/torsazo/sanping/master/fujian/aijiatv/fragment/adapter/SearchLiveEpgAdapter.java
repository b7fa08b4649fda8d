/*
 * Feeds an expandable list of search results in which each group is a channel and its children are
 * that channel's matching programs, both supplied together through setLiveEpgInfo with the program
 * lists keyed by channel name. A collapsed channel header previews its first three programs.
 * Tapping the arrow of a collapsed header does not expand it here; it starts a channel-scoped
 * search through SearchManager, guarded by the static isDataProcessSucess flag. Each program row
 * shows a status icon worked out by comparing the current time with the program's start and end,
 * and tapping the icon runs the same decision in onStatusClick: time shift, look-back, live, or
 * toggling a reminder. Every playback path stores a DTO in PlayDTOManager and then starts
 * LiveDetailActivity, and look-back may first request missing EPG data from LiveManager and retry
 * through a one-shot callback.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.search.SearchManager;
import com.dalsanex.dvt4.logic.portal.uba.UBAHelper;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.SearchActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.EpgAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.SearchResultFragment;
import com.torsazo.sanping.master.fujian.aijiatv.views.scrollview.AdvanceExpandListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Group positions index mEpgTitleList and child positions index the list stored under that title's
 * name in mEpgInfoMap, so every accessor below relies on the two structures agreeing.
 */
public class SearchLiveEpgAdapter extends BaseExpandableListAdapter {

    /**
     * Index of the group whose arrow was last tapped while collapsed; it is set only in the header
     * click handler, together with currentChannelName.
     */
    private int currentGroupPosition;
    public static final String TAG = "SearchLiveEpgAdapter";
    /**
     * currentChannelName is set with currentGroupPosition on an expand tap; currentChannelId and
     * currentEpgName are set only by OnPlayBack, so they describe the last look-back attempt.
     */
    private String currentChannelName, currentChannelId, currentEpgName;
    private Context mContext;
    private HashMap<String, ArrayList<BeanRecommendProgram>> mEpgInfoMap; // 节目单MAP
    private ArrayList<BeanRecommendProgram> mEpgTitleList; // 节目单姓名列表
    /**
     * Reminders keyed by channel id joined with the program start time in epoch milliseconds; the
     * object passed to setLiveEpgInfo is read by checkEpgProgramStatus and changed in place by
     * onStatusClick, so the caller's map sees each addition and removal.
     */
    private HashMap<String, BeanTblRemindQuery> mRemindEpgMap;
    /**
     * Passed to SyncManager.getInstance on every reminder add or delete; it stays null until
     * setHandler is called.
     */
    private Handler mHandler;
    /**
     * Used only to collapse a group from its arrow, so setAdvanceExpandListView must run before an
     * expanded header's arrow is tapped.
     */
    private AdvanceExpandListView epgELV;
    /**
     * Static, so all instances share it: it starts true, an expand tap sets it false after issuing
     * a search, and nothing in this class sets it back, so further expand taps do nothing until
     * other code resets it.
     */
    public static boolean isDataProcessSucess = true;

    public SearchLiveEpgAdapter(Context context) {
        this.mContext = context;
    }

    public int getCurrentGroupPosition() {
        return currentGroupPosition;
    }

    public String getCurrentChanelName() {
        return currentChannelName;
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setLiveEpgInfo supplies a non-null title list.
        return mEpgTitleList != null ? mEpgTitleList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the child list by the group's channel name, so every title needs an entry in
        // mEpgInfoMap; the null checks cover only the two structures themselves.
        return mEpgInfoMap != null && mEpgTitleList != null ? mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the channel name, or the Integer 0 instead of null when no data is set.
        return mEpgTitleList != null ? mEpgTitleList.get(groupPosition).name : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are program name Strings; getChildView casts this to CharSequence, but only
        // inside its own null check, so the Integer fallback never reaches that cast.
        return mEpgInfoMap != null && mEpgTitleList != null ? mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(childPosition).epgName : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions that shift when data changes, which is why hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Inflates the header once and caches its fifteen subviews in a holder stored as the view
        // tag; recycled headers reuse that holder.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_live_epg_list_header, parent, false);
            holder.epgChannelCoverIV = (ImageView) convertView.findViewById(R.id.epg_channel_cover_iv);
            holder.epgChannelNameTV = (TextView) convertView.findViewById(R.id.epg_channel_name_tv);
            holder.firstRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.first_epg_channel_info_relativelayout);
            holder.expandFlagIV = (ImageView) convertView.findViewById(R.id.epg_expand_flag);
            holder.firstEpgName = (TextView) convertView.findViewById(R.id.first_search_epg_name);
            holder.firstEpgTime = (TextView) convertView.findViewById(R.id.first_search_epg_time);
            holder.firstEpgStatus = (ImageView) convertView.findViewById(R.id.first_search_epg_status);
            holder.secondRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.second_epg_channel_info_relativelayout);
            holder.secondEpgName = (TextView) convertView.findViewById(R.id.second_search_epg_name);
            holder.secondEpgTime = (TextView) convertView.findViewById(R.id.second_search_epg_time);
            holder.secondEpgStatus = (ImageView) convertView.findViewById(R.id.second_search_epg_status);
            holder.thirdRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.third_epg_channel_info_relativelayout);
            holder.thirdEpgName = (TextView) convertView.findViewById(R.id.third_search_epg_name);
            holder.thirdEpgTime = (TextView) convertView.findViewById(R.id.third_search_epg_time);
            holder.thirdEpgStatus = (ImageView) convertView.findViewById(R.id.third_search_epg_status);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // When no data has been set, binding is skipped and the header keeps whatever content it
        // was inflated or recycled with.
        if (mEpgTitleList != null && mEpgInfoMap != null) {
            // The channel cover uses the first default image URL, so that array must hold at least
            // one element.
            String[] url = mEpgTitleList.get(groupPosition).imageUrl.getDefaultUrl();
            ImageLoader.getInstance().displayImage(url[0], holder.epgChannelCoverIV);
            holder.epgChannelNameTV.setText(mEpgTitleList.get(groupPosition).name);
            // The listener is replaced on every bind so a recycled header acts on its current
            // groupPosition; it captures isExpanded as it was when the header was bound.
            holder.expandFlagIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing acts on the list directly; the other branch never calls
                    // expandGroup, so the search below is the only effect of tapping a collapsed
                    // header.
                    if (isExpanded) {
                        epgELV.collapseGroup(groupPosition);
                    } else {
                        if (isDataProcessSucess) {
                            if (SearchActivity.getSearchResultFragment() != null) {
                                SearchActivity.getSearchResultFragment().removeListener();
                            }
                            // Records which channel the pending search belongs to, exposed through
                            // getCurrentChanelName and getCurrentGroupPosition.
                            currentChannelName = mEpgTitleList.get(groupPosition).name;
                            currentGroupPosition = groupPosition;
                            // 请求数据
                            JSONObject param = UBAHelper.searchByMixWithChannelParam(SearchResultFragment.getKeyword(), 0, 20,
                                    "", "", "", mEpgTitleList.get(groupPosition).id);
                            // The parameters ask for the first 20 results (start 0) for the
                            // current keyword, limited to this channel's id; a null parameter
                            // object skips the search, yet the flag below is still cleared.
                            if (param != null) {
                                SearchManager.getInstance().search(param.toString());
                            }
                            isDataProcessSucess = false;
                        }

                    }
                }
            });

            // count decides how many preview rows are filled: one, two, or three for any larger
            // count, and programs past the third are not previewed.
            int count = getChildrenCount(groupPosition);
            // An expanded group shows its programs as child rows, so the preview rows are hidden
            // and the arrow shows the up image.
            if (isExpanded) {
                holder.expandFlagIV.setImageResource(R.drawable.search_epg_touch_up);
                holder.firstRelativeLayout.setVisibility(View.GONE);
                holder.secondRelativeLayout.setVisibility(View.GONE);
                holder.thirdRelativeLayout.setVisibility(View.GONE);
            } else {
                holder.expandFlagIV.setImageResource(R.drawable.search_epg_touch_down);
                // Each filled row gets the program's name, start time, status icon and a listener
                // that sends that program and that row's icon to onStatusClick, so a reminder
                // toggle can update the icon in place.
                if (count == 1) {
                    holder.firstEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgName);
                    holder.firstEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgStartTime, "MM-dd HH:mm"));
                    holder.firstEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0)));
                    holder.firstEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0), holder.firstEpgStatus);
                        }
                    });
                    holder.firstRelativeLayout.setVisibility(View.VISIBLE);
                    holder.secondRelativeLayout.setVisibility(View.GONE);
                    holder.thirdRelativeLayout.setVisibility(View.GONE);
                } else if (count == 2) {
                    holder.firstEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgName);
                    holder.firstEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgStartTime, "MM-dd HH:mm"));
                    holder.firstEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0)));
                    holder.firstEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0), holder.firstEpgStatus);
                        }
                    });
                    holder.firstRelativeLayout.setVisibility(View.VISIBLE);
                    holder.secondEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1).epgName);
                    holder.secondEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1).epgStartTime, "MM-dd HH:mm"));
                    holder.secondEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1)));
                    holder.secondEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1), holder.secondEpgStatus);
                        }
                    });
                    holder.secondRelativeLayout.setVisibility(View.VISIBLE);
                    holder.thirdRelativeLayout.setVisibility(View.GONE);
                } else if (count >= 3) {
                    holder.firstEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgName);
                    holder.firstEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0).epgStartTime, "MM-dd HH:mm"));
                    holder.firstEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0)));
                    holder.firstEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(0), holder.firstEpgStatus);
                        }
                    });
                    holder.firstRelativeLayout.setVisibility(View.VISIBLE);
                    holder.secondEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1).epgName);
                    holder.secondEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1).epgStartTime, "MM-dd HH:mm"));
                    holder.secondEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1)));
                    holder.secondEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(1), holder.secondEpgStatus);
                        }
                    });
                    holder.secondRelativeLayout.setVisibility(View.VISIBLE);
                    holder.thirdEpgName.setText(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(2).epgName);
                    holder.thirdEpgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(2).epgStartTime, "MM-dd HH:mm"));
                    holder.thirdEpgStatus.setImageResource(checkEpgProgramStatus(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(2)));
                    holder.thirdEpgStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStatusClick(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name).get(2), holder.thirdEpgStatus);
                        }
                    });
                    holder.thirdRelativeLayout.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    class HeaderViewHolder {

        ImageView epgChannelCoverIV; // 频道封面
        TextView epgChannelNameTV; // 频道名称
        RelativeLayout firstRelativeLayout;
        ImageView expandFlagIV; // 展开标志
        TextView firstEpgName; // 标题
        TextView firstEpgTime; // 时间
        ImageView firstEpgStatus; // 状态
        RelativeLayout secondRelativeLayout;
        TextView secondEpgName; // 标题
        TextView secondEpgTime; // 时间
        ImageView secondEpgStatus; // 状态
        RelativeLayout thirdRelativeLayout;
        TextView thirdEpgName; // 标题
        TextView thirdEpgTime; // 时间
        ImageView thirdEpgStatus; // 状态

    }

    class ContentViewHolder {

        LinearLayout epgTimeLineTitle; // 分割线头部
        TextView epgTImeLineTime; // 分割线头时间
        ImageView epgTimeLinePointer; // 分割线游标
        TextView epgTimeLine; // 分割线
        TextView epgName; // 名称
        TextView epgTime; // 时间
        ImageView epgStatus; // 状态

    }

    /**
     * Draws one program as a timeline entry: a day header appears on the first row and wherever
     * the start day differs from the previous row's, and the line colour separates the first day
     * from the days after a change.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            holder = new ContentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_live_epg_list_child, parent, false);
            holder.epgTimeLineTitle = (LinearLayout) convertView.findViewById(R.id.epg_time_line_title_rl);
            holder.epgTImeLineTime = (TextView) convertView.findViewById(R.id.epg_time_line_time);
            holder.epgTimeLinePointer = (ImageView) convertView.findViewById(R.id.epg_time_line_pointer);
            holder.epgTimeLine = (TextView) convertView.findViewById(R.id.epg_time_line);
            holder.epgName = (TextView) convertView.findViewById(R.id.search_epg_name);
            holder.epgTime = (TextView) convertView.findViewById(R.id.search_epg_time);
            holder.epgStatus = (ImageView) convertView.findViewById(R.id.search_epg_status);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        if (mEpgTitleList != null && mEpgInfoMap != null) {
            // The first row always opens a day header in color11 with the blue pointer.
            if (childPosition == 0) { // 第一条epg
                holder.epgTimeLineTitle.setVisibility(View.VISIBLE);
                holder.epgTImeLineTime.setTextColor(mContext.getResources().getColor(R.color.color11));
                holder.epgTimeLine.setBackgroundColor(mContext.getResources().getColor(R.color.color11));
                holder.epgTimeLinePointer.setImageResource(R.drawable.search_epg_pointer_blue);
            } else {
                // Days are compared as month-day strings, so rows on the same month and day of
                // different years count as one day.
                String currentPositionTIme = DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name)
                        .get(childPosition).epgStartTime, "MM-dd");
                String rearPositionTIme = DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name)
                        .get(childPosition - 1).epgStartTime, "MM-dd");
                // A null previous day leaves the header and line as this block found them.
                if (rearPositionTIme != null) {
                    if (currentPositionTIme.equals(rearPositionTIme)) {
                        holder.epgTimeLineTitle.setVisibility(View.GONE);
                        // Same-day rows hide the header, and their line colour comes from
                        // getDayLineColor, which checks the whole group up to this row, not just
                        // the previous row.
                        holder.epgTimeLine.setBackgroundColor(getDayLineColor(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name), childPosition));
                    } else {
                        // A day change opens a new header in color10 with the green pointer.
                        holder.epgTimeLineTitle.setVisibility(View.VISIBLE);
                        holder.epgTImeLineTime.setTextColor(mContext.getResources().getColor(R.color.color10));
                        holder.epgTimeLine.setBackgroundColor(mContext.getResources().getColor(R.color.color10));
                        holder.epgTimeLinePointer.setImageResource(R.drawable.search_epg_pointer_green);
                    }
                }
            }
            // The date text, name and time are set on every row, even when the header showing the
            // date is hidden.
            holder.epgTImeLineTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name)
                    .get(childPosition).epgStartTime, "MM-dd"));
            holder.epgName.setText((CharSequence) getChild(groupPosition, childPosition));
            holder.epgTime.setText(DateUtil.parseTime(mEpgInfoMap.get(mEpgTitleList.get(groupPosition).name)
                    .get(childPosition).epgStartTime, "MM-dd HH:mm"));
            // Captured by the listener below, which is replaced on each bind so a recycled row
            // acts on the program it now shows.
            BeanRecommendProgram currentBeanRecommendProgram = mEpgInfoMap.get(
                    mEpgTitleList.get(groupPosition).name).get(childPosition);
            holder.epgStatus.setImageResource(checkEpgProgramStatus(currentBeanRecommendProgram));
            holder.epgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStatusClick(currentBeanRecommendProgram, holder.epgStatus);
                }
            });
        }
        return convertView;
    }

    /**
     * The line colour of a same-day row: green once the day has changed earlier in its group,
     * otherwise the first day's blue.
     */
    private int getDayLineColor(ArrayList<BeanRecommendProgram> programs, int position) {
        // Example: with start days A, A, B, B, position 3 finds the change at i = 2 and returns
        // color10, while position 1 finds none and returns color11.
        for (int i = 1; i <= position; i++) {
            String day = DateUtil.parseTime(programs.get(i).epgStartTime, "MM-dd");
            String previousDay = DateUtil.parseTime(programs.get(i - 1).epgStartTime, "MM-dd");
            // A null previous day is skipped, not counted as a change.
            if (previousDay != null && !previousDay.equals(day)) {
                return mContext.getResources().getColor(R.color.color10);
            }
        }
        return mContext.getResources().getColor(R.color.color11);
    }

    /**
     * Compares 14-digit yyyyMMddHHmmss timestamps as numbers, which orders them chronologically;
     * unlike checkEpgProgramStatus, a start or end time that does not parse makes Double.valueOf
     * throw here instead of falling back to 0.
     */
    private void onStatusClick(BeanRecommendProgram currentBeanRecommendProgram, final ImageView epgStatus) {
        String currentTime = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
        if (Double.valueOf(currentTime) > Double.valueOf(currentBeanRecommendProgram.epgEndTime)) {
            // An ended program whose end is later than the EpgAdapter.getShiftTime value is
            // time-shifted from its start in epoch milliseconds; otherwise it goes to look-back
            // with its channel, name and start time.
            if (Double.valueOf(currentBeanRecommendProgram.epgEndTime) > Double.valueOf(
                    EpgAdapter.getShiftTime("yyyyMMddHHmmss"))) {
                // 构造时移DTO
                long absTime = DateUtil.getDate(currentBeanRecommendProgram.epgStartTime, "yyyyMMddHHmmss").getTime();
                OnPlayShift(currentBeanRecommendProgram.id, absTime);
            } else {
                // 进入回看
                OnPlayBack(currentBeanRecommendProgram.id, currentBeanRecommendProgram.epgName, currentBeanRecommendProgram.epgStartTime);
            }
        } else if (Double.valueOf(currentTime) > Double.valueOf(currentBeanRecommendProgram.epgStartTime)
                && Double.valueOf(currentTime) < Double.valueOf(currentBeanRecommendProgram.epgEndTime)) {
            // Start and end are both exclusive, so a tap at exactly the start or end second falls
            // through to the reminder branch.
            OnPlayLive(currentBeanRecommendProgram.id);
        } else {
            String remindTime = null;
            // The key joins the channel id with the start time in epoch milliseconds, the same key
            // checkEpgProgramStatus looks up.
            Date dRT = DateUtil.getDate(currentBeanRecommendProgram.epgStartTime, "yyyyMMddHHmmss");
            remindTime = String.valueOf(dRT.getTime()); // 预约时间
            if (mRemindEpgMap != null && mRemindEpgMap.containsKey(currentBeanRecommendProgram.id + remindTime)) {
                // An existing reminder is deleted through SyncManager using the raw start string,
                // then its local entry is removed.
                SyncManager.getInstance(mContext, this.mHandler).delRemind(currentBeanRecommendProgram.id, currentBeanRecommendProgram.epgStartTime);
                mRemindEpgMap.remove(currentBeanRecommendProgram.id + remindTime);
                Toast.makeText(mContext, mContext.getString(R.string.remind_cancel), Toast.LENGTH_SHORT).show();
                // This icon and mRemindEpgMap both change, so the next bind and the next tap see
                // the same state.
                epgStatus.setImageResource(R.drawable.player_schedule_smallwindow_epg);
            } else {
                // A new reminder copies channel and program fields from the bean; remindTime keeps
                // the raw yyyyMMddHHmmss start, while the map key uses milliseconds.
                BeanTblRemindQuery item = new BeanTblRemindQuery();
                item.channelId = currentBeanRecommendProgram.id;
                item.channelName = currentBeanRecommendProgram.name;
                if (currentBeanRecommendProgram.imageUrl != null) {
                    item.channelUrl = currentBeanRecommendProgram.imageUrl.getStrUrl();
                }
                // A missing image URL object or an empty default-URL array leaves item.imageUrl
                // unset without stopping the reminder from being added.
                try {
                    item.imageUrl = currentBeanRecommendProgram.imageUrl.getDefaultUrl()[0];
                } catch (Exception e) {
                }
                item.programId = currentBeanRecommendProgram.epgId;
                item.programName = currentBeanRecommendProgram.epgName;
                item.remindTime = currentBeanRecommendProgram.epgStartTime;
                item.status = "0";
                SyncManager.getInstance(mContext, this.mHandler).addRemind(item);
                // The map is created on first use when setLiveEpgInfo received null, so later icon
                // checks find the new reminder.
                if (mRemindEpgMap == null) {
                    mRemindEpgMap = new HashMap<String, BeanTblRemindQuery>();
                }
                mRemindEpgMap.put(currentBeanRecommendProgram.id + remindTime, item);
                Toast.makeText(mContext, mContext.getString(R.string.remind_success), Toast.LENGTH_SHORT).show();
                epgStatus.setImageResource(R.drawable.player_schedule_smallwindow_epg_2);
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; all interaction goes through the status icons and the header
        // arrow.
        return false;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setAdvanceExpandListView(AdvanceExpandListView advanceExpandListView) {
        epgELV = advanceExpandListView;
    }

    public String getCurrentEpgName() {
        return currentEpgName;
    }

    public String getCurrentChannelId() {
        return currentChannelId;
    }

    /**
     * Stores the three references as given, without copying, and does not notify the list, so
     * views change only after notifyDataSetChanged is called; program lists must be keyed by the
     * same names as the titles.
     */
    public void setLiveEpgInfo(ArrayList<BeanRecommendProgram> epgTitleList, HashMap<String, ArrayList<BeanRecommendProgram>> epgInfoMap, HashMap<String, BeanTblRemindQuery> remindEpgMap) {
        this.mEpgTitleList = epgTitleList;
        this.mEpgInfoMap = epgInfoMap;
        this.mRemindEpgMap = remindEpgMap;
    }

    /**
     * Ended programs get the look-back icon, running ones the play icon, and upcoming ones a
     * reminder icon that changes when their key is in mRemindEpgMap. A time that fails to parse
     * counts as 0, so an unparseable end yields the look-back icon and an unparseable start with a
     * future end yields the play icon.
     */
    private int checkEpgProgramStatus(BeanRecommendProgram mBeanRecommendProgram) {
        String currentTime = DateUtil.getOffsetDay("yyyyMMddHHmmss", 0);
        double currentTimeDouble = 0, startTimeDouble = 0, endTimeDouble = 0;
        try {
            currentTimeDouble = Double.valueOf(currentTime);
        } catch (NumberFormatException e) {
        }
        try {
            startTimeDouble = Double.valueOf(mBeanRecommendProgram.epgStartTime);
        } catch (NumberFormatException e) {
        }
        try {
            endTimeDouble = Double.valueOf(mBeanRecommendProgram.epgEndTime);
        } catch (NumberFormatException e) {
        }
        int resourceId;
        if (currentTimeDouble > endTimeDouble) { // 过期
            resourceId = R.drawable.player_lookback_smallwindow_epg;
        } else if (currentTimeDouble > startTimeDouble && currentTimeDouble < endTimeDouble) { // 直播
            resourceId = R.drawable.player_play_smallwindow_epg_2;
        } else { // 预告
            if (mRemindEpgMap != null) {
                String remindTime = null;
                Date dRT = DateUtil.getDate(mBeanRecommendProgram.epgStartTime, "yyyyMMddHHmmss");
                remindTime = String.valueOf(dRT.getTime()); // 预约时间
                if (mRemindEpgMap.containsKey(mBeanRecommendProgram.id + remindTime)) { // 已经预约过
                    resourceId = R.drawable.player_schedule_smallwindow_epg_2;
                } else {
                    resourceId = R.drawable.player_schedule_smallwindow_epg;
                }
            } else {
                resourceId = R.drawable.player_schedule_smallwindow_epg;
            }
        }
        return resourceId;
    }

    /**
     * Arguments of the pending look-back, saved by getEPGInfoList and replayed by mCallBack once
     * LiveManager calls back.
     */
    private String reqPlayBackChannelID, reqPlayBackEpgName, reqPlayBackStartTime;

    /**
     * EPG请求返回后重新进入回看
     */
    private OnPortalCallBackListener mCallBack = new OnPortalCallBackListener() {
        @Override
        public void onCallBack(Class<?> caller, int command, Bundle objects,
                               String... extras) {
            // Retries the look-back with the saved arguments, whatever command or data the
            // callback carries, then unregisters itself so later LiveManager events do not replay
            // it.
            OnPlayBack(reqPlayBackChannelID, reqPlayBackEpgName, reqPlayBackStartTime);
            LiveManager.getInstance().removeListener(mCallBack);
        }
    };

    /**
     * 进入回看
     * channelId：频道Id
     * epgName：节目名称
     * startTime：节目开始时间
     */
    public void OnPlayBack(String channelId, String epgName, String startTime) {
        // Set before any lookup, so they describe this attempt even when it ends in an EPG
        // request.
        currentChannelId = channelId;
        currentEpgName = epgName;
        BeanEPGInfoList epg = null;
        HashMap<String, ArrayList<BeanEPGInfoList>> map = LiveInfo.getInstance().getEPGMapByChannelID(channelId);
        // 根据startTime与今天相差的天数取EPG数据
        long currentT = Long.valueOf(DateUtil.getDate(DateUtil.getNowTime("yyyyMMdd"), "yyyyMMdd").getTime());
        long startT = Long.valueOf(DateUtil.getDate(DateUtil.parseTime(startTime, "yyyyMMdd"), "yyyyMMdd").getTime());
        // Both times are midnights, so the millisecond difference divided down gives whole days: a
        // start yesterday differs by -86,400,000 ms and gives offset -1, and a start today gives
        // 0.
        int offset = (int) (startT - currentT) / 1000 / 3600 / 24;
        // The offset becomes a yyyyMMdd key into the channel's per-day EPG map.
        String date = DateUtil.getOffsetDay("yyyyMMdd", offset);
        if (map != null) {
            ArrayList<BeanEPGInfoList> list = map.get(date);
            if (list != null) {
                // The loop does not stop at a match, so when several programs share epgName on
                // that day the last one wins.
                for (BeanEPGInfoList beanEPGInfoList : list) {
                    if (beanEPGInfoList.epgName.equals(epgName)) {
                        epg = beanEPGInfoList;
                    }
                }
                // A day list with no program of that name ends here, with no playback and no
                // request.
                if (epg != null) {
                    LookBackDTO dto = new LookBackDTO(LiveInfo.getInstance().getChannelByID(channelId), epg);
                    PlayDTOManager.getInstance().setDto(dto);

                    Intent intent = new Intent(mContext, LiveDetailActivity.class);
                    // Only offset and isLookBack travel in the intent; the program itself goes
                    // through the DTO set on PlayDTOManager.
                    intent.putExtra("offset", offset);
                    intent.putExtra("isLookBack", true);
                    mContext.startActivity(intent);
                }
            } else {
                // A missing day list or channel map triggers a fetch for that day, and playback
                // resumes in mCallBack.
                getEPGInfoList(channelId, epgName, startTime, offset);
            }
        } else {
            getEPGInfoList(channelId, epgName, startTime, offset);
        }
    }

    private void getEPGInfoList(String channelId, String epgName, String startTime, int offset) {
        SmLog.d("EpgSearch", " >>>>重新请求epg");
        // Registers mCallBack, then asks LiveManager for this channel's EPG on the computed day.
        LiveManager.getInstance().addListener(mCallBack);
        LiveManager.getInstance().getEPGInfoList(channelId, DateUtil.getOffsetDay("yyyyMMdd", offset));

        // These saved values are what mCallBack passes back to OnPlayBack.
        reqPlayBackChannelID = channelId;
        reqPlayBackEpgName = epgName;
        reqPlayBackStartTime = startTime;

    }

    /**
     * 进入时移
     * channelID：频道Id
     * absTime：时移时间
     */
    public void OnPlayShift(String channelId, long absTime) {
        // 构造时移DTO
        TimeShiftDTO dto = new TimeShiftDTO(LiveInfo.getInstance().getChannelByID(channelId), absTime);
        // The DTO carries the channel and the absolute start time; the intent adds no extras.
        PlayDTOManager.getInstance().setDto(dto);
        Intent intent = new Intent(mContext, LiveDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 进入直播
     * channelId：频道Id
     */
    public void OnPlayLive(String channelId) {
        // Live playback needs only the channel, and as on the other play paths the DTO is set
        // before the activity starts.
        LiveDTO dto = new LiveDTO(LiveInfo.getInstance().getChannelByID(channelId));
        PlayDTOManager.getInstance().setDto(dto);
        Intent intent = new Intent(mContext, LiveDetailActivity.class);
        mContext.startActivity(intent);
    }

}
