/*
 * Single shared controller that binds one BasePlayer, one PlayDTO and one IControlView, and turns
 * player events into messages on the handler last passed to getInstance. The expected order is
 * setPlayer, which registers this object as the player's listener, then setDTO and setControlView,
 * then setUri; onPrepared then starts playback and runs init. Position read-outs go through the
 * DTO. Fast-forward and rewind either seek through the DTO directly or, for CDN time-shift, post a
 * delayed seek message that the handler's owner carries out.
 */
package com.dalsanex.dvt4.logic.video.player.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.mediaplayer.FFMpegPlayer;

public class PlayerController implements IPlayerController, IPlayerListener {

	private static PlayerController instance = null;
	private BasePlayer mPlayer;
	private PlayDTO dto;
	private IControlView mView;
	private Handler mParentHandler;
	private String mUrl;

	/**
	 * Starts false; delayHideConntrolMsg posts nothing unless it is true.
	 */
	private boolean isCouldDelayHideController = false;
	/**
	 * Delay before the hide-controls message, 5000 ms.
	 */
	private long delayMillis = 5*1000;
	public static PlayerController getInstance(Handler handler) {
		if (instance == null) {
			instance = new PlayerController();
		}
		// The handler is replaced on every call, so only the latest caller receives the
		// controller's messages.
		instance.mParentHandler = handler;
		return instance;
	}

	/**
	 * Each rate step moves the play point by 30000 ms, so rate 3 jumps 90000 ms.
	 */
	private static final long OFFSET = 30*1000;//30 s

	private PlayerController() {
	}

	@Override
	public void setPlayer(BasePlayer player) {
		this.mPlayer = player;
		// Routes the player's callbacks into this class's IPlayerListener methods.
		this.mPlayer.setPlayListener(this);
	}

	@Override
	public void setDTO(PlayDTO dto) {
		this.dto = dto;
	}

	public void setControlView(IControlView view) {
		this.mView = view;
	}
	
	public View getControlView() {
		return mView.getControlView();
	}

	@Override
	public void setUri(String path) {
		if (mPlayer != null) {
			mPlayer.setUri(path);
			mUrl=path;
		}
	}

	public void setUri(Uri uri) {
		if (mPlayer != null) {
			mPlayer.setUri(uri);
			mUrl=uri.toString();
			// Unlike the String overload, this one starts playback at once (except for
			// FFMpegPlayer) and shows the view as playing.
			if (!(mPlayer instanceof FFMpegPlayer)) {
				mPlayer.start();
			}
			if (mView != null) {
				mView.play();
			}
		}
	}

	public void setDefaultBackground(Integer resourceId) {
		mPlayer.setBackgroundResource(resourceId);
	}

