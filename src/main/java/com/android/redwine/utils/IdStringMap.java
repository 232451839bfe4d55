/*
 * Resolves string ids to fixed Chinese labels held in a static HashMap, which is filled once when
 * the class loads. Ids 17 to 23 map to the same labels as 193 to 199.
 */
package com.android.redwine.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * id找出中文string的影射
 * 
 */
public class IdStringMap {
	private static Map<String, String> map = new HashMap<String, String>();
	static {

		map.put("188", "酸度");
		map.put("189", "甜度");
		map.put("190", "单宁");
		map.put("191", "酒体");
		map.put("192", "回味");
		map.put("193", "花香");
		map.put("194", "水果");
		map.put("195", "动物");
		map.put("196", "橡木");
		map.put("197", "烘焙");
		map.put("198", "熟成");
		map.put("199", "植物");
		map.put("200", "浊味");

		map.put("17", "花香");
		map.put("18", "水果");
		map.put("19", "动物");
		map.put("20", "橡木");
		map.put("21", "烘焙");
		map.put("22", "熟成");
		map.put("23", "植物");


	}

	/**
	 * Returns null for any id not in the table, and for null itself.
	 */
	public static String getValue(String val) {
		return map.get(val);
	}

}
