package com.android.redwine.utils;

import com.android.redwine.beans.SearchShopNewBeans;
import com.chad.library.adapter.base.b.c;

public class MySection extends c<SearchShopNewBeans.SublistBean> {
  /**
   * Constructor for a header entry; both arguments go to the superclass unchanged.
   */
  public MySection(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public MySection(SearchShopNewBeans.SublistBean m) {
    super(m);
  }

}
