/*
 * Reads an XML stream of dict elements into WineCalendarInfoBean objects, one per dict, in
 * document order. Inside a dict, each key element is followed by a value element. The text of the
 * last key is kept in flag and decides which bean field the next start tag fills.
 */
package com.android.redwine.utils;

import android.util.Xml;

import com.android.redwine.beans.WineCalendarInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WineCalendarUtils {
    /**
     * 解析xml文件，并返回WineCalendarInfoBean列表
     */
    public static List<WineCalendarInfoBean> getList(InputStream inputStream) throws IOException, XmlPullParserException {
        // Set on START_DOCUMENT, the parser's first event, so the returned list is non-null even
        // when the stream has no dict.
        List<WineCalendarInfoBean> list = null;
        WineCalendarInfoBean infoBean = null;
        String flag="";

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");

        int eventType = parser.getEventType();

        while(eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if("dict".equals(parser.getName())){
                        infoBean = new WineCalendarInfoBean();
                    } else if ("key".equals(parser.getName())){
                        // nextText reads the key's text and moves past its end tag, so the next
                        // START_TAG is the value element, whose own name is ignored.
                        flag = parser.nextText();
                    } else if ("create_time".equals(flag)){
                        infoBean.create_time = parser.nextText();
                    } else if ("flower".equals(flag)){
                        infoBean.flower = parser.nextText();
                    } else if ("id".equals(flag)){
                        // Integer.parseInt throws NumberFormatException on non-numeric text, and
                        // that exception escapes this method.
                        infoBean.id = Integer.parseInt(parser.nextText());
                    } else if ("sTime".equals(flag)){
                        infoBean.sTime = Integer.parseInt(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if("dict".equals(parser.getName())){
                        // A bean is added only when its dict closes, so a dict still open at the
                        // end of the stream is dropped.
                        list.add(infoBean);
                        infoBean = null;
                    }
                    break;

                default:break;
            }
            eventType = parser.next();
        }
        return list;
    }

}
