/*
 * Renders a remote image inline in a TextView as a ReplacementSpan, loading it with Glide on first
 * use. getSize measures the covered text and picks the image box from the fixed size, the
 * placeholder or that text. It then reshapes the line's font metrics for the chosen alignment.
 * draw translates to that box and paints the current drawable, optionally with the span's own text
 * over it. The drawable getter starts one Glide request and stores whichever placeholder, error or
 * final image arrives in drawableRef, invalidating the view so the next draw uses it.
 */
package app.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.view.Gravity
import android.widget.TextView
import com.pelsalix.rouge.activity.PicturePreviewActivity
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

/**
 * view is both the Glide lifecycle owner and the view invalidated when an image arrives; url is
 * what gets loaded and what preview() opens.
 */
class UrlImageSpan(val view: TextView, private val url: String) : ReplacementSpan() {

    /**
     * The alignment chooses both the font-metric shape in getSize and the vertical offset in draw,
     * so the two matching branches belong together.
     */
    enum class Align {
        /**
         * 以基线作为对齐
         */
        BASELINE,

        /**
         * 以文字中心对齐
         */
        CENTER,

        /**
         * 以文字底部对齐
         */
        BOTTOM,
    }

    private var align = Align.CENTER

    /**
     * 图片宽度列
     */
    private var fixedWidth = 0

    /**
     * 图片高度
     */
    private var fixedHeight = 0

    /**
     * 图片外边距
     */
    private val padding = Rect()

    /**
     * 图片边距
     */
    private val margin = Rect()

    /**
     * 请求配置接口
     */
    private var requestOptions = com.bumptech.glide.request.RequestOptions()

    /**
     * 当前请求
     */
    private var currentRequest: com.bumptech.glide.request.Request? = null

    /**
     * 绘图引用
     */
    private val drawableRef = AtomicReference<Drawable?>()

    /**
     * 测量文本大小
     */
    private val measureRect = Rect()

    /**
     * 图片填充区域
     */
    private val insets = Rect()

    /**
     * 图片显示区域
     */
    private var bounds = Rect()

    /**
     * 窗口图片
     */
    private val lazyDrawable by lazy {
        // Resolved once on first access, as the explicit placeholder drawable or else the
        // placeholderId resource; a failed lookup, such as for an unset id, leaves it null.
        // Because it is lazy, options set after the first read no longer change it.
        var result: Drawable? = null
        try {
            result = requestOptions.placeholderDrawable
            if (result == null) {
                result = view.context.resources.getDrawable(requestOptions.placeholderId)
            }
        } catch (e: Exception) {
            result = null
        }
        if (result != null) {
            //存在占位图，测量占位图
            measureDrawable(result)
        }
        result
    }

    /**
     * 内部 [view] 文本大小，用于内部offset计算时进行文字测量用
     */
    internal var textSize = 0

    /**
     * 是否在图片中绘制文字，
     * true，文字绘制在图片中
     */
    internal var drawText = false

    /**
     * 文本绘制时像对于图片绘制中位的偏移量
     */
    internal var textOffset = Rect()

    /**
     * 文本绘制的对齐填充方式
     */
    internal var gravity = Gravity.CENTER

    /**
     * Passed to GifDrawable.setLoopCount when a GIF arrives.
     */
    internal var placeholderRes = -1

