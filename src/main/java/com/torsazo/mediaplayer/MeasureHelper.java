package com.torsazo.mediaplayer;

import android.view.View;

/**
 * Works out the size of a video view from the size the parent offers, the video's size and sample
 * aspect ratio, and a scale mode: 0 fits the whole picture inside the offered box, 1 fills the box
 * keeping the picture's aspect (the overflow is cut), any other mode takes the offered box as it
 * is. Until the video size is known the offered box is taken.
 */
public class MeasureHelper {

    public static final int ASPECT_FIT = 0;
    public static final int ASPECT_FILL = 1;

    private int mAspectRatio = ASPECT_FIT;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSarNum = 1;
    private int mSarDen = 1;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    /** view: the video view measured; its own measuring is done here, so it is not kept. */
    public MeasureHelper(View view) {
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        mSarNum = num;
        mSarDen = den;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0
                && (mAspectRatio == ASPECT_FIT || mAspectRatio == ASPECT_FILL)) {
            // the picture's width over height, with non-square pixels stretched to square ones
            double video = (double) mVideoWidth * Math.max(mSarNum, 1) / Math.max(mSarDen, 1) / mVideoHeight;
            boolean wider = video > (double) width / height;
            if (wider == (mAspectRatio == ASPECT_FIT)) {
                height = (int) Math.round(width / video);
            } else {
                width = (int) Math.round(height * video);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
