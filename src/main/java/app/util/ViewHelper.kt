/*
 * Sets up Android views from raw string data: count badges, level and order-type tags, prices,
 * sales quotas, a two-sided battle bar, a title bar that fades in on scroll, image sizes from
 * server dimensions, empty states, tabs, pagers, banners and a search bar. Each helper takes
 * nullable views and values and writes text, backgrounds, visibility or layout params in one pass.
 * The object itself keeps no fields between calls. The search bar is the one multi-part path:
 * setupSearchBar attaches an editor-action listener, a text watcher and two click listeners to one
 * field, and all of them report to a single ResultCallback with codes 0 to 3. The size helpers
 * build on calcHeightByRatio and calcWidthByRatio, and resetSizeByText chains resetHeight and
 * resetWidth. The one-line functions at the end forward to these helpers, so a change in behaviour
 * belongs in the function they forward to.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.view.ClassicsHeader
import com.pelsalix.rouge.view.MyRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import app.ui.widget.CenteredImageSpan
import app.ui.widget.StateView

/**
 * ViewHelper declares no properties. Helpers interact only through the views passed to them, and
 * the listener classes below hold only the references they are built with.
 */
@Suppress("UNUSED_PARAMETER", "DEPRECATION")
object ViewHelper {

    /*************** BEGIN 控件初始化组合  *****************/

    fun setBadgeCount(tv: TextView?, str: String?) {
        // A null tv does nothing. The shown count is capped: "150" and "99" both show "99", and
        // "7" shows "7". A parsed result of zero or below hides the badge instead of showing "0".
        tv?.also {
            val count = Utils.parseIntOr(str);
            if (count > 0) {
                it.text = if (count >= 99) "99" else count.toString()
                it.visibility = View.VISIBLE
            } else it.visibility = View.GONE;
        }
    }

    /**
     * Marks one of four grape views as selected according to resType and shows the matching image
     * and colour name. Every call first resets grape1 to grape4 and result to their default
     * drawables, so a selection left by an earlier bind is cleared. For "24" to "27", the chosen
     * grape takes wy_grape_6 and result takes the drawable that grape had; for example, "25" swaps
     * grape3 with result. "28" keeps every default and only sets the name. Known values return
     * true.
     */
    fun setGrapeStyle(
        resType: String?,
        result: ImageView?,
        grape1: View?,
        grape2: View?,
        grape3: View?,
        grape4: View?,
        name: TextView?,
    ): Boolean {
        result?.visibility = View.VISIBLE;
        grape4?.background = Utils.getDrawable2(R.drawable.wy_grape_2);
        grape3?.background = Utils.getDrawable2(R.drawable.wy_grape_3);
        grape2?.background = Utils.getDrawable2(R.drawable.wy_grape_4)
        grape1?.background = Utils.getDrawable2(R.drawable.wy_grape_5)
        result?.setImageResource(R.drawable.wy_grape_6);
        when (resType) {
            "24" -> {
                grape4?.background = Utils.getDrawable2(R.drawable.wy_grape_6)
                result?.setImageResource(R.drawable.wy_grape_2)
                name?.text = "柠檬绿";
                return true;
            }
            "25" -> {
                grape3?.background = Utils.getDrawable2(R.drawable.wy_grape_6)
                result?.setImageResource(R.drawable.wy_grape_3);
                name?.text = "柠檬"
                return true;
            }
            "26" -> {
                grape2?.background = Utils.getDrawable2(R.drawable.wy_grape_6)
                result?.setImageResource(R.drawable.wy_grape_4);
                name?.text = "金色"
                return true;
            }
            "27" -> {
                grape1?.background = Utils.getDrawable2(R.drawable.wy_grape_6)
                result?.setImageResource(R.drawable.wy_grape_5);
                name?.text = "宝石红"
                return true;
            }
            "28" -> {
                name?.text = "深紫色"
                return true;
            }
        }
        // This is reached only when resType matched no branch, because every branch returns. The
        // grapes keep the defaults set above, result is hidden and the name is emptied before
        // false is returned.
        result?.visibility = View.GONE;
        name?.text = ""
        return false;
    }

