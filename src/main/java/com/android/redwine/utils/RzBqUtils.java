/*
 * Maps numeric member levels and certification types to drawable resource ids for badges. getLevel
 * falls back to the level-1 drawable for any unknown level, while getRz and getXJ return 0 for
 * types with no case.
 */
package com.android.redwine.utils;

/**
 * @description: 认证标签
 */

public class RzBqUtils {
    public final static int renzheng = 9999;
    public final static int xjrenzheng = 9999;

    /**
     * 会员等级
     *
     * @param isMemLevel 会员等级
     */
    public static int getLevel(int isMemLevel) {
        // drawable resource ids
        switch (isMemLevel) {
            case 1:
                return 2131231205;
            case 2:
                return 2131231206;
            case 3:
                return 2131231207;
            case 4:
                return 2131231208;
            case 5:
                return 2131231209;
            case 6:
                return 2131231210;
            // Any level outside 1 to 6, including 0 or negatives, gets the level-1 drawable.
            default:
                return 2131231205;
        }
    }

    public static int getRz(int type) {
        // drawable resource ids
        switch (type) {
            // Types run from -5 to 12; type 8 returns the same id as getXJ's only case.
            case -5:
                return 2131231506;
            case -4:
                return 2131233889;
            case -3:
                return 2131232047;
            case -2:
                return 2131233423;
            case -1:
                return 2131233424;
            case 0:
                return 2131233289;
            case 1:
                return 2131233288;
            case 2:
                return 2131233286;
            case 3:
                return 2131233287;
            case 4:
                return 2131233285;
            case 5:
                return 2131232043;
            case 6:
                return 2131232044;
            case 7:
                return 2131232045;
            case 8:
                return 2131233515;
            case 9:
                return 2131231233;
            case 10:
                return 2131231234;
            case 11:
                return 2131231235;
            case 12:
                return 2131231236;
        }
        // Reached for any type outside -5 to 12; 0 is never a valid Android resource id.
        return 0;
    }


    public static int getXJ(int type) {
        switch (type) {
            // Only type 8 has an id; every other type returns 0.
            case 8:
                return 2131233515;
        }
        return 0;

    }

}
