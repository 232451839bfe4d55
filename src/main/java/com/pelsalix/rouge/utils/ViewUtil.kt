/*
 * Collects helpers that configure Android views for list, search, tab, banner, price and label
 * screens, working only on the views and strings passed in. Many helpers take nullable views and
 * do nothing for a null. Label helpers such as setDeliveryType and setGoodChancel choose their
 * returned label only while a TextView is present. The search box is the one multi-part flow:
 * initIncludeSearch builds a click listener, a text watcher and an editor-action listener over the
 * same views, and the keyboard search action is forwarded as a click on the search button. Span
 * helpers build a SpannableString, attach color, bold, margin or image spans and then assign it,
 * while the sizing helpers scale an image's width and height strings to a fixed view width or
 * height and write the result into the view's layout params.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.view.ClassicsHeader
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyCenterImageSpan
import com.pelsalix.rouge.view.MyRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

/**
 * Kotlin object with no properties, so every helper is a singleton function, and the nested
 * listener and runnable classes hold the only state, captured through their constructors.
 */
object ViewUtil {

    /**
     * 底部的空view
     */
    fun addLastView(
        context: Context?,
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        isVertical: Boolean,
        size: Float = 10f
    ) {
        // A null context makes the call a no-op, so no footer is added. The spacer child inside
        // the inflated layout is sized along the scroll direction: its height for vertical lists
        // and its width for horizontal ones, each from size run through Utils.dp2px (default 10f).
        // The horizontal branch passes LinearLayout.HORIZONTAL so the adapter places footers side
        // by side. Each call adds another footer, so calling it twice on one adapter leaves two
        // spacers.
        context ?: return
        if (isVertical) {
            val lastView = View.inflate(context, R.layout.wy_last_view_vertical, null)
            val lastView1 = lastView.findViewById<View>(R.id.wy_last_view_vertical_1)
            lastView1.layoutParams.height = Utils.dp2px(size)
            adapter?.addFooterView(lastView)
        } else {
            val lastView = View.inflate(context, R.layout.wy_last_view_horizontal, null)
            val lastView1 = lastView.findViewById<View>(R.id.wy_last_view_horizontal_1)
            lastView1.layoutParams.width = Utils.dp2px(size)
            adapter?.addFooterView(lastView, orientation = LinearLayout.HORIZONTAL)
        }
    }

    /**
     * 状态栏占位view修改高度
     */
    fun changeStatusBarHeight(
        barView: View?,
        coverView: View? = null,
        coverViewHeight: Int? = null
    ) {
        // The placeholder's height becomes Utils.getStatusBarHeight(). If the view has no layout
        // params yet, the ?. call skips it and nothing changes.
        barView?.run {
            layoutParams?.run {
                height = Utils.getStatusBarHeight()
            }
        }
        // The cover height is built in three parts: coverViewHeight is read as dp through
        // Utils.parseFloat and Utils.dp2px, the wy_status_height dimension is subtracted, and the
        // device's status-bar height is added back. This swaps the fixed status-bar allowance in
        // that dimension for the real one. For example, when the real bar equals that dimension,
        // the cover ends up exactly dp2px(coverViewHeight).
        coverView?.run {
            val dpHeight = Utils.dp2px(
                Utils.parseFloat(
                    coverViewHeight.toString()
                )
            ) - Utils.getDimensionPixelSize(R.dimen.wy_status_height)
            layoutParams?.run {
                height = Utils.getStatusBarHeight() + dpHeight
            }
        }
    }

    /**
     * 文字首行缩进
     */
    fun firstMarginSpan(
        textView: TextView?,
        text: String?,
        first: Float,
        firstIsDp: Boolean = true
    ) {
        // Null or empty text clears the view instead of leaving earlier content in place, which
        // matters when views are reused.
        textView ?: return
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }
        // first is taken as dp by default. With firstIsDp false it is truncated to whole pixels,
        // so 12.9f becomes 12.
        val firstInt = if (firstIsDp) {
            Utils.dp2px(first)
        } else {
            first.toInt()
        }
        val ss = SpannableString(text)
        // LeadingMarginSpan.Standard(firstInt, 0) gives the first line of each covered paragraph
        // firstInt pixels of indent and later lines none. The span covers the whole string.
        ss.setSpan(
            LeadingMarginSpan.Standard(firstInt, 0),
            0,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = ss
    }

