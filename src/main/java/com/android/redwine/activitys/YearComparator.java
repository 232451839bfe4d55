/*
 * Orders score entries newest year first by parsing each year as an integer; setLLIpf sorts with
 * it before building rows.
 */
package com.android.redwine.activitys;

import com.android.redwine.beans.RScoreInnerInfoBean;

import java.util.Comparator;

class YearComparator implements Comparator<RScoreInnerInfoBean>
{
    final AreaDetailsActivity activity;

    YearComparator(AreaDetailsActivity areaDetailsActivity)
    {
        activity = areaDetailsActivity;
    }

    public int compare(RScoreInnerInfoBean rScoreInnerInfoBean, RScoreInnerInfoBean rScoreInnerInfoBean1)
    {
        int i = 0;
        int j = 0;
        try
        {
            // A year that is null or not a number throws here, and that pair is then treated as
            // equal.
            i = Integer.valueOf(rScoreInnerInfoBean.year);
            j = Integer.valueOf(rScoreInnerInfoBean1.year);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
        // Reversed subtraction sorts descending: 2010 vs 2015 gives 5, so 2015 comes first.
        return j - i;
    }
}
