// Stand-in for the Qiyu SDK's UICustomization (look of the chat screen).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public int titleBackgroundResId;
    public int inputTextColor;
    public boolean hideKeyboardOnEnterConsult;
    public boolean hideEmoji;
    public String rightAvatar;
    public String leftAvatar;
}
