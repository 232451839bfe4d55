/*
 * Sets country-flag, food, smell and taste icons on views, and each instance also holds a
 * country-to-flag table read from country.plist. Each static setter captures the view's Context
 * and hands a Runnable to TDUtils.execute. That Runnable looks the name up in an asset plist
 * through PullParserHelper, turns the returned image name into a drawable id with AutoFindId, and
 * posts the view change to COUNTRY_HANDLER. The static setters never read the instance map; they
 * reparse the asset on every call. An instance parses country.plist once in its constructor, and
 * its getters only read the resulting map.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PictureSelector {
    /**
     * Keyed by the country names found in country.plist. Only the constructor fills it, and getMap
     * hands out this same live map, so changes made through it show up in the getters.
     */
    private Map<String ,CountryFlag> map=new HashMap<String ,CountryFlag>();
    /**
     * Built when the class is initialized, so it is bound to that thread's Looper. All four
     * setters post their view changes here, so views are only touched on that thread.
     */
    public static final Handler COUNTRY_HANDLER = new Handler();

    /**
     * Replaces a failed lookup (0) with a fallback resource id. With bigflag true the big default
     * is returned at once; otherwise fg is swapped for the small default. A nonzero fg passes
     * through unchanged, e.g. getId(0,false) gives 2131231375 and getId(42,true) gives 42.
     */
    static int getId(int fg,boolean bigflag){
        if (fg==0){
            if (bigflag){
                // 默认大旗帜
                return 2131231372;
            }
            // 默认小旗帜
            fg=2131231375;
        }
        return fg;
    }
    public static void init(){};
    /**
     * A TextView gets the flag as its left compound drawable at intrinsic size; any other view
     * gets it as background. Both paths go through getId, so an id of 0 from AutoFindId still
     * shows a default flag of the requested size.
     */
    public static void setCountryFlag(final View view,final String country,final boolean big){
        final Context context=view.getContext();
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Returns "" when the name has no value of the requested size or the asset cannot
                // be read.
                String counryFlag = PullParserHelper.getCounryFlag(context,country,big);
                try {
                    // If AutoFindId throws, the exception is printed and nothing is posted, so the
                    // view keeps what it showed before.
                    final int id=AutoFindId.getDrawableId(counryFlag);
                    COUNTRY_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {

                            if (view instanceof TextView) {
                                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(getId(id,big), 0, 0, 0);
                            } else
                                view.setBackgroundResource(getId(id,big));

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Overload that leaves the background fully opaque.
     */
    public static void setFoodFlag(final View view,final String dish) { setFoodFlag(view, dish, false);}
    /**
     * Looks the dish up in catering.plist and lowercases the image name with Locale.CHINA before
     * resolving it. A TextView gets the image above its text. Other views get it as background,
     * whose alpha is then set to 45 of 255 (about 18% opacity) when alpha is true, or to 255
     * otherwise. No getId fallback is applied here.
     */
    public static void setFoodFlag(final View view, final String dish, final boolean alpha){
        final Context context=view.getContext();
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                String counryFlag = PullParserHelper.getFoodFlag(context,dish);
                try {
                    final int id=AutoFindId.getDrawableId(counryFlag.toLowerCase(Locale.CHINA));
                    COUNTRY_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view instanceof TextView) {
                                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
                            } else{
                                view.setBackgroundResource(id);
                                 // setBackgroundResource(0) leaves no background drawable, so the
                                 // alpha is only set when one exists.
                                 if(view.getBackground()!=null)
                                      {
                                          if(alpha){view.getBackground().setAlpha( 45 );}
                                          else {view.getBackground().setAlpha( 255 );}
                                        }
                           }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same flow against nose.plist. A TextView gets the icon on top; other views get it as
     * background, with no alpha change and no fallback id.
     */
    public static void setSmellFlag(final View view,final String smell){
        final Context context=view.getContext();
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                String counryFlag = PullParserHelper.getSmellFlag(context,smell);
                try {
                    final int id=AutoFindId.getDrawableId(counryFlag.toLowerCase(Locale.CHINA));
                    COUNTRY_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view instanceof TextView) {
                                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
                            } else
                                view.setBackgroundResource(id);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * pid is first turned into a group name through IdStringMap. getTasteFlag then matches key
     * only under that group heading in taste.plist, because the same key can appear under several
     * groups. The icon always goes above the text.
     */
    public static void setTasteFlag(final TextView view, final String pid, final String key){
        final Context context=view.getContext();
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                String tasteGroup= IdStringMap.getValue(pid);
                String counryFlag = PullParserHelper.getTasteFlag(context,tasteGroup,key);
                try {
                    final int id=AutoFindId.getDrawableId(counryFlag.toLowerCase(Locale.CHINA));
                    COUNTRY_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Walks country.plist once, filling map from each key element and the text of the element that
     * follows it. Repeated keys share one CountryFlag, so a name listed once with a "big" value
     * and once with a "small" value ends up with both fields. Any exception stops the walk and
     * keeps the entries read so far.
     */
    public PictureSelector(Context context) {
        super();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("country.plist");
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(inputStream, "UTF-8");        //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            String keyString = null;
            CountryFlag cFlag = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                    {
                        String name = parser.getName();
                        if (name.equals("key")) {
                            String key = parser.nextText(); //获取key元素的内容
                            // Keys named big or small are not country names. The break only leaves
                            // the switch, and the loop moves on to the next event.
                            if(key.equals("big")||key.equals("small")){
                                break;
                            }
                            keyString = key;
                            cFlag=map.get(key);
                            if(cFlag==null){
                                cFlag=new CountryFlag();
                            }

                            // The two next() calls assume exactly one event, the whitespace text,
                            // between the key's end tag and the value's start tag. nextText needs
                            // that start tag and throws if the value is not a text-only element,
                            // which ends the parse.
                            parser.next();
                            parser.next();
                            String value=parser.nextText();
                            // "big" is tested first, so a value containing both words is stored as
                            // the big image. A value containing neither still creates an entry
                            // with null fields.
                            if(value.contains("big")){
                                cFlag.setBig(value);
                            }else if(value.contains("small")){
                                cFlag.setSmall(value);
                            }
                            map.put(keyString, cFlag);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns "" rather than null for an unknown country. A known country can still return null if
     * only its small image was read.
     */
    public String getBigFlag(String key) {
        CountryFlag cFlag = map.get(key);
        if(cFlag!=null){
            return cFlag.getBig();
        }
        return "";
    }
    /**
     * Resolves the small image name to a drawable id through AutoFindId. An unknown country gives
     * 0 without calling it.
     */
    public int getSmallFlagId(String key) {
        CountryFlag cFlag = map.get(key);
        if(cFlag!=null){
            return AutoFindId.getDrawableId(cFlag.getSmall());
        }
        return 0;
    }
    public String getSmallFlag(String key) {
        CountryFlag cFlag = map.get(key);
        if(cFlag!=null){
            return cFlag.getSmall();
        }
        return "";
    }
    public Map<String ,CountryFlag> getMap() {
        return map;
    }

    /**
     * Pair of image names for one country, filled one field at a time as the constructor finds
     * each size. Either field may stay null.
     */
    public static final class CountryFlag {
        private String big;//大旗帜
        private String small;//小旗帜
        public final String getBig() {
            return  this.big;
        }
        public final String getSmall() {
            return this.small;
        }
        public final void setBig(String url) {
            this.big=url;
        }
        public final void setSmall(String url) {
            this.small=url;
        }
    }
}