    /**
     * 按固定大小、边距和内边距计算 drawable 的绘制区域
     */
    private fun measureDrawable(drawable: Drawable) {
        // A size of -1 means the measured text box, and 0 or any other non-positive value means
        // the drawable's intrinsic size. Margins and the drawable's own padding are then added.
        // For example, fixedWidth -1 over text 40 px wide, with margins 4+4 and padding 2+2, gives
        // 52.
        var drawableWidth = fixedWidth
        if (drawableWidth <= 0) {
            if (drawableWidth == -1) {
                drawableWidth = measureRect.width()
            } else {
                drawableWidth = drawable.intrinsicWidth
            }
        }
        var drawableHeight = fixedHeight
        if (drawableHeight <= 0) {
            if (drawableHeight == -1) {
                drawableHeight = measureRect.height()
            } else {
                drawableHeight = drawable.intrinsicHeight
            }
        }
        drawable.getPadding(insets)
        drawableWidth += margin.left + margin.right + insets.left + insets.right
        drawableHeight += margin.top + margin.bottom + insets.top + insets.bottom
        // A nine-patch is never given bounds smaller than its intrinsic size.
        if (drawable is NinePatchDrawable) {
            drawableWidth = max(drawableWidth, drawable.intrinsicWidth)
            drawableHeight = max(drawableHeight, drawable.intrinsicHeight)
        }
        // The result is kept in the drawable's own bounds, which getSize and draw read back.
        drawable.bounds.set(0, 0, drawableWidth, drawableHeight)
    }

