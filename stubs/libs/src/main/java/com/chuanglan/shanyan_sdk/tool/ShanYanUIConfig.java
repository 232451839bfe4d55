// Stand-in for the ShanYan one-key login SDK's ShanYanUIConfig (look of the carrier auth page): the builder
// keeps each setting by its name.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    /**
     * Settings are only kept by name for get(); nothing draws an auth page from them, since the
     * stub's OneKeyLoginManager never opens one.
     */
    private final Map<String, Object> settings;
    private final List<CLCustomViewSetting> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** A setting by its setter name less "set", e.g. "LogoWidth"; null when not set. */
    public Object get(String name) { return settings.get(name); }

    public List<CLCustomViewSetting> getCustomViews() { return customViews; }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<CLCustomViewSetting> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAuthBGImgPath(Drawable value) { return put("AuthBGImgPath", value); }
        public Builder setNavReturnImgPath(Drawable value) { return put("NavReturnImgPath", value); }
        public Builder setNavReturnBtnWidth(int value) { return put("NavReturnBtnWidth", value); }
        public Builder setNavReturnBtnHeight(int value) { return put("NavReturnBtnHeight", value); }
        public Builder setNavReturnBtnOffsetX(int value) { return put("NavReturnBtnOffsetX", value); }
        public Builder setNavReturnBtnOffsetY(int value) { return put("NavReturnBtnOffsetY", value); }
        public Builder setNavText(String value) { return put("NavText", value); }
        public Builder setTextSizeIsdp(boolean value) { return put("TextSizeIsdp", value); }
        public Builder setLogoImgPath(Drawable value) { return put("LogoImgPath", value); }
        public Builder setLogoWidth(int value) { return put("LogoWidth", value); }
        public Builder setLogoHeight(int value) { return put("LogoHeight", value); }
        public Builder setLogoOffsetY(int value) { return put("LogoOffsetY", value); }
        public Builder setNumFieldOffsetY(int value) { return put("NumFieldOffsetY", value); }
        public Builder setNumberSize(int value) { return put("NumberSize", value); }
        public Builder setNumberBold(boolean value) { return put("NumberBold", value); }
        public Builder setNumberColor(int value) { return put("NumberColor", value); }
        public Builder setSloganOffsetY(int value) { return put("SloganOffsetY", value); }
        public Builder setSloganTextColor(int value) { return put("SloganTextColor", value); }
        public Builder setSloganTextSize(int value) { return put("SloganTextSize", value); }
        public Builder setLogBtnOffsetY(int value) { return put("LogBtnOffsetY", value); }
        public Builder setLogBtnWidth(int value) { return put("LogBtnWidth", value); }
        public Builder setLogBtnHeight(int value) { return put("LogBtnHeight", value); }
        public Builder setLogBtnTextColor(int value) { return put("LogBtnTextColor", value); }
        public Builder setLogBtnTextSize(int value) { return put("LogBtnTextSize", value); }
        public Builder setLogBtnImgPath(Drawable value) { return put("LogBtnImgPath", value); }
        public Builder setPrivacyCustomToastText(String value) { return put("PrivacyCustomToastText", value); }
        public Builder setCheckedImgPath(Drawable value) { return put("CheckedImgPath", value); }
        public Builder setUncheckedImgPath(Drawable value) { return put("UncheckedImgPath", value); }
        public Builder setPrivacyOffsetBottomY(int value) { return put("PrivacyOffsetBottomY", value); }
        public Builder setPrivacyTextSize(int value) { return put("PrivacyTextSize", value); }
        public Builder setPrivacyState(boolean value) { return put("PrivacyState", value); }
        public Builder setCheckBoxHidden(boolean value) { return put("CheckBoxHidden", value); }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return put("CheckBoxMargin", new int[]{left, top, right, bottom}); }
        public Builder setCheckBoxWH(int width, int height) { return put("CheckBoxWH", new int[]{width, height}); }
        public Builder setcheckBoxOffsetXY(int x, int y) { return put("checkBoxOffsetXY", new int[]{x, y}); }
        public Builder setAppPrivacyColor(int baseColor, int privacyColor) { return put("AppPrivacyColor", new int[]{baseColor, privacyColor}); }
        public Builder setAppPrivacyOne(String name, String url) { return put("AppPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("AppPrivacyTwo", new String[]{name, url}); }
        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) { return put("PrivacyText", new String[]{text1, text2, text3, text4, text5}); }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) { return put("DialogTheme", new Object[]{isDialog, width, height, offsetX, offsetY, isBottom}); }
        public Builder setDialogDimAmount(float value) { return put("DialogDimAmount", value); }
        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) { return put("ActivityTranslateAnim", new String[]{enterAnim, exitAnim}); }
        public Builder setFullScreen(boolean value) { return put("FullScreen", value); }
        public Builder setLightColor(boolean value) { return put("LightColor", value); }
        public Builder setVirtualKeyTransparent(boolean value) { return put("VirtualKeyTransparent", value); }
        public Builder setNavColor(int value) { return put("NavColor", value); }
        public Builder setNavTextColor(int value) { return put("NavTextColor", value); }
        public Builder setNavReturnImgHidden(boolean value) { return put("NavReturnImgHidden", value); }
        public Builder setAuthNavHidden(boolean value) { return put("AuthNavHidden", value); }
        public Builder setAuthNavTransparent(boolean value) { return put("AuthNavTransparent", value); }
        public Builder setLogoOffsetX(int value) { return put("LogoOffsetX", value); }
        public Builder setLogoHidden(boolean value) { return put("LogoHidden", value); }
        public Builder setNumFieldOffsetX(int value) { return put("NumFieldOffsetX", value); }
        public Builder setNumFieldWidth(int value) { return put("NumFieldWidth", value); }
        public Builder setLogBtnText(String value) { return put("LogBtnText", value); }
        public Builder setLogBtnTextBold(boolean value) { return put("LogBtnTextBold", value); }
        public Builder setPrivacyOffsetY(int value) { return put("PrivacyOffsetY", value); }
        public Builder setPrivacyGravityHorizontalCenter(boolean value) { return put("PrivacyGravityHorizontalCenter", value); }
        public Builder setSloganHidden(boolean value) { return put("SloganHidden", value); }
        public Builder setShanYanSloganHidden(boolean value) { return put("ShanYanSloganHidden", value); }
        public Builder setShanYanSloganTextColor(int value) { return put("ShanYanSloganTextColor", value); }
        public Builder setLoadingView(android.view.View value) { return put("LoadingView", value); }

        public Builder addCustomView(android.view.View view, boolean finish, com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface listener) {
            CLCustomViewSetting setting = new CLCustomViewSetting();
            setting.setView(view);
            setting.setShanYanCustomInterface(listener);
            setting.setFinish(finish);
            customViews.add(setting);
            return this;
        }

        public Builder addCustomView(CLCustomViewSetting setting) {
            customViews.add(setting);
            return this;
        }

        public ShanYanUIConfig build() { return new ShanYanUIConfig(this); }
    }
}