    fun firstMarginSpan1(
        textView: TextView?,
        text: String?,
        length: Int
    ) {
        // Unlike firstMarginSpan, this indents with characters rather than a span. It prepends
        // length ideographic spaces (U+3000), so the indent scales with the font and becomes part
        // of the text. A length of 0 or less adds nothing because the range 1..length is then
        // empty. Example: length 2 and text "abc" yield two full-width spaces followed by "abc".
        textView ?: return
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }
        val whiteSpace = StringBuilder()
        for (i in 1..length) {
            whiteSpace.append("\u3000")
        }
        textView.text = whiteSpace.toString() + text
    }

    /**
     * 获取editText的值
     */
    fun getEditText(editText: EditText?): String {
        // Returns the raw text, including surrounding whitespace. A null view or null Editable
        // gives an empty string. The search listeners use this to decide whether anything was
        // typed.
        return editText?.text?.toString() ?: ""
    }

    /**
     * 获取editText的值
     */
    fun getEditTextNoTrim(editText: EditText?): String {
        // Despite the name, this trims leading and trailing whitespace, so input of only spaces
        // reads as an empty string.
        return editText?.text?.toString()?.trim() ?: ""
    }

    /**
     * 获取editText的值长度
     */
    fun getEditTextNoTrimLength(editText: EditText?): Int {
        // Counts length after trimming, so "  ab " counts as 2.
        return getEditTextNoTrim(editText).length
    }

    /**
     * 获取空的View2
     * 点击事件
     */
    class EmptyView2ClickListener(
        private val image: Int,
        private val hint: String,
        private val buttonString: String,
        private val onMyListener: OnMyListener
    ) : View.OnClickListener {
        /**
         * The tag is derived from the hint text itself: hints "1" to "5" map to EmptyCustom1 to
         * EmptyCustom5, and any other hint yields an empty tag. The image resource and button text
         * given at construction are passed back unchanged, so the receiver can tell which empty
         * view was tapped.
         */
        override fun onClick(view: View?) {
            val tag = when (hint) {
                "1" -> "EmptyCustom1"
                "2" -> "EmptyCustom2"
                "3" -> "EmptyCustom3"
                "4" -> "EmptyCustom4"
                "5" -> "EmptyCustom5"
                else -> ""
            }
            onMyListener.onClick(view, tag, image, buttonString)
        }
    }

    /**
     * 获取空的View2
     */
    fun getEmptyView2(
        context: Context,
        @DrawableRes image: Int,
        hint: String,
        buttonString: String,
        onMyListener: OnMyListener
    ): View {
        // Only the button TextView gets the click listener, so taps on the image or hint do
        // nothing. The view is inflated without a parent, so the caller decides where it is
        // attached.
        val view = View.inflate(context, R.layout.wy_empty_data_2, null)
        view.findViewById<ImageView>(R.id.wy_empty_data2_0).setImageResource(image)
        view.findViewById<TextView>(R.id.wy_empty_data2_1).run {
            text = hint
        }
        view.findViewById<TextView>(R.id.wy_empty_data2_2).run {
            text = buttonString
            setOnClickListener(EmptyView2ClickListener(image, hint, buttonString, onMyListener))
        }
        return view
    }

    /**
     * 底部的空view
     */
    fun getFooterEmptyView(
        context: Context?,
        @DrawableRes image: Int,
        hint: String,
        color: String? = null
    ): View? {
        // Returns null for a null context, so callers must handle a missing view. The background
        // color is applied only when color is non-empty; otherwise the layout's own background
        // stays.
        context ?: return null
        val view = View.inflate(context, R.layout.wy_empty_data_1, null)
        if (!color.isNullOrEmpty()) {
            view.findViewById<View>(R.id.wy_empty_data1_2)
                .setBackgroundColor(Utils.parseColor(color))
        }
        view.findViewById<ImageView>(R.id.wy_empty_data1_0).setImageResource(image)
        view.findViewById<TextView>(R.id.wy_empty_data1_1).run {
            text = hint
        }
        return view
    }

    /**
     * 获取RecyclerView的StaggeredGridLayoutManager
     */
    fun getStaggeredGridLayoutManager(isGapHandlingNone: Boolean = false): StaggeredGridLayoutManager {
        // Always uses two columns scrolling vertically. With GAP_HANDLING_NONE the manager no
        // longer moves items between spans to fill gaps that appear while scrolling.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        if (isGapHandlingNone) {
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        return layoutManager
    }

    /**
     * 获取TextView的值
     */
    fun getTextNoTrim(textView: TextView?): String {
        // Returns the trimmed text of any TextView; a null view or null text gives an empty
        // string.
        return textView?.text?.toString()?.trim() ?: ""
    }

    /**
     * 通过view宽度和原图的宽高，获取高度
     */
    fun getZoomHeight(viewWith: Int, withStr: String?, heightStr: String?): Int {
        // Scales the original height to a target width. The scale factor is originalWidth /
        // viewWith, and the height is originalHeight divided by it. Example: a 750x1000 image
        // shown 375 wide gives scale 2 and height 500. A zero or negative factor returns 0; this
        // covers an original width that parses to 0 and a negative viewWith. A viewWith of 0 also
        // ends at 0, because the float division yields Infinity or NaN and both truncate the
        // result to 0.
        val width = Utils.parseFloat(withStr)
        val height = Utils.parseFloat(heightStr)
        val heightScale = width / viewWith
        return if (heightScale <= 0f) {
            0
        } else {
            (height / heightScale).toInt()
        }
    }

    /**
     * 通过view高度和原图的宽高，获取宽度
     */
    fun getZoomWith(viewHeight: Int, withStr: String?, heightStr: String?): Int {
        // Mirrors getZoomHeight for a fixed height: the scale is originalHeight / viewHeight, and
        // the width is originalWidth divided by it. Example: 1200x1600 at viewHeight 800 gives
        // scale 2 and width 600. A non-positive scale returns 0, and a viewHeight of 0 also ends
        // at 0 through the Infinity or NaN result.
        val width = Utils.parseFloat(withStr)
        val height = Utils.parseFloat(heightStr)
        val heightScale = height / viewHeight
        return if (heightScale <= 0f) {
            0
        } else {
            (width / heightScale).toInt()
        }
    }

    /**
     * 初始化banner
     */
    fun initBannerIndicator(
        context: Context?,
        banner: Banner<*, *>?,
        normalColor: String = "#E0E0E0",
        selectedColor: String = "#E80404",
        gravity: Int = IndicatorConfig.Direction.CENTER,
        margins: IndicatorConfig.Margins = IndicatorConfig.Margins(
            0, 0, 0,
            Utils.dp2px(10f)
        ),
        isSelectIndicCircle: Boolean? = null
    ) {
        // Nothing happens without both a context and a banner. The default margins are evaluated
        // on each call and leave 10dp only at the bottom. Both colors are hex strings run through
        // Utils.parseColor.
        context ?: return
        banner?.run {
            //设置指示样式
            setIndicator(
                RectangleIndicator(context)
            )
            setIndicatorNormalColor(Utils.parseColor(normalColor))
            setIndicatorSelectedColor(Utils.parseColor(selectedColor))
            // The first width goes to unselected indicators and the second to the selected one.
            // With isSelectIndicCircle true both are 4dp, so the selected indicator has the same
            // size as the rest; otherwise it stretches to 10dp. Null and false both take the
            // stretched branch.
            if (isSelectIndicCircle == true) {
                setIndicatorWidth(
                    Utils.dp2px(4f),
                    Utils.dp2px(4f)
                )
            } else {
                setIndicatorWidth(
                    Utils.dp2px(4f),
                    Utils.dp2px(10f)
                )
            }
            setIndicatorHeight(Utils.dp2px(4f))
            setIndicatorGravity(gravity)
            setIndicatorMargins(margins)
        }
    }

    /**
     * 初始化include_search的搜索框
     */
    fun initIncludeSearch(
        view: View,
        hint: String = "大家都在搜",
        onMyListener: OnMyListener,
        editText: EditText? = null,
        searchView: TextView? = null,
        showSearch: Boolean = true,
        searchToCancel: Boolean = false
    ) {
        // Explicitly passed views win; otherwise the standard ids inside view are used, so view
        // must contain them whenever either argument is null. The listeners receive both the
        // resolved views (searchView1, editText1) and the raw, possibly null, caller arguments
        // (searchView, editText). Each constructor binds them by position, so check each parameter
        // list to see which field gets which view.
        val searchView1 = searchView ?: view.findViewById<TextView>(R.id.wy_include_search_3)
        val editText1 = editText ?: view.findViewById<EditText>(R.id.wy_include_search_1)
        searchView1.setOnClickListener(
            IncludeSearchClickListener(
                editText1,
                searchView,
                editText,
                onMyListener,
                showSearch,
                searchToCancel,
                hint
            )
        )
        // With showSearch false the button is hidden here, and the watcher never shows it again.
        // The keyboard search action still reaches its listener, because performClick runs the
        // click listener even while the view is GONE.
        if (!showSearch) {
            searchView1.visibility = View.GONE
        }
        // In cancel mode the button starts as 取消. The text watcher switches it to 搜索 and back only
        // on the caller-supplied searchView, not on the fallback view.
        if (searchToCancel) {
            searchView1.text = "取消"
        }
        // The magnifier view only moves focus to the input; it does not start a search.
        val searchIconView = view.findViewById<View>(R.id.wy_include_search_2)
        searchIconView.setOnClickListener(SearchIconClickListener(editText1))
        editText1.run {
            this.hint = hint
            // Assigning filters replaces any filters already on the EditText, including one set by
            // an XML maxLength. The length cap comes from the wy_max_search_key_length integer
            // resource, and NotNewlineInputFilter drops a lone newline.
            this.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(Utils.getIntegerFromValues(R.integer.wy_max_search_key_length)),
                NotNewlineInputFilter()
            )
            // addTextChangedListener adds rather than replaces, so calling initIncludeSearch twice
            // on one EditText stacks watchers and doubles the SIGN_SEARCH_KEY callbacks. The
            // keyboard search key is handled separately, by the editor-action listener below.
            addTextChangedListener(
                IncludeSearchTextWatcher(
                    searchIconView,
                    searchView1,
                    editText1,
                    searchView,
                    editText,
                    onMyListener,
                    showSearch,
                    searchToCancel,
                    hint
                )
            )
            setOnEditorActionListener(
                IncludeSearchEditorActionListener(
                    searchIconView,
                    searchView1,
                    editText1,
                    searchView,
                    editText,
                    onMyListener,
                    showSearch,
                    searchToCancel,
                    hint
                )
            )
        }
    }

    /**
     * Built with the resolved search button as searchView, which is the only field it reads.
     */
    class IncludeSearchEditorActionListener(
        private val searchIconView: View,
        private val searchView: View,
        private val editText: EditText?,
        private val searchView1: TextView?,
        private val editText1: EditText?,
        private val onMyListener: OnMyListener,
        private val showSearch: Boolean,
        private val searchToCancel: Boolean,
        private val hint: String
    ) : TextView.OnEditorActionListener {
        /**
         * Only IME_ACTION_SEARCH is consumed. It clicks the resolved search button, so the search
         * goes through IncludeSearchClickListener exactly as a tap would. Returning false for
         * other actions leaves them to the default handling.
         */
        override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                searchView.performClick()
                return true
            }
            return false
        }

    }

    /**
     * Receives the resolved EditText as editText, and the caller's raw searchView and editText as
     * searchView1 and editText1, each of which may be null.
     */
    class IncludeSearchClickListener(
        private val editText: EditText?,
        private val searchView1: TextView?,
        private val editText1: EditText?,
        private val onMyListener: OnMyListener,
        private val showSearch: Boolean,
        private val searchToCancel: Boolean,
        private val hint: String
    ) : View.OnClickListener {
        /**
         * The query, passed as the third argument, is the first non-empty raw text of the two
         * EditTexts, or else the hint. An empty box therefore searches for the hint, by default
         * 大家都在搜. When the button is shown or acts as cancel, the keyboard is hidden first, and
         * searchView1's current label (取消 or 搜索) goes out as the fourth argument; that argument is
         * null when no searchView was supplied. In the hidden-button mode the keyboard is left
         * alone and the fourth argument is null.
         */
        override fun onClick(view: View?) {
            if (showSearch || searchToCancel) {
                Utils.hideInput(editText)
                onMyListener.onClick(
                    view,
                    Utils.SIGN_SEARCH,
                    (ViewUtil.getEditText(editText)
                        .ifEmpty { ViewUtil.getEditText(editText1).ifEmpty { hint } }),
                    searchView1?.text
                )
            } else {
                onMyListener.onClick(
                    view,
                    Utils.SIGN_SEARCH,
                    (ViewUtil.getEditText(editText)
                        .ifEmpty { ViewUtil.getEditText(editText1).ifEmpty { hint } }),
                    null
                )
            }
        }
    }

    /**
     * Receives the resolved button and EditText in the searchView and editText slots, and the
     * caller's own, possibly null, views in searchView1 and editText1.
     */
    class IncludeSearchTextWatcher(
        private val searchIconView: View,
        private val searchView: View,
        private val editText: EditText?,
        private val searchView1: TextView?,
        private val editText1: EditText?,
        private val onMyListener: OnMyListener,
        private val showSearch: Boolean,
        private val searchToCancel: Boolean,
        private val hint: String
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        /**
         * Runs after every edit. In button-visible or cancel mode, any non-empty text hides the
         * magnifier, shows the button, relabels a supplied searchView1 to 搜索 and reports
         * SIGN_SEARCH_KEY with the current query. Clearing the text reverses the views and the
         * label and sends no callback. The second branch covers text present only in editText1. In
         * the remaining mode every edit is reported, and a cleared box reports the hint as the
         * key.
         */
        override fun afterTextChanged(p0: Editable?) {
            if (showSearch || searchToCancel) {
                val length = ViewUtil.getEditText(editText).length
                val length1 = ViewUtil.getEditText(editText1).length
                when {
                    length > 0 -> {
                        searchIconView.visibility = View.GONE
                        searchView.visibility = View.VISIBLE
                        if (searchToCancel) {
                            searchView1?.text = "搜索"
                        }
                        onMyListener.onClick(
                            null,
                            Utils.SIGN_SEARCH_KEY,
                            (ViewUtil.getEditText(editText)
                                .ifEmpty { ViewUtil.getEditText(editText1).ifEmpty { hint } }),
                            null
                        )
                    }

                    length1 > 0 -> {
                        searchIconView.visibility = View.GONE
                        searchView.visibility = View.VISIBLE
                        if (searchToCancel) {
                            searchView1?.text = "搜索"
                        }
                        onMyListener.onClick(
                            null,
                            Utils.SIGN_SEARCH_KEY,
                            (ViewUtil.getEditText(editText)
                                .ifEmpty { ViewUtil.getEditText(editText1).ifEmpty { hint } }),
                            null
                        )
                    }

                    else -> {
                        searchIconView.visibility = View.VISIBLE
                        searchView.visibility = View.GONE
                        if (searchToCancel) {
                            searchView1?.text = "取消"
                        }
                    }
                }
            } else {
                onMyListener.onClick(
                    null,
                    Utils.SIGN_SEARCH_KEY,
                    (ViewUtil.getEditText(editText)
                        .ifEmpty { ViewUtil.getEditText(editText1).ifEmpty { hint } }),
                    null
                )
            }
        }

    }

    class SearchIconClickListener(
        private val editText: EditText?
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            editText?.requestFocus()
        }
    }

    /**
     * Stateless filter attached by initIncludeSearch after the length filter.
     */
    class NotNewlineInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning null accepts the change unchanged, while returning an empty string
            // discards it. Only a source that is exactly one newline is dropped; pasted text that
            // merely contains a newline passes through. A null source becomes the string "null"
            // here and is therefore accepted.
            return if (source.toString().contentEquals("\n")) "" else null
        }
    }


    /**
     * 封装成新的初始化SmartRefreshLayout
     */
    fun initSmartRefreshLayout(
        refreshLayout: SmartRefreshLayout?,
        style: Int,
        backgroundColor: String? = "#ffffff"
    ) {
        // Sets up pull-to-refresh only: load-more and auto load-more are off, and the content
        // stays touchable during refresh and load. A new ClassicsHeader is built on each call from
        // refreshLayout.context, with style and backgroundColor passed to it unchanged.
        refreshLayout?.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setDisableContentWhenLoading(false)
            setDisableContentWhenRefresh(false)
            setRefreshHeader(
                ClassicsHeader(
                    refreshLayout.context,
                    style,
                    backgroundColor
                )
            )
        }
    }

    /**
     * 封装成新的TabLayoutMediator
     */
    fun initTabLayoutMediator(
        viewPager2: ViewPager2?,
        tabLayout: TabLayout?,
        isUserInputEnabled: Boolean,
        offscreenPageLimit: Int?,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy
    ) {
        // Does nothing without a ViewPager2. Turning off user input also turns off smooth
        // scrolling in the mediator, so tab taps jump between pages without animation. The third
        // argument makes the mediator rebuild the tabs when the adapter's data changes. attach()
        // needs the pager's adapter to be set already, and each call creates and attaches a new
        // mediator.
        viewPager2?.run {
            //是否可以左右滑动切换
            this.isUserInputEnabled = isUserInputEnabled
            // Limits of 1 or less, and null, are ignored by setOffscreenPageLimit.
            ViewUtil.setOffscreenPageLimit(this, offscreenPageLimit)
            tabLayout?.let {
                TabLayoutMediator(
                    it,
                    this,
                    true,
                    isUserInputEnabled,
                    tabConfigurationStrategy
                ).attach()
            }
        }
    }

    /**
     * 光标位置插入文字
     */
    fun insertEditText(editText: EditText?, s: CharSequence?) {
        // Inserts at selectionStart without replacing a selected range, so any selected text ends
        // up after the inserted text.
        editText ?: return
        s ?: return
        editText.text.insert(editText.selectionStart, s)
    }

    /**
     * 光标位置插入表情
     */
    fun insertSmiledToEditText(
        editText: EditText?,
        s: String?,
        @DrawableRes id: Int,
        with: Int,
        height: Int
    ) {
        // s is inserted as real text with an ImageSpan covering all of its characters. The field
        // shows the drawable, while getEditText still returns s. Bounds here are raw pixels,
        // unlike the dp sizes in insertSmiledToTextView.
        editText ?: return
        s ?: return
        val drawable = Utils.getDrawableFromValues(id)
        drawable.setBounds(0, 0, with, height)
        val imageSpan = ImageSpan(drawable)
        val ss = SpannableString(s)
        ss.setSpan(imageSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.text.insert(editText.selectionStart, ss)
    }

    /**
     * TextView最后一个字符替换为表情图片
     */
    fun insertSmiledToTextView(
        view: TextView?,
        s: String?,
        @DrawableRes id: Int,
        with: Float,
        height: Float
    ) {
        // Null or empty text still replaces the view's content with an empty string. Only the last
        // character is covered by MyCenterImageSpan, so "ab~" shows "ab" followed by the drawable,
        // sized in dp, in place of "~".
        view ?: return
        val ss = SpannableString(if (s.isNullOrEmpty()) "" else s)
        val length = ss.length
        val drawable = Utils.getDrawableFromValues(id)
        drawable.setBounds(0, 0, Utils.dp2px(with), Utils.dp2px(height))
        val myImageSpan = MyCenterImageSpan(drawable)
        if (length > 0) ss.setSpan(
            myImageSpan,
            length - 1,
            length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.text = ss
    }

    /**
     * 首次加载接口的状态
     */
    fun isFirstLoad(
        firstLoadView: FirstLoadView?,
        refreshLayout: MyRefreshLayout?
    ): Boolean {
        // True while either the first-load view or the refresh layout is busy; a null for either
        // counts as not busy.
        return firstLoadView?.isLoading() == true || refreshLayout?.isRefreshing == true
    }


    /**
     * 重置view的宽高（改变固定的宽度，高度）
     */
    fun resetHeight(
        view: View,
        viewWith: Int,
        withStr: String?,
        heightStr: String?,
        useDef: Boolean = true,
        defMax: Int = 0
    ) {
        // Writes into the existing params, then reassigns them so the view requests a new layout.
        // Width is viewWith, or 0 if that is not positive; height is getZoomHeight's result, or 0.
        // If either comes out 0 and useDef is set, both fall back to defMax, giving a square; with
        // the default defMax of 0 this leaves a zero-sized view. Example: viewWith 300 with a
        // 600x900 original gives 300x450, while an original width that parses to 0 gives defMax
        // for both sides.
        view.layoutParams.run {
            width = if (viewWith > 0) {
                viewWith
            } else {
                0
            }
            height = getZoomHeight(viewWith, withStr, heightStr).let {
                if (it > 0) {
                    it
                } else 0
            }
            if ((height == 0 || width == 0) && useDef) {
                width = defMax
                height = defMax
            }
            Utils.logD("resetHeight 固定的宽度:$viewWith 服务器返回的宽度:$withStr 服务器返回的高度:$heightStr 转换后显示的宽度:$width 转换后显示的高度:$height")
            view.layoutParams = this
        }
    }

    /**
     * 重置view的宽高（改变固定的高度，宽度）
     */
    fun resetWith(
        view: View,
        viewHeight: Int,
        withStr: String?,
        heightStr: String?,
        useDef: Boolean = true,
        defMax: Int = 0
    ) {
        // Uses the same rules as resetHeight with the roles swapped. Height is fixed to
        // viewHeight, or 0; width comes from getZoomWith; the defMax square is used when either is
        // 0 and useDef is true.
        val params = view.layoutParams
        params.run {
            width = getZoomWith(viewHeight, withStr, heightStr).let {
                if (it > 0) {
                    it
                } else 0
            }
            height = if (viewHeight > 0) {
                viewHeight
            } else {
                0
            }
            if ((height == 0 || width == 0) && useDef) {
                width = defMax
                height = defMax
            }
        }
        view.layoutParams = params
        Utils.logD("resetWith 固定的高度:$viewHeight 服务器返回的宽度:$withStr 服务器返回的高度:$heightStr 转换后显示的宽度:${params.width} 转换后显示的高度:${params.height}")
    }

    /**
     * 限制View的最大高度
     * 同时重置宽高
     * @param maxW 限制的最大宽度
     * @param maxH 限制的最大高度
     */
    fun resetWithAndMaxHeight(
        view: View,
        maxW: Int,
        maxH: Int,
        withStr: String?,
        heightStr: String?
    ) {
        // Fits an image inside maxW by maxH. withStr is parsed with maxW as the second argument to
        // Utils.parseInt. Originals at least maxW wide are scaled to maxW first; if the scaled
        // height then exceeds maxH, the view is rescaled to height maxH. Example with maxW 600 and
        // maxH 800: 1200x2400 scales to 600x1200, then to 400x800. A narrower 300x1000 goes
        // straight to resetWith and becomes 240x800, while 300x400 keeps its size through
        // resetHeight. Every path falls back to a square of maxW / 2 when a side comes out 0.
        val withInt = Utils.parseInt(withStr, maxW)
        if (withInt >= maxW) {
            //大于等于最大宽度
            //按最大宽度计算高度，如果高度超过最大高度，就按最大高度计算宽度
            resetHeight(view, maxW, withStr, heightStr, defMax = maxW / 2)
            //得到高度
            val zoomHeight = getZoomHeight(maxW, withStr, heightStr)
            // The second call passes the already-scaled maxW and zoomHeight as the original size,
            // so the aspect ratio carries through both steps.
            if (zoomHeight > maxH) {
                //限制最大高度
                resetWith(view, maxH, maxW.toString() + "", zoomHeight.toString() + "", defMax = maxW / 2)
            }
        } else {
            //小于最大宽度
            val heightInt = Utils.parseInt(heightStr)
            if (heightInt > maxH) {
                //大于最大高度
                //得到宽度
                resetWith(view, maxH, withStr, heightStr, defMax = maxW / 2)
            } else {
                //不大于最大高度
                resetHeight(view, Utils.parseInt(withStr), withStr, heightStr, defMax = maxW / 2)
            }
        }
    }

    /**
     * 重置view的宽高（通过最大高度和最小高度）
     * （当高度大于maxHeight的时候，高度固定为maxHeight，或者当高度小于minHeight的时候，高度固定为minHeight）
     */
    fun resetWithHeight(
        view: View,
        width: Int,
        withStr: String?,
        heightStr: String?,
        minHeight: Int,
        maxHeight: Int
    ) {
        // When the scaled height is 0, the view becomes a square of the given width. A bound is
        // applied only when it is positive, so 0 switches minHeight or maxHeight off, and
        // maxHeight is checked first. Example: width 300 with a 100x500 original scales to 1500,
        // and with maxHeight 600 the view becomes 300x600. The width is applied as given in every
        // branch.
        var height = getZoomHeight(width, withStr, heightStr)
        if (height == 0) {
            height = width
        }
        when {
            maxHeight > 0 && height > maxHeight -> {
                view.layoutParams.run {
                    this.width = width
                    this.height = maxHeight
                    view.layoutParams = this
                }
            }
            minHeight > 0 && height < minHeight -> {
                view.layoutParams.run {
                    this.width = width
                    this.height = minHeight
                    view.layoutParams = this
                }
            }
            else -> {
                view.layoutParams.run {
                    this.width = width
                    this.height = height
                    view.layoutParams = this
                }
            }
        }
    }

    /**
     * 文字尾部是否是省略号
     */
    fun textViewTouchSkip(view: TextView): Boolean {
        // lineCount is 0 until the TextView has a layout, so the check stops before view.layout is
        // read. Only the last line's ellipsis count is examined.
        return view.lineCount > 0 && view.layout.getEllipsisCount(view.lineCount - 1) > 0
    }

    /**
     * 滚动到position置顶
     */
    fun scrollToPositionTop(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // Works for LinearLayoutManager and its subclasses, such as GridLayoutManager. Other
        // managers, including StaggeredGridLayoutManager, are left untouched. Offset 0 aligns the
        // item's top edge with the list's top, and stackFromEnd is cleared so that layout fills
        // from the top.
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(
                position,
                0
            )
            manager.stackFromEnd = false
        }
    }

    /**
     * 选中TabLayout某一项
     */
    fun selectTabLayout(
        tabLayout: TabLayout?,
        totalSize: Int,
        position: Int
    ) {
        // Out-of-range positions are ignored, including every position when totalSize is 0. The
        // indicator is made transparent, the selection is posted to run after the current message,
        // and the color comes back 500 ms later. The restore always uses wy_purple, whatever color
        // the TabLayout had before.
        if (position < 0 || totalSize <= position) {
            return
        }
        tabLayout?.run {
            setSelectedTabIndicatorColor(
                Utils.getColorFromValues(
                    R.color.wy_transparent
                )
            )
            post(SelectTabRunnable(this, position))
            //延迟恢复指示器颜色
            postDelayed(SelectTabDelayedRunnable(this), 500)
        }
    }

    class SelectTabRunnable(
        private val selfTabLayout: TabLayout,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // Selects with updateIndicator true, so the indicator is moved to the chosen tab.
            selfTabLayout.selectTab(selfTabLayout.getTabAt(position), true)
        }

    }

    class SelectTabDelayedRunnable(
        private val selfTabLayout: TabLayout
    ) : Runnable {
        override fun run() {
            // postInvalidate schedules a redraw so that the restored indicator color shows.
            selfTabLayout.setSelectedTabIndicatorColor(
                Utils.getColorFromValues(R.color.wy_purple)
            )
            selfTabLayout.postInvalidate()
        }
    }

    /**
     * 对战进度条
     * left：左边所占比例，selectType：配色样式，isOver：是否已结束（显示胜负）
     */
    fun setBattleProgress(
        left: Float,
        selectType: Int,
        isOver: Boolean,
        lv: View?,
        lt: TextView?,
        rv: View?,
        rt: TextView?,
        cv: View?,
        cvl: View?
    ) {
        // Both middle markers are hidden first and shown again only for a ratio strictly between 0
        // and 1, so the ends never show them.
        cvl?.visibility = View.GONE
        cv?.visibility = View.GONE
        // Ratios at or below 0 and at or above 1 get 0%/100% labels, or a loss/win pair once the
        // battle is over. Values outside 0..1 are treated like the nearest end.
        if (left <= 0) {
            if (isOver) {
                lt?.text = "败"
                rt?.text = "胜"
            } else {
                lt?.text = "0%"
                rt?.text = "100%"
            }
        }
        if (left >= 1) {
            if (isOver) {
                lt?.text = "胜"
                rt?.text = "败"
            } else {
                lt?.text = "100%"
                rt?.text = "0%"
            }
        }
        // Inside (0, 1), a finished battle is decided at 0.5, with a tie going to the left. While
        // the battle runs, the left label shows the truncated percentage and the right its
        // complement, so 0.255 shows 25% and 75%. Both markers are positioned with horizontalBias
        // = left, which casts their params to ConstraintLayout.LayoutParams.
        if (left > 0 && left < 1) {
            if (isOver) {
                if (left >= 0.5) {
                    lt?.text = "胜"
                    rt?.text = "败"
                } else {
                    lt?.text = "败"
                    rt?.text = "胜"
                }
            } else {
                lt?.text = "${(100 * left).toInt()}%"
                rt?.text = "${100 - (100 * left).toInt()}%"
            }
            //中间的图标按比例定位
            cvl?.run {
                visibility = View.VISIBLE
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = left
                layoutParams = params
            }
            cv?.run {
                visibility = View.VISIBLE
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = left
                layoutParams = params
            }
        }
        // Backgrounds follow selectType. Style 0 switches both bars and the middle icon at the 0.5
        // mark, while styles 1 and 2 always give the bars fixed colors inside (0, 1). Any other
        // selectType leaves every background as it was. The middle icon's background is set only
        // for ratios inside (0, 1).
        when (selectType) {
            0 -> {
                if (left <= 0) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e0e0e0_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e0e0e0_sr_ctrbr_b)
                }
                if (left >= 1) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_aaaaaa_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_aaaaaa_sr_ctrbr_b)
                }
                if (left > 0 && left < 1) {
                    if (left >= 0.5) {
                        lv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_aaaaaa_sr_ctlbl_b)
                        rv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e0e0e0_sr_ctrbr_b)
                        cv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_progress_battle_icon_2)
                    } else {
                        lv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e0e0e0_sr_ctlbl_b)
                        rv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_shape_bg_aaaaaa_sr_ctrbr_b)
                        cv?.background =
                            Utils.getDrawableFromValues(R.drawable.wy_progress_battle_icon_3)
                    }
                }
            }
            1 -> {
                if (left <= 0) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffcdcd_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffcdcd_sr_ctrbr_b)
                }
                if (left >= 1) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_2e7bff_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_2e7bff_sr_ctrbr_b)
                }
                if (left > 0 && left < 1) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_2e7bff_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffcdcd_sr_ctrbr_b)
                    cv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_progress_battle_icon)
                }
            }
            2 -> {
                if (left <= 0) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e80404_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e80404_sr_ctrbr_b)
                }
                if (left >= 1) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_a9c9ff_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_a9c9ff_sr_ctrbr_b)
                }
                if (left > 0 && left < 1) {
                    lv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_a9c9ff_sr_ctlbl_b)
                    rv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_shape_bg_e80404_sr_ctrbr_b)
                    cv?.background =
                        Utils.getDrawableFromValues(R.drawable.wy_progress_battle_icon_1)
                }
            }
        }
    }

    /**
     * 滚动时根据滚动的Y，改变状态栏、标题栏背景透明度，返回图标，标题，右侧文字和图标
     */
    fun titleViewScroll(
        activity: Activity,
        scrollY: Int,
        statusView: View,
        initTitleView: View,
        lineView: View,
        backView: ImageView?,
        titleView: TextView? = null,
        titleHideString: String? = null,
        titleShowString: String? = null,
        rightImageView: ImageView? = null,
        @DrawableRes rightHideImage: Int? = null,
        @DrawableRes rightShowImage: Int? = null,
        rightStringView: TextView? = null
    ) {
        // The fade distance is the status-bar height plus 200 pixels, and there are three states.
        // At or above the top, the bars are fully transparent, with white icons, text and the show
        // title. Beyond titleHeight they are opaque white, with dark icons, the hide title, the
        // divider line and status-bar mode true. In between, the alpha grows linearly and
        // everything else keeps the top state. Each call sets every passed view, so the result
        // depends only on scrollY.
        val titleHeight = Utils.getStatusBarHeight() + 200
        if (scrollY <= 0) {
            //未滚动(开始)
            //状态栏处理
            Utils.setStatusBarTrans(activity, false)
            //透明度0%
            initTitleView.setBackgroundColor(Color.argb(0, 255, 255, 255))
            statusView.setBackgroundColor(Color.argb(0, 255, 255, 255))
            //标题
            backView?.setImageDrawable(
                Utils.getDrawableFromValues(R.drawable.wy_title_white)
            )
            titleView?.run {
                this.text = titleShowString
                this.setTextColor(Utils.parseColor("#ffffff"))
            }
            //右侧文字
            rightStringView?.run {
                this.setTextColor(Utils.parseColor("#ffffff"))
                this.setBackgroundResource(R.drawable.wy_shape_bg_4dffffff_sr_cr_b)
            }
            //线条
            lineView.visibility = View.GONE
            //右侧图标
            rightImageView?.run {
                if (rightShowImage == null) {
                    this.setImageDrawable(null)
                } else {
                    this.setImageDrawable(
                        Utils.getDrawableFromValues(rightShowImage)
                    )
                }
            }
        } else if (scrollY !in 1..titleHeight) {
            //顶部已经隐藏(结束)
            //状态栏处理
            Utils.setStatusBarTrans(activity, true)
            //透明度100%
            initTitleView.setBackgroundColor(Color.argb(255, 255, 255, 255))
            statusView.setBackgroundColor(Color.argb(255, 255, 255, 255))
            //标题
            backView?.setImageDrawable(
                Utils.getDrawableFromValues(R.drawable.wy_title_black)
            )
            titleView?.run {
                this.text = titleHideString
                this.setTextColor(Utils.parseColor("#333333"))
            }
            //右侧文字
            rightStringView?.run {
                this.setTextColor(Utils.parseColor("#333333"))
                this.setBackgroundResource(R.drawable.wy_shape_bg_17000000_sr_cr_b)
            }
            //线条
            lineView.visibility = View.VISIBLE
            //右侧图标
            rightImageView?.run {
                if (rightHideImage == null) {
                    this.setImageDrawable(null)
                } else {
                    this.setImageDrawable(
                        Utils.getDrawableFromValues(rightHideImage)
                    )
                }
            }
        } else {
            //滚动中(开始和结束中间值)
            //状态栏处理
            Utils.setStatusBarTrans(activity, false)
            //透明度[0-100%]
            val v = ((scrollY.toFloat() / titleHeight) * 255).toInt()
            initTitleView.setBackgroundColor(Color.argb(v, 255, 255, 255))
            statusView.setBackgroundColor(Color.argb(v, 255, 255, 255))
            //标题
            backView?.setImageDrawable(
                Utils.getDrawableFromValues(R.drawable.wy_title_white)
            )
            titleView?.run {
                this.text = titleShowString
                this.setTextColor(Utils.parseColor("#ffffff"))
            }
            //右侧文字
            rightStringView?.run {
                this.setTextColor(Utils.parseColor("#ffffff"))
                this.setBackgroundResource(R.drawable.wy_shape_bg_4dffffff_sr_cr_b)
            }
            //线条
            lineView.visibility = View.GONE
            //右侧图标
            rightImageView?.run {
                if (rightShowImage == null) {
                    this.setImageDrawable(null)
                } else {
                    this.setImageDrawable(
                        Utils.getDrawableFromValues(rightShowImage)
                    )
                }
            }
        }
    }

    /**
     * 封装处理SetCurrentItem
     * 成功返回true,反之返回false
     */
    fun setViewPager2CurrentItem(
        viewPager2: ViewPager2?,
        totalSize: Int,
        position: Int
    ): Boolean {
        // Rejects positions outside 0 until totalSize. The page change is posted, so true only
        // means it was queued, not that the pager has moved. A null pager also returns true,
        // because the ?. call simply skips the post.
        if (position < 0 || totalSize <= position) {
            return false
        }
        try {
            viewPager2?.post(SetCurrentItemRunnable(viewPager2, position))
        } catch (e: Exception) {
            return false
        }
        return true
    }

    class SetCurrentItemRunnable(
        private val selfViewPager: ViewPager2,
        private val position: Int
    ) : Runnable {
        override fun run() {
            //无动画切换
            selfViewPager.setCurrentItem(position, false)
        }

    }

    /**
     * 设置偏移量
     */
    fun setOffscreenPageLimit(
        viewPager2: ViewPager2?,
        offscreenPageLimit: Int?
    ) {
        // Only limits above 1 are applied; null, 1 and smaller values leave the pager's current
        // setting.
        if (offscreenPageLimit != null && offscreenPageLimit > 1) {
            viewPager2?.offscreenPageLimit = offscreenPageLimit
        }
    }

    /**
     * Clickable colored span. Its look comes from updateDrawState, and taps are forwarded to
     * listener; a null listener makes taps do nothing.
     */
    class MyColorSpan(
        private val listener: OnMyListener?,
        private val index: Int,
        private val colors: Array<String>?,
        private val defColor: String
    ) :
        ClickableSpan() {
        /**
         * A tap reports Utils.SPAN_TAG with this span's index as a string. The index matches the
         * span's position in the arrays given to setColorSpan. Clicks arrive only when the
         * TextView uses LinkMovementMethod.
         */
        override fun onClick(p0: View) {
            listener?.onClick(
                p0,
                Utils.SPAN_TAG,
                index.toString().plus(""),
                null
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the link color and underline, which the lines below then override. The
            // color is colors[index] when that entry exists, else defColor; a null or empty colors
            // array always gives defColor.
            super.updateDrawState(ds)
            //颜色在这里设置
            //支持自定义颜色，如果没有自定义颜色配置，那么就用默认颜色
            val color =
                if (colors.isNullOrEmpty()) defColor else if (colors.size > index) colors[index] else defColor
            ds.color = Utils.parseColor(
                color
            )
            //去掉下划线
            ds.isUnderlineText = false
        }
    }

    /**
     * 文本颜色以及加粗
     */
    fun setTextColorSpan(
        textView: TextView?,
        str: String?,
        colorString: Array<String>,
        colorStringIndex: Array<Int>,
        color: String,
        listener: OnMyListener? = null,
        colors: Array<String>? = null,
        boldString: Array<String>? = null,
        boldStringIndex: Array<Int>? = null
    ) {
        // Color spans are applied before bold spans on the same SpannableString, so one range can
        // be both colored and bold. return@run leaves the run block right after clearing the view.
        textView?.run {
            if (str.isNullOrEmpty()) {
                this.text = ""
                return@run
            }
            //设置
            val spStr = SpannableString(str)
            //设置颜色
            setColorSpan(spStr, str, colorString, colorStringIndex, color, listener, colors)
            //加粗
            setBoldSpan(spStr, str, boldString, boldStringIndex)
            this.text = spStr
            //有颜色的链接必须加这一句
            if (listener != null) {
                // Without a listener the colored spans still draw, but no movement method is set,
                // so taps do nothing.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * 设置颜色
     */
    fun setColorSpan(
        spStr: SpannableString,
        str: String,
        spanString: Array<String>,
        colorStringIndex: Array<Int>,
        color: String,
        listener: OnMyListener? = null,
        colors: Array<String>? = null
    ) {
        // Span i starts at colorStringIndex[i], covers spanString[i].length characters and carries
        // index i. A start array shorter than spanString, or a range past the end of str, throws
        // inside the loop. The exception is caught and logged with the source text, so only that
        // entry is skipped. Example: str 已售12 with span "12" at start 2 colors characters 2 and 3.
        val len = spanString.size
        if (len == 0) {
            return
        }
        for (i in 0 until len) {
            try {
                val mySpan = spanString[i]
                // 文字的开始位置
                val intStart = colorStringIndex[i]
                spStr.setSpan(
                    MyColorSpan(listener, i, colors, color), intStart, intStart + mySpan.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: java.lang.Exception) {
                Utils.logD("setTextColorSpanException:" + e.message + " 原始数据:" + str)
            }
        }
    }

    /**
     * 设置加粗
     */
    fun setBoldSpan(
        spStr: SpannableString,
        str: String,
        spanString: Array<String>?,
        colorStringIndex: Array<Int>?
    ) {
        // If either array is null or empty, no bolding is done. Otherwise each entry uses
        // setColorSpan's range rule, and failures are logged per entry.
        if (spanString.isNullOrEmpty() || colorStringIndex.isNullOrEmpty()) {
            return
        }
        val len = spanString.size
        for (i in 0 until len) {
            try {
                val mySpan = spanString[i]
                // 文字的开始位置
                val intStart = colorStringIndex[i]
                spStr.setSpan(
                    StyleSpan(
                        Typeface.BOLD
                    ), intStart, intStart + mySpan.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: java.lang.Exception) {
                Utils.logD("setBoldSpanException:" + e.message + " 原始数据:" + str)
            }
        }
    }

    /**
     * 设置字体大小
     */
    fun setTextSize(
        textView: TextView?,
        @DimenRes size: Int
    ) {
        textView?.run {
            // The dimension is applied with COMPLEX_UNIT_PX, so the value from Utils.getDimension
            // is used as pixels without further scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(size))
        }
    }

    /**
     * 设置加粗字体
     */
    fun setTypefaceBOLD(
        textView: TextView?
    ) {
        textView?.run {
            // Typeface.defaultFromStyle(Typeface.BOLD) replaces any custom font on the view with
            // the default bold face.
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * 设置默认字体
     */
    fun setTypefaceDEFAULT(
        textView: TextView?
    ) {
        textView?.run {
            typeface = Typeface.DEFAULT
        }
    }

    /**
     * 用户等级标签
     * level：等级，type为"2"时显示官方
     */
    fun setUserLevelImage(
        textView: TextView?,
        level: String?,
        type: String?,
        levelStyle: Int = 0,
        officialStyle: Int = 0
    ) {
        textView?.run {
            // The level comes from Utils.parseInt(level, 0), and anything above 99 is capped, so
            // "120" shows LV.99; negative values are not clamped. Type "2" takes precedence over
            // the level and shows 官方. Every branch sets the minimum width, horizontal padding,
            // text color and background together, so a reused view is fully restyled whichever
            // branch runs.
            val lv = Utils.parseInt(level, 0)
                .let {
                    if (it > 99) "LV.99" else "LV." + it
                }
            val text = if (type == "2") {
                //官方
                when (officialStyle) {
                    //白底红字
                    1 -> {
                        setMinWidth(Utils.dp2px(28f))
                        val padding = Utils.dp2px(4f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#E80404"))
                        setBackgroundResource(R.drawable.wy_shape_bg_ffffff_sr_cr_l)
                    }
                    //红底白字(小)
                    2 -> {
                        setMinWidth(Utils.dp2px(20f))
                        val padding = Utils.dp2px(2f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#ffffff"))
                        setBackgroundResource(R.drawable.wy_shape_bg_e80404_sr_cr_l)
                    }
                    //红底白字
                    else -> {
                        setMinWidth(Utils.dp2px(28f))
                        val padding = Utils.dp2px(4f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#ffffff"))
                        setBackgroundResource(R.drawable.wy_shape_bg_e80404_sr_cr_l)
                    }
                }
                "官方"
            } else {
                //等级
                when (levelStyle) {
                    1 -> {
                        setMinWidth(Utils.dp2px(24f))
                        val padding = Utils.dp2px(4f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#ffffff"))
                        setBackgroundResource(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                    }
                    //镂空
                    2 -> {
                        setMinWidth(Utils.dp2px(27f))
                        val padding = Utils.dp2px(3f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#FCA72E"))
                        setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l2dp)
                    }
                    else -> {
                        setMinWidth(Utils.dp2px(40f))
                        val padding = Utils.dp2px(4f)
                        setPadding(
                            padding,
                            0,
                            padding,
                            0
                        )
                        setTextColor(Utils.parseColor("#ffffff"))
                        setBackgroundResource(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                    }
                }
                lv
            }
            setText(text)
        }
    }


    /**
     * 酒款图。
     * 长方形，四周圆角。
     */
    fun setKnowWineCover(context: Context?, path: String?, imageView: ImageView?) {
        PictureUtil.loadImageRound(
            context,
            imageView,
            path,
            R.drawable.wy_default_grey_150,
            0,
            false,
            false,
            true
        )
    }

    /**
     * 颜色
     * 注意颜色不一定会有，要根据情况做不同的处理
     */
    fun setKnowWineColor(
        color_name: String?,
        color_image: String?,
        context: Context?,
        image: ImageView?,
        textView: TextView?,
        isSetHint: Boolean = false
    ): Boolean {
        // Returns whether a color name exists. With no name only the image is hidden, and the
        // TextView keeps what it showed before. isSetHint writes the name as the hint instead of
        // the text. The image is shown only when both a name and an image path exist, and it is
        // loaded from Utils.getV3ImgPath(color_image).
        val display = !color_name.isNullOrEmpty()
        if (color_name.isNullOrEmpty()) {
            //没有颜色
            image?.visibility = View.GONE
        } else {
            if (isSetHint) {
                textView?.hint = color_name
            } else {
                textView?.text = color_name
            }
            if (color_image.isNullOrEmpty()) {
                image?.visibility = View.GONE
            } else {
                image?.visibility = View.VISIBLE
                PictureUtil.loadImage(
                    context,
                    image,
                    Utils.getV3ImgPath(color_image),
                    R.drawable.wy_default_grey_050
                )
            }
        }
        return display
    }


    /**
     * 酒的颜色（color_id：24~28）
     */
    fun setKnowWineGrape(
        color_id: String?,
        image: ImageView?,
        image2: View?,
        image3: View?,
        image4: View?,
        image5: View?,
        textView: TextView?
    ): Boolean {
        // All swatches and the main image are first reset to their default drawables, so a reused
        // view never keeps an earlier highlight. For ids 24 to 27, the matching swatch and the
        // main image swap drawables; for "24", image5 takes wy_grape_6 and the main image takes
        // wy_grape_2. "28" only sets text and keeps the defaults, which already put wy_grape_6 in
        // the main image. Any other id, including null, hides the main image, clears the text and
        // returns false.
        var display = false
        image?.visibility = View.VISIBLE
        image5?.background =
            Utils.getDrawableFromValues(R.drawable.wy_grape_2)
        image4?.background =
            Utils.getDrawableFromValues(R.drawable.wy_grape_3)
        image3?.background =
            Utils.getDrawableFromValues(R.drawable.wy_grape_4)
        image2?.background =
            Utils.getDrawableFromValues(R.drawable.wy_grape_5)
        image?.setImageResource(R.drawable.wy_grape_6)
        when (color_id) {
            "24" -> {
                display = true
                image5?.background =
                    Utils.getDrawableFromValues(R.drawable.wy_grape_6)
                image?.setImageResource(R.drawable.wy_grape_2)
                textView?.text = "柠檬绿"
            }
            "25" -> {
                display = true
                image4?.background =
                    Utils.getDrawableFromValues(R.drawable.wy_grape_6)
                image?.setImageResource(R.drawable.wy_grape_3)
                textView?.text = "柠檬"
            }
            "26" -> {
                display = true
                image3?.background =
                    Utils.getDrawableFromValues(R.drawable.wy_grape_6)
                image?.setImageResource(R.drawable.wy_grape_4)
                textView?.text = "金色"
            }
            "27" -> {
                display = true
                image2?.background =
                    Utils.getDrawableFromValues(R.drawable.wy_grape_6)
                image?.setImageResource(R.drawable.wy_grape_5)
                textView?.text = "宝石红"
            }
            "28" -> {
                textView?.text = "深紫色"
                display = true
            }
            else -> {
                //其它颜色不显示
                image?.visibility = View.GONE
                textView?.text = ""
            }
        }
        return display
    }


    /**
     * 价格。
     * eg：￥1100-1300
     */
    fun setKnowWinePrice(textView: TextView?, minPrice: String?, maxPrice: String?) {
        // Only the minimum price decides the branch. When formatMaxTwoDouble(minPrice) returns
        // "0", the view shows 暂无价格; otherwise both formatted bounds are joined as ¥min-max,
        // whatever maxPrice holds.
        val formatMaxTwoDouble = FormatUtil.formatMaxTwoDouble(minPrice)
        if (formatMaxTwoDouble == "0") {
            textView?.text = "暂无价格"
        } else {
            val price = "¥" + (
                    formatMaxTwoDouble
                    ) + "-" + FormatUtil.formatMaxTwoDouble(maxPrice)
            textView?.text = price
        }
    }


    /**
     * 通知数量：超过99，显示99；0不显示
     */
    fun setNoticeNumber(textView: TextView?, number: String?) {
        // Zero, negative values and anything Utils.parseInt turns into 0 hide the badge. 99 and
        // above display 99, so 150 shows 99 and 7 shows 7.
        textView?.run {
            val parseInt = Utils.parseInt(number)
            if (parseInt > 0) {
                text = if (parseInt >= 99) {
                    "99"
                } else {
                    parseInt.toString()
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * 默认空界面
     */
    fun setDefEmptyView(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        bgColor: String? = "#ffffff"
    ) {
        // Shortcut for setEmptyView with the wy_empty_11 image and the 暂无数据 hint.
        setEmptyView(adapter, R.drawable.wy_empty_11, "暂无数据", bgColor)
    }

    /**
     * 配送方式标签
     */
    fun setDeliveryType(textView: TextView?, delivery_type: String?): String {
        // The text color is reset to white first, so a reused view loses an earlier dark color;
        // type "1" then switches it to #333333. Types other than "1" and "2" show 其它 and keep the
        // current background. The label is chosen inside textView?.run, so a null TextView always
        // returns 其它.
        var deliveryType = "其它"
        textView?.run {
            setTextColor(Utils.parseColor("#ffffff"))
            when (delivery_type) {
                "1" -> {
                    setTextColor(Utils.parseColor("#333333"))
                    setBackground(
                        Utils.getDrawableFromValues(
                            R.drawable.wy_shape_bg_17e6a1_sr_cr_l
                        )
                    )
                    deliveryType = "3小时达"
                }
                "2" -> {
                    setBackground(
                        Utils.getDrawableFromValues(
                            R.drawable.wy_shape_bg_fab005_sr_cr_l
                        )
                    )
                    deliveryType = "次日达"
                }
            }
            text = deliveryType
        }
        return deliveryType
    }

    /**
     * 设置EditText的内容
     */
    fun setEditText(
        editText: EditText?,
        s: String?,
        selectionEnd: Boolean = true
    ) {
        // Passes a null activity, so this overload never moves focus or opens the keyboard.
        setEditText(null, editText, s, selectionEnd)
    }

    /**
     * 设置EditText的内容，activity不为空时获取焦点并弹出键盘
     */
    fun setEditText(
        activity: Activity?,
        editText: EditText?,
        s: String?,
        selectionEnd: Boolean = true
    ) {
        // Null or empty s clears the field. Otherwise the old cursor is remembered, as -1 when the
        // field was empty, and the new text is set. With selectionEnd the cursor goes to the end;
        // without it, the old position is kept only if it lies strictly inside the new text.
        // Example: a cursor at 3 stays at 3 for new text "abcdef" and moves to 2 for "ab". Focus
        // and keyboard are requested only when an activity is given and the field is not already
        // focused.
        editText ?: return
        if (s.isNullOrEmpty()) {
            editText.setText("")
        } else {
            //原来的光标位置
            val selection = if (editText.text.isNullOrEmpty()) {
                -1
            } else {
                editText.selectionStart
            }
            editText.setText(s.toCharArray(), 0, s.length)
            if (selectionEnd) {
                editText.setSelection(editText.text.length)
            } else {
                if (selection < 0 || s.length <= selection) {
                    editText.setSelection(editText.text.length)
                } else {
                    editText.setSelection(selection)
                }
            }
        }
        if (activity != null && !editText.hasFocus()) {
            editText.requestFocus()
            Utils.showInput(activity)
        }
    }

    /**
     * 默认空界面
     * wy_empty_data
     */
    fun setEmptyView(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        @DrawableRes image: Int,
        hint: String,
        bgColor: String? = "#ffffff"
    ) {
        adapter?.run {
            // The empty layout is set on the adapter, and emptyLayout is checked for null before
            // the image, hint and background inside it are filled. The background is recolored
            // only for a non-empty bgColor.
            setEmptyView(R.layout.wy_empty_data)
            emptyLayout?.run {
                if (!bgColor.isNullOrEmpty()) {
                    this.findViewById<View>(R.id.wy_empty_data_bg)
                        .setBackgroundColor(Utils.parseColor(bgColor))
                }
                this.findViewById<ImageView>(R.id.wy_empty_data_0)
                    .setImageResource(image)
                this.findViewById<TextView>(R.id.wy_empty_data_1)
                    .run {
                        text = hint
                    }
            }
        }
    }


    /**
     * 空界面
     * wy_empty_data3
     * 图标，两个文字，没有按钮
     */
    fun setEmptyView3(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        @DrawableRes image: Int = R.drawable.wy_empty_13,
        hint1: String = "空空如也",
        hint2: String? = null,
        bgColor: String? = "#ffffff"
    ) {
        adapter?.run {
            // Follows the same flow as setEmptyView with the three-part layout; a null hint2
            // leaves the second hint empty.
            setEmptyView(R.layout.wy_empty_data_3)
            emptyLayout?.run {
                if (!bgColor.isNullOrEmpty()) {
                    this.findViewById<View>(R.id.wy_empty_data3_bg)
                        .setBackgroundColor(Utils.parseColor(bgColor))
                }
                this.findViewById<ImageView>(R.id.wy_empty_data_3_img)
                    .setImageResource(image)
                this.findViewById<TextView>(R.id.wy_empty_data_3_hint)
                    .run {
                        text = hint1
                    }
                this.findViewById<TextView>(R.id.wy_empty_data_3_hint1)
                    .run {
                        text = hint2
                    }
            }
        }
    }


    /**
     * 商品活动背景
     */
    fun setGoodActivity(
        context: Context?,
        bg: ImageView?,
        lv: View?,
        lg: ImageView?,
        lt: TextView?,
        lpt: TextView?,
        title_map: String?,
        list_back: String?,
        activity_name: String?,
        price: String?
    ) {
        // The top-rounded image is shown and loaded only when title_map is present. lv and lg are
        // hidden on every call.
        if (title_map.isNullOrEmpty()) {
            bg?.run {
                visibility = View.GONE
            }
        } else {
            bg?.run {
                visibility = View.VISIBLE
            }
            PictureUtil.loadImageTopRound(
                context,
                bg,
                Utils.getV3ImgPath(title_map),
                null
            )
        }
        //活动
        lv?.run {
            visibility = View.GONE
        }
        lg?.run {
            visibility = View.GONE
        }
    }

    /**
     *  商品标签
     */
    fun setGoodChancel(
        textView: TextView?,
        periods_type: String?,
        marketing_attribute: String? = null
    ): String {
        // A marketing_attribute containing the character 1 anywhere, such as "1" or "2,1", shows
        // 拼团 whatever periods_type is. Otherwise periods_type selects the label and background;
        // "1" and "9" both show 秒发, and unknown values show 其它 on the default background. The text
        // color is reset to white first. The label is chosen only inside textView?.run, so a null
        // TextView returns 其它.
        textView?.run {
            setTextColor(Utils.parseColor("#ffffff"))
        }
        var periodsType = "其它"
        when {
            marketing_attribute?.contains("1") == true -> {
                textView?.run {
                    periodsType = "拼团"
                    text = "拼团"
                    setBackground(
                        Utils.getDrawableFromValues(
                            R.drawable.wy_shape_bg_ff9127_sr_cr_l
                        )
                    )
                }
            }
            else -> {
                textView?.run {
                    when (periods_type) {
                        //闪购
                        "0" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ed2317_sr_cr_l
                                )
                            )
                            periodsType = "闪购"
                        }
                        //秒发
                        "1" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_l
                                )
                            )
                            periodsType = "秒发"
                        }
                        //跨境
                        "2" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_734cd2_sr_cr_l
                                )
                            )
                            periodsType = "跨境"
                        }
                        //尾货
                        "3" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_l
                                )
                            )
                            periodsType = "尾货"
                        }
                        //兔头
                        "4" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_l
                                )
                            )
                            periodsType = "兔头"
                        }
                        "9", "1" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_l
                                )
                            )
                            periodsType = "秒发"
                        }
                        //拍卖
                        "11" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_f6b869_sr_cr_l
                                )
                            )
                            periodsType = "拍卖"
                        }
                        else -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_l
                                )
                            )
                        }
                    }
                    text = periodsType
                }
            }
        }
        return periodsType
    }

    /**
     *  商品标签(圆角)
     */
    fun setGoodChancel2(
        textView: TextView?,
        periods_type: String?,
        marketing_attribute: String? = null
    ): String {
        // Uses the same selection rules as setGoodChancel with the _b background variants; here
        // "3" and "11" share one background.
        textView?.run {
            setTextColor(Utils.parseColor("#ffffff"))
        }
        var periodsType = "其它"
        when {
            marketing_attribute?.contains("1") == true -> {
                textView?.run {
                    periodsType = "拼团"
                    text = "拼团"
                    setBackground(
                        Utils.getDrawableFromValues(
                            R.drawable.wy_shape_bg_ff9127_sr_cr_b
                        )
                    )
                }
            }
            else -> {
                textView?.run {
                    when (periods_type) {
                        //闪购
                        "0" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_e80404_sr_cr_b
                                )
                            )
                            periodsType = "闪购"
                        }
                        //秒发
                        "1" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_b
                                )
                            )
                            periodsType = "秒发"
                        }
                        //跨境
                        "2" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_734cd2_sr_cr_b
                                )
                            )
                            periodsType = "跨境"
                        }
                        //尾货
                        "3" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_da9840_sr_cr_b
                                )
                            )
                            periodsType = "尾货"
                        }
                        //兔头
                        "4" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_b
                                )
                            )
                            periodsType = "兔头"
                        }
                        "9", "1" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_b
                                )
                            )
                            periodsType = "秒发"
                        }
                        //拍卖
                        "11" -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_da9840_sr_cr_b
                                )
                            )
                            periodsType = "拍卖"
                        }
                        else -> {
                            setBackground(
                                Utils.getDrawableFromValues(
                                    R.drawable.wy_shape_bg_ff9127_sr_cr_b
                                )
                            )
                        }
                    }
                    text = periodsType
                }
            }
        }
        return periodsType
    }

    /**
     * 修改标签的宽高和上边距（仅ConstraintLayout.LayoutParams）
     */
    fun setGoodChancelMargin(
        textView: TextView?,
        labelWidth: Float? = null,
        labelHeight: Float? = null,
        labelMarginTop: Float? = null
    ) {
        // Applies only when the params are ConstraintLayout.LayoutParams; otherwise nothing
        // changes. A null argument leaves its field as it is, and given values are converted
        // through Utils.dp2px before the params are reassigned.
        textView?.run {
            val params = layoutParams
            if (params != null && params is ConstraintLayout.LayoutParams) {
                if (labelWidth != null) {
                    params.width = Utils.dp2px(labelWidth)
                }
                if (labelHeight != null) {
                    params.height = Utils.dp2px(labelHeight)
                }
                if (labelMarginTop != null) {
                    params.topMargin = Utils.dp2px(labelMarginTop)
                }
                layoutParams = params
            }
        }
    }

    /**
     *  商品划线价
     */
    fun setGoodDiscountPrice(
        textView: TextView?,
        priceView: TextView?,
        price: String?,
        is_hidden_price: String?,
        onsale_status: String?,
        showDeleteLine: Boolean = true
    ) {
        // Status "3" or "4" hides both views before is_hidden_price is read, and is_hidden_price
        // "1" does the same. Otherwise both views are shown, and the strike-through flag is set
        // with a bitwise OR or cleared with AND-NOT, leaving the other paint flags unchanged. Only
        // textView receives the formatted price.
        if (onsale_status == "3" || onsale_status == "4") {
            textView?.run { visibility = View.GONE }
            priceView?.run { visibility = View.GONE }
            return
        }
        when (is_hidden_price) {
            "1" -> {
                //0：不隐藏，1:隐藏
                textView?.run { visibility = View.GONE }
                priceView?.run { visibility = View.GONE }
                return
            }
            else -> {
                //0：不隐藏，1:隐藏
                priceView?.run {
                    visibility = View.VISIBLE
                    paintFlags = if (showDeleteLine) {
                        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                textView?.run {
                    visibility = View.VISIBLE
                    paintFlags = if (showDeleteLine) {
                        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                    text = FormatUtil.formatMaxTwoDouble(price)
                }
            }
        }
    }

    /**
     * 数量显示
     * showColor 是否设置不同的color
     */
    fun setGoodLimitNumber(
        textView: TextView?,
        periods_type: String?,
        purchased: String?,
        limit_number: String?,
        quota_number: String?,
        showColor: Boolean = false,
        color: String = "#E80404"
    ) {
        // switch collects the numbers to color in the order they appear in the text. The sold
        // count comes first. The limit follows, unless periods_type is "1" or "9", or the limit is
        // empty or 9999. The quota comes last, skipped under the same empty-or-9999 rule. Example:
        // purchased 12, no limit and quota 5, where formatNumber returns 12 and 5, build 已售12/限购5
        // with switch [12, 5].
        val switch = arrayListOf<String>()
        val purchased1 = FormatUtil.formatNumber(purchased).toString()
        var stringLimitNumber = "已售$purchased1"
        switch.add(purchased1)
        var hide = false
        when (periods_type) {
            "1", "9" -> {
                hide = true
            }
        }
        var limitNumber1 = ""
        if (!hide) {
            if (limit_number.isNullOrEmpty() || limit_number == "9999") {
                //为空或9999时不显示
            } else {
                limitNumber1 = FormatUtil.formatNumber(limit_number).toString()
                stringLimitNumber += "/限量${limitNumber1}"
                switch.add(limitNumber1)
            }
        }
        var quotaNumber1 = ""
        if (quota_number.isNullOrEmpty() || quota_number == "9999") {
            //为空或9999时不显示
        } else {
            quotaNumber1 = FormatUtil.formatNumber(
                quota_number
            ).toString()
            stringLimitNumber += "/限购${quotaNumber1}"
            switch.add(quotaNumber1)
        }
        if (showColor) {
            // Start offsets are paired with switch by position. The first is 2 (after 已售), the
            // second is the length of 已售 + sold + /限购, and the third is the length of 已售 + sold +
            // /限量 + limit + /限购. In the example above the second offset is 7, the index of 5 in
            // 已售12/限购5. Offsets without a matching switch entry are never used, and setColorSpan
            // logs and skips any pair whose range falls outside the text. No listener is passed,
            // so these spans only color.
            val colorStringIndex = arrayListOf<Int>()
            colorStringIndex.add(2)
            //上个字符串的长度=开始的位置
            //推断出后面1~2个字符串的开始位置
            colorStringIndex.add(("已售$purchased1/限购").length)
            colorStringIndex.add(("已售$purchased1/限量$limitNumber1/限购").length)
            setTextColorSpan(
                textView,
                stringLimitNumber,
                switch.toTypedArray(),
                colorStringIndex.toTypedArray(),
                color
            )
        } else {
            textView?.text = stringLimitNumber
        }
    }

    /**
     * 商品价格，返回值：
     * 0:正常显示价格
     * 1:隐藏价格
     * 2:onsale_status为3或4，隐藏价格
     */
    fun setGoodPrice(
        textView: TextView?,
        priceView: View?,
        price: String?,
        group_price: String?,
        marketing_attribute: String?,
        is_hidden_price: String?,
        onsale_status: String?
    ): String {
        // Returns "2" for status 3 or 4 and "1" for hidden prices; both show 价格保密 and hide
        // priceView. Every other case returns "0". The ¥ sign is put into the text only when no
        // separate priceView is supplied. A marketing_attribute containing 1 switches the shown
        // amount from price to group_price.
        val priceString = if (priceView == null) "¥" else ""
        when (onsale_status) {
            "3", "4" -> {
                priceView?.run { visibility = View.GONE }
                textView?.run { text = "价格保密" }
                return "2"
            }
            else -> {
                //0：不隐藏，1:隐藏
                when (is_hidden_price) {
                    "1" -> {
                        priceView?.run { visibility = View.GONE }
                        textView?.run { text = "价格保密" }
                        return "1"
                    }
                    else -> {
                        priceView?.run { visibility = View.VISIBLE }
                        when {
                            marketing_attribute?.contains("1") == true -> {
                                textView?.run {
                                    text =
                                        priceString + FormatUtil.formatMaxTwoDouble(group_price)
                                }
                            }
                            else -> {
                                textView?.run {
                                    text =
                                        priceString + FormatUtil.formatMaxTwoDouble(price)
                                }
                            }
                        }
                        return "0"
                    }
                }
            }
        }
    }

    /**
     * 包含友情备注
     */
    fun setIncludeSmileContent(
        context: Context,
        contentView: TextView?,
        smileView: ImageView?,
        type_data: String?,
        content: String?
    ): String {
        //显示文字，文字显示内容
        var text =
            if (content == null) "" else content

        // contentView starts hidden and is shown only when there is text to display. Without
        // type_data, content is split by SmileUtil.getBitSmileString: element 0 becomes the
        // displayed text and element 1 the tag. With type_data, content is shown unchanged and
        // type_data is the tag. The tag is looked up through SmileUtil.getSmileFromString; a null
        // result hides smileView, otherwise the image is loaded from that result. The returned
        // string is the text actually shown, which in the first case can differ from content.
        contentView?.visibility = View.GONE
        var tag = if (type_data.isNullOrEmpty()) {
            //从内容中拆分出文字和表情
            val string = SmileUtil.getBitSmileString(content)
            text = string[0]
            if (text.isNotEmpty()) {
                //有文字备注
                contentView?.run {
                    this.text = text
                }
                //显示文字备注
                contentView?.visibility = View.VISIBLE
            }
            string[1]
        } else {
            if (text.isNotEmpty()) {
                //有文字备注
                contentView?.run {
                    this.visibility =
                        View.VISIBLE
                }
                contentView?.run {
                    this.text = text
                }
            }
            type_data
        }
        val smileFromString =
            SmileUtil.getSmileFromString(tag)

        //友情备注
        if (smileFromString == null) {
            smileView?.visibility = View.GONE
        } else {
            smileView?.visibility = View.VISIBLE
            PictureUtil.loadImageLocation(context, smileView, smileFromString)
        }
        return text
    }
}
