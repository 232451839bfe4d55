/*
 * Describes one watermark to draw on an image: which drawable, where it sits, its margins, and an
 * optional layout and size. The constructor sets the drawable and the position. The other values
 * start at 0 and are set through setters that return this, so several can be chained in one
 * expression.
 */
package com.android.redwine.beans;

public class WatermarkInfoBean {

    /**
     * Padding values in dp; nothing in this class reads them.
     */
    public static final int BIG_IMAGE_PADDING_DP = 10;
    public static final int SMALL_IMAGE_PADDING_DP = 2;

    //水印底部的View资源文件
    private int layoutId;

    //水印资源图片
    private int drawable;

    //添加图片的大小
    private int psd;

    //水印的位置
    private Gra gravity;

    //图片左margin的值
    private int leftMargin;
    //图片右margin的值
    private int rightMargin;
    //图片上margin的值
    private int topMargin;
    //图片下margin的值
    private int bottomMargin;


    /**
     * The position is stored as given; nothing here checks it for null.
     */
    public WatermarkInfoBean(int drawable, Gra gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getDrawable() {
        return drawable;
    }

    public Gra getGravity() {
        return gravity;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getPsd() {
        return psd;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public WatermarkInfoBean setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot sit inside a chain of setter
     * calls.
     */
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public WatermarkInfoBean setGravity(Gra gravity) {
        this.gravity = gravity;
        return this;
    }

    public WatermarkInfoBean setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public WatermarkInfoBean setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public WatermarkInfoBean setPsd(int psd) {
        this.psd = psd;
        return this;
    }

    public WatermarkInfoBean setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public WatermarkInfoBean setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    /**
     * description:水印的位置
     */
    public enum Gra {
        //左上，顶左
        TOP_LEFT ,
        //中上，顶中
        TOP_MIDDLE ,
        //右上，顶右
        TOP_RIGHT ,
        //左下，底左
        BOTTOM_LEFT ,
        //右下，底右
        BOTTOM_RIGHT
    }
}