    /**
     * 获取绘制Size
     *
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        // This writes into the passed paint, so the metrics read below reflect the override.
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        val fontMetricsInt = paint.fontMetricsInt
        // The text box is measured only when a fixed dimension is missing, since only then can -1
        // or the fallback in drawableSize need it.
        if (fixedWidth <= 0 || fixedHeight <= 0) {
            //获取文本大小
            val textRect = Rect()
            paint.getTextBounds(text.toString(), start, end, textRect)
            val metrics = paint.fontMetricsInt
            // Width is the covered text's ink width; height is descent minus ascent, e.g. 8 -
            // (-30) = 38.
            measureRect.set(0, 0, textRect.width(), metrics.descent - metrics.ascent)
        }
        val drawable = drawable
        // Reading drawable here may start the Glide load. Until something arrives, drawableSize is
        // used instead, and the result is cached in bounds for onResourceReady.
        val b = drawable?.bounds ?: drawableSize
        bounds = b
        val drawableHeight = b.height()
        if (fmi != null) {
            //开始计算调整PaddingTop和PaddingBottom
            when (align) {
                Align.BOTTOM -> {
                    val drawablesEnd = fontMetricsInt.descent

                    // With descent 8, image height 50 and no padding, ascent becomes -42 and
                    // descent 0, so the reserved box ends at the baseline.
                    fmi.ascent = drawablesEnd - drawableHeight - padding.top - padding.bottom
                    fmi.descent = 0

                    fmi.top = fmi.ascent
                    fmi.bottom = fmi.descent
                }
                Align.BASELINE -> {
                    val drawablesEnd = fontMetricsInt.descent
                    val textBottom = fontMetricsInt.bottom

                    // BASELINE also subtracts the text descent: bottom 10, descent 8 and height 50
                    // give ascent 10-50-8 = -48.
                    fmi.ascent = textBottom - drawableHeight - drawablesEnd - padding.top - padding.bottom
                    fmi.descent = 0

                    fmi.top = fmi.ascent
                    fmi.bottom = fmi.descent
                }
                Align.CENTER -> {
                    val drawablesEnd = fontMetricsInt.descent
                    val textBottom = fontMetricsInt.ascent

                    // The extra height is split evenly. With no padding, ascent -30, descent 8 and
                    // height 50 give ascent -30-(50-38)/2 = -36 and descent 14, six pixels more on
                    // each side.
                    fmi.ascent = textBottom - (drawableHeight - (drawablesEnd - textBottom)) / 2 - padding.top
                    fmi.descent = fmi.ascent + drawableHeight + padding.bottom

                    fmi.top = fmi.ascent
                    fmi.bottom = fmi.descent
                }
            }
        }
        // The advance is the image box plus horizontal padding; bounds.left is 0 for every rect
        // built here.
        return bounds.right + padding.left + padding.right
    }

    /**
     * 绘制图片
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Reading drawable can start the load; if nothing has arrived yet, only the optional text
        // is drawn.
        val b = drawable
        canvas.save()
        val drawBounds = b?.bounds ?: drawableSize
        // The top of the image in canvas coordinates, matching the metric changes made in getSize.
        val transY: Int = (drawBounds.let { bounds ->
            when (align) {
                Align.BOTTOM -> {
                    (bottom - bounds.bottom) - padding.bottom
                }
                Align.BASELINE -> {
                    (bottom - bounds.bottom - paint.fontMetricsInt.descent) - padding.bottom
                }
                // Baseline y 100, ascent -30 and descent 8 put the text centre at 89, so a 50 px
                // image starts at 64.
                Align.CENTER -> {
                    (((y * 2 + paint.fontMetricsInt.ascent + paint.fontMetricsInt.descent) / 2) - bounds.bottom / 2) - padding.height() / 2
                }
            }
        })
        // Left padding shifts the image inside its advance; the final restore undoes this and the
        // text shift.
        canvas.translate(x + padding.left, transY.toFloat())
        // 绘制图片
        b?.draw(canvas)
        if (drawText) {
            //在图片中间绘制文字
            //由于内置了较大padding，需要在绘制时减去
            val textOffsetX = margin.width() / 2f + insets.right
            val textOffsetY = margin.height() / 2f - insets.top
            canvas.translate(-textOffsetX, -textOffsetY)
            // Gravity.apply places a box the size of the text inside the image bounds; CENTER puts
            // a 30 px run in a 100 px image at left 35.
            val textWidth = paint.measureText(text, start, end).toInt()
            val availableTextRect = Rect()
            Gravity.apply(gravity, textWidth, paint.textSize.toInt(), Rect(drawBounds), availableTextRect)
            // 绘制文字
            if (text is Spanned) {
                //图片中的文字不随着link切换颜色
                text.getSpans(start, end, ForegroundColorSpan::class.java).firstOrNull()?.foregroundColor?.let {
                    // This recolours the passed paint before drawText uses it.
                    paint.color = it
                }
            }
            // textOffset moves the run right by left minus right and down by top minus bottom, and
            // half the drawable padding is added back after the earlier shift.
            val ox = availableTextRect.left + textOffset.left - textOffset.right
            val realX = ox + (insets.right + insets.left) / 2
            // The baseline sits half a descent above the bottom of the gravity box.
            val oy = availableTextRect.bottom - paint.fontMetricsInt.descent / 2
            val realY = oy + textOffset.top - textOffset.bottom - (insets.bottom + insets.top) / 2
            canvas.drawText(text, start, end, realX.toFloat(), realY.toFloat(), paint)
        }
        canvas.restore()
    }

    /**
     * 获取图片
     */
    private val drawable: Drawable?
        get() {
            // A request starts only when nothing is stored and no live request exists. A cleared
            // request, or setFixedSize resetting both, allows a new one.
            val oldRequest = currentRequest
            // 图片未获取到时重新创建请求
            if (drawableRef.get() == null && (oldRequest == null || oldRequest.isCleared)) {
                // A local target lets the callbacks write into drawableRef and invalidate view; it
                // is sized to drawableSize at request time.
                class ImageViewTarget(srcRect: Rect, width: Int, height: Int) : com.bumptech.glide.request.target.CustomTarget<Drawable>(width, height) {

                    /**
                     * Each new placeholder is measured and shown at once; the same drawable
                     * arriving again is ignored.
                     */
                    override fun onLoadStarted(placeholder: Drawable?) {
                        if (placeholder != null && placeholder != drawableRef.get()) {
                            //计算一次占位图的绘制大小
                            measureDrawable(placeholder)
                            drawableRef.set(placeholder)
                            //主动更新文本，而不等待回调完成
                            view.invalidate()
                        }
                    }

                    /**
                     * An error drawable is measured and stored; a null one leaves the current
                     * drawable in place.
                     */
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (errorDrawable != null) {
                            //计算一次占位图的绘制大小
                            measureDrawable(errorDrawable)
                            drawableRef.set(errorDrawable)
                        }
                    }

                    // 加载图片成功
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        if (resource is com.bumptech.glide.load.resource.gif.GifDrawable) {
                            // With the callback set, each new GIF frame invalidates the TextView.
                            resource.setCallback(callback)
                            resource.setLoopCount(placeholderRes)
                            resource.start()
                        }
                        // The final image takes the box from the last getSize, or drawableSize if
                        // nothing was measured yet, instead of its own size.
                        if (bounds.isEmpty) bounds = drawableSize

                        resource.setBounds(bounds)

                        drawableRef.set(resource)
                        view.invalidate()
                    }

                    // 取消图片加载，用来清除资源
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 在本例中无意义
                    }
                }

                val drawableSize = drawableSize
                // Glide.with(view) ties the load to that view's lifecycle.
                val request = com.bumptech.glide.Glide.with(view).load(url).apply(requestOptions)
                val getDrawable = ImageViewTarget(drawableSize, drawableSize.width(), drawableSize.height())
                request.into(getDrawable)
                // Storing the target's request is what stops later reads from issuing repeat
                // requests.
                currentRequest = getDrawable.request
            }
            return drawableRef.get()
        }

    /**
     * 获取图片绘制区域大小
     *
     */
    private val drawableSize: Rect
        get() {
            // Same size rules as measureDrawable, except that the placeholder's intrinsic size is
            // the default and the text box is the fallback when there is no placeholder.
            val transformation = lazyDrawable
            var widthPx = fixedWidth
            if (widthPx <= 0) {
                if (widthPx == -1) {
                    widthPx = measureRect.width()
                } else if (transformation != null) {
                    widthPx = transformation.intrinsicWidth
                } else {
                    widthPx = measureRect.width()
                }
            }
            var heightPx = fixedHeight
            if (heightPx <= 0) {
                if (heightPx == -1) {
                    heightPx = measureRect.height()
                } else if (transformation != null) {
                    heightPx = transformation.intrinsicHeight
                } else {
                    heightPx = measureRect.height()
                }
            }
            // Margins and padding are added only when the size differs from the placeholder's own.
            // A 48 px placeholder with no fixed width stays 48, while fixedWidth 60 with margins
            // 4+4 and no padding becomes 68.
            if (transformation == null || widthPx != transformation.intrinsicWidth) {
                val outsideWidth = margin.left + margin.right
                widthPx += outsideWidth + insets.left + insets.right
            }
            if (transformation == null || heightPx != transformation.intrinsicHeight) {
                val outsideHeight = margin.top + margin.bottom
                heightPx += outsideHeight + insets.top + insets.bottom
            }
            return Rect(0, 0, widthPx, heightPx)
        }

    // 此 Drawable 有变化时回调
    private val callback: Drawable.Callback = object : Drawable.Callback {

        // Only invalidation is forwarded; scheduling calls are dropped.
        override fun invalidateDrawable(who: Drawable) {
            view.invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {}

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
    }

    fun setRequestOption(requestOption: com.bumptech.glide.request.RequestOptions): UrlImageSpan {
        // Applies to requests started afterwards; the lazily resolved placeholder keeps whatever
        // options were present when it was first read.
        this.requestOptions = requestOption
        return this
    }

    fun setAlign(align: Align): UrlImageSpan {
        this.align = align
        return this
    }

    fun setFixedSize(fixedWidth: Int, fixedHeight: Int): UrlImageSpan {
        this.fixedWidth = fixedWidth
        this.fixedHeight = fixedHeight
        // Clearing both the stored drawable and the request makes the next draw issue a fresh load
        // at the new size.
        drawableRef.set(null)
        currentRequest = null
        return this
    }

    /**
     * 点击浏览的时候显示
     */
    internal fun preview() {
        val dataList = ArrayList<ChoosePictureInfoBean>()
        dataList.add(ChoosePictureInfoBean(path = url, isVideo = false))
        // Opens the picture preview with this single image, marked as not a video.
        PicturePreviewActivity.launcher.start(view.context, dataList)
    }
}
