/*
 * Builds a HashList whose KeySort takes each city name's key from getFirstChar. That method needs
 * pinyinList, the name-to-pinyin table given to the constructor, and returns an upper-case letter
 * or "#".
 */
package com.android.redwine.beans;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList {

	private HashList<String, String> hashList;
	
	private List<CityPinYinInfoBean> pinyinList;
	
	public AssortPinyinList(List<CityPinYinInfoBean> pinyinList) {
		this.pinyinList = pinyinList;
		hashList = new HashList<String, String>(new KeySort<String, String>() {
			
			@Override
			public String getKey(String data) {
				// 获取该城市的拼音的首字母：
				return getFirstChar(data);
			}
		});
	}
	
	public String getFirstChar(String arg) {
		
		// Replaces arg with the matching city's pinyin; the loop has no break, so the last match
		// wins, and an unmatched name is used as given.
		for (CityPinYinInfoBean info : pinyinList) {
			if (info.getCity_name().equals(arg)) {
				arg = info.getPinyin();
			}
		}
		// An empty arg makes charAt throw.
		char mChar = arg.charAt(0); // 中文字符 or 拼音首字母字符
		
		// Null means the char has no Hanyu pinyin, as for ASCII letters; otherwise the first
		// reading's first letter becomes upper case by subtracting 32, e.g. 'b' to 'B'.
		String[] mStrings = PinyinHelper.toHanyuPinyinStringArray(mChar);
		String first = null;
		if (mStrings == null) {
            if (mChar >= 'a' && mChar <= 'z')
                mChar -= 32;
            if (mChar >= 'A' && mChar <= 'Z') {
                first = String.valueOf(mChar);
            }else{
			    first = "#";
			}
        }else{
            mChar = (char) (mStrings[0].charAt(0) - 32);
            first = String.valueOf(mChar);
        }
		if (first == null) {
			first = "?";
		}
		return first;
		
	
	}
	
	public HashList<String, String> getHashList() {
		return hashList;
	}
}
