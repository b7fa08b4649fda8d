/*
 * Wraps one IjkMediaPlayer in a TextureView, so the view can play a URL or Uri and hand player
 * events to an IPlayerListener. Setting a source, attaching a surface and releasing all go as
 * messages through mHandler, which builds or tears down the player on the handler's thread. Player
 * callbacks come back through the same handler as MEDIA_MSG_* messages, and these are passed on to
 * the listener. The player, the listener, the video size fields and mVideoSize are static, so
 * every instance of this view shares them. Layout comes from mMeasureHelper, which is told the
 * video size and sample aspect ratio from the prepare and size-change callbacks.
 */
package com.torsazo.mediaplayer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends TextureView implements BasePlayer, TextureView.SurfaceTextureListener {
    private static String TAG = IjkVideoView.class.getSimpleName();
    boolean DEBUG= false;

    private ViewGroup mParent;
    /**
     * Static, so each IjkVideoView drives the same player; preparing a source from one view
     * replaces the player under every other.
     */
    private static IjkMediaPlayer mediaPlayer;
    /**
     * Video sizes are written by the prepare and size-change callbacks and by getVideoSize; view
     * sizes are written only when the surface texture becomes available.
     */
    public static int currentVideoWidth = 0;
    public static int currentVideoHeight = 0;
    public static int currentViewWidth = 0;
    public static int currentViewHeight = 0;
    private boolean textureSizeChanged;
    public Surface surface;
    /**
     * Each MediaBean holds this same map, not a copy, so the headers used are whatever the map
     * holds when the prepare message runs.
     */
    public Map<String, String> mapHeadData = new HashMap<String, String>();

    /**
     * Commands (0 to 4) and player events (4097 and up) share mHandler's switch, so every code
     * must stay distinct.
     */
    public final static int HANDLER_PREPARE = 0;
    public final static int HANDLER_SET_DISPLAY = 1;
    public final static int HANDLER_RELEASE = 2;
    public final static int HANDLER_REMOVE_VIDEO_VIEW = 3;
    public final static int HANDLER_ADD_VIDEO_VIEW = 4;

    public final static int MEDIA_MSG_PREPARED = 4097;
    public final static int MEDIA_MSG_COMPLETION = 4098;
    public final static int MEDIA_MSG_ERROR = 4099;
    public final static int MEDIA_MSG_INFO = 4100;

    /**
     * Static, so setPlayListener on any instance replaces the listener for all of them.
     */
    private static IPlayerListener sumaPlayerListener;
    private boolean isPlayerInFront = false;

    /**
     * Messages run on the looper of the thread that constructs the view, which keeps player
     * creation, surface changes, release and event delivery in one order.
     */
    public Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PREPARE:
                    try {
                        // Cleared so sizes from the previous source are not read before the new
                        // source reports its own.
                        currentVideoWidth = 0;
                        currentVideoHeight = 0;

                        // The old player and its surface binding are dropped, so the new player
                        // gets output only when MEDIA_MSG_PREPARED calls setDisplay again.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        mediaPlayer = new IjkMediaPlayer();
                        mediaPlayer.native_setLogLevel(PlayerDebugLog.isEnabled() ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_SILENT);

                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        mediaPlayer.setDataSource(((MediaBean) msg.obj).url, ((MediaBean) msg.obj).mapHeadData);
                        mediaPlayer.setLooping(((MediaBean) msg.obj).looping);
                        mediaPlayer.setOnPreparedListener(onIjkPreparedListener);
                        mediaPlayer.setOnCompletionListener(onIjkCompletionListener);
                        mediaPlayer.setOnBufferingUpdateListener(onIjkBufferingUpdateListener);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        mediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
                        mediaPlayer.setOnErrorListener(onIjkErrorListener);
                        mediaPlayer.setOnInfoListener(onIjkInfoListener);
                        mediaPlayer.setOnVideoSizeChangedListener(onIjkVideoSizeChangedListener);
                        //重连
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
                        //跳帧
                        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 50);

                        // Returns at once; onIjkPreparedListener later posts MEDIA_MSG_PREPARED,
                        // which attaches the surface and notifies the listener.
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        Timber.e(e);
                        if (sumaPlayerListener != null) {
                            sumaPlayerListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN);
                        }
                    }
                    break;

                case HANDLER_SET_DISPLAY:
                    if (mediaPlayer != null) {
                        // A null obj detaches the player's output.
                        if (msg.obj == null) {
                            mediaPlayer.setSurface(null);
                        } else {
                            Surface holder = (Surface) msg.obj;
                            // An invalid surface is ignored, and the player keeps whatever output
                            // it had.
                            if ((holder != null) && (holder.isValid())) {
                                Timber.tag(TAG).i("set surface");
                                mediaPlayer.setSurface(holder);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    }
                    break;

                case HANDLER_RELEASE:
                    if (mediaPlayer != null) {
                        // Nulled afterwards so direct calls such as start or seekTo do nothing
                        // until setUri or a new surface texture creates a player.
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    break;

                // setDisplay only queues HANDLER_SET_DISPLAY, so the listener's onPrepared below
                // runs before that surface is applied.
                case MEDIA_MSG_PREPARED:
                    if (surface != null) {
                        setDisplay(surface);
                    } else {
                        Timber.tag(TAG).d("surface is null");
                    }
                    // Null when either dimension is still 0, so readers of mVideoSize must check
                    // for null.
                    mVideoSize = getVideoSize();

                    if (sumaPlayerListener != null) {
                        sumaPlayerListener.onPrepared();
                    }
                    break;

                case MEDIA_MSG_COMPLETION:
                    if (sumaPlayerListener != null) {
                        sumaPlayerListener.onComplete();
                    }
                    break;

                case MEDIA_MSG_ERROR:
                    if (sumaPlayerListener != null) {
                        // Only the what code is passed on; the extra code in arg2 is dropped.
                        int errorCode = msg.arg1;
                        sumaPlayerListener.onError(errorCode);
                    }
                    break;

                case MEDIA_MSG_INFO:
                    if (sumaPlayerListener != null) {
                        // Buffering start and end are the only info codes passed on; all others
                        // are ignored.
                        if (IMediaPlayer.MEDIA_INFO_BUFFERING_START == msg.arg1) {
                            sumaPlayerListener.onBuffering();
                        } else if (IMediaPlayer.MEDIA_INFO_BUFFERING_END == msg.arg1) {
                            sumaPlayerListener.onBuffered();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Holds one prepare request; both setUri overloads always pass looping as false.
     */
    private class MediaBean {
        String url;
        Map<String, String> mapHeadData;
        boolean looping;

        MediaBean(String _url, Map<String,String> _mapHeadData, boolean _looping) {
            url = _url;
            mapHeadData = _mapHeadData;
            looping = _looping;
        }
    }

    /************************************************
     *
     *
     *          PUBLIC METHODS
     *
     *
     *
     **********************************************/
    public IjkVideoView(Context context) {
        super(context);
        // mVideoSize is static, so building any new view resets it to 0x0.
        mVideoSize = new Point(0, 0);
        // A player is created only when none exists, so a second view reuses the shared one.
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.native_setLogLevel(PlayerDebugLog.isEnabled() ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_SILENT);
        }
    }

    public void addIjkVideoView(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        Timber.tag(TAG).d("addIjkVideoView");
        mParent = parent;
        // Index 0 puts this view behind the parent's other children. The texture listener is
        // registered in the same call, so it receives the texture once one is created.
        mParent.addView(this, 0, layoutParams);
        Timber.tag(TAG).d("Parent has " + mParent.getChildCount() + " child view(s).");
        setSurfaceTextureListener(this);
        Timber.tag(TAG).d("addIjkVideoView done");
    }

    @Override
    public void setUri(String path) {
        try {
            // A null or empty path is ignored with no callback, and the current player is kept.
            if (!TextUtils.isEmpty(path)) {
                Message msg = new Message();
                msg.what = HANDLER_PREPARE;
                msg.obj = new MediaBean(path, mapHeadData, false);
                // Preparing is queued, so a start() called right after this returns acts on the
                // previous player.
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).d("Exception in setVideoURI, msg is " + e.getMessage());
        }
    }

    @Override
    public void setUri(Uri uri) {
        try {
            // Matches the String overload: a null Uri or an empty string form is ignored.
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                Message msg = new Message();
                msg.what = HANDLER_PREPARE;
                msg.obj = new MediaBean(uri.toString(), mapHeadData, false);
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).d("Exception in setVideoURI, msg is " + e.getMessage());
        }
    }

    @Override
    public void start() {
        // start and play do the same thing. Both call the player directly rather than through
        // mHandler, so neither waits for a queued prepare.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        // Queued behind any pending prepare, so a prepare already sent still runs and its player
        // is released right after.
        mHandler.sendEmptyMessage(HANDLER_RELEASE);
    }

    @Override
    public void seekTo(long l) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(l);
        }
    }

    @Override
    public int getDuration() {
        // The duration is cast to int, so values above Integer.MAX_VALUE milliseconds wrap around.
        return mediaPlayer != null ? (int) mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurpos() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void setPlayListener(IPlayerListener listener) {
        sumaPlayerListener = listener;
    }

    @Override
    public void setBackgroundResource(Integer id) {
        super.setBackgroundResource(id);
    }

    @Override
    public void resetSurface(SurfaceView surfaceView) {
        //TODO DO NOTHING
    }

    @Override
    public void resize(int width, int height) {
        //TODO DO NOTHING
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    protected static Point mVideoSize;
    /**
     * The mode goes to mMeasureHelper; requestLayout makes onMeasure apply it on the next layout
     * pass.
     */
    public void setScaleMode(int ijkScaleMode) {
            mMeasureHelper.setAspectRatio(ijkScaleMode);
            requestLayout();
    }

    /************************************************
     *
     *
     *          INTERNAL METHOD
     *
     *
     *
     ***********************************************/
    private static Point getVideoSize() {
        Timber.tag(TAG).d("getVideoSize");
        if (mediaPlayer != null) {
            currentVideoWidth  = mediaPlayer.getVideoWidth();
            currentVideoHeight = mediaPlayer.getVideoHeight();
        }

        // For example, 1920 and 1080 give Point(1920,1080), while a 1920x0 report gives null.
        if (currentVideoWidth != 0 && currentVideoHeight != 0) {
            return new Point(currentVideoWidth, currentVideoHeight);
        } else {
            return null;
        }
    }

    /**
     * Sent through mHandler so the surface change keeps its order with any pending prepare or
     * release.
     */
    private void setDisplay(Surface holder) {
        Timber.tag(TAG).d("setDisplay");
        Message msg = new Message();
        msg.what = HANDLER_SET_DISPLAY;
        msg.obj = holder;
        mHandler.sendMessage(msg);
    }

    /************************************************
     *
     *
     *          INTERNAL EVENT LISTENER
     *
     *
     *
     ***********************************************/
    IMediaPlayer.OnPreparedListener onIjkPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The size is stored and given to mMeasureHelper, and a layout is requested, all
            // before the handler tells the listener.
            currentVideoWidth = IjkVideoView.mediaPlayer.getVideoWidth();
            currentVideoHeight= IjkVideoView.mediaPlayer.getVideoHeight();

            mMeasureHelper.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            mMeasureHelper.setVideoSampleAspectRatio(mp.getVideoSarNum(), mp.getVideoSarDen());
            requestLayout();

            // This hands the rest of the prepare handling to the handler's thread, where the
            // display is set and the listener is called.
            mHandler.sendEmptyMessage(MEDIA_MSG_PREPARED);
        }
    };

    IMediaPlayer.OnCompletionListener onIjkCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mHandler.sendEmptyMessage(MEDIA_MSG_COMPLETION);
        }
    };

    IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Timber.tag("DevUser").d("mOnSeekCompleteListener, onSeekComplete = " + mp.getCurrentPosition());
        }
    };

    IMediaPlayer.OnBufferingUpdateListener onIjkBufferingUpdateListener  = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            Timber.tag(TAG).d("OnBufferingUpdateListener, percent = " + percent);
        }
    };

    IMediaPlayer.OnErrorListener onIjkErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // what and extra go in arg1 and arg2, for the handler's MEDIA_MSG_ERROR case.
            Message msgErr = new Message();
            msgErr.what = MEDIA_MSG_ERROR;
            msgErr.arg1 = what;
            msgErr.arg2 = extra;

            mHandler.sendMessage(msgErr);
            // Returning true reports the error as handled, so no completion follows it.
            return true;
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener onIjkVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // This updates the same static fields and measure helper as onPrepared, so the layout
            // follows size changes in the middle of a stream.
            currentVideoWidth  = width;
            currentVideoHeight = height;

            mMeasureHelper.setVideoSize(width, height);
            mMeasureHelper.setVideoSampleAspectRatio(sar_num, sar_den);
            requestLayout();
        }
    };

    IMediaPlayer.OnInfoListener onIjkInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Timber.tag(TAG).d("onInfo, what = " + what + ", extra = " + extra);
            Message msg = new Message();
            msg.what = MEDIA_MSG_INFO;
            msg.arg1 = what;
            msg.arg2 = extra;
            mHandler.sendMessage(msg);
            return false;
        }
    };


    /***********************************************************
     *
     *
     *          INTERNAL VIDEOVIEW LISTENER
     *
     *
     ***********************************************************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Timber.tag(TAG).i("onSurfaceTextureAvailable [" + hashCode() + "] ");
        // Set true here and false on destroy; nothing else in this class reads it.
        isPlayerInFront = true;
        // The earlier Surface wrapper is released before it is replaced, so this view holds only
        // one at a time.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        currentViewWidth = width;
        currentViewHeight = height;

        // A player is recreated if HANDLER_RELEASE cleared it, so setDisplay has a target. That
        // player has no data source until setUri.
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.native_setLogLevel(PlayerDebugLog.isEnabled() ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_SILENT);
        }

        setDisplay(this.surface);  // do this after the surface texture is available
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        textureSizeChanged = true;
        Timber.tag(TAG).i("onSurfaceTextureSizeChanged [" + hashCode() + "] ");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Timber.tag(TAG).i("onSurfaceTextureDestroyed [" + hashCode() + "] ");
        // Output is detached before the Surface is released, so the player is not left rendering
        // into a released surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // This is the callback's SurfaceTexture parameter, not the Surface wrapper field.
        surface.release();
        isPlayerInFront = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The flag is cleared on the first frame after a resize, and this is the only place it is
        // read.
        if (textureSizeChanged) {
            textureSizeChanged = false;
        }
    }

    /**
     * onMeasure takes both dimensions from this helper, using the size and aspect ratio the player
     * callbacks gave it.
     */
    private MeasureHelper mMeasureHelper = new MeasureHelper(this);
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }
}