	public void init() {
		if (dto != null) {
			dto.init(mPlayer);
		}
		if (mView != null) {
			mView.init(this);
		}
			// Uses mParentHandler without a null check, so getInstance must have supplied a
			// handler first.
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_HAS_INIT);
	}

	public void initProgress() {
		if (mView != null) {
			mView.init(this);
		}
	}

	public void play() {
		mPlayer.play();
		if (mView != null) {
			mView.play();
		}
	}

	public void pause() {
		mPlayer.pause();
		if (mView != null) {
			mView.pause(instance);
		}
	}

	public void resume() {
		// For FFMpegPlayer, resuming is done through its pause call, with the view switched to
		// playing; other players resume through play().
		if (mPlayer instanceof FFMpegPlayer) {
			mPlayer.pause();
			if (mView != null) {
				mView.play();
			}
		} else {
			play();
		}
	}

	public void stop() {
		mPlayer.stop();
		if (mView != null) {
			mView.stop();
		}
	}

	public void release() {
		mPlayer.release();
	}

	public void updateLiveDto(LiveDTO.ProgressProvider progressProvider) {
		// Casts the DTO to LiveDTO, so this must only be called while a LiveDTO is set; any other
		// DTO throws ClassCastException.
		if (dto != null) {
			((LiveDTO)dto).update(progressProvider);
		}
		if (mView != null) {
			mView.update(this);
		}
	}

	public void update() {
		if (dto != null) {
			dto.update(mPlayer);
		}
		if (mView != null) {
			mView.update(this);
		}
	}

	public void update(long progress) {
		if (dto != null) {
			dto.update(mPlayer, progress);
		}
		if (mView != null) {
			mView.update(this);
		}
	}

	public void updateSeekBar(long progress) {
		if (this.mView != null) {
			this.mView.updateSeekBar(progress);
		}
	}
	
	public void updateSeekBar(long progress, long leftLong, long rightLong) {
		if (this.mView != null) {
			this.mView.updateSeekBar(progress, leftLong, rightLong);
		}
	}

	public void fastForward(int rate) {
		// Clamps rate to AppConfig.maxFastforwardRate before it scales OFFSET.
		if(rate >= AppConfig.maxFastforwardRate){
			rate = AppConfig.maxFastforwardRate;
		}
		if (dto instanceof TimeShiftDTO && AppConfig.isCDNShift(mUrl)) {
			mParentHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_TIMESHIFT_SEEK);
			// The target is the play point plus rate times OFFSET, and the offset stored in the
			// DTO is the duration minus that target; for play point 100000, rate 2 and duration
			// 600000, the target is 160000 and the offset 440000.
			msg.arg1 = (int) (((TimeShiftDTO) dto).getPlayPoint(mPlayer) + rate * OFFSET);
			((TimeShiftDTO) dto).setOffsetTime(dto.getDuration() - (((TimeShiftDTO) dto).getPlayPoint(mPlayer) + rate * OFFSET));
			if (mView != null) {
				mView.update(this);
			}
			// When the right-hand time reads 00:00:00 or contains a minus sign, any pending seek
			// is dropped and MSG_TIMESHIFT_TO_LIVE is queued after 500 ms instead of the seek.
			if (getRightTime().equals("00:00:00") || getRightTime().contains("-")) {
				mParentHandler.removeMessages(CommonMsgCode.MSG_TIMESHIFT_SEEK);
				mParentHandler.removeMessages(CommonMsgCode.MSG_TIMESHIFT_TO_LIVE);
				mParentHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_TIMESHIFT_TO_LIVE, 500);
			} else {
				// Removing the pending seek first means quick repeated presses leave only the last
				// target queued.
				mParentHandler.removeMessages(CommonMsgCode.MSG_TIMESHIFT_SEEK);
				mParentHandler.sendMessageDelayed(msg, 500);
			}
		} else {
			// Other DTOs seek at once through seek() and then ask the handler to refresh.
			this.seek(dto.getPlayPoint(mPlayer) + rate * OFFSET);
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_UPDATE);
		}
	}

	public void rewind(int rate) {
		if(rate >= AppConfig.maxFastforwardRate ){
			rate = AppConfig.maxFastforwardRate;
		}
		if (dto instanceof TimeShiftDTO && AppConfig.isCDNShift(mUrl)) {
			mParentHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
			// Also cancels a queued live-to-time-shift switch, so it no longer fires once this
			// seek is queued.
			mParentHandler.removeMessages(CommonMsgCode.MSG_LIVE_TO_TIMESHIFT);
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_TIMESHIFT_SEEK);
			// Same arithmetic as fastForward with the step subtracted: play point 100000 and rate
			// 2 give target 40000.
			msg.arg1 = (int) (((TimeShiftDTO) dto).getPlayPoint(mPlayer) - rate * OFFSET);
			((TimeShiftDTO) dto).setOffsetTime(dto.getDuration()
					- (((TimeShiftDTO) dto).getPlayPoint(mPlayer) - rate * OFFSET));
			if (mView != null) {
				mView.update(this);
			}
			mParentHandler.removeMessages(CommonMsgCode.MSG_TIMESHIFT_SEEK);
			mParentHandler.sendMessageDelayed(msg, 500);
		} else if (dto instanceof LiveDTO && (!(dto instanceof TimeShiftDTO || dto instanceof LookBackDTO)) && AppConfig.isCDNLive(mUrl)) {
			//CDN before Timeshift or lookback is Live. 判断当前是不是在观看直播
			mParentHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_LIVE_TO_TIMESHIFT);
		} else {
			this.seek(dto.getPlayPoint(mPlayer) - rate * OFFSET);
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_UPDATE);
		}
	}

	public void seek(long progress) {
			// Requires dto to be set; when the DTO reports that the target needs the next item,
			// the seek is handled as playback completion.
			if (dto.seekNeedNext(mPlayer, progress)) {
				onComplete();
			} else {
				update();
			}
	}

	public long getDuration() {
		return (dto != null) ? dto.getDuration() : 0;
	}

	public long getLeftTime() {
		return (dto != null) ? dto.getLeftTime(mPlayer) : 0;
	}

	public String getRightTime() {
		return (dto != null) ? dto.getRightTime() : "";
	}

	public long getPlayPoint() {
		return (dto != null) ? dto.getPlayPoint(mPlayer) : 0;
	}
	
	public String getStrStartTimeHHMMss(){
		return (dto != null) ? dto.getStrStartTimeHHMMss() : "";
	}

	public int getProgress() {
		int progress=0;
		if (dto != null) {
			if(AppConfig.isUseNewLiveSeekBar){
				// With the new live seek bar, getLeftTime is called once before getInitProgress is
				// read, and a true result re-initialises mView, which must then be set.
				dto.getLeftTime(mPlayer);
				if (dto.getInitProgress()) {
					mView.init(this);
				}
			}
			// Left time is truncated to int for the seek bar.
			progress = (int) dto.getLeftTime(mPlayer);
		} 
		return progress;
	}

	public boolean isPlaying() {
		return mPlayer != null ? mPlayer.isPlaying() : false;
	}

	public String getCurProgram() {
		return (dto != null) ? dto.getCurProgram() : "";
	}

	public String getNextProgram() {
		return (dto != null) ? dto.getNextProgram() : "";
	}

	public void unRigisterListener() {
		if (mView != null) {
			mView.unRigisterListener();
		}
	}

	public void rigisterListener() {
		if (mView != null) {
			mView.rigisterListener();
		}
	}


	@Override
	public void delayHideConntrolMsg() {
		if(mParentHandler != null && isCouldDelayHideController){
			// Clearing the queued message first restarts the 5 s countdown on each call.
			mParentHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_ACT);
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_CONTROLLER_ACT);
			mParentHandler.sendMessageDelayed(msg, delayMillis);
		}
	}

	@Override
	public void onComplete() {
		if (mParentHandler != null) {
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_ONCOMPLETE);
		}
	}

	@Override
	public void onError(int what) {

		if(what == MediaPlayer.MEDIA_ERROR_MALFORMED){
			if(mParentHandler != null){
				// Dropping a queued MSG_MEDIA_ERROR_MALFORMED first keeps at most one of these
				// pending, and this code skips the generic error message.
				mParentHandler.removeMessages(CommonMsgCode.MSG_MEDIA_ERROR_MALFORMED);
				mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_MEDIA_ERROR_MALFORMED);
			}
			return;
		}else if (what != 15) {
			// 错误码15被忽略，不作为播放错误处理
			if (mParentHandler != null) {
				mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_ONERROR);
			}
		}
	}

	@Override
	public void onSeek() {
		SmLog.d("PlayerController", "onSeek");
		if (mParentHandler != null) {
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_ONSEEK);
		}
	}

	@Override
	public void onPrepared() {
		// Playback starts as soon as the source is prepared; init then runs, so
		// MSG_CONTROLLER_HAS_INIT is queued before MSG_CONTROLLER_INITDATE.
		mPlayer.start();
		if (mView != null) {
			mView.play();
		}
		init();
		if (mParentHandler != null) {
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_INITDATE);
		}
	}

	@Override
	public void onBuffered() {
		SmLog.d("PlayerController", "onBuffered");
		// Unlike the other callbacks, this one sends without checking mParentHandler.
		mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_BUFFERED);

	}

	@Override
	public void onBuffering() {
		SmLog.d("PlayerController", "onBuffering");
		if (mParentHandler != null) {
			mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_CONTROLLER_BUFFERING);
		}
	}
}
