/*
 * Shows playback state from a PlayerController on views found in the activity: a SeekBar, two
 * progress labels and a play-flag image. init sets the bar's maximum and caches the formatted
 * duration, update copies the controller's progress and left/right time text, and
 * updateSeekBar(long) formats a given position against the cached duration. For live content,
 * meaning the current PlayDTOManager DTO is a LiveDTO but neither a TimeShiftDTO nor a
 * LookBackDTO, both labels show the live text instead of times. Any view missing from the layout
 * is skipped by the null checks.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.logic.video.player.control.IControlView;
import com.dalsanex.dvt4.logic.video.player.control.PlayerController;
import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 播放器控制界面
 *
 */
public class PlayerCtrlView implements IControlView {
    private Activity mActivity;
    private ImageView mImgPlayFlag;

    private SeekBar mProgress;// 进度条
    private TextView mTvSmallProgress;// 当前进度的进度时间
    private TextView mTvLargeProgress;// 当前进度的进度时间
    /**
     * Formatted total length, set only in init; updateSeekBar(long) appends it, so init must run
     * first or the label ends in "null".
     */
    private String mDuration;

    public PlayerCtrlView(Activity activity) {
        mActivity = activity;
        initViews();
    }

    private void initViews() {
        mImgPlayFlag = (ImageView) mActivity.findViewById(R.id.img_play_flag);
        mProgress = (SeekBar) mActivity.findViewById(R.id.progress);
        mTvSmallProgress = (TextView) mActivity.findViewById(R.id.tv_progress_small);
        mTvLargeProgress = (TextView) mActivity.findViewById(R.id.tv_progress_large);
    }

    @Override
    public void play() {
        // Playing hides the play flag; nothing in this class shows it again.
        if (mImgPlayFlag != null) {
            mImgPlayFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void init(@SuppressWarnings("rawtypes") PlayerController ctrl) {
        if (mProgress != null) {
            // The duration is cast to int for SeekBar.setMax, so the bar counts in whatever unit
            // getDuration returns.
            mProgress.setMax((int) ctrl.getDuration());
        }
        mDuration = DateUtil.stringForTime(ctrl.getDuration());
    }

    @Override
    public void update(@SuppressWarnings("rawtypes") PlayerController ctrl) {
        if (mProgress != null) {
            // The small and large labels below receive identical text from the same live check.
            mProgress.setProgress(ctrl.getProgress());
        }
        if (mTvSmallProgress != null) {
            /*
            * 判断dto为直播
            * */
            if (PlayDTOManager.getInstance().getDto() != null
                    && PlayDTOManager.getInstance().getDto() instanceof LiveDTO
                    && !(PlayDTOManager.getInstance().getDto() instanceof TimeShiftDTO)
                    && !(PlayDTOManager.getInstance().getDto() instanceof LookBackDTO)) {
                mTvSmallProgress.setText("正在直播");
            } else {
                // The left time is formatted by DateUtil.stringForTime, while getRightTime is
                // appended unchanged.
                mTvSmallProgress.setText(DateUtil.stringForTime(ctrl.getLeftTime()) + "/" + ctrl.getRightTime());
            }
        }
        if (mTvLargeProgress != null) {
            if (PlayDTOManager.getInstance().getDto() != null
                    && PlayDTOManager.getInstance().getDto() instanceof LiveDTO
                    && !(PlayDTOManager.getInstance().getDto() instanceof TimeShiftDTO)
                    && !(PlayDTOManager.getInstance().getDto() instanceof LookBackDTO)) {
                mTvLargeProgress.setText("正在直播");
            } else {
                mTvLargeProgress.setText(DateUtil.stringForTime(ctrl.getLeftTime()) + "/" + ctrl.getRightTime());
            }
        }
    }

    @Override
    public void updateSeekBar(long l) {
        if (mTvSmallProgress != null) {
            // Takes the position from the argument l rather than the controller; the right side is
            // the duration cached by init.
            if (PlayDTOManager.getInstance().getDto() != null
                    && PlayDTOManager.getInstance().getDto() instanceof LiveDTO
                    && !(PlayDTOManager.getInstance().getDto() instanceof TimeShiftDTO)
                    && !(PlayDTOManager.getInstance().getDto() instanceof LookBackDTO)) {
                mTvSmallProgress.setText("正在直播");
            } else {
                mTvSmallProgress.setText(DateUtil.stringForTime(l) + "/" + mDuration);
            }
        }
        if (mTvLargeProgress != null) {
            if (PlayDTOManager.getInstance().getDto() != null
                    && PlayDTOManager.getInstance().getDto() instanceof LiveDTO
                    && !(PlayDTOManager.getInstance().getDto() instanceof TimeShiftDTO)
                    && !(PlayDTOManager.getInstance().getDto() instanceof LookBackDTO)) {
                mTvLargeProgress.setText("正在直播");
            } else {
                mTvLargeProgress.setText(DateUtil.stringForTime(l) + "/" + mDuration);
            }
        }
    }

    /**
     * The three-position overload, pause(ctrl) and the listener methods do nothing in this view.
     */
    @Override
    public void updateSeekBar(long currentPos, long leftPos, long rightPos) {
    }

    @Override
    public void pause(@SuppressWarnings("rawtypes") PlayerController ctrl) {
    }

    @Override
    public View getControlView() {
        // No separate control view is provided; callers get null.
        return null;
    }

    @Override
    public void unRigisterListener() {

    }

    @Override
    public void rigisterListener() {

    }
}
