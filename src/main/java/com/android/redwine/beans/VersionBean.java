/*
 * Carries version information for an update check; only iosupmust has a setter, and the other
 * fields have getters only.
 */
package com.android.redwine.beans;

public class VersionBean {
    private int code;
    /**
     * 版本号
     */
    private String codename;

    /**
     * 版本描述
     */
    private String codedesc;

    private String url;
    /**
     * 是否是关键版本 0 - 否， 1 - 是
     */
    private int isCritical = 1;

    private int iosupmust;

    public int getCode() {
        return code;
    }

    public String getCodename() {
        return codename;
    }

    public String getCodedesc() {
        return codedesc;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Returns true only for the value 1; since isCritical starts at 1, a bean never given another
     * value counts as critical.
     */
    public boolean isCritiCal(){
        return isCritical == 1;
    }

    public int getIosupmust() {
        return iosupmust;
    }

    public void setIosupmust(int iosupmust) {
        this.iosupmust = iosupmust;
    }
}
