/*
 * Maps text tokens such as "[微笑]" to drawables and turns a text into a Spannable with each known
 * token drawn as its picture. A static block builds the token table from the public String fields
 * by reflection, so adding a field with a matching drawable is all a new emoticon needs. Both
 * public converters share one routine that differs only in the picture size.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons of comments and posts: each field ee_N, ww_N (默认) or hh_N (酒) is the text token of the picture
 * drawable/ee_N, ww_N or hh_N (the ee_ pairs are those of the "emoji" asset). Screens look the fields up by name, so they
 * stay public.
 */
public class SmileUtils {
	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[撇嘴]";
	public static final String ee_3 = "[色]";
	public static final String ee_4 = "[发呆]";
	public static final String ee_5 = "[得意]";
	public static final String ee_6 = "[流泪]";
	public static final String ee_7 = "[害羞]";
	public static final String ee_8 = "[闭嘴]";
	public static final String ee_9 = "[睡]";
	public static final String ee_10 = "[大哭]";
	public static final String ee_11 = "[尴尬]";
	public static final String ee_12 = "[发怒]";
	public static final String ee_13 = "[调皮]";
	public static final String ee_14 = "[呲牙]";
	public static final String ee_15 = "[惊讶]";
	public static final String ee_16 = "[难过]";
	public static final String ee_17 = "[酷]";
	public static final String ee_18 = "[冷汗]";
	public static final String ee_19 = "[抓狂]";
	public static final String ee_20 = "[吐]";
	public static final String ee_21 = "[偷笑]";
	public static final String ee_22 = "[愉快]";
	public static final String ee_23 = "[白眼]";
	public static final String ee_24 = "[傲慢]";
	public static final String ee_25 = "[饥饿]";
	public static final String ee_26 = "[困]";
	public static final String ee_27 = "[惊恐]";
	public static final String ee_28 = "[流汗]";
	public static final String ee_29 = "[憨笑]";
	public static final String ee_30 = "[悠闲]";
	public static final String ee_31 = "[奋斗]";
	public static final String ee_32 = "[咒骂]";
	public static final String ee_33 = "[疑问]";
	public static final String ee_34 = "[嘘]";
	public static final String ee_35 = "[晕]";
	public static final String ww_1 = "[默认1]";
	public static final String ww_2 = "[默认2]";
	public static final String ww_3 = "[默认3]";
	public static final String ww_4 = "[默认4]";
	public static final String ww_5 = "[默认5]";
	public static final String ww_6 = "[默认6]";
	public static final String ww_7 = "[默认7]";
	public static final String ww_8 = "[默认8]";
	public static final String ww_9 = "[默认9]";
	public static final String ww_10 = "[默认10]";
	public static final String ww_11 = "[默认11]";
	public static final String ww_12 = "[默认12]";
	public static final String ww_13 = "[默认13]";
	public static final String ww_14 = "[默认14]";
	public static final String ww_15 = "[默认15]";
	public static final String ww_16 = "[默认16]";
	public static final String ww_17 = "[默认17]";
	public static final String ww_18 = "[默认18]";
	public static final String ww_19 = "[默认19]";
	public static final String ww_20 = "[默认20]";
	public static final String ww_21 = "[默认21]";
	public static final String ww_22 = "[默认22]";
	public static final String ww_23 = "[默认23]";
	public static final String ww_24 = "[默认24]";
	public static final String ww_25 = "[默认25]";
	public static final String ww_26 = "[默认26]";
	public static final String ww_27 = "[默认27]";
	public static final String ww_28 = "[默认28]";
	public static final String ww_29 = "[默认29]";
	public static final String ww_30 = "[默认30]";
	public static final String hh_1 = "[酒1]";
	public static final String hh_2 = "[酒2]";
	public static final String hh_3 = "[酒3]";
	public static final String hh_4 = "[酒4]";
	public static final String hh_5 = "[酒5]";

	/**
	 * A bracketed run with no brackets inside, e.g. in "a[b[微笑]" only "[微笑]" matches, since "[b["
	 * breaks at the second bracket.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
	/** token -> drawable name */
	private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

	static {
		// getFields returns only public fields, so the private TOKEN and map are never read here;
		// only String-typed fields go in, keyed by value with the field name as drawable name, and
		// two fields with the same token would leave one of them unreachable.
		for (Field f : SmileUtils.class.getFields()) {
			try {
				if (f.getType() == String.class)
					emoticons.put((String) f.get(null), f.getName());
			} catch (IllegalAccessException ignored) {
			}
		}
	}

	/**
	 * True only for an exact token, brackets included: "[微笑]" matches, "微笑" does not.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}

	/** The text with each known token shown as its picture, at the picture's size. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Size 0 tells the shared routine to use each drawable's intrinsic width and height.
		return smiled(context, text, 0);
	}

	/** As getSmiledText, with the pictures at text size (18dp). */
	public static Spannable getSmallSmiledText(Context context, CharSequence text) {
		// The 18dp size is turned into pixels for the device's density before every picture is
		// bounded to that square.
		return smiled(context, text, DensityUtil.dip2px(context, 18));
	}

	/**
	 * Copies the text into a builder, finds each token, looks up its drawable name, resolves the
	 * resource id at run time and sets an ImageSpan over the token's characters; the text itself
	 * is left unchanged.
	 */
	private static Spannable smiled(Context context, CharSequence text, int size) {
		// A null text gives an empty Spannable instead of failing.
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		// The matcher reads the builder directly; setting spans does not alter its characters, so
		// match offsets stay valid through the loop.
		Matcher m = TOKEN.matcher(sb);
		while (m.find()) {
			// Bracketed text that is not a known token is skipped and keeps showing as plain text.
			String name = emoticons.get(m.group());
			if (name == null)
				continue;
			// getIdentifier returns 0 when no drawable has this name in the app's package, and
			// such tokens are skipped.
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			Drawable d = id == 0 ? null : ContextCompat.getDrawable(context, id);
			if (d == null)
				continue;
			// A drawable needs bounds before ImageSpan can draw it; with size 0 the intrinsic size
			// is used, otherwise a size x size square.
			d.setBounds(0, 0, size > 0 ? size : d.getIntrinsicWidth(), size > 0 ? size : d.getIntrinsicHeight());
			// Exclusive at both ends, so text typed right before or after the token does not join
			// the picture span.
			sb.setSpan(new ImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Returned even when no token matched, in which case it is just a spannable copy of the
		// input.
		return sb;
	}
}
