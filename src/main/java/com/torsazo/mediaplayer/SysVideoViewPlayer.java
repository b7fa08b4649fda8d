/*
 * Adapts a VideoView to the same player interface by registering itself as the view's completion,
 * error and prepared listener and forwarding those events to one IPlayerListener. Each setUri
 * clears isReady and onPrepared sets it again, so seeks, duration and position only use a prepared
 * source. The seek-complete listener is attached to the MediaPlayer handed to onPrepared, so seek
 * events are forwarded only after a source has been prepared.
 */
package com.torsazo.mediaplayer;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.IPlayerListener;

/**
 * 播放器
 */

public class SysVideoViewPlayer implements BasePlayer,
        OnCompletionListener, OnErrorListener,
        OnSeekCompleteListener,OnPreparedListener {

    private VideoView player;
    private IPlayerListener mListener;
    /**
     * Guards seekTo, getDuration and getCurpos; while false these do nothing or return 0.
     */
    private boolean isReady=false;

    public SysVideoViewPlayer(VideoView vv) {
        player = vv;
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void play() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        // Teardown is left to VideoView; release below does nothing.
        player.stopPlayback();
    }

    @Override
    public void release() {

    }

    @Override
    public void seekTo(long point) {
        // The long milliseconds are cast to int, as in seekTo on the view.
        if(isReady)
            player.seekTo((int)point);

    }

    @Override
    public int getDuration() {
        return isReady ? player.getDuration() : 0;
    }

    @Override
    public long getCurpos() {
        return  isReady ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setUri(String uri) {
        player.setVideoURI(Uri.parse(uri));
        // Preparation happens later inside VideoView, and onPrepared sets this back to true.
        isReady = false;
    }

    @Override
    public void setUri(Uri uri) {
        player.setVideoURI(uri);
        isReady = false;
    }

    @Override
    public void setPlayListener(IPlayerListener listener) {
        mListener = listener;
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if(mListener!=null)
            mListener.onSeek();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mListener!=null)
            mListener.onError(extra);
        // Returning true marks the error as handled, so VideoView skips its own default error
        // handling.
        return true;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mListener!=null)
            mListener.onComplete();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isReady = true;
        // Registered again on every prepare, since the MediaPlayer passed here can differ between
        // sources.
        mp.setOnSeekCompleteListener(this);
        if(mListener!=null ){
            mListener.onPrepared();
        }
    }

    @Override
    public void setBackgroundResource(Integer id) {
        if (player != null) {
            // A null id clears the background instead of setting a resource.
            if (id == null) {
                player.setBackgroundDrawable(null);
            } else {
                player.setBackgroundResource(id);
            }
        }
    }

    @Override
    public void resetSurface(SurfaceView surfaceView) {
    }

    @Override
    public void resize(int nWidth, int nHeight) {
        ViewGroup.LayoutParams params = player.getLayoutParams();
        params.width = nWidth;
        params.height = nHeight;
        player.setLayoutParams(params);
    }

    @Override
    public void setSpeed(float speed) {

    }
}
