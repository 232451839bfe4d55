package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** Banner entries of the wine list header. */
public class TuanPageBean implements Serializable {
    public List<BdTopBean> result;

    public List<BdTopBean> getResult() {
        return result;
    }
}
