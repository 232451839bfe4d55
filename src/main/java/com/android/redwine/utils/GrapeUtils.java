/*
 * Groups a list of grape beans into alphabetical sections, one for each initial letter from A to
 * Z. The single static method reads either the English initial or the Chinese initial of each
 * bean, depending on a flag. It first collects the beans into twenty-six local buckets, keeping
 * input order. It then turns each bucket that passes a guard into a one-entry map and appends the
 * maps to a list in letter order. No state is kept between calls, so each call builds fresh lists
 * from its own source alone.
 */
package com.android.redwine.utils;

import com.android.redwine.beans.GrapePZbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 葡萄工具类
 */
public class GrapeUtils {

	/**
	 * 按首字母对葡萄分组
	 * 
	 * @param iscn
	 *            1汉语，0（英文）
	 */
	public static ArrayList<Map<String, ArrayList<GrapePZbean>>> dealZimuGrape(
			int iscn, List<GrapePZbean> lst_zbeansMapSource) {

		// There is one bucket per letter. A bean lands in at most one bucket, because its initial
		// string can equal only one single-letter string. equalsIgnoreCase puts "a" and "A" into
		// the same bucket. An initial such as "#" or "Ch" matches none of the twenty-six tests, so
		// that bean is left out of the result entirely. Within a bucket, beans keep the order they
		// had in lst_zbeansMapSource. A null source list makes the for-each below throw
		// NullPointerException.
		ArrayList<GrapePZbean> lst_A = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_B = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_C = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_D = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_E = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_F = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_G = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_H = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_I = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_J = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_K = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_L = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_M = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_N = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_O = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_P = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_Q = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_R = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_S = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_T = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_U = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_V = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_W = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_X = new ArrayList<GrapePZbean>();
		ArrayList<GrapePZbean> lst_Y = new ArrayList<GrapePZbean>();
		// lst_Z is the last bucket. Adding a letter takes four changes: a bucket here, a test in
		// both matching passes, and a block in both map-building passes, placed where that letter
		// should appear in the output.
		ArrayList<GrapePZbean> lst_Z = new ArrayList<GrapePZbean>();

		// Holder for the one-entry map being built. Every bucket after A gets a new map before it
		// is filled, so each element of the result carries exactly one key. The A block uses the
		// map created just before it. If A is skipped, that map is never added and is simply
		// dropped.
		Map<String, ArrayList<GrapePZbean>> map_outer = null;

		// Only one of lst_outer_en and lst_outer_cn is built per call, chosen by iscn, and the
		// other stays null.
		ArrayList<Map<String, ArrayList<GrapePZbean>>> lst_outer_en = null;

		// When iscn is neither 0 nor 1, neither pass runs, this list is never created, and the
		// method returns null through the else branch at the end.
		ArrayList<Map<String, ArrayList<GrapePZbean>>> lst_outer_cn = null;
		// 处理匹配数据
		for (GrapePZbean bean : lst_zbeansMapSource) {

			// 按英文首字母归类
			if (iscn == 0) {
				// English pass, run only when iscn is 0. Each guard is evaluated before
				// equalsIgnoreCase, so the comparison runs only on values the guard lets through.
				// The twenty-six tests have no else, so every test runs for every bean, yet at
				// most one add can happen. Example: an en_letter of "m" fails every test except
				// the M test and goes to lst_M.
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("A")) {
					lst_A.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("B")) {
					lst_B.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("C")) {
					lst_C.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("D")) {
					lst_D.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("E")) {
					lst_E.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("F")) {
					lst_F.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("G")) {
					lst_G.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("H")) {
					lst_H.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("I")) {
					lst_I.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("J")) {
					lst_J.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("K")) {
					lst_K.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("L")) {
					lst_L.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("M")) {
					lst_M.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("N")) {
					lst_N.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("O")) {
					lst_O.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("P")) {
					lst_P.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("Q")) {
					lst_Q.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("R")) {
					lst_R.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("S")) {
					lst_S.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("T")) {
					lst_T.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("U")) {
					lst_U.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("V")) {
					lst_V.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("W")) {
					lst_W.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("X")) {
					lst_X.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("Y")) {
					lst_Y.add(bean);
				}
				if (!G.isEmpty(bean.en_letter)
						&& bean.en_letter.equalsIgnoreCase("Z")) {
					lst_Z.add(bean);
				}
			}

			// Chinese pass, run only when iscn is 1. It uses the same tests but reads cn_letter,
			// so en_letter is never read in this mode, and cn_letter is never read in the English
			// mode. Both passes fill the same twenty-six buckets. This works because iscn cannot
			// be both 0 and 1, so at most one pass runs per call.
			if (iscn == 1) {
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("A")) {
					lst_A.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("B")) {
					lst_B.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("C")) {
					lst_C.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("D")) {
					lst_D.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("E")) {
					lst_E.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("F")) {
					lst_F.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("G")) {
					lst_G.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("H")) {
					lst_H.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("I")) {
					lst_I.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("J")) {
					lst_J.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("K")) {
					lst_K.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("L")) {
					lst_L.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("M")) {
					lst_M.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("N")) {
					lst_N.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("O")) {
					lst_O.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("P")) {
					lst_P.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("Q")) {
					lst_Q.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("R")) {
					lst_R.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("S")) {
					lst_S.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("T")) {
					lst_T.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("U")) {
					lst_U.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("V")) {
					lst_V.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("W")) {
					lst_W.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("X")) {
					lst_X.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("Y")) {
					lst_Y.add(bean);
				}
				if (!G.isEmpty(bean.cn_letter)
						&& bean.cn_letter.equalsIgnoreCase("Z")) {
					lst_Z.add(bean);
				}
			}

		}

		// 开始处理map数据 总的数据源为lst_zbeansMapSource
		if (iscn == 0) { // 此时数据源为lst_zbeansMapSource 英语
			// Builds the English result. The blocks run in fixed order from A to Z, so the output
			// is alphabetical whatever the order of the source. Example: iscn 0 with beans whose
			// en_letter values are "b", "A", "b", "x" gives [{A=[bean2]}, {B=[bean1, bean3]},
			// {X=[bean4]}], provided the guard passes for those buckets. Letters with no beans get
			// no entry.
			lst_outer_en = new ArrayList<Map<String, ArrayList<GrapePZbean>>>();
			map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
			if (!G.isListNullOrEmpty(lst_A)) {
				// The bucket list itself goes into the map, so each group in the result is the
				// same ArrayList that was filled during the matching pass.
				map_outer.put("A", lst_A);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_B)) {
				// A new map is needed here. If map_outer were reused, the object already added for
				// A would also receive key B, and the result list would then hold that same
				// two-key map twice.
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("B", lst_B);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_C)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("C", lst_C);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_D)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("D", lst_D);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_E)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("E", lst_E);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_F)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("F", lst_F);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_G)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("G", lst_G);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_H)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("H", lst_H);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_I)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("I", lst_I);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_J)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("J", lst_J);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_K)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("K", lst_K);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_L)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("L", lst_L);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_M)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("M", lst_M);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_N)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("N", lst_N);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_O)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("O", lst_O);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_P)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("P", lst_P);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_Q)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Q", lst_Q);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_R)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("R", lst_R);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_S)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("S", lst_S);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_T)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("T", lst_T);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_U)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("U", lst_U);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_V)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("V", lst_V);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_W)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("W", lst_W);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_X)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("X", lst_X);
				lst_outer_en.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_Y)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Y", lst_Y);
				lst_outer_en.add(map_outer);
			}
			// Z closes the sequence, so after this block the list holds between zero and
			// twenty-six maps, depending on how many buckets passed the guard.
			if (!G.isListNullOrEmpty(lst_Z)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Z", lst_Z);
				lst_outer_en.add(map_outer);
			}

		}

		// Builds the Chinese result. It mirrors the English block key for key, but the buckets
		// were filled from cn_letter, so a bean's group follows its Chinese initial. Output order
		// is still A to Z.
		if (iscn == 1) { // 此时数据源为lst_zbeansMapSource 汉语
			lst_outer_cn = new ArrayList<Map<String, ArrayList<GrapePZbean>>>();
			// As in the English block, this first map serves only A. A new map is created for
			// every later letter, so no map holds two keys.
			map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
			if (!G.isListNullOrEmpty(lst_A)) {
				map_outer.put("A", lst_A);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_B)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("B", lst_B);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_C)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("C", lst_C);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_D)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("D", lst_D);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_E)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("E", lst_E);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_F)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("F", lst_F);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_G)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("G", lst_G);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_H)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("H", lst_H);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_I)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("I", lst_I);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_J)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("J", lst_J);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_K)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("K", lst_K);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_L)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("L", lst_L);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_M)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("M", lst_M);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_N)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("N", lst_N);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_O)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("O", lst_O);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_P)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("P", lst_P);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_Q)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Q", lst_Q);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_R)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("R", lst_R);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_S)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("S", lst_S);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_T)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("T", lst_T);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_U)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("U", lst_U);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_V)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("V", lst_V);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_W)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("W", lst_W);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_X)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("X", lst_X);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_Y)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Y", lst_Y);
				lst_outer_cn.add(map_outer);
			}
			if (!G.isListNullOrEmpty(lst_Z)) {
				map_outer = new HashMap<String, ArrayList<GrapePZbean>>();
				map_outer.put("Z", lst_Z);
				lst_outer_cn.add(map_outer);
			}

		}

		// Returns the list built for the flag. iscn 0 returns the English list. Any other value
		// takes the else branch.
		if (iscn == 0) {
			return lst_outer_en;
		} else {
			// This is the Chinese list when iscn is 1. For any iscn other than 0 or 1 it was never
			// assigned, so the caller receives null.
			return lst_outer_cn;
		}

	}
}
