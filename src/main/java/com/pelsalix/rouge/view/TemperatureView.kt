package com.pelsalix.rouge.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R

class TemperatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var onMyListener: ResultCallback? = null
    private var minRange: Int = 0 // 最小值
    private var bottomPadding: Int = 0  // 上下内边距
    private var topPadding: Int = 0
    private var leftMargin: Int = 0// 左右外边距
    private var rightMargin: Int = 0
    private var trackWidth: Int = 0  // 轨道宽
    private var thumbHeight: Int = 0     // 滑块高度
    private var leftBound: Int = 0  // 滑块在轨道上的绘制范围
    private var rightBound: Int = 0
    private var lowPos: Int = 0 // 当前左右滑块 X 坐标
    private var highPos: Int = 0
    private val maxRange: Int = 20     // 最大值
    private val stepCount: Int = 20   // 刻度个数
    private var lowValue: Int = 0 // 当前左右值
    private var highValue: Int = 0

    private val fillPaint: Paint = Paint() // 填充画笔
    private val linePaint: Paint = Paint() // 刻度线画笔
    private val tickInset: Int = Utils.dpToPx(7f)  // 中间线条离上下边界的距离
    private val minEndIcon = BitmapFactory.decodeResource(resources, R.mipmap.wy_temperature_2) // 左侧 icon
    private val iconWidth: Int = Utils.dpToPx(22f)// icon 大小
    private val overlap: Float = iconWidth / 1.6f  // 重叠区域
    private val minThumbIcon = BitmapFactory.decodeResource(resources, R.mipmap.wy_temperature_3) // 左滑块图标
    private val thumbWidth: Int = Utils.dpToPx(13f)  // 滑块宽度
    private val maxThumbIcon = BitmapFactory.decodeResource(resources, R.mipmap.wy_temperature_1)    // 右滑块图标
    private val maxEndIcon = BitmapFactory.decodeResource(resources, R.mipmap.wy_temperature_4)      // 右侧 icon
    private val activeColor: Int = Utils.parseColorOr("")                // 背景颜色
    private val thumbColor: Int = Utils.parseColorOr("")                   // 滑块背景色

    private var touchSlop: Int = Utils.dpToPx(10f)
    private var draggingLow = false  // 是否正在拖动左右滑块
    private var draggingHigh = false
    private fun valueAt(position: Float): Int {
        if (position < leftBound + overlap) {
            return minRange
        } else if (position > rightBound - overlap) {
            return maxRange
        }
        return (minRange + (position - leftBound) / (rightBound - leftBound) * (maxRange - minRange)).toInt()
    }

    private fun computeHeight(specHeight: Int): Int {
        val height = thumbHeight + topPadding + bottomPadding
        return height
    }

    private fun measureWidth(specWidth: Int): Int {
        val width = MeasureSpec.getSize(specWidth)
        trackWidth = width
        highPos += width - rightMargin - rightBound // 右滑块离右端的距离不变
        rightBound = width - rightMargin
        touchSlop = trackWidth / (maxRange - minRange) - 10 // 按单位刻度宽度计算触摸范围
        return width
    }

    private fun updateValues() {
        lowValue = valueAt(lowPos.toFloat())
        highValue = valueAt(highPos.toFloat())
        onMyListener?.onResult(1)
    }

    val bigRange: Int
        get() {
            return if (highValue > maxRange) {
                maxRange
            } else {
                highValue
            }
        }

    val smallRange: Int
        get() {
            return if (lowValue < minRange) {
                minRange
            } else {
                lowValue
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        fillPaint.isAntiAlias = true //抗锯齿
        if (lowPos > leftBound + iconWidth / 2) {
            //画左背景区域
            fillPaint.color = activeColor
            val bgLeftRect = RectF(
                leftBound.toFloat(), 0f, leftBound + iconWidth.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawBitmap(minEndIcon, null, bgLeftRect, fillPaint)

            //滑块离左端一定距离，不覆盖左图标
            if (lowPos > leftBound + iconWidth + overlap) {
                val bgRight = RectF(
                    leftBound + iconWidth - overlap, 0F, lowPos - thumbWidth.toFloat(), thumbHeight.toFloat()
                )
                canvas.drawRect(bgRight, fillPaint)

                //画左移动图标
                val lowRect = RectF(
                    lowPos - thumbWidth.toFloat(), 0f, lowPos.toFloat(), thumbHeight.toFloat())
                canvas.drawBitmap(minThumbIcon, null, lowRect, fillPaint)
            }

            //画左移动背景
            fillPaint.color = thumbColor
            val leftRect = RectF(
                lowPos - thumbWidth.toFloat(), 0f, lowPos - thumbWidth + thumbHeight.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawOval(leftRect, fillPaint)
        } else {
            //最低范围
            fillPaint.color = thumbColor
            val thumbRect = RectF(
                leftBound.toFloat(), 0f, leftBound + thumbHeight.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawOval(thumbRect, fillPaint)
        }
        if (highPos < rightBound - iconWidth / 2) {
            //画右背景区域
            fillPaint.color = activeColor
            val bgRightRect = RectF(
                rightBound - iconWidth.toFloat(), 0f, rightBound.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawBitmap(maxEndIcon, null, bgRightRect, fillPaint)
            //滑块离右端一定距离，不覆盖右图标
            if (highPos < rightBound - iconWidth - overlap) {
                val bgLeft = RectF(
                    highPos + thumbWidth.toFloat(), 0f, rightBound - iconWidth + overlap, thumbHeight.toFloat()
                )
                canvas.drawRect(bgLeft, fillPaint)

                //画右移动图标
                val highRect = RectF(
                    highPos.toFloat(), 0f, highPos + thumbWidth.toFloat(), thumbHeight.toFloat()
                )
                canvas.drawBitmap(maxThumbIcon, null, highRect, fillPaint)
            }

            //画右移动背景
            fillPaint.color = thumbColor
            val rightRect = RectF(
                highPos + thumbWidth.toFloat(), 0f, highPos + thumbWidth - thumbHeight.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawOval(rightRect, fillPaint)
        } else {
            //最高范围
            fillPaint.color = thumbColor
            val rightRect = RectF(
                rightBound.toFloat(), 0f, rightBound - thumbHeight.toFloat(), thumbHeight.toFloat()
            )
            canvas.drawOval(rightRect, fillPaint)
        }

        //画上中间分割横杠
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = 2f
        linePaint.color = Utils.parseColorOr("")
        for (i in minRange..maxRange step (maxRange - minRange) / stepCount) {
            val x = leftBound + iconWidth - overlap + (trackWidth * i).toFloat() / (maxRange - minRange)
            canvas.drawLine(
                x, tickInset.toFloat(), x, thumbHeight - tickInset.toFloat(), linePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureWidth(widthMeasureSpec), computeHeight(heightMeasureSpec)
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event == null) {
            return super.onTouchEvent(event)
        }
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val isInYRange = Math.abs(y - thumbHeight) < thumbHeight
                val isNearLow = Math.abs(x - lowPos) < touchSlop
                val isNearHigh = Math.abs(x - highPos) < touchSlop
                when {
                    isInYRange && isNearLow -> draggingLow = true
                    isInYRange && isNearHigh -> draggingHigh = true
                    x >= leftBound && x <= lowPos - touchSlop && isInYRange -> {
                        lowPos = x.toInt()
                        updateValues()
                        this.postInvalidate()
                    }
                    x <= rightBound && x >= highPos + touchSlop && isInYRange -> {
                        highPos = x.toInt()
                        updateValues()
                        this.postInvalidate()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when {
                    draggingLow && (x > highPos - touchSlop || x < leftBound - touchSlop) -> return true
                    draggingLow -> {
                        lowPos = x.toInt()
                        if (lowPos < leftBound) {
                            lowPos = leftBound
                        }
                        updateValues()
                        this.postInvalidate()
                    }
                    draggingHigh && (x < lowPos + touchSlop || x > rightBound + touchSlop) -> return true
                    draggingHigh -> {
                        highPos = x.toInt()
                        if (highPos > rightBound) {
                            highPos = rightBound
                        }
                        updateValues()
                        this.postInvalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                draggingHigh = false
                draggingLow = false
            }
        }
        return true
    }

    // 初始化尺寸和滑块位置
    init {
        leftMargin = Utils.dpToPx(16f)
        rightMargin = Utils.dpToPx(16f)
        trackWidth = 400 - leftMargin - rightMargin
        thumbHeight = Utils.dpToPx(25f)
        leftBound = leftMargin
        rightBound = trackWidth - rightMargin
        lowPos = leftBound
        highPos = rightBound
        lowValue = minRange
        highValue = maxRange
        leftBound = leftMargin
        lowPos = leftBound
    }
}
