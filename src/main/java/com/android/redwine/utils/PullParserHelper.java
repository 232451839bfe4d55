/*
 * Looks up image names, and groups of taste and smell entries, in plist assets with an
 * XmlPullParser, opening and reading the asset anew on each call. The single-value lookups share
 * one pattern. They scan start tags and read each key element's text; on a match they step two
 * events forward to the value element and return its text, or "" on a miss or on any exception.
 * getTasteInfos and getSmellInfos instead collect every string entry into lists grouped under the
 * key that precedes each dict. Nothing is cached between calls.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.util.Xml;

import com.android.redwine.beans.PMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class PullParserHelper {
	/**
	 * 获取国家对应旗帜的图片名
	 * @param context
	 * @param name
	 * @param big 是否取大旗帜
	 * @return 旗帜图片名
	 */
	public static String getCounryFlag(Context context ,String name,boolean big) {
		String flag="";
		// size is matched as a substring of the value, e.g. with big true a value "x_big" is
		// accepted and "x_small" is skipped.
		String size= big ? "big" : "small";
		try {
			InputStream inputStream = context.getResources().getAssets().open("country.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String tagname = parser.getName();
						if (tagname.equals("key")) {
							String key = parser.nextText(); //获取key元素的内容
							// A name that matches with the wrong size does not stop the scan. A
							// name listed twice, once per size, still resolves, and the first
							// value containing size wins.
							if(key.equals(name)){
								// Assumes one whitespace event between the key's end tag and the
								// value's start tag, which nextText must be positioned on.
								parser.next();
								parser.next();
								flag=parser.nextText();
								if(flag.contains(size)) {
									inputStream.close();
									return flag;
								}
							}
						}
						break;
					}
					
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds a group-name-to-entries map from taste.plist in document order, since it is a
	 * LinkedHashMap. keyString remembers the last key read. A dict start opens a new list under
	 * that key and makes it the parent. Each later string element becomes a PMap of (last key, its
	 * text, parent) in the newest list. Example:
	 * <key>G</key><dict><key>a</key><string>x</string></dict> gives {G=[PMap(a, x, G)]}.
	 */
	public static Map<String, List<PMap>> getTasteInfos(Context context){
		String keyString = null;
		String parent=null;
		LinkedHashMap<String, List<PMap>> map = new LinkedHashMap<>();
		List<PMap> pMapList = null;
		try {
			InputStream inputStream = context.getResources().getAssets().open("taste.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String name = parser.getName();
						if (name.equals("key")) {
							// Uses next() and getText rather than nextText, so the key element
							// must hold its text directly.
							parser.next();
							String key = parser.getText(); //获取key元素的内容
							keyString = key;
						} else if (name.equals("string")){
							parser.next();
							String value = parser.getText();
							// Strings met before any dict list is opened are dropped. End tags are
							// ignored, so strings after a nested dict closes still go into the
							// most recently opened list.
							if (pMapList != null) {
								PMap pMap = new PMap();
								pMap.setKey(keyString);
								pMap.setValue(value);
								pMap.setParent(parent);
								pMapList.add(pMap);
							}
						} else if (name.equals("dict")) {
							if (!G.isEmpty(keyString)) {
								pMapList = new ArrayList<>();
								map.put(keyString, pMapList); //字典
								parent = keyString;
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Matches key only inside the named group. The five group headings come from string resources;
	 * each key equal to one of them sets g, and later keys are tested against key only while g
	 * equals group. If group is "", keys before the first heading can match; if group is null or
	 * no heading equals it, the result is "".
	 */
	public static String getTasteFlag(Context context, String group, String key) {
		String flag = "";
		// 口味分组的名称
		Set<String> groupSet = new HashSet<>();
		groupSet.add(context.getResources().getString(2131689651));
		groupSet.add(context.getResources().getString(2131689775));
		groupSet.add(context.getResources().getString(2131689805));
		groupSet.add(context.getResources().getString(2131690070));
		groupSet.add(context.getResources().getString(2131690090));
		String g = "";
		try {
			InputStream inputStream = context.getResources().getAssets().open("taste.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String tagname = parser.getName();
						if (tagname.equals("key")) {
							String k = parser.nextText(); //获取key元素的内容
							if (groupSet.contains(k)) {
								g = k;
							} else if (g.equals(group) && k.equals(key)) {
								parser.next();
								parser.next();
								flag = parser.nextText();
								inputStream.close();
								return flag;
							}
						}
						break;
					}

					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return "";
	}


	/**
	 * Same grouping walk as getTasteInfos over nose.plist, so the same ordering, parent and
	 * dropping rules apply.
	 */
	public static Map<String, List<PMap>> getSmellInfos(Context context){
		String keyString = null;
		String parent=null;
		LinkedHashMap<String, List<PMap>> map = new LinkedHashMap<>();
		List<PMap> pMapList = null;
		try {
			InputStream inputStream = context.getResources().getAssets().open("nose.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String name = parser.getName();
						if (name.equals("key")) {
							parser.next();
							String key = parser.getText(); //获取key元素的内容
							keyString = key;
						} else if (name.equals("string")){
							parser.next();
							String value = parser.getText();
							if (pMapList != null) {
								PMap pMap = new PMap();
								pMap.setKey(keyString);
								pMap.setValue(value);
								pMap.setParent(parent);
								pMapList.add(pMap);
							}
						} else if (name.equals("dict")) {
							if (!G.isEmpty(keyString)) {
								pMapList = new ArrayList<>();
								map.put(keyString, pMapList); //字典
								parent = keyString;
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}



	/**
	 * 获取美食对应的图片名
	 * @param context
	 * @param name
	 * @return 图片名
	 */
	public static String getFoodFlag(Context context ,String name){
		String flag="";
		try {
			InputStream inputStream = context.getResources().getAssets().open("catering.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String tagname = parser.getName();
						if (tagname.equals("key")) {
							String key = parser.nextText(); //获取key元素的内容
							// Unlike getCounryFlag, the first key equal to name returns its value
							// at once, with no size filter.
							if(key.equals(name)){
								parser.next();
								parser.next();
								flag=parser.nextText();
									inputStream.close();
									return flag;
							}
						}
						break;
					}

					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 获取嗅觉对应的图标名
	 * @param context
	 * @param name
	 * @return 图标名
	 */
	public static String getSmellFlag(Context context ,String name){
		String flag="";
		try {
			InputStream inputStream = context.getResources().getAssets().open("nose.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String tagname = parser.getName();
						if (tagname.equals("key")) {
							String key = parser.nextText(); //获取key元素的内容
							// The first key in nose.plist equal to name wins. If name equals a
							// group key, the element after it is a dict, nextText throws, and the
							// catch makes the result "".
							if(key.equals(name)){
								parser.next();
								parser.next();
								flag=parser.nextText();
									inputStream.close();
									return flag;
							}
						}
						break;
					}

					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}
	/**
	 * 根据地区代码获取城市名
	 * @param context
	 * @param code
	 * @return 城市名
	 */
	public static  String getCity(Context context,String code){
		// flag records that a region_code equal to code has been seen. It is never cleared, so the
		// first region_name read after that match is returned. Within each entry, region_name must
		// follow region_code for the name to belong to the same entry.
		boolean flag=false;
		try {
			InputStream inputStream = context.getResources().getAssets().open("city.plist");
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						String tagname = parser.getName();
						if (tagname.equals("key")) {
							String key = parser.nextText(); //获取key元素的内容
							// The code value is reached with the same two next() steps before
							// nextText.
							if(key.equals("region_code")){
								parser.next();

								parser.next();
								String value=parser.nextText();
								if(value.equals(code)){

									flag=true;
								}
							}else if(key.equals("region_name")){
								parser.next();
								parser.next();
								String value=parser.nextText();
								if(flag){
									inputStream.close();
									return value;
								}
							}
						}
						break;
					}

					case XmlPullParser.END_TAG:
					{
						String tagname = parser.getName();
						if(tagname.equals("key")){

						}
						break;
					}
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
