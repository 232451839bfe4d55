/*
 * Reads region records from an XML property-list stream and turns each dict element into a bean,
 * keeping either all of them or a filtered subset. The four parsing methods share one pull-parser
 * loop. The text of a key element is remembered, the next element's text goes into the field named
 * by that key, and the closing dict tag decides whether the bean is kept. The lookup helpers parse
 * the whole list on every call and then scan it. The two that take a Context open the bundled
 * city.plist asset themselves; the others read a stream the caller supplies and do not close it.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.beans.CityPinYinInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityUtils {

    public static CityInfoBean getCityByProvince(Context mContext, String province) throws IOException, XmlPullParserException {
        // The asset is reopened and fully reparsed on every lookup, and the finally block closes
        // it even when parsing throws.
        InputStream in = mContext.getAssets().open("city.plist");
        List<CityInfoBean> beans;
        try {
            beans = getAll(in);
        } finally {
            in.close();
        }

        // The loop stops at the first record with an equal name; null is returned when none
        // matches.
        for (CityInfoBean bean : beans) {
            if (bean.region_name.equals(province)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Keeps only dicts whose father_id, turned into text, equals id exactly. For example, id "12"
     * matches father_id 12, but "012" or " 12" does not. The result is an empty list when nothing
     * matches.
     */
    public static List<CityInfoBean> getCities(InputStream in, String id) throws IOException, XmlPullParserException {
        List<CityInfoBean> beans = null;
        CityInfoBean bean = null;
        String key = "";
        XmlPullParser parser = Xml.newPullParser();
        // On a fresh parser getEventType reports START_DOCUMENT, and that case creates the list
        // before any END_TAG can add to it.
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                default:
                    break;
                case XmlPullParser.START_DOCUMENT:
                    beans = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("dict".equals(parser.getName())) {
                        bean = new CityInfoBean();
                    } else if ("key".equals(parser.getName())) {
                        // nextText reads through the key's end tag. The name stays set until the
                        // next key element, so the value element that follows is routed by it.
                        key = parser.nextText();
                    } else if ("father_id".equals(key)) {
                        // parseInt throws NumberFormatException on text that is not a number, and
                        // that unchecked exception propagates out of the method.
                        bean.father_id = Integer.parseInt(parser.nextText());
                    } else if ("region_code".equals(key)) {
                        bean.region_code = parser.nextText();
                    } else if ("region_id".equals(key)) {
                        bean.region_id = Integer.parseInt(parser.nextText());
                    } else if ("region_name".equals(key)) {
                        bean.region_name = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A rejected bean is not cleared here, but the next dict start replaces it, so
                    // nothing carries into the following record.
                    if ("dict".equals(parser.getName()) && String.valueOf(bean.father_id).equals(id)) {
                        beans.add(bean);
                        bean = null;
                    }
                    break;
            }
            event = parser.next();
        }
        return beans;
    }

    /**
     * Unlike getCityByProvince, this loop does not stop at a match. When several records share a
     * name, the last one is returned; null if none matches.
     */
    public static CityInfoBean getCityByCity(Context mContext, String city) throws IOException, XmlPullParserException {
        InputStream in = mContext.getAssets().open("city.plist");
        List<CityInfoBean> beans;
        try {
            beans = getAll(in);
        } finally {
            in.close();
        }
        CityInfoBean cityInfoBean = null;
        for (CityInfoBean bean : beans) {
            if (bean.region_name.equals(city)) {
                cityInfoBean = bean;
            }
        }
        return cityInfoBean;
    }

    /**
     * Matches on region_code instead of the name and, like getCityByCity, returns the last match
     * or null. The stream belongs to the caller, who must close it.
     */
    public static CityInfoBean getCityById(InputStream in, String region_code) throws IOException, XmlPullParserException {

        List<CityInfoBean> beans = getAll(in);
        CityInfoBean cityInfoBean = null;
        for (CityInfoBean bean : beans) {
            if (bean.region_code.equals(region_code)) {
                cityInfoBean = bean;
            }
        }
        return cityInfoBean;
    }

    /**
     * Same loop as getCities, but it keeps only records whose father_id is 0, the entries this
     * class treats as provinces.
     */
    public static List<CityInfoBean> getProvinces(InputStream in) throws IOException, XmlPullParserException {
        List<CityInfoBean> beans = null;
        CityInfoBean bean = null;
        String key = "";
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                default:
                    break;
                case XmlPullParser.START_DOCUMENT:
                    beans = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("dict".equals(parser.getName())) {
                        bean = new CityInfoBean();
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("father_id".equals(key)) {
                        bean.father_id = Integer.parseInt(parser.nextText());
                    } else if ("region_code".equals(key)) {
                        bean.region_code = parser.nextText();
                    } else if ("region_id".equals(key)) {
                        bean.region_id = Integer.parseInt(parser.nextText());
                    } else if ("region_name".equals(key)) {
                        bean.region_name = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("dict".equals(parser.getName()) && bean.father_id == 0) {
                        beans.add(bean);
                        bean = null;
                    }
                    break;
            }
            event = parser.next();
        }
        return beans;
    }

    /**
     * Keeps every dict record in document order. getCityByProvince, getCityByCity and getCityById
     * all scan this result.
     */
    public static List<CityInfoBean> getAll(InputStream in) throws IOException, XmlPullParserException {
        List<CityInfoBean> beans = null;
        CityInfoBean bean = null;
        String key = "";
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                default:
                    break;
                case XmlPullParser.START_DOCUMENT:
                    beans = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("dict".equals(parser.getName())) {
                        bean = new CityInfoBean();
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("father_id".equals(key)) {
                        bean.father_id = Integer.parseInt(parser.nextText());
                    } else if ("region_code".equals(key)) {
                        bean.region_code = parser.nextText();
                    } else if ("region_id".equals(key)) {
                        bean.region_id = Integer.parseInt(parser.nextText());
                    } else if ("region_name".equals(key)) {
                        bean.region_name = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("dict".equals(parser.getName())) {
                        beans.add(bean);
                        bean = null;
                    }
                    break;
            }
            event = parser.next();
        }
        return beans;
    }

    /**
     * Same key and value walk, but it fills pinyin records through setters from the city_key,
     * city_name, initials, pinyin and short_name keys.
     */
    public static List<CityPinYinInfoBean> getCityPinYinInfo(InputStream in) throws IOException, XmlPullParserException {
        List<CityPinYinInfoBean> beans = null;
        CityPinYinInfoBean bean = null;
        String key = "";
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                default:
                    break;
                case XmlPullParser.START_DOCUMENT:
                    beans = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("dict".equals(parser.getName())) {
                        bean = new CityPinYinInfoBean();
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("city_key".equals(key)) {
                        bean.setCity_key(parser.nextText());
                    } else if ("city_name".equals(key)) {
                        bean.setCity_name(parser.nextText());
                    } else if ("initials".equals(key)) {
                        bean.setInitials(parser.nextText());
                    } else if ("pinyin".equals(key)) {
                        bean.setPinyin(parser.nextText());
                    } else if ("short_name".equals(key)) {
                        bean.setShort_name(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A dict is kept only if a bean exists and its city_key is non-empty, so dicts
                    // without that key are dropped. The null check also covers a closing dict that
                    // has no matching start.
                    if ("dict".equals(parser.getName()) && bean != null && !TextUtils.isEmpty(bean.getCity_key())) {
                        beans.add(bean);
                        bean = null;
                    }
                    break;
            }
            event = parser.next();
        }
        return beans;
    }
}
