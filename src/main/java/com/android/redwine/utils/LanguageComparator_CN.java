/*
 * Orders strings for Chinese text by comparing them character by character, using each character's
 * first pinyin reading from pinyin4j. Characters without pinyin fall back to raw char values, and
 * when one string is a prefix of the other, the shorter one sorts first.
 */
package com.android.redwine.utils;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class LanguageComparator_CN implements Comparator<String> {
    //汉字转换拼音
    private String pinyin(char ch){
        String[] s = PinyinHelper.toHanyuPinyinStringArray(ch);
        if(s == null){
            return null;
        }
        // For a character with several readings, only the first entry is used.
        return s[0];
    }
    public int compare(String left, String right) {

        for( int i = 0; i < left.length() && i < right.length(); i++ ){

            char ch1 = left.charAt(i);
            char ch2 = right.charAt(i);
            //2位
            if(Character.isSupplementaryCodePoint(ch1)||Character.isSupplementaryCodePoint(ch2)){
                i++;
            }

            if(ch1!=ch2){
                if(Character.isSupplementaryCodePoint(ch1)||Character.isSupplementaryCodePoint(ch2)){
                    return ch1 - ch2;
                }
                else{
                    String str1 = pinyin(ch1);
                    String str2 = pinyin(ch2);
                    //没有拼音时，以字符值比较
                    if (str1==null||str2==null){
                        return ch1-ch2;
                    }
                    // Different characters with identical pinyin (homophones) do not decide the
                    // order, so the loop moves on to the next position.
                    if(!str1.equals(str2)){
                        return str1.compareTo(str2);
                    }
                }
            }
        }
        // Example: "ab" against "abc" runs out after two matching characters and returns 2 - 3 =
        // -1.
        return left.length() - right.length();
    }
}
