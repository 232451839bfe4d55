/*
 * Draws a score-by-year chart as a custom View. setData turns each YearAreaScoreBean into a point:
 * x steps by a spacing taken from the screen width, and y rises with the score. onDraw labels
 * every point with its year, joins the separately added mandianPoints with a line, and marks each
 * point with a bitmap. A touch picks the point nearest on the x axis, stores it as currentIndex,
 * forwards the event to the listener and redraws. The selected year then gets a highlight
 * background, red text and the larger marker. setData must run before the view draws data, because
 * onDraw reads points by the same index as the item list.
 */
package com.android.redwine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.YearAreaScoreBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class StudyGraphX extends View {

    /**
     * 表格总高度，实际高度为Dp
     */
    public static final float TOTAL_Y_DP = 200f;

    /**
     * 显示成绩的项目个数
     */
    public static final int SHOW_NUM = 8;

    /**
     * Kept by reference as passed to setData; onDraw reads points by the same index, so the two
     * lists must stay the same length.
     */
    private List<YearAreaScoreBean> studyGraphItems;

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



    private int mScrrenWidth;

    public StudyGraphX(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParam();
    }

    /**
     * Returns the item with the highest score, keeping the first one on ties. The comparison
     * starts from a fresh bean with score 0, so an empty list, or one whose scores are all 0 or
     * less, yields that fresh bean rather than a list element.
     */
    private static YearAreaScoreBean findMaxPowers(List<YearAreaScoreBean> energyList) {
        YearAreaScoreBean maxEnergy = new YearAreaScoreBean();
        maxEnergy.score = 0;
        for (int i = 0; i < energyList.size(); i++) {
            if (energyList.get(i).score > maxEnergy.score) {
                maxEnergy = energyList.get(i);
            }
        }
        return maxEnergy;
    }

    /**
     * Returns the last index whose x lies within half the selection background's width of the
     * touch. With none in range it returns 0, so a touch far from every point selects the first
     * item. bluebgWidth is only set in onDraw, so before the first draw only an exact x match
     * counts; the touch's y is not compared.
     */
    private int getSelectXpoint() {

        PointF mouse = new PointF(mouseX, mouseY);
        int pointIndex = 0;
        for (int i = 0; i < points.size(); i++) {

            if (Math.abs(points.get(i).x - mouse.x) <= bluebgWidth/2) {
                pointIndex = i;
            }
        }

        return pointIndex;
    }

    private float mouseX;
    private float mouseY;

    /**
     * 初始化
     */
    private void initParam() {
        // Plot height and all four margins are fixed in pixels at construction; setData and onDraw
        // build every coordinate from them.
        mTotalHeight = Utils.dip2px(mContext, TOTAL_Y_DP);
        // The full display width, not the view's own width, drives the x spacing in setData.
        mScrrenWidth = getResources().getDisplayMetrics().widthPixels;
        coordinateMarginTop = Utils.dip2px(mContext, COORDINATE_MARGIN_TOP_DP);
        coordinateMarginLeft = Utils.dip2px(mContext, 20);
        coordinateMarginRight = Utils.dip2px(mContext, 20);
        coordinateMarginBottom = Utils.dip2px(mContext, COORDINATE_MARGIN_BOTTOM_DP);

        mPointImage = BitmapFactory.decodeResource(getResources(), R.drawable.instant_data_cricle_size4);
        mSelectPointImage = BitmapFactory.decodeResource(getResources(), R.drawable.instant_data_cricle_size5);

        mSelectBg = BitmapFactory.decodeResource(getResources(), R.drawable.instant_data_bg);


    }

    /**
     * Defaults to 0, so the first item is highlighted until a touch or setCurrentIndex changes it.
     */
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

    public List<YearAreaScoreBean> getStudyGraphItems() {
        return studyGraphItems;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The year band below the plot is as tall as this background, and its width is reused as
        // the hit range for touches.
        bluebgHeight =  mSelectBg.getHeight();
        bluebgWidth = mSelectBg.getWidth();


        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#6E7072"));

        // Nothing is drawn without data; otherwise points must already hold one entry per item, as
        // setData builds them.
        if (!G.isListNullOrEmpty(studyGraphItems)) {




            for (int i = 0; i < studyGraphItems.size(); i++) {
                YearAreaScoreBean energy = studyGraphItems.get(i);

                PointF point = points.get(i);


                //画文字
                Paint mPaint1 = new Paint();
                mPaint1.setColor(Color.parseColor("#6E7072"));
                mPaint1.setAntiAlias(true);
                mPaint1.setStyle(Paint.Style.FILL);
                mPaint1.setTextSize(Utils.sp2px(mContext, 12));
                mPaint1.setTextAlign(Paint.Align.CENTER);

                if (i == currentIndex ){
                    mPaint1.setColor(getResources().getColor(R.color.red10));
                    // The highlight's left edge sits half the width of the text "1990" left of the
                    // point, at the plot's bottom edge where the year band starts.
                    canvas.drawBitmap(mSelectBg,point.x - mPaint1.measureText("1990") / 2,
                            mTotalHeight + coordinateMarginTop,
                            mPaint1);
                }else{
                    mPaint1.setColor(Color.parseColor("#6E7072"));

                }
                Paint.FontMetricsInt fontMetricsInt = mPaint1.getFontMetricsInt();
            // Centres the text vertically in a band of height bluebgHeight. For example, with
            // bluebgHeight 60, font top -38 and bottom 10, the gap is (60-10-38)/2 = 6, and
            // subtracting top moves the baseline 38 further, so it sits 44 px below the band's
            // top.
            int offY = (int) (mTotalHeight + coordinateMarginTop + (bluebgHeight-fontMetricsInt.bottom+fontMetricsInt.top)/2 - fontMetricsInt.top);
                // With Align.CENTER this x equals the highlight's left edge plus half its width,
                // so every year is centred where its highlight would be, whether or not that
                // highlight is drawn.
                canvas.drawText(energy.year,
                        point.x + (bluebgWidth/2-mPaint1.measureText("1990") / 2),
                        offY,
                        mPaint1);
            }


            //画点并且用线连接点
            Paint mPaint2 = new Paint();
            mPaint2.setColor(getResources().getColor(R.color.theme_dark_red));
            mPaint2.setAntiAlias(true);
            mPaint2.setStrokeWidth(6);

            Paint mPaint3 = new Paint();
            mPaint3.setColor(getResources().getColor(R.color.theme_dark_red));
            mPaint3.setAntiAlias(true);
            mPaint3.setStrokeWidth(12);

            int pointWidth = mPointImage.getWidth()/2;
            int pointHeight = mPointImage.getHeight()/2;

            int selectPointWidth = mSelectPointImage.getWidth()/2;
            int selectPointHeight = mSelectPointImage.getHeight()/2;


            // These lines join only points added through setMandianPoint, in the order added, not
            // the data points. With fewer than two entries nothing is drawn, because the loop
            // stops before the last entry.
            if (!G.isListNullOrEmpty(mandianPoints)) {
                for (int i = 0; i <mandianPoints.size();i++){
                    PointF point1 = mandianPoints.get(i);
                    if (i+1 >= mandianPoints.size()){
                        break;
                    }
                    PointF point2 =  mandianPoints.get(i+1);
                    canvas.drawLine(point1.x, point1.y, point2.x, point2.y, mPaint2);

                }


            }


            // Markers are drawn after the lines so they cover the line ends; each bitmap is offset
            // by half its size so its centre lands on the point.
            for (int i = 0; i < points.size(); i++){
                PointF point = points.get(i);
                if (i == currentIndex) {
                    canvas.drawBitmap(mSelectPointImage,
                            point.x - selectPointWidth,
                            point.y - selectPointHeight,
                            mPaint3);

                }else {
                    canvas.drawBitmap(mPointImage,
                            point.x - pointWidth,
                            point.y - pointHeight,
                            mPaint3);
                }
            }


        }
    }



    private Bitmap mPointImage;
    private Bitmap mSelectPointImage;

    /**
     * Only grows: setMandianPoint appends and nothing in this class removes entries, so repeated
     * calls keep extending the line.
     */
    private  ArrayList<PointF> mandianPoints = new ArrayList<>();


    private OnClickTouchListener listener;

    public void setOntouchListener(OnClickTouchListener handler) {
        this.listener = handler;
    }

    /**
     * Adds one vertex and requests a redraw. The coordinates are used as given, in view pixels,
     * unlike data points, which setData derives from scores.
     */
    public void setMandianPoint(PointF pointF){
        mandianPoints.add(pointF);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width covers the first to the last point plus the side
        // margins; height covers the plot plus the top and bottom margins. Before setData,
        // mTotalWidth is 0 and the width is just the margins.
        setMeasuredDimension(
                (int) (mTotalWidth + coordinateMarginLeft + coordinateMarginRight),
                (int) (mTotalHeight + coordinateMarginTop + coordinateMarginBottom)
        );
    }

    /**
     * Does not invalidate, so a caller outside onTouchEvent must request a redraw to show the new
     * selection.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
    /**
     * Only ACTION_DOWN changes the selection. The listener is called with no null check, so
     * setOntouchListener has to be called before the view gets touches. Returning true for every
     * event keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mouseX = event.getX();
        mouseY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setCurrentIndex(getSelectXpoint());
                listener.onTouchEvent(event);
                invalidate();
                break;
        }
        return true;
    }
    public interface OnClickTouchListener{
        public boolean onTouchEvent(MotionEvent event);
    }
    private YearAreaScoreBean maxEnergy;

    public void setData(List<YearAreaScoreBean> studyGraphItems) {
        this.studyGraphItems = studyGraphItems;
        maxEnergy = findMaxPowers(studyGraphItems);
        //设置X轴坐标显示信息
        spacingOfX = studyGraphItems.isEmpty() ? 0 : studyGraphItems.size() < SHOW_NUM ?
                (mScrrenWidth / studyGraphItems.size())
                : (mScrrenWidth / SHOW_NUM);
        // spacingOfX uses integer division of the screen width. A 1080 px screen gives 216 for 5
        // items and 1080/8 = 135 for 12 items, so at most eight gaps fit the screen and more items
        // make the view wider than it. An empty list gives spacing 0 and width (0-1)*0 = 0.
        mTotalWidth = (studyGraphItems.size() - 1) * spacingOfX;
        // Five score units span the plot height less 20dp, so a score of 5 sits 20dp below the top
        // margin. For example, if mTotalHeight is 200 px and 20dp is 20 px, spacingOfY is 36 and a
        // score of 3 lands 108 px above the plot bottom.
        spacingOfY = (mTotalHeight - Utils.dip2px(mContext, 20)) / (5);


        //设置Y轴坐标显示信息
        points = new ArrayList<>();
        for (int i = 0; i < studyGraphItems.size(); i++) {
            YearAreaScoreBean studyGraphItem = studyGraphItems.get(i);
            float currentY = studyGraphItem.score;
            // Canvas y grows downward, so subtracting puts higher scores higher; a score of 0
            // lands on the plot's bottom edge, where the year band starts.
            float stopY = mTotalHeight + coordinateMarginTop - currentY * spacingOfY;
            float stopX = coordinateMarginLeft + i * spacingOfX;
            PointF point = new PointF(stopX, stopY);

            points.add(point);
        }
    }
}
