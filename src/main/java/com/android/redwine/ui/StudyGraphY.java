/*
 * Draws the fixed frame for the score chart. It outlines a year band under the plot, draws a
 * vertical axis with the digits 0 to 5 beside it, adds dashed grid lines at levels 1 to 5 across
 * the screen width, and places the jiubeiImage bitmap near the top of the axis. setData computes
 * spacings and points with the same constants and formulas as StudyGraphX. Given the same list, a
 * point for score k there lies at the height of grid line k here. This view keeps no item list and
 * handles no touches.
 */
package com.android.redwine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.YearAreaScoreBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class StudyGraphY extends View {

    /**
     * 表格总高度，实际高度为Dp
     */
    public static final float TOTAL_Y_DP = 200f;

    /**
     * 显示成绩的项目个数
     */
    public static final int SHOW_NUM = 8;

    /**
     * Width from the first to the last point, set by setData and read only in onMeasure.
     */
    private float mTotalWidth;

    private float mTotalHeight;

    /**
     * 左边偏移量
     */
    private float coordinateMarginLeft;

    /**
     * 右边偏移量
     */
    private float coordinateMarginRight;

    /**
     * 上边偏移量
     */
    private float coordinateMarginTop;

    /**
     * 下边偏移量
     */
    private float coordinateMarginBottom;

    /**
     * 坐标上下边距，单位Dp
     */
    public static final float COORDINATE_MARGIN_TOP_DP = 30;

    public static final float COORDINATE_MARGIN_BOTTOM_DP = 30;

    /**
     * X轴点间隔
     */
    private float spacingOfX;

    /**
     * Y轴点间隔
     */
    private float spacingOfY;

    /**
     * 用于记录点的坐标
     */
    private ArrayList<PointF> points;

    private Context mContext;

    private Bitmap mSelectBg;

    private Bitmap jiubeiImage;


    /**
     * Display width in pixels; the band outline and grid lines end at this value less the right
     * margin, whatever the measured width.
     */
    private int mScrrenWidth;

    public StudyGraphY(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParam();
    }


    /**
     * 初始化
     */
    private void initParam() {
        // Same pixel sizes as StudyGraphX; this is what keeps the grid aligned with that view's
        // points.
        mTotalHeight = Utils.dip2px(mContext, TOTAL_Y_DP);
        mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
        coordinateMarginTop = Utils.dip2px(mContext, COORDINATE_MARGIN_TOP_DP);
        coordinateMarginLeft = Utils.dip2px(mContext, 20);
        coordinateMarginRight = Utils.dip2px(mContext, 20);
        coordinateMarginBottom = Utils.dip2px(mContext, COORDINATE_MARGIN_BOTTOM_DP);

        // Decoded for its size; its height sets the height of the outlined year band, matching the
        // highlight band in StudyGraphX.
        mSelectBg = BitmapFactory.decodeResource(getResources(), R.drawable.instant_data_bg);

        jiubeiImage = BitmapFactory.decodeResource(getResources(),R.drawable.jiubei );

    }

    private int currentIndex;

    public int getCurrentIndex() {

        return currentIndex;
    }

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public float getSpacingOfX() {
        return spacingOfX;
    }

    private int bluebgWidth;
    private int bluebgHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bluebgHeight = mSelectBg.getHeight();
        bluebgWidth = mSelectBg.getWidth();
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#6E7072"));

        G.look("mScrrenWidth=" + mScrrenWidth);

        G.look("coordinateMarginRight=" + coordinateMarginRight);
        G.look("mScrrenWidth - coordinateMarginRight=" + (mScrrenWidth - coordinateMarginRight));

        // mPaint strokes, so this draws only the band's outline, from the axis to the screen width
        // less the right margin.
        canvas.drawRect(coordinateMarginLeft,
                mTotalHeight + coordinateMarginTop,
                (mScrrenWidth - coordinateMarginRight),
                (mTotalHeight + coordinateMarginTop+bluebgHeight),
                mPaint);





        //画Y轴
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop,
                coordinateMarginLeft,
                (mTotalHeight + coordinateMarginTop),
                mPaint);
        //画文字
        Paint mPaint1 = new Paint();
        mPaint1.setColor(Color.parseColor("#6E7072"));
        mPaint1.setAntiAlias(true);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setTextSize(Utils.sp2px(mContext, 12));
        // Each digit k sits 10sp left of the axis, k*spacingOfY above the bottom edge. Adding half
        // the text height (descent minus ascent) moves the baseline down, so the digit sits near
        // its grid level instead of wholly above it.
        canvas.drawText("0",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);

        canvas.drawText("1",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight - spacingOfY + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);
        canvas.drawText("2",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight - spacingOfY * 2 + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);
        canvas.drawText("3",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight - spacingOfY * 3 + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);
        canvas.drawText("4",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight - spacingOfY * 4 + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);
        canvas.drawText("5",
                coordinateMarginLeft - Utils.sp2px(mContext, 10),
                coordinateMarginTop + mTotalHeight - spacingOfY * 5 + (mPaint1.getFontMetrics().descent - mPaint1.getFontMetrics().ascent) / 2,
                mPaint1);


        //画1到5的线
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setColor(Color.parseColor("#E2E2E3"));
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        //虚线间隔：10实、1空、1实、1空
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 1, 1, 1}, 1);
        // The dash lengths are in pixels, and the phase of 1 shifts where the pattern starts on
        // each line.
        paint.setPathEffect(pathEffect);

        // Grid level k is k*spacingOfY above the plot bottom, matching digit k. By setData's
        // formula, level 5 ends 20dp below the top margin.
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop + mTotalHeight - spacingOfY,
                (mScrrenWidth - coordinateMarginRight),
                coordinateMarginTop + mTotalHeight - spacingOfY,
                paint);
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop + mTotalHeight - spacingOfY * 2,
                (mScrrenWidth - coordinateMarginRight),
                coordinateMarginTop + mTotalHeight - spacingOfY * 2,
                paint);
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop + mTotalHeight - spacingOfY * 3,
                (mScrrenWidth - coordinateMarginRight),
                coordinateMarginTop + mTotalHeight - spacingOfY * 3,
                paint);
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop + mTotalHeight - spacingOfY * 4,
                (mScrrenWidth - coordinateMarginRight),
                (coordinateMarginTop + mTotalHeight - spacingOfY * 4),
                paint);
        canvas.drawLine(coordinateMarginLeft,
                coordinateMarginTop + mTotalHeight - spacingOfY * 5,
                (mScrrenWidth - coordinateMarginRight),
                (coordinateMarginTop + mTotalHeight - spacingOfY * 5),
                paint);


        Paint mPaint3 = new Paint();
        mPaint3.setColor(mContext.getResources().getColor(R.color.theme_dark_red));
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(12);


        // The bitmap's top-left corner is placed 10dp right of the axis and 5dp above the top
        // margin line.
        canvas.drawBitmap(jiubeiImage,
                coordinateMarginLeft + Utils.dip2px(mContext, 10),
                coordinateMarginTop - Utils.dip2px(mContext, 5),
                mPaint3);


    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As in StudyGraphX the specs are ignored, and the height formula is the same, so the two
        // views are equally tall.
        setMeasuredDimension(
                (int) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight),
                (int) (mTotalHeight + coordinateMarginTop + coordinateMarginBottom)
        );
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Must run before the first draw, since labels and grid lines use spacingOfY; while it is 0
     * they all collapse onto the bottom line. The list itself is not kept.
     */
    public void setData(List<YearAreaScoreBean> studyGraphItems) {
        //设置X轴坐标显示信息
        spacingOfX = studyGraphItems.isEmpty() ? 0 : studyGraphItems.size() < SHOW_NUM ?
                (mScrrenWidth / studyGraphItems.size())
                : (mScrrenWidth / SHOW_NUM);
        mTotalWidth = (studyGraphItems.size() - 1) * spacingOfX;
        // Same formula as StudyGraphX: if mTotalHeight is 200 px and 20dp is 20 px, the five
        // levels are 36 px apart.
        spacingOfY = (mTotalHeight - Utils.dip2px(mContext, 20)) / (5);


        //设置Y轴坐标显示信息
        points = new ArrayList<>();
        // Points are built with StudyGraphX's formulas and returned by getPoints.
        for (int i = 0; i < studyGraphItems.size(); i++) {
            YearAreaScoreBean studyGraphItem = studyGraphItems.get(i);
            float currentY = studyGraphItem.score;
            float stopY = mTotalHeight + coordinateMarginTop - currentY * spacingOfY;
            float stopX = coordinateMarginLeft + i * spacingOfX;
            PointF point = new PointF(stopX, stopY);

            points.add(point);
        }
    }
}