    // ratio is the left side's share, between 0 and 1
    fun setBattleProgress(
        ratio: Float,
        styleType: Int,
        showResult: Boolean,
        leftView: View?,
        leftTv: TextView?,
        rightView: View?,
        rightTv: TextView?,
        iconView: View?,
        progressView: View?,
    ) {
        // Both markers start hidden and are shown again only for a ratio strictly between 0 and 1,
        // so a one-sided result shows no marker.
        progressView?.visibility = View.GONE
        iconView?.visibility = View.GONE
        // The three ranges are tested with separate ifs. A ratio at or below 0 gives the right
        // side everything, a ratio at or above 1 gives the left side everything, and values in
        // between are split. When showResult is set, the labels read "胜"/"败" instead of
        // percentages.
        if (ratio <= 0) {
            if (showResult) {
                leftTv?.text = "败"
                rightTv?.text = "胜"
            } else {
                leftTv?.text = "0%"
                rightTv?.text = "100%"
            }
        }
        if (ratio >= 1) {
            if (showResult) {
                leftTv?.text = "胜"
                rightTv?.text = "败"
            } else {
                leftTv?.text = "100%"
                rightTv?.text = "0%"
            }
        }
        if (ratio > 0 && ratio < 1) {
            if (showResult) {
                // A tie at exactly 0.5 is labelled as a win for the left side.
                if (ratio >= 0.5) {
                    leftTv?.text = "胜"
                    rightTv?.text = "败"
                } else {
                    leftTv?.text = "败"
                    rightTv?.text = "胜"
                }
            } else {
                // The right share is derived from the truncated left share, so the two always add
                // up to 100. For example, ratio 0.375 gives "37%" on the left and "63%" on the
                // right.
                leftTv?.text = "${(100 * ratio).toInt()}%"
                rightTv?.text = "${100 - (100 * ratio).toInt()}%"
            }
            progressView?.also {
                it.visibility = View.VISIBLE
                // The cast requires progressView and iconView to sit in a ConstraintLayout;
                // otherwise it throws ClassCastException. The horizontal bias slides each view
                // along its horizontal constraints in proportion to ratio. A bias of 0.25 leaves a
                // quarter of the free space on the left.
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = ratio
                it.layoutParams = params
            }
            iconView?.also {
                it.visibility = View.VISIBLE
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = ratio
                it.layoutParams = params
            }
        }
        // styleType selects one of three drawable sets for the two halves and the marker. Any
        // other value leaves every background as it was. A marker drawable is assigned only in the
        // open range, which is when the marker is visible.
        when (styleType) {
            0 -> {
                if (ratio <= 0) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e0e0e0_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e0e0e0_sr_ctrbr_b)
                }
                if (ratio >= 1) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_aaaaaa_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_aaaaaa_sr_ctrbr_b)
                }
                if (ratio > 0 && ratio < 1) {
                    // Only style 0 changes the marker drawable according to which side leads.
                    // Styles 1 and 2 use one marker drawable for any in-between ratio.
                    if (ratio >= 0.5) {
                        leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_aaaaaa_sr_ctlbl_b)
                        rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e0e0e0_sr_ctrbr_b)
                        iconView?.background = Utils.getDrawable2(R.drawable.wy_progress_battle_icon_2)
                    } else {
                        leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e0e0e0_sr_ctlbl_b)
                        rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_aaaaaa_sr_ctrbr_b)
                        iconView?.background = Utils.getDrawable2(R.drawable.wy_progress_battle_icon_3)
                    }
                }
            }
            1 -> {
                if (ratio <= 0) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffcdcd_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffcdcd_sr_ctrbr_b)
                }
                if (ratio >= 1) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_ctrbr_b)
                }
                if (ratio > 0 && ratio < 1) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ffcdcd_sr_ctrbr_b)
                    iconView?.background = Utils.getDrawable2(R.drawable.wy_progress_battle_icon)
                }
            }
            2 -> {
                if (ratio <= 0) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_ctrbr_b)
                }
                if (ratio >= 1) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_a9c9ff_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_a9c9ff_sr_ctrbr_b)
                }
                if (ratio > 0 && ratio < 1) {
                    leftView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_a9c9ff_sr_ctlbl_b)
                    rightView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_ctrbr_b)
                    iconView?.background = Utils.getDrawable2(R.drawable.wy_progress_battle_icon_1)
                }
            }
        }
    }

    /**
     * Wires a search field so that typing, the keyboard search key, the search/cancel text and the
     * clear button all report through onMyListener. The codes sent are: 0 with the trimmed key
     * when the search text is clicked with input, 2 when it is clicked with blank input, 3 with
     * the trimmed key after an edit that leaves non-blank text, and 1 when the field becomes
     * empty. The view must contain wy_include_search_2, plus wy_include_search_1 and
     * wy_include_search_3 unless replacements are passed in; otherwise the !! lookups throw.
     */
    fun setupSearchBar(
        view: View,
        hint: String = "大家都在搜",
        onMyListener: ResultCallback,
        searchDelView: EditText? = null,
        searchTv: TextView? = null,
        isSmallSearch: Boolean = true,
        isSearchSetUpcancel: Boolean = false,
    ) {
        val searchText: TextView = searchTv ?: view.findViewById(R.id.wy_include_search_3)!!
        val searchEt: EditText = searchDelView ?: view.findViewById(R.id.wy_include_search_1)!!
        // The click listener reads searchEt, the same field the watcher and the editor listener
        // use, so a keyboard search and a tap on the text produce the same result.
        searchText.setOnClickListener(ViewHelper.SearchClickListener(searchEt, searchTv, searchDelView,
            onMyListener, isSmallSearch, isSearchSetUpcancel, hint
        ))
        // With isSmallSearch false the search/cancel text is hidden, which leaves the keyboard's
        // search action as the visible way to submit.
        if (!isSmallSearch) {
            searchText.visibility = View.GONE
        }
        // In cancel mode the text reads "取消" while the field is empty. SearchTextWatcher changes
        // it to "搜索" once input appears and back again when the field is cleared.
        if (isSearchSetUpcancel) {
            searchText.text = "取消"
        }
        val searchDel: View = view.findViewById(R.id.wy_include_search_2)!!
        searchDel.setOnClickListener(ViewHelper.ClearClickListener(searchEt))
        searchEt.hint = hint
        // Assigning filters replaces any filters the field already had. The length cap comes from
        // the wy_max_search_key_length integer resource, and NewlineInputFilter drops a typed
        // Enter.
        searchEt.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_search_key_length)),
            ViewHelper.NewlineInputFilter()
        )
        // searchEt is passed both as the field whose raw length is checked and as the field whose
        // trimmed text is reported, so both checks read the same text.
        searchEt.addTextChangedListener(ViewHelper.SearchTextWatcher(
            searchEt,
            searchDel,
            searchText,
            searchEt,
            searchTv,
            searchDelView,
            onMyListener,
            isSmallSearch,
            isSearchSetUpcancel,
            hint
        ))

        searchEt.setOnEditorActionListener(
            ViewHelper.SearchEditorActionListener(
                searchDel,
                searchText,
                searchEt,
                searchTv,
                searchDelView,
                onMyListener, isSmallSearch, isSearchSetUpcancel, hint
            )
        )
    }

    /**
     * Handles the keyboard action for setupSearchBar. It does not call the callback directly; it
     * forwards to searchText, whose SearchClickListener produces code 0 or 2.
     */
    class SearchEditorActionListener(
        deleteView: View,
        private val searchText: TextView,
        searchEdit: EditText,
        searchTv: TextView?,
        searchDelView: EditText?,
        private val callback: ResultCallback,
        isSmallSearch: Boolean,
        isSearchSetUpcancel: Boolean,
        hint: String,
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(tv: TextView?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
            // Handled for the search action, or for an unspecified action that comes with a key
            // event. It then goes through the search text's click, so the keyboard and the button
            // share one path.
            if (keyCode != EditorInfo.IME_ACTION_SEARCH && (keyCode != EditorInfo.IME_ACTION_UNSPECIFIED || keyEvent == null)) return false;
            searchText.performClick()
            return true;
        }
    }

    /**
     * Keeps the clear button and the cancel/search label in step with the field and reports each
     * change. Blank input behaves in two ways: "   " has length 3, so the clear button shows and
     * the label becomes "搜索", but the trimmed key is empty, so no callback fires. Only a truly
     * empty field sends code 1 and hides the clear button.
     */
    class SearchTextWatcher(
        private val searchDel: EditText,
        private val deleteView: View,
        private val searchText: TextView?,
        private val searchEdit: EditText,
        searchTv: TextView?,
        searchDelView: EditText?,
        private val callback: ResultCallback,
        isSmallSearch: Boolean,
        private val isSearchSetUpcancel: Boolean,
        hint: String,
    ) : TextWatcher {
        override fun beforeTextChanged(seq: CharSequence?, old: Int, new: Int, len: Int) {
        }

        override fun onTextChanged(seq: CharSequence?, old: Int, new: Int, len: Int) {
        }

        /**
         * This runs after every edit, including setText calls from ClearClickListener and
         * setEditTextAndFocus, so changes made in code also reach the callback.
         */
        override fun afterTextChanged(s: Editable?) {
            if (searchDel.length() > 0) {
                deleteView.visibility = View.VISIBLE;
                if (isSearchSetUpcancel) searchText?.text = "搜索"
                val searchKey = ViewHelper.getTrimmedText(searchEdit)
                if (searchKey.isNotEmpty()) callback.onResult(3, searchKey)
            } else {
                callback.onResult(1, null)
                deleteView.visibility = View.GONE;
                if (isSearchSetUpcancel) searchText?.text = "取消"
            }
        }
    }

    /**
     * Tap handler for the search text. It reports code 0 with the trimmed key, or 2 when the
     * trimmed field is empty. For example, "  shoes " sends (0, "shoes") and "   " sends (2,
     * null).
     */
    class SearchClickListener(
        private val searchDel: EditText,
        searchText: TextView?,
        searchDelView: EditText?,
        private val callback: ResultCallback,
        isSmallSearch: Boolean,
        isSearchSetUpcancel: Boolean,
        hint: String,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val searchKey = ViewHelper.getTrimmedText(searchDel)
            if (searchKey.isNotEmpty()) callback.onResult(0, searchKey)
            else callback.onResult(2, null)
        }
    }

    /**
     * The class is open so CustomInputFilter and TextInputFilter can extend it. Returning "" drops
     * the inserted text and returning null keeps it, so only an insertion that is exactly one
     * newline is removed. Pasted "a\nb" passes through unchanged.
     */
    open class NewlineInputFilter : InputFilter {
        override fun filter(
            seq: CharSequence?, start: Int, end: Int, spanned: Spanned?, spanStart: Int, spanEnd: Int
        ): CharSequence? {
            val str = seq.toString()
            return if (str.contentEquals("\n")) "" else null // Skip Enter
        }
    }

    /**
     * Clears the field through setEditTextOnly, which calls setText(""). That fires
     * SearchTextWatcher, so clearing also sends code 1, hides the clear button and restores "取消"
     * in cancel mode.
     */
    class ClearClickListener(private val searchDel: EditText?) : View.OnClickListener {
        override fun onClick(v: View?) {
            ViewHelper.setEditTextOnly(searchDel, null)
        }
    }

    /**
     * Draws iconId over the last character of str, sized width by height in dp and vertically
     * centred by CenteredImageSpan. For "Price*", the "*" is displayed as the icon. The character
     * under the span stays in the text, so copying or measuring the text still sees it.
     */
    fun setTextWithIcon(tv: TextView?, str: String?, iconId: Int, width: Float, height: Float) {
        tv ?: return
        val spanString = SpannableString(str ?: "")
        val textLength = spanString.length

        val drawable = Utils.getDrawable2(iconId)
        drawable.setBounds(
            0, 0, Utils.dpToPx(width),
            Utils.dpToPx(height)
        )

        spanString.setSpan(
            CenteredImageSpan(drawable), textLength - 1,
            textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.text = spanString;
    }

    /**
     * Shows a level badge with a capped level: "120" shows "LV.99" and "7" shows "LV.7".
     * agentLevel "2" replaces the text with "官方" and styles the badge by officialType; any other
     * agentLevel styles it by screeType. Every branch sets min width, padding, text colour and
     * background together, so a recycled view never keeps part of an earlier style.
     */
    fun setLevelBadge(
        tv: TextView?,
        str: String?,
        agentLevel: String? = null,
        screeType: Int = 0,
        officialType: Int = 0,
    ) {
        if (tv == null) return;
        val level = Utils.parseIntOr(str)
        var levelSt = if (level > 99) "LV.99" else "LV." + level
        // Official accounts ignore both the level and screeType; only officialType affects their
        // look.
        if (agentLevel == "2") { //官方
            when (officialType) {
                1 -> {
                    tv.minWidth = Utils.dpToPx(28f)
                    tv.setPadding(Utils.dpToPx(4f), 0, Utils.dpToPx(4f), 0)
                    tv.setTextColor(Utils.parseColorOr("#E80404"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_sr_cr_l)
                }
                2 -> {
                    tv.minWidth = Utils.dpToPx(20f)
                    tv.setPadding(Utils.dpToPx(2f), 0, Utils.dpToPx(2f), 0)
                    tv.setTextColor(Utils.parseColorOr("#ffffff"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_e80404_sr_cr_l)
                }
                else -> {
                    tv.minWidth = Utils.dpToPx(28f)
                    tv.setPadding(Utils.dpToPx(4f), 0, Utils.dpToPx(4f), 0)
                    tv.setTextColor(Utils.parseColorOr("#ffffff"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_e80404_sr_cr_l)
                }
            }
            levelSt = "官方"
        } else {
            when (screeType) {
                1 -> {
                    tv.minWidth = Utils.dpToPx(24f)
                    tv.setPadding(Utils.dpToPx(4f), 0, Utils.dpToPx(4f), 0)
                    tv.setTextColor(Utils.parseColorOr("#ffffff"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                }
                2 -> {
                    tv.minWidth = Utils.dpToPx(27f)
                    tv.setPadding(Utils.dpToPx(3f), 0, Utils.dpToPx(3f), 0)
                    tv.setTextColor(Utils.parseColorOr("#FCA72E"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_sr_cr_l_ff9127_l2dp)
                }
                else -> {
                    tv.minWidth = Utils.dpToPx(40f)
                    tv.setPadding(Utils.dpToPx(4f), 0, Utils.dpToPx(4f), 0)
                    tv.setTextColor(Utils.parseColorOr("#ffffff"))
                    tv.setBackgroundResource(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                }
            }
        }
        tv.text = levelSt;
    }

    /**
     * Maps str to a delivery label and returns it: "1" gives "3小时达" with dark text, "2" gives
     * "次日达", and anything else gives "其它". The text colour is reset to white first, so only "1"
     * ends up dark. typeView lets the background go on a container other than tv. A null tv
     * returns "其它" without touching typeView.
     */
    fun setStatusText(
        tv: TextView?,
        str: String?,
        typeView: View? = tv,
    ): String {
        tv ?: return "其它";
        tv.setTextColor(Utils.parseColorOr("#ffffff"));
        val status: String = when (str) {
            "1" -> {
                tv.setTextColor(Utils.parseColorOr("#333333"));
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_17e6a1_sr_cr_l)
                "3小时达"
            }
            "2" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_fab005_sr_cr_l)
                "次日达"
            }
            else -> {
                "其它"
            }
        }
        tv.text = status
        return status;
    }

    /**
     * Shows str as the text, or as the hint when isHint is set, and returns whether str was
     * non-empty. The image is shown only when both str and logo are non-empty. The logo is
     * prefixed by Utils.prefixBaseUrl and loaded with a grey placeholder.
     */
    fun setOptionalText(
        str: String?,
        logo: String?,
        context: Context?,
        img: ImageView?,
        tv: TextView?,
        isHint: Boolean = false,
    ): Boolean {
        var has = false
        if (!str.isNullOrEmpty()) {
            has = true
            if (isHint) tv?.hint = str else tv?.text = str
            if (!logo.isNullOrEmpty()) {
                img?.visibility = View.VISIBLE
                ImageUtils.loadPlaceholderImage(
                    context, img,
                    Utils.prefixBaseUrl(logo),
                    R.drawable.wy_default_grey_050
                )
            } else img?.visibility = View.GONE;
        } else img?.visibility = View.GONE;
        return has;
    }

    /**
     * Returns the label shown on tv for an order. Any type containing the character "1", such as
     * "1", "10" or "21", takes priority over status and gives "拼团". Status codes map as follows:
     * "0" to "闪购", "1" or "9" to "秒发", "2" to "跨境", "3" to "尾货", "11" to "拍卖", "4" to "兔头", and
     * anything else to "其它". With a null tv, "其它" is returned even when the group-buy test passes.
     */
    fun setOrderStatusText(tv: TextView?, status: String?, type: String?): String {
        tv?.setTextColor(Utils.parseColorOr("#ffffff"))
        if (type != null && type.contains("1")) {
            if (tv != null) {
                tv.text = "拼团"
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                return "拼团"
            }
            return "其它"
        }
        // From here tv is non-null, so each branch can set its background directly before the
        // label is written.
        tv ?: return "其它"

        val label: String = when (status) {
            "0" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_cr_b)
                "闪购"
            }
            "1", "9" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                "秒发"
            }
            "2" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_734cd2_sr_cr_b)
                "跨境"
            }
            "3" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_da9840_sr_cr_b)
                "尾货"
            }
            "11" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_da9840_sr_cr_b)
                "拍卖"
            }
            "4" -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                "兔头"
            }
            else -> {
                tv.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_b)
                "其它"
            }
        }
        tv.text = label
        return label;
    }

    /**
     * Uses the same label mapping as setOrderStatusText, keyed by type. combineGroup decides
     * group-buy, again by containing "1", and the background goes on typeView, which defaults to
     * tv. When typeView is null, tv still gets its text and colour but no background changes.
     */
    fun setOrderTypeText(
        tv: TextView?,
        type: String?,
        combineGroup: String? = null,
        typeView: View? = tv,
    ): String {
        tv?.setTextColor(Utils.parseColorOr("#ffffff"))
        if (combineGroup != null && combineGroup.contains("1")) {
            if (tv != null) {
                tv.text = "拼团"
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                return "拼团"
            }
            return "其它"
        }
        tv ?: return "其它"
        val label: String = when (type) {
            "0" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ed2317_sr_cr_l)
                "闪购"
            }
            "1", "9" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                "秒发"
            }
            "2" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_734cd2_sr_cr_l)
                "跨境"
            }
            "3" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                "尾货"
            }
            "11" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_f6b869_sr_cr_l)
                "拍卖"
            }
            "4" -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                "兔头"
            }
            else -> {
                typeView?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_ff9127_sr_cr_l)
                "其它"
            }
        }
        tv.text = label
        return label;
    }

    /**
     * Shows the price text and an icon chosen by name, and returns the text shown. priceEt starts
     * hidden and is shown only for non-empty text, so an empty price leaves it hidden. The icon is
     * loaded only when SmilePanel.findDrawableSafe returns a resource for the name; otherwise
     * priceImg is hidden.
     */
    fun setPriceWithIcon(
        context: Context,
        priceEt: TextView?,
        priceImg: ImageView?,
        guidePrice: String?,
        price: String?,
    ): String {
        priceEt?.visibility = View.GONE;
        var priceText = price ?: ""
        var priceName: String?;
        // Without a guide price, SmilePanel.splitTagText splits price: element 0 is shown and element 1 names
        // the icon. With a guide price, price is shown as given, and the guide price names the
        // icon.
        if (guidePrice.isNullOrEmpty()) {
            val priceData = SmilePanel.splitTagText(price)
            priceText = priceData[0] ?: ""
            if (priceText.length > 0) {
                priceEt?.text = priceText
                priceEt?.visibility = View.VISIBLE;
            }
            priceName = priceData[1]
        } else {
            if (priceText.length > 0) {
                priceEt?.visibility = View.VISIBLE
                priceEt?.text = priceText
            }
            priceName = guidePrice
        }

        val priceIcon = SmilePanel.findDrawableSafe(priceName)
        if (priceIcon != null) {
            priceImg?.visibility = View.VISIBLE
            ImageUtils.loadResourceIcon(context, priceImg, priceIcon)
        } else priceImg?.visibility = View.GONE
        return priceText;
    }

    fun setPriceDisplay(
        priceType: TextView?,
        priceConstraint: View?,
        price: String?,
        guidePrice: String?,
        isSecret: String?,
        statusDetail: String?,
        type: String?,
    ): String {
        val yuan = if (priceConstraint == null) "\u00A5" else ""

        return when (type) {
            "3", "4" -> {
                priceConstraint?.visibility = View.GONE
                priceType?.text = "价格保密"
                "2"
            }
            else -> {
                if (statusDetail == "1") {
                    priceConstraint?.visibility = View.GONE
                    priceType?.text = "价格保密"
                    "1"
                } else {
                    priceConstraint?.visibility = View.VISIBLE
                    // isSecret is matched with contains, so "1", "10" or "01" all select the guide
                    // price, while null or "0" select price.
                    val shouldDisplayGuidePrice = isSecret?.contains("1") ?: false
                    if (shouldDisplayGuidePrice) {
                        priceType?.text = "$yuan${FormatUtils.formatPrice(guidePrice)}"
                    } else {
                        priceType?.text = "$yuan${FormatUtils.formatPrice(price)}"
                    }
                    "0"
                }
            }
        }
    }

    /**
     * Shows the guide price on priceType and only toggles visibility and strikethrough on
     * priceConstraint. It hides both views under the same rules as setPriceDisplay: type "3" or
     * "4", or statusDetail "1". The strikethrough flag is set with or and cleared with and inv(),
     * leaving the other paint flags alone, so a recycled view can switch between struck and plain
     * text.
     */
    fun setPriceText(
        priceType: TextView?,
        priceConstraint: TextView?,
        guidePrice: String?,
        statusDetail: String?,
        type: String?,
        strikethrough: Boolean = true,
    ) {
        when (type) {
            "3", "4" -> {
                priceType?.visibility = View.GONE;
                priceConstraint?.visibility = View.GONE;
            }
            else -> {
                if (statusDetail == "1") {
                    priceType?.visibility = View.GONE;
                    priceConstraint?.visibility = View.GONE;
                } else {
                    if (priceConstraint != null) {
                        priceConstraint.visibility = View.VISIBLE
                        priceConstraint.paintFlags = if (strikethrough) {
                            priceConstraint.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            priceConstraint.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }
                    }
                    if (priceType != null) {
                        priceType.visibility = View.VISIBLE
                        priceType.paintFlags = if (strikethrough) {
                            priceType.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            priceType.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }
                        priceType.text = FormatUtils.formatPrice(guidePrice)
                    }
                }
            }
        }
    }

    /**
     * Builds "已售N", then appends "/限量M" unless type is "1" or "9" or the limit is empty or "9999",
     * then appends "/限购K" unless the quota is empty or "9999". Without showMore the result is set
     * as plain text. With showMore, each number is coloured: args keeps the numbers in order and
     * colorIdx holds their start positions.
     */
    fun setSalesInfo(
        tv: TextView?,
        type: String?,
        saleNum: String?,
        xianLiang: String?,
        xianGou: String?,
        showMore: Boolean = false,
        moreColor: String = "#E80404",
    ) {
        val args = ArrayList<String>()

        // Each number goes through FormatUtils.parseCount before it is joined. args stores that
        // same output, so the coloured spans cover exactly the characters shown.
        val salesStr = FormatUtils.parseCount(saleNum).toString()
        var separateSalesLabel = "已售" + salesStr
        args.add(salesStr)

        var xianliangT = ""
        if (type == "1" || type == "9") {  // 秒发订单，没有显示限量
            xianliangT = ""
        } else {
            // An empty value and "9999" both mean no limit, so nothing is appended.
            if (xianLiang.isNullOrEmpty() || xianLiang == "9999") {

            } else {
                xianliangT = FormatUtils.parseCount(xianLiang).toString()
                separateSalesLabel += "/限量$xianliangT"
                args.add(xianliangT)
            }
        }

        if (xianGou.isNullOrEmpty() || xianGou == "9999") {
        } else {
            val xianGouT = FormatUtils.parseCount(xianGou).toString()
            separateSalesLabel += "/限购$xianGouT"
            args.add(xianGouT)
        }
        if (!showMore) {
            tv?.text = separateSalesLabel
            return
        }
        // The start positions rely on "/限量" and "/限购" having the same length. For saleNum "12",
        // limit "50" and quota "2", the label is "已售12/限量50/限购2", args is ["12","50","2"] and
        // colorIdx is [2,7,12]. Without a limit the label is "已售12/限购2" and "2" still starts at 7.
        // With a limit but no quota, "50" also starts at 7. setColorSpans reads only as many
        // indexes as args has.
        val colorIdx = arrayOf(2,
            "已售$salesStr/限购".length,
            "已售$salesStr/限量$xianliangT/限购".length
        )
        setColorSpanText(tv, separateSalesLabel, args.toTypedArray(), colorIdx, moreColor)
    }

    /**
     * When the low price formats to "0" through FormatUtils.formatPrice, "暂无价格" is shown.
     * Otherwise the view shows "¥", the formatted low price, "-" and the formatted high price.
     */
    fun setPriceRangeText(tv: TextView?, lowPrice: String?, highPrice: String?) {
        if (FormatUtils.formatPrice(lowPrice) == "0") tv?.text = "暂无价格"
        else tv?.text = "¥" + FormatUtils.formatPrice(lowPrice) + "-" + FormatUtils.formatPrice(
            highPrice)
    }
    /*************** END 控件初始化组合  *****************/

    /*************** BEGIN 视图高度宽度相关函数  *****************/
    fun setTextViewLayout(
        tv: TextView?,
        layoutWidth: Float? = null,
        layoutHeight: Float? = null,
        marginTop: Float? = null,
    ) {

        // Only ConstraintLayout params are changed; with any other parent, or a null tv, the call
        // does nothing. Each size is in dp and applied only when non-null, so
        // setTextViewLayout(tv, 48f) changes just the width. Reassigning layoutParams makes the
        // view lay out again.
        val tvLayoutParams: ViewGroup.LayoutParams? = tv?.layoutParams
        if (tvLayoutParams is ConstraintLayout.LayoutParams) {
            layoutWidth?.also { tvLayoutParams.width = Utils.dpToPx(layoutWidth) };
            layoutHeight?.also { tvLayoutParams.height = Utils.dpToPx(layoutHeight) };
            marginTop?.also {
                (tvLayoutParams as ConstraintLayout.LayoutParams).topMargin = Utils.dpToPx(marginTop)
            }
            tv?.layoutParams = tvLayoutParams;
        }
    }

    /**
     * Sizes statusView to the device's status bar. A given headerView gets headerHeight dp, minus
     * the wy_status_height dimension, plus the real status bar height. For example, at 3x density,
     * 88dp is 264px; with wy_status_height at 75px and a 90px status bar, the header becomes
     * 279px. Both heights are written into the existing params object without reassigning it.
     */
    fun setStatusBarHeight(statusView: View?, headerView: View? = null, headerHeight: Int? = null) {
        statusView?.layoutParams?.let { it.height = Utils.getStatusBarHeight() }
        headerView?.also {
            val dpToPx = Utils.dpToPx(Utils.parseFloatSafe(headerHeight.toString()))
            it.layoutParams?.let { v ->
                v.height = dpToPx - Utils.getDimensionPixelSize2(R.dimen.wy_status_height) +
                    Utils.getStatusBarHeight()
            }
        }
    }

    /**
     * Inflates wy_empty_data_1 without a parent and fills in its icon and hint. A non-empty
     * bgColor colours the wy_empty_data1_2 view. The caller adds the returned view; a null context
     * returns null.
     */
    fun createEmptyView(
        context: Context?,
        iconId: Int,
        hint: String,
        bgColor: String? = null,
    ): View? {
        context ?: return null
        val emptyView = View.inflate(context, R.layout.wy_empty_data_1, null)
        if (!bgColor.isNullOrEmpty()) emptyView.findViewById<View>(R.id.wy_empty_data1_2)!!
            .setBackgroundColor(Utils.parseColorOr(bgColor))
        emptyView.findViewById<ImageView>(R.id.wy_empty_data1_0)!!.setImageResource(iconId)
        emptyView.findViewById<TextView>(R.id.wy_empty_data1_1)!!.text = hint

        return emptyView;
    }

    /**
     * Fixes the view's height to baseWidth and derives the width from the server size. For
     * example, baseWidth 100 with scaleX "300" and scaleY "150" gives 200 by 100. When either side
     * comes out as zero, isFixed makes the view a violentDirFore square; otherwise the zero stays,
     * so the view takes no space.
     */
    fun resetWidth(
        view: View,
        baseWidth: Int,
        scaleX: String?,
        scaleY: String?,
        isFixed: Boolean = true,
        violentDirFore: Int = 0,
    ) {
        val param: ViewGroup.LayoutParams = view.layoutParams

        val width = calcWidthByRatio(baseWidth, scaleX, scaleY)
        param.width = if (width > 0) width else 0
        param.height = if (baseWidth > 0) baseWidth else 0
        if (param.height == 0 || param.width == 0) {
            if (isFixed) {
                param.width = violentDirFore
                param.height = violentDirFore
            }
        }
        view.layoutParams = param
        Utils.logDebug(
            "resetWith 固定的高度:" + baseWidth
                    + " 服务器返回的宽度:" + scaleX
                    + " 服务器返回的高度:" + scaleY
                    + " 转换后显示的宽度:" + param.width
                    + " 转换后显示的高度:" + param.height
        )
    }

    /**
     * Mirror of resetWidth: the width is baseWidth and the height comes from calcHeightByRatio.
     * For example, baseWidth 200 with scaleX "400" and scaleY "300" gives 200 by 150. The same
     * isFixed and violentDirFore fallback applies when either side is zero.
     */
    fun resetHeight(
        view: View,
        baseWidth: Int,
        scaleX: String?,
        scaleY: String?,
        isFixed: Boolean = true,
        violentDirFore: Int = 0,
    ) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.width = if (baseWidth > 0) baseWidth else 0
        val baseHeight = calcHeightByRatio(baseWidth, scaleX, scaleY)
        params.height = if (baseHeight > 0) baseHeight else 0
        if (params.width == 0 || params.height == 0) {
            if (isFixed) {
                params.width = violentDirFore
                params.height = violentDirFore
            }
        }
        Utils.logDebug(
            "resetHeight 固定的宽度:" + baseWidth
                    + " 服务器返回的宽度:" + scaleX
                    + " 服务器返回的高度:" + scaleY
                    + " 转换后显示的宽度:" + params.width
                    + " 转换后显示的高度:" + params.height
        )
        view.layoutParams = params
    }

    /**
     * Sizes an image to fit baseWidth and maxHeight, treating scaleX and scaleY as its natural
     * size. baseWidth is passed to Utils.parseIntOr as the fallback for scaleX. Every fallback
     * square in this method is half of baseWidth.
     */
    fun resetSizeByText(
        view: View,
        baseWidth: Int,
        maxHeight: Int,
        scaleX: String?,
        scaleY: String?,
    ) {
        val width = Utils.parseIntOr(scaleX, baseWidth)

        // An image at least as wide as baseWidth is scaled to that width. If the resulting height
        // passes maxHeight, the height is capped and the width shrunk to keep the ratio. For
        // example, with baseWidth 300 and maxHeight 400, a 600 by 1200 image first becomes 300 by
        // 600, then 200 by 400.
        if (width >= baseWidth) {
            resetHeight(view,
                baseWidth,
                scaleX,
                scaleY,
                violentDirFore = baseWidth / 2
            )
            // The height is recomputed because resetHeight does not return it. When it is 0, it
            // cannot pass maxHeight, so resetHeight's fallback square stays.
            val height = calcHeightByRatio(baseWidth, scaleX, scaleY)
            if (height > maxHeight) {
                resetWidth(view,
                    maxHeight,
                    baseWidth.toString(),
                    height.toString(),
                    violentDirFore = baseWidth / 2
                )
            }
        } else {
            // A narrower image keeps its own size unless its height passes maxHeight. With
            // maxHeight 400, a 200 by 800 image becomes 100 by 400, while a 200 by 300 image stays
            // 200 by 300.
            val height = Utils.parseIntOr(scaleY)
            if (height > maxHeight) {
                resetWidth(view,
                    maxHeight,
                    scaleX,
                    scaleY,
                    violentDirFore = baseWidth / 2
                )
            } else {
                resetHeight(view,
                    Utils.parseIntOr(scaleX),
                    scaleX,
                    scaleY,
                    violentDirFore = baseWidth / 2
                )
            }
        }
    }

    /**
     * Sets the width to baseWidth and the height to the ratio-derived value, clamped to minHeight
     * and maxHeight. A bound of 0 or below is not applied. Clamping changes only the height, so
     * the ratio is not kept: baseWidth 300 for a 150 by 1500 image wants 3000, and with maxHeight
     * 600 the view becomes 300 by 600.
     */
    fun resetSize(
        view: View,
        baseWidth: Int,
        scaleX: String?,
        scaleY: String?,
        minHeight: Int,
        maxHeight: Int,
    ) {
        var baseHeight = calcHeightByRatio(baseWidth, scaleX, scaleY)
        // A result of 0 means the ratio could not be computed, so the view falls back to a
        // baseWidth square before clamping.
        if (baseHeight == 0) {
            baseHeight = baseWidth
        }
        if (maxHeight > 0 && baseHeight > maxHeight) {
            val params = view.layoutParams
            params.width = baseWidth
            params.height = maxHeight
            view.layoutParams = params
        } else if (minHeight > 0 && baseHeight < minHeight) {
            val params = view.layoutParams
            params.width = baseWidth
            params.height = minHeight
            view.layoutParams = params
        } else {
            val params = view.layoutParams
            params.width = baseWidth
            params.height = baseHeight
            view.layoutParams = params
        }
    }

    /**
     * Returns desired height of an ImageView so that it maintains aspect
     * ratio of displayed image.
     *
     * @param fixedWidth - fixed width of an ImageView in Pixel
     * @param serverWidth - server returned width of image
     * @param serverHeight - server returned height of image
     */
    fun calcHeightByRatio(fixedWidth: Int, serverWidth: String?, serverHeight: String?): Int {
        val serverWidth1 = Utils.parseFloatSafe(serverWidth)
        val serverHeight1 = Utils.parseFloatSafe(serverHeight)
        // The ratio is server width per displayed pixel, and the height is divided by it. For
        // example, fixedWidth 300 for a 600 by 400 image gives ratio 2 and height 200. A server
        // width of 0 or below makes the ratio 0 or below and returns 0, which the resize helpers
        // treat as unknown.
        val aspectRatio = serverWidth1 / fixedWidth
        if (aspectRatio <= 0.0f) return 0
        return (serverHeight1 / aspectRatio).toInt()
    }

    fun calcWidthByRatio(
        fixedHeight: Int,
        serverWidthString: String?,
        serverHeightString: String?,
    ): Int {
        val serverWidth = Utils.parseFloatSafe(serverWidthString)
        val serverHeight = Utils.parseFloatSafe(serverHeightString)
        // Works the same way on the other axis: fixedHeight 100 for a 300 by 150 image gives ratio
        // 1.5 and width 200. A server height of 0 or below returns 0.
        val aspectRatio = serverHeight / fixedHeight
        if (aspectRatio <= 0.0f) return 0
        return (serverWidth / aspectRatio).toInt()
    }
    /*************** END 视图高度宽度相关函数  *****************/

    /*************** BEGIN 页面标题栏视图相关函数  *****************/
    fun updateTitleBar(activity: Activity, total: Int, statusView: View, initTitleView: View,
        lineView: View, backBtn: ImageView?, title: TextView? = null, black: String? = null,
        white: String? = null,
        moreView: ImageView? = null,
        moreDark: Int? = null,
        moreWhite: Int? = null,
        action: TextView? = null,
    ) {
        // delta is the value of total over which the bar fades in: the status bar height plus 200.
        // At total 0 or below the bar is clear, with white icons and text. From 1 up to delta, the
        // alpha of the white background rises linearly: a 60 status bar gives delta 260, and total
        // 130 gives alpha 127. Past delta the bar is opaque.
        val delta = Utils.getStatusBarHeight() + 200;
        if (total <= 0) {
            Utils.setStatusBarTransparent(activity, false);
            initTitleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
            statusView.setBackgroundColor(Color.argb(0, 255, 255, 255));
            backBtn?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_title_white));
            if (title != null) {
                title.text = white;
                title.setTextColor(Utils.parseColorOr("#ffffff"));
            }
            if (action != null) {
                action.setTextColor(Utils.parseColorOr("#ffffff"));
                action.setBackgroundResource(R.drawable.wy_shape_bg_4dffffff_sr_cr_b);
            }
            lineView.visibility = View.GONE;
            if (moreView != null) {
                if (moreWhite == null) {
                    moreView.setImageDrawable(null);
                } else {
                    moreView.setImageDrawable(Utils.getDrawable2(moreWhite));
                }
            }
        } else if (1 <= total && delta >= total) {
            // This state matches the clear one except for alpha. Icons, title, action and the more
            // icon stay in their white variants, and the divider stays hidden until total passes
            // delta.
            Utils.setStatusBarTransparent(activity, false);
            val alpha = ((255f) * (total.toFloat() / delta)).toInt()
            initTitleView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            statusView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            backBtn?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_title_white));
            if (title != null) {
                title.text = white;
                title.setTextColor(Utils.parseColorOr("#ffffff"));
            }
            if (action != null) {
                action.setTextColor(Utils.parseColorOr("#ffffff"));
                action.setBackgroundResource(R.drawable.wy_shape_bg_4dffffff_sr_cr_b);
            }
            lineView.visibility = View.GONE;
            if (moreView != null) {
                if (moreWhite == null) {
                    moreView.setImageDrawable(null);
                } else {
                    moreView.setImageDrawable(Utils.getDrawable2(moreWhite));
                }
            }
        } else {
            // Only this state passes true to Utils.setStatusBarTransparent and switches to the
            // dark back icon, the black title, moreDark and the visible divider. A null moreDark
            // or moreWhite clears moreView's image in its state.
            Utils.setStatusBarTransparent(activity, true);
            initTitleView.setBackgroundColor(Color.argb(255, 255, 255, 255));
            statusView.setBackgroundColor(Color.argb(255, 255, 255, 255));
            backBtn?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_title_black));
            if (title != null) {
                title.text = black;
                title.setTextColor(Utils.parseColorOr("#333333"));
            }
            if (action != null) {
                action.setTextColor(Utils.parseColorOr("#333333"));
                action.setBackgroundResource(R.drawable.wy_shape_bg_17000000_sr_cr_b);
            }
            lineView.visibility = View.VISIBLE;
            if (moreView != null) {
                if (moreDark == null) {
                    moreView.setImageDrawable(null);
                } else {
                    moreView.setImageDrawable(Utils.getDrawable2(moreDark));
                }
            }
        }
    }
    /*************** END 页面标题栏视图相关函数  *****************/

    /*************** BEGIN  下拉刷新，加载更多相关  *****************/

    fun isRefreshingOrLoading(
        loadView: StateView?,
        refreshLayout: MyRefreshLayout?,
    ): Boolean {
        // Returns true when loadView reports its content as shown or when refreshLayout is
        // refreshing. A null view counts as false, so two nulls give false.
        return loadView?.isContentShown() == true ||
            refreshLayout?.isRefreshing == true
    }
    /*************** END  下拉刷新，加载更多  *****************/

    /*************** BEGIN 其他函数  *****************/
    fun getTrimmedText(et: EditText?): String {
        // A null field or null text gives "", so callers can test isNotEmpty without handling
        // null. trim removes only leading and trailing whitespace.
        return et?.text?.toString()?.trim() ?: ""
    }

    /**
     * Same as getTrimmedText, but accepts any TextView, including an EditText.
     */
    fun getTrimmedTextOf(tv: TextView?): String {
        return tv?.text?.toString()?.trim() ?: ""
    }


    /**
     * Counts characters after trimming, so "  ab " gives 2 and whitespace-only input gives 0.
     */
    fun getTrimmedLength(et: EditText?): Int {
        return getTrimmedText(et).length
    }

    /**
     * Checks only the last line's ellipsis count, which is where a text cut by maxLines shows its
     * ellipsis. lineCount is 0 while no layout exists, so the guard also keeps view.layout from
     * being read as null. Before the first layout pass this returns false.
     */
    fun isEllipsized(view: TextView): Boolean {
        if (view.lineCount > 0) {
            val layout = view.layout
            val ellipsisCount = layout.getEllipsisCount(view.lineCount - 1)
            if (ellipsisCount > 0) {
                return true
            }
        }
        return false
    }


    /**
     * Checks pos against arraySize, then posts the page change so it runs after the pager's
     * pending work on the main thread. Returns false for a pos outside 0 until arraySize, or when
     * posting throws. A null viewPager with a valid pos still returns true.
     */
    fun setCurrentPageDelayed(viewPager: ViewPager2?, arraySize: Int, pos: Int): Boolean {
        if (pos < 0 || arraySize <= pos) return false
        try {
            if (viewPager != null) viewPager.post(SetCurrentPageRunnable(viewPager, pos))
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * Posted by setCurrentPageDelayed. Passing false jumps straight to pos without a scroll
     * animation.
     */
    class SetCurrentPageRunnable(private val viewPager: ViewPager2, private val pos: Int) : Runnable {
        override fun run() {
            viewPager.setCurrentItem(pos, false)
        }
    }

    fun selectTab(tabLayout: TabLayout?, arraySize: Int, pos: Int, color: String = "#e80404") {
        if (pos >= 0 && arraySize > pos && tabLayout != null) {
            // The indicator is made transparent before the selection is posted, so its slide from
            // the old tab cannot be seen. Nothing happens when pos is outside 0 until arraySize or
            // when tabLayout is null.
            tabLayout.setSelectedTabIndicatorColor(Utils.getColor2(R.color.wy_transparent))
            tabLayout.post(SelectTabRunnable(tabLayout, pos, color))
            // restore the indicator color once the selection has settled
            tabLayout.postDelayed(TabIndicatorColorRunnable(tabLayout, pos, color), 500L)
        }
    }

    /**
     * Passing true to selectTab moves the indicator along with the selection, which stays
     * invisible until TabIndicatorColorRunnable runs.
     */
    class SelectTabRunnable(private val tabLayout: TabLayout, private val pos: Int, color: String) : Runnable {
        override fun run() {
            tabLayout.selectTab(tabLayout.getTabAt(pos), true)
        }
    }

    /**
     * Runs 500 ms after selectTab, and color is parsed only at that point.
     */
    class TabIndicatorColorRunnable(private val tabLayout: TabLayout, pos: Int, private val color: String) : Runnable {
        override fun run() {
            tabLayout.setSelectedTabIndicatorColor(Utils.parseColorOr(color))
        }
    }

    /**
     * Two vertical columns. With flag set, GAP_HANDLING_NONE stops the manager from moving items
     * between columns to close gaps, so items keep their column while scrolling.
     */
    fun getStaggeredLayoutManager(flag: Boolean = false): StaggeredGridLayoutManager {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        if (flag) manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        return manager
    }

    /**
     * Uses the bold style of the default typeface rather than the view's current family.
     */
    fun setBoldFont(tv: TextView?) {
        if (tv != null) tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setDefaultFont(tv: TextView?) {
        if (tv != null) tv.typeface = Typeface.DEFAULT
    }


    fun setTextSizeSp(tv: TextView?, value: Int) {
        // value is passed to Utils.getDimension2 and the result is applied as a raw pixel size
        // (COMPLEX_UNIT_PX), so no sp scaling is added here. A null tv is ignored.
        if (tv != null) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension2(value))
    }

    fun loadImage(context: Context?, img: String?, placeImg: ImageView?) {
        // The rounded image is loaded with the wy_default_grey_150 placeholder.
        val placeholder: Int = R.drawable.wy_default_grey_150
        ImageUtils.loadRoundedImage(context, placeImg, img, placeholder)
    }

    fun setOffscreenPageLimit(viewPager: ViewPager2?, limit: Int?) {
        val limit = limit ?: 0
        // Only values above 1 are applied. Null, 0, 1 and negative values keep the pager's current
        // limit, which also keeps values that ViewPager2 rejects, such as 0, from reaching it.
        if (limit > 1 && viewPager != null) {
            viewPager.setOffscreenPageLimit(limit)
        }
    }

    fun setupTabWithPager(
        viewPager: ViewPager2?,
        tabLayout: TabLayout?,
        scrollEnabled: Boolean,
        offscreenPageLimit: Int?,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
    ): TabLayoutMediator? {
        // scrollEnabled controls swiping and, through the mediator's fourth argument, whether tab
        // taps scroll smoothly. The mediator is attached with autoRefresh true, so tabs are
        // rebuilt when the adapter changes, and it is returned so the caller can detach it. With a
        // null tabLayout the pager is still configured and null is returned.
        if (viewPager != null) {
            viewPager.isUserInputEnabled = scrollEnabled
            setOffscreenPageLimit(viewPager, offscreenPageLimit)
            if (tabLayout != null) {
                val tabLayoutUX: TabLayoutMediator = TabLayoutMediator(
                    tabLayout,
                    viewPager,
                    true,
                    scrollEnabled,
                    tabConfigurationStrategy
                )
                tabLayoutUX.attach()
                return tabLayoutUX
            }
        }
        return null
    }

    /**
     * Indents only the first line by indentWidth, in dp by default or in pixels when useDp is
     * false. Later lines start at the margin, because LeadingMarginSpan.Standard is given 0 for
     * the rest. Null or empty text clears tv.
     */
    fun setIndentText(
        tv: TextView?,
        text: String?,
        indentWidth: Float,
        useDp: Boolean = true,
    ) {
        tv ?: return
        val str = text ?: ""
        if (str.isEmpty()) {
            tv.text = ""
            return
        }
        val pixIndent = if (useDp) Utils.dpToPx(indentWidth) else indentWidth.toInt()
        val ss = SpannableString(str)
        ss.setSpan(
            LeadingMarginSpan.Standard(pixIndent, 0), 0,
            str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        tv.text = ss
    }

    /**
     * Prefixes count U+3000 ideographic spaces, each as wide as one CJK character, so count 2
     * shifts a Chinese title by two characters. A count of 0 or below adds nothing, because
     * 1..count is then empty.
     */
    fun setIndentSpaceText(tv: TextView?, text: String?, count: Int) {
        tv ?: return
        if (text.isNullOrEmpty()) {
            tv.text = ""
            return
        }
        // full-width spaces in front of the text
        val builder = StringBuilder()
        for (i in 1..count) builder.append("\u3000")
        tv.text = builder.toString() + text
    }

    /**
     * Installs a RectangleIndicator with the given colours, gravity and margins; the default
     * margins put 10 dp below it. normalStatus true passes 4 dp for both width arguments, and
     * anything else passes 4 dp and 10 dp, with a fixed 4 dp height. A null context or banner
     * returns at once.
     */
    fun setupBannerIndicator(
        context: Context?,
        indicator: Banner<*, *>?,
        normalColor: String = "#E0E0E0",
        selectedColor: String = "#E80404",
        gravity: Int = IndicatorConfig.Direction.CENTER,
        margins: IndicatorConfig.Margins = IndicatorConfig.Margins(0,
            0,
            0,
            Utils.dpToPx(10f)
        ),
        normalStatus: Boolean? = null,
    ) {
        context ?: return
        if (indicator == null) return

        indicator.setIndicator(RectangleIndicator(context))
        indicator.setIndicatorNormalColor(Utils.parseColorOr(normalColor))
        indicator.setIndicatorSelectedColor(Utils.parseColorOr(selectedColor))
        if (normalStatus == true) indicator.setIndicatorWidth(Utils.dpToPx(4f), Utils.dpToPx(4f))
        else indicator.setIndicatorWidth(Utils.dpToPx(4f), Utils.dpToPx(10f))
        indicator.setIndicatorHeight(Utils.dpToPx(4f))
        indicator.setIndicatorGravity(gravity)
        indicator.setIndicatorMargins(margins)
    }

    /**
     * Inserts at the cursor position given by selectionStart and leaves any selected text in
     * place. The Editable insert runs the field's filters and text watchers.
     */
    fun insertText(et: EditText?, content: CharSequence?) {
        et ?: return
        content ?: return

        val editable = et.text
        val selectionIndex = et.selectionStart
        editable.insert(selectionIndex, content)
    }

    /**
     * Sets the text without focusing the field or opening the keyboard, because no activity is
     * passed.
     */
    fun setEditTextOnly(et: EditText?, s: String?, cursorEnd: Boolean = true) {
        setEditTextAndFocus(null, et, s, cursorEnd)
    }

    /**
     * Replaces the text and places the cursor. With cursorEnd the cursor goes to the end.
     * Otherwise the old cursor is kept if it still fits: "hello" with the cursor at 3, replaced by
     * "hello world", keeps 3, while replaced by "hi" it moves to the end at 2. Null or empty s
     * clears the field. With an activity, an unfocused field is focused and the soft keyboard is
     * shown.
     */
    fun setEditTextAndFocus(context: Activity?, et: EditText?, s: String?, cursorEnd: Boolean = true) {
        if (et == null) return;
        if (s.isNullOrEmpty()) {
            et.setText("")
        } else {
            val oldEditable = et.text
            // -1 marks an old field that was empty, and the branch below sends that case to the
            // end.
            val cursorIndex = if (oldEditable == null || oldEditable.isEmpty()) -1
            else et.selectionStart
            val chars = s.toCharArray()
            // setText triggers the field's text watchers, so a search field set this way reports
            // the change through SearchTextWatcher.
            et.setText(chars, 0, chars.size)
            if (cursorEnd) {
                et.setSelection(et.text.length)
            } else {
                val newLength = chars.size
                if (cursorIndex < 0 || newLength <= cursorIndex) et.setSelection(et.text.length)
                else et.setSelection(cursorIndex)
            }
        }
        if (context != null && !et.hasFocus()) {
            et.requestFocus()
            Utils.showSoftInput(context)
        }
    }

    /**
     * Enables pull-to-refresh only: load-more and auto load-more are off, and the content stays
     * usable while refreshing or loading. The header is a ClassicsHeader built from drawableId and
     * color.
     */
    fun setupRefreshHeader(refreshLayout: SmartRefreshLayout?, drawableId: Int, color: String? = "#ffffff") {
        refreshLayout?.also {
            // layout options
            it.setEnableRefresh(true)
            it.setEnableLoadMore(false)
            it.setEnableAutoLoadMore(false)
            it.setEnableLoadMoreWhenContentNotFull(false)
            it.setDisableContentWhenLoading(false)
            it.setDisableContentWhenRefresh(false)
            val ctx: Context = refreshLayout.context
            refreshLayout.setRefreshHeader(ClassicsHeader(ctx, drawableId, color))
        }
    }

    fun showEmptyData(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        bgColor: String? = "#ffffff",
    ) {
        // Default empty state with the wy_empty_11 icon and the "暂无数据" text.
        showEmptyDataView(adapter, R.drawable.wy_empty_11, "暂无数据", bgColor)
    }

    fun showEmptyDataView(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        iconId: Int,
        hint: String,
        bgColor: String? = "#ffffff",
    ) {
        adapter ?: return
        // setEmptyView installs the layout, and emptyLayout returns the frame that holds it, which
        // is then filled in. The !! lookups need wy_empty_data_bg, wy_empty_data_0 and
        // wy_empty_data_1 to exist in wy_empty_data.
        adapter.setEmptyView(R.layout.wy_empty_data)
        val footerLayout: FrameLayout? = adapter.emptyLayout
        if (footerLayout != null) {
            if (!bgColor.isNullOrEmpty()) {
                footerLayout.findViewById<View>(R.id.wy_empty_data_bg)!!
                    .setBackgroundColor(Utils.parseColorOr(bgColor))
            }
            val imageView = footerLayout.findViewById<ImageView>(R.id.wy_empty_data_0)!!
            imageView.setImageResource(iconId)
            val textView = footerLayout.findViewById<TextView>(R.id.wy_empty_data_1)!!
            textView.text = hint
        }
    }

    /**
     * Two-line empty state using wy_empty_data_3. A null subtitle sets null text, which a TextView
     * shows as empty.
     */
    fun showEmptyDataWithHints(
        adapter: BaseQuickAdapter<*, BaseViewHolder>?,
        iconID: Int = R.drawable.wy_empty_13,
        hint1: String = "空空如也",
        subtitle: String? = null,
        bgColor: String? = "#ffffff",
    ) {
        adapter ?: return
        adapter.setEmptyView(R.layout.wy_empty_data_3)
        val footerLayout: FrameLayout? = adapter.emptyLayout
        if (footerLayout != null) {
            if (!bgColor.isNullOrEmpty()) {
                footerLayout.findViewById<View>(R.id.wy_empty_data3_bg)!!
                    .setBackgroundColor(Utils.parseColorOr(bgColor))
            }
            val imageView = footerLayout.findViewById<ImageView>(R.id.wy_empty_data_3_img)!!

            imageView.setImageResource(iconID)

            val hintView = footerLayout.findViewById<TextView>(R.id.wy_empty_data_3_hint)!!
            hintView.text = hint1

            val subtitleView = footerLayout.findViewById<TextView>(R.id.wy_empty_data_3_hint1)!!
            subtitleView.text = subtitle
        }
    }

    /**
     * Adds a spacer footer. A vertical list gets a view width dp tall; a horizontal list gets a
     * view width dp wide, with the footer laid out horizontally. With a null adapter the spacer is
     * built but not added.
     */
    fun addLastView(context: Context?, adapter: BaseQuickAdapter<*, BaseViewHolder>?, vertical: Boolean, width: Float = 10f) {
        context ?: return
        if (vertical) {
            val lastItem = View.inflate(context, R.layout.wy_last_view_vertical, null)
            val heightLastItemView = lastItem.findViewById<View>(R.id.wy_last_view_vertical_1)!!
            heightLastItemView.layoutParams.height = Utils.dpToPx(width)
            if (adapter != null) adapter.addFooterView(lastItem)
        } else {
            val lastItem = View.inflate(context, R.layout.wy_last_view_horizontal, null)
            val lastItemView = lastItem.findViewById<View>(R.id.wy_last_view_horizontal_1)!!
            lastItemView.layoutParams.width = Utils.dpToPx(width)
            if (adapter != null) adapter.addFooterView(lastItem, orientation = LinearLayout.HORIZONTAL)
        }
    }

    /**
     * Bolds annStrings[i] starting at annoIndexs[i]; only the length of each string is used, not
     * its content. A missing index in annoIndexs, or a span running past the end, throws inside
     * the try. The error is logged with the source text and the remaining spans are still applied.
     */
    fun setBoldSpans(
        spStr: SpannableString,
        str: String,
        annStrings: Array<String>?,
        annoIndexs: Array<Int>?,
    ) {
        // Nothing is bolded unless both arrays have entries.
        if (annStrings.isNullOrEmpty() || annoIndexs.isNullOrEmpty()) return;
        for ((index, curSpan) in annStrings.withIndex()) {
            try {
                val annoIndex = annoIndexs[index]
                spStr.setSpan(
                    StyleSpan(Typeface.BOLD), annoIndex, annoIndex + curSpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                Utils.logDebug("setBoldSpanException:" + e.message + " 原始数据:" + str)
            }
        }
    }

    fun setColorSpans(
        spStr: SpannableString,
        str: String,
        spanString: Array<String>,
        colorStringIndex: Array<Int>,
        color: String,
        callback: ResultCallback? = null,
        colorSpans: Array<String>? = null,
        underLine: Boolean = false,
    ) {
        // Each part gets its own ColorClickableSpan carrying its position, so a click reports
        // which part was tapped. As in setBoldSpans, only each part's length is used with its
        // index, and errors are logged and skipped.
        if (spanString.isNotEmpty()) {
            for ((index, curSpan) in spanString.withIndex()) {
                try {
                    var ss = ViewHelper.ColorClickableSpan(callback,
                        index,
                        colorSpans,
                        color,
                        underLine
                    )
                    val annoIndex = colorStringIndex[index]
                    spStr.setSpan(ss, annoIndex, annoIndex + curSpan.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    Utils.logDebug("setTextColorSpanException:" + e.message + " 原始数据:" + str)
                }
            }
        }
    }

    /**
     * Colours one span and reports taps on it. The colour is colorSpans[pos] when colorSpans is
     * non-empty, otherwise defaultColorStr, so a non-empty colorSpans needs an entry for every
     * position it colours. updateDrawState runs during drawing, outside the try in setColorSpans.
     */
    class ColorClickableSpan(
        private val callback: ResultCallback?,
        private val pos: Int,
        private val colorSpans: Array<String>?,
        private val defaultColorStr: String,
        private val underLine: Boolean,
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            callback?.onResult(pos, null)
        }

        override fun updateDrawState(ds: TextPaint) {
            if (colorSpans.isNullOrEmpty()) ds.color = Utils.parseColorOr(defaultColorStr)
            else ds.color = Utils.parseColorOr(colorSpans[pos])
            ds.isUnderlineText = underLine
        }
    }

    /**
     * Builds the spans on one SpannableString, colour spans first and bold spans second.
     * LinkMovementMethod is set only when a callback is given, because ClickableSpan clicks are
     * not delivered without it. Without a callback the parts are only coloured.
     */
    fun setColorSpanText(
        tv: TextView?,
        originalString: String?,
        colorString: Array<String>,
        colorStringIndex: Array<Int>,
        color: String,
        callback: ResultCallback? = null,
        colorSpans: Array<String>? = null,
        annStrings: Array<String>? = null,
        boldIndex: Array<Int>? = null,
    ) {
        tv ?: return
        if (originalString.isNullOrEmpty()) {
            tv.text = ""
            return
        }
        val spanString = SpannableString(originalString)
        setColorSpans(spanString,
            originalString,
            colorString,
            colorStringIndex,
            color,
            callback,
            colorSpans,
            underLine = false
        )
        setBoldSpans(spanString, originalString, annStrings, boldIndex)

        tv.text = spanString
        if (callback != null) tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows imgUrl on rightImg after prefixing it with Utils.prefixBaseUrl, or hides rightImg when
     * the URL is empty. grape1 and grape2 are always hidden.
     */
    fun bindGoodsImage(
        context: Context?,
        rightImg: ImageView?,
        grape1: View?,
        grape2: ImageView?,
        tv4: TextView?,
        grapeName: TextView?,
        imgUrl: String?,
        color: String?,
        formatText: String?,
        newText: String?,
    ) {
        if (imgUrl.isNullOrEmpty()) {
            rightImg?.visibility = View.GONE
        } else {
            rightImg?.visibility = View.VISIBLE
            ImageUtils.loadImage(context, rightImg, Utils.prefixBaseUrl(imgUrl), null)
        }
        grape1?.visibility = View.GONE
        grape2?.visibility = View.GONE
    }

    // ---- The helpers above under the names callers use ----

    class CustomInputFilter : NewlineInputFilter()

    /**
     * Like CustomInputFilter, this adds nothing to NewlineInputFilter, so both drop a lone newline
     * in exactly the same way.
     */
    class TextInputFilter : NewlineInputFilter()

    /**
     * These five set only statusView's height; no header is adjusted.
     */
    fun bindStatusView(statusView: View?) = setStatusBarHeight(statusView)
    fun fitStatusBar(statusView: View?) = setStatusBarHeight(statusView)
    fun setupStatusView(statusView: View?) = setStatusBarHeight(statusView)
    fun setStatusBarPadding(statusView: View?) = setStatusBarHeight(statusView)
    fun setupTitleBarStyle(statusView: View?) = setStatusBarHeight(statusView)
    /**
     * These two also pass headerView and headerHeight through, so the header's height is
     * recalculated as well.
     */
    fun setupTitleBar(statusView: View?, headerView: View?, headerHeight: Int?) = setStatusBarHeight(statusView, headerView, headerHeight)
    fun setupStatusAndHeader(statusView: View?, headerView: View?, headerHeight: Int?) = setStatusBarHeight(statusView, headerView, headerHeight)

    /**
     * Returns the attached mediator, or null when either view is missing.
     */
    fun bindTabs(viewPager: ViewPager2?, tabLayout: TabLayout?, scrollEnabled: Boolean, offscreenPageLimit: Int?,
                 tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy): TabLayoutMediator? =
        setupTabWithPager(viewPager, tabLayout, scrollEnabled, offscreenPageLimit, tabConfigurationStrategy)

    /**
     * Both names run selectTab, including the transparent indicator and its 500 ms restore.
     */
    fun selectTabAt(tabLayout: TabLayout?, arraySize: Int, pos: Int, color: String = "#e80404") = selectTab(tabLayout, arraySize, pos, color)
    fun initTabIndicator(tabLayout: TabLayout?, arraySize: Int, pos: Int, color: String = "#e80404") = selectTab(tabLayout, arraySize, pos, color)

    /**
     * The bold aliases use the default family's bold style, and the default aliases reset to
     * Typeface.DEFAULT.
     */
    fun boldFont(tv: TextView?) = setBoldFont(tv)
    fun setTypefaceBOLD(tv: TextView?) = setBoldFont(tv)
    fun defaultFont(tv: TextView?) = setDefaultFont(tv)
    fun setTypefaceDEFAULT(tv: TextView?) = setDefaultFont(tv)

    /** The goods type label ("闪购", "秒发" ...; "拼团" for a group-buy attribute). */
    fun buildIconText(tv: TextView?, type: String?, combineGroup: String? = null): String = setOrderTypeText(tv, type, combineGroup)
    /**
     * All of these share the mapping in setOrderTypeText and return the label it chose.
     */
    fun setPeriodsText(tv: TextView?, type: String?, combineGroup: String? = null): String = setOrderTypeText(tv, type, combineGroup)
    fun setPeriodTag(tv: TextView?, type: String?, combineGroup: String? = null): String = setOrderTypeText(tv, type, combineGroup)
    fun setMarketingTag(tv: TextView?, type: String?, combineGroup: String? = null): String = setOrderTypeText(tv, type, combineGroup)
    fun setMarketingText(tv: TextView?, type: String?, combineGroup: String? = null): String = setOrderTypeText(tv, type, combineGroup)

    /** The delivery label ("3小时达", "次日达"). */
    fun setDeliveryText(tv: TextView?, str: String?): String = setStatusText(tv, str)
    /**
     * typeView is left at its default, tv, so the background goes on the label itself.
     */
    fun setLabelText(tv: TextView?, str: String?): String = setStatusText(tv, str)

    /** The label's width, in dp, as the title's first-line indent allows. */
    fun setTextSize(tv: TextView?, width: Float) = setTextViewLayout(tv, width)
    /**
     * No text size changes; only the width is set, and height and top margin are left alone.
     */
    fun setTitleTextSize(tv: TextView?, width: Float) = setTextViewLayout(tv, width)
    fun setLabelTextSize(tv: TextView?, width: Float) = setTextViewLayout(tv, width)

    /** Text whose first line starts after the label, indent in dp. */
    fun setTitleText(tv: TextView?, text: String?, indentWidth: Float) = setIndentText(tv, text, indentWidth)
    /**
     * For whole-number widths, the Int overload of setIndentText further down converts the value
     * to Float.
     */
    fun setTitleWithSize(tv: TextView?, text: String?, indentWidth: Float) = setIndentText(tv, text, indentWidth)
    fun setTextWithSize(tv: TextView?, text: String?, indentWidth: Float) = setIndentText(tv, text, indentWidth)
    /**
     * Indents with count full-width spaces instead of a margin span, so the indent becomes part of
     * the string.
     */
    fun setFullWidthIndentText(tv: TextView?, text: String?, count: Int) = setIndentSpaceText(tv, text, count)

    /**
     * type is passed on as agentLevel, so "2" shows "官方". style and officialStyle select the
     * non-official and official styles respectively.
     */
    fun setUserLevel(tv: TextView?, level: String?, type: String?, style: Int = 0, officialStyle: Int = 0) =
        setLevelBadge(tv, level, type, style, officialStyle)
    fun setLevelText(tv: TextView?, level: String?, type: String?, style: Int = 0, officialStyle: Int = 0) =
        setLevelBadge(tv, level, type, style, officialStyle)

    /** Sold / limited / per-buyer quota line of a goods item. */
    fun setQuotaText(tv: TextView?, periods_type: String?, purchased: String?, limitNumber: String?, originalNumber: String?,
                     showMore: Boolean = false) = setSalesInfo(tv, periods_type, purchased, limitNumber, originalNumber, showMore)
    /**
     * The argument order matters: the fourth value is the 限量 limit and the fifth is the 限购 quota.
     * With showMore, the numbers take the default moreColor "#E80404".
     */
    fun setLimitText(tv: TextView?, type: String?, purchased: String?, limitNumber: String?, quotaNumber: String?, showMore: Boolean = false) =
        setSalesInfo(tv, type, purchased, limitNumber, quotaNumber, showMore)
    fun setLimitDisplay(tv: TextView?, type: String?, purchased: String?, limitNumber: String?, quotaNumber: String?, showMore: Boolean = false) =
        setSalesInfo(tv, type, purchased, limitNumber, quotaNumber, showMore)
    fun setPeriodsStatus(tv: TextView?, type: String?, purchased: String?, limitNumber: String?, quotaNumber: String?, showMore: Boolean = false) =
        setSalesInfo(tv, type, purchased, limitNumber, quotaNumber, showMore)

    /** Text with the given parts colored. */
    fun setHighlightText(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    /**
     * Like setHighlightText, these wrappers pass no callback, so the parts are coloured but not
     * clickable and no movement method is set.
     */
    fun highlightKeywords(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    fun setColoredSpans(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    fun setKeywordHighlight(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    fun setSpanColor(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    fun setSpannableText(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    fun setTextWithSpans(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)

    /**
     * Every reader here trims its result and returns "" for a null view or null text.
     */
    fun getContent(tv: TextView?): String = getTrimmedTextOf(tv)
    fun getEditTextContent(tv: TextView?): String = getTrimmedTextOf(tv)
    fun getInputText(tv: TextView?): String = getTrimmedTextOf(tv)
    fun getStringS(tv: TextView?): String = getTrimmedTextOf(tv)
    fun getTextString(tv: TextView?): String = getTrimmedTextOf(tv)
    fun getTextViewContent(tv: TextView?): String = getTrimmedTextOf(tv)
    /**
     * Counts trimmed characters, so whitespace-only input counts as 0.
     */
    fun getTextLength(et: EditText?): Int = getTrimmedLength(et)

    /**
     * These set only the text and the cursor; none of them focuses the field.
     */
    fun setEditText(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun setEditTextContent(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun setEditTextValue(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun setEditTextWithSelection(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun setInputText(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun replaceText(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    fun setText(et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextOnly(et, s, cursorEnd)
    /**
     * With a non-null activity, both also focus an unfocused field and show the keyboard. Despite
     * its name, clearInput clears the field only when s is null or empty.
     */
    fun clearInput(context: Activity?, et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextAndFocus(context, et, s, cursorEnd)
    fun setEditContent(context: Activity?, et: EditText?, s: String?, cursorEnd: Boolean = true) = setEditTextAndFocus(context, et, s, cursorEnd)

    /**
     * Uses the same cap as setBadgeCount: any count from 99 up shows "99".
     */
    fun setCountText(tv: TextView?, str: String?) = setBadgeCount(tv, str)

    /**
     * Uses the defaults of resetWidth, isFixed true and violentDirFore 0, so an unknown ratio
     * collapses the view to 0 by 0. For example, fixedHeight 40 with "80" by "40" gives 80 by 40.
     */
    fun setIconSize(view: View, fixedHeight: Int, scaleX: String?, scaleY: String?) = resetWidth(view, fixedHeight, scaleX, scaleY)

    /**
     * Same as getStaggeredLayoutManager; flag turns off gap handling.
     */
    fun createStaggeredLayoutManager(flag: Boolean = false): StaggeredGridLayoutManager = getStaggeredLayoutManager(flag)

    /** Two staggered columns, items kept in place. */
    fun initRecyclerView(recyclerView: RecyclerView?) {
        // Replaces any layout manager already set on the list.
        recyclerView?.layoutManager = getStaggeredLayoutManager(true)
    }

    /**
     * Both names apply the refresh-only header setup from setupRefreshHeader.
     */
    fun initRefreshLayout(refreshLayout: SmartRefreshLayout?, drawableId: Int, color: String? = "#ffffff") =
        setupRefreshHeader(refreshLayout, drawableId, color)
    fun setupRefreshLayout(refreshLayout: SmartRefreshLayout?, drawableId: Int, color: String? = "#ffffff") =
        setupRefreshHeader(refreshLayout, drawableId, color)

    /**
     * Uses the full search bar with a visible search text and no cancel mode.
     */
    fun initSearchBar(view: View, hint: String, onMyListener: ResultCallback, searchDelView: EditText? = null,
                      searchTv: TextView? = null) = setupSearchBar(view, hint, onMyListener, searchDelView, searchTv)

    /**
     * These aliases all show the wy_empty_data layout with the given icon, hint and background.
     */
    fun setEmptyView(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    fun setEmptyLayout(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    fun setEmptyStateWithIcon(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    fun showEmptyDataWithIcon(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    fun showEmptyViewWithIcon(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    /**
     * Uses the default icon and the "暂无数据" text.
     */
    fun showEmptyView(adapter: BaseQuickAdapter<*, BaseViewHolder>?, bgColor: String? = "#ffffff") = showEmptyData(adapter, bgColor)
    /**
     * Uses the default wy_empty_13 icon, takes hint as the first line and sets no subtitle.
     */
    fun setEmptyState(adapter: BaseQuickAdapter<*, BaseViewHolder>?, hint: String) = showEmptyDataWithHints(adapter, hint1 = hint)

    /**
     * Takes the same arguments, in the same order, as setBattleProgress.
     */
    fun updateBattleProgress(ratio: Float, styleType: Int, showResult: Boolean, leftView: View?, leftTv: TextView?, rightView: View?,
                             rightTv: TextView?, iconView: View?, progressView: View?) =
        setBattleProgress(ratio, styleType, showResult, leftView, leftTv, rightView, rightTv, iconView, progressView)

    /**
     * No more view or action is passed, so only the background, status bar, back icon, title and
     * divider change with scroll.
     */
    fun updateTitleOnScroll(activity: Activity, total: Int, statusView: View, initTitleView: View, lineView: View, backBtn: ImageView?,
                            title: TextView? = null, black: String? = null, white: String? = null) =
        updateTitleBar(activity, total, statusView, initTitleView, lineView, backBtn, title, black, white)
    fun changeTitleBarByScroll(activity: Activity, total: Int, statusView: View, initTitleView: View, lineView: View, backBtn: ImageView?,
                               title: TextView? = null, black: String? = null, white: String? = null) =
        updateTitleBar(activity, total, statusView, initTitleView, lineView, backBtn, title, black, white)
    fun updateScrollTitle(activity: Activity, total: Int, statusView: View, initTitleView: View, lineView: View, backBtn: ImageView?,
                          title: TextView? = null, black: String? = null, white: String? = null, rightView: ImageView? = null) =
        updateTitleBar(activity, total, statusView, initTitleView, lineView, backBtn, title, black, white, rightView)

    /**
     * Overload of showEmptyData that takes an icon and hint; the other showEmptyData uses fixed
     * ones.
     */
    fun showEmptyData(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    /**
     * Picks the two-line wy_empty_data_3 layout, unlike the four-argument setEmptyView.
     */
    fun setEmptyView(adapter: BaseQuickAdapter<*, BaseViewHolder>?, emptyText: String) = showEmptyDataWithHints(adapter, hint1 = emptyText)
    /**
     * Unlike the context overload, which returns a detached view, this one installs the empty view
     * on the adapter and returns nothing.
     */
    fun createEmptyView(adapter: BaseQuickAdapter<*, BaseViewHolder>?, iconId: Int, hint: String, bgColor: String? = "#ffffff") =
        showEmptyDataView(adapter, iconId, hint, bgColor)
    /**
     * TextView overload; the other setColorSpans works on a SpannableString that is already built.
     */
    fun setColorSpans(tv: TextView?, text: String?, parts: Array<String>, indexes: Array<Int>, color: String) =
        setColorSpanText(tv, text, parts, indexes, color)
    /**
     * Converts the Int to Float, so an indent of 12 becomes 12f dp.
     */
    fun setIndentText(tv: TextView?, text: String?, indentWidth: Int, useDp: Boolean = true) =
        setIndentText(tv, text, indentWidth.toFloat(), useDp)

    /** The same search bar with its actions handed to a function. */
    fun setupSearchBar(view: View, hint: String = "大家都在搜", onAction: (Int, String?, Any?) -> Unit, searchDelView: EditText? = null,
                       searchTv: TextView? = null, isSmallSearch: Boolean = true, isSearchSetUpcancel: Boolean = false) =
        setupSearchBar(view, hint, object : ResultCallback {
            // Forwards all three values unchanged, so onAction receives the same codes 0 to 3 that
            // setupSearchBar sends to a ResultCallback.
            override fun onResult(code: Int, msg: String?, data: Any?) = onAction(code, msg, data)
        }, searchDelView, searchTv, isSmallSearch, isSearchSetUpcancel)
}
