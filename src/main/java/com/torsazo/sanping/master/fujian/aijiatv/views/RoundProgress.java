/*
 * Draws a ring with a progress arc running clockwise from the top and an optional icon scaled into
 * the centre. Colours, ring width, max, progress and icon come from the RoundProgressBar styleable
 * attributes when an AttributeSet is given; the one-argument constructor only creates the Paint,
 * leaving colours, width and max at 0, so no arc is drawn until setMax is called. Setters only
 * store values, which take effect the next time the view draws.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 自定义的圆形进度条，可以设置显示的内容和颜色
 *
 */
public class RoundProgress extends View {

    private Paint paint; // 画笔
    private int roundColor; // 圆环的颜色
    private int roundProgressColor; // 圆环进度的颜色
    private float roundWidth; // 圆环的宽度
    private long max; // 最大进度
    private long progress; // 当前进度
    private Drawable mStatusIcon;// 中间状态图标
    private Context mCtx;

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initCustomAttributes(context, attrs);
    }

    public RoundProgress(Context context) {
        super(context);
        mCtx = context;
        paint = new Paint();
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
        initCustomAttributes(context, attrs);
    }

    /**
     * 初始化自定义属性集，相对系信息
     */
    private void initCustomAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        roundColor = mTypedArray
                .getColor(R.styleable.RoundProgressBar_roundColor, mCtx.getResources().getColor(R.color.header_search_bg));
        roundProgressColor = mTypedArray
                .getColor(R.styleable.RoundProgressBar_roundProgressColor, mCtx.getResources().getColor(R.color.yellow));
        // Defaults when an attribute is absent: ring width 5 px, max 100, progress 50, and the two
        // colours from resources.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 50);
        mStatusIcon = mTypedArray.getDrawable(R.styleable.RoundProgressBar_status_icon);
        // All values were copied into fields first, so the TypedArray can be recycled here.
        mTypedArray.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setStatusIcon(Drawable drawable) {
        mStatusIcon = drawable;
    }

    public long getProgress() {
        return progress;
    }

    public long getMax() {
        return max;
    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, for both the x and y of the centre, so the ring fits the view
        // when it is square.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the stroke is subtracted so the stroke stays inside the view; width 100 and
        // roundWidth 10 give centre 50 and radius 45.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        // 画出圆环
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        // 画出进度
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        paint.setStyle(Paint.Style.STROKE);
        // A max of 0 skips the arc, which also avoids dividing by zero.
        if (max != 0) {
            // The sweep is computed in long integer math: progress 50 of 100 gives 180 degrees and
            // 1 of 7 gives 51, truncated; -90 starts the arc at twelve o'clock.
            canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
        }

        // 画出中间图标
        if (mStatusIcon != null) {
            // The icon box is inset from the ring: with centre 50 and roundWidth 10 it spans 22 to
            // 78 on both axes.
            RectF artBounds = new RectF((float) (0.3 * centre + 0.7 * roundWidth),
                    (float) (0.3 * centre + 0.7 * roundWidth),
                    (float) (1.7 * centre - 0.7 * roundWidth),
                    (float) (1.7 * centre - 0.7 * roundWidth));

            // The icon is rendered at its intrinsic size into an offscreen bitmap, ARGB_8888
            // unless the drawable reports OPAQUE, and drawBitmap then scales it into artBounds.
            @SuppressWarnings("deprecation")
            Bitmap bmp = Bitmap.createBitmap(mStatusIcon.getIntrinsicWidth(),
                    mStatusIcon.getIntrinsicHeight(),
                    mStatusIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas cnvs = new Canvas(bmp);
            mStatusIcon.setBounds(0, 0, mStatusIcon.getIntrinsicWidth(), mStatusIcon.getIntrinsicHeight());
            mStatusIcon.draw(cnvs);
            canvas.drawBitmap(bmp, null, artBounds, paint);
        }
    }
}
