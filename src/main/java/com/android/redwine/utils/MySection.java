/*
 * A list entry that is either a section header with a title or an item wrapping one SublistBean.
 */
package com.android.redwine.utils;

import com.android.redwine.beans.SearchShopNewBeans;
import com.chad.library.adapter.base.entity.JSectionEntity;

public class MySection extends JSectionEntity {
  public boolean isHeader;
  public String header;
  public SearchShopNewBeans.SublistBean t;

  /**
   * Constructor for a header entry; both arguments are kept as given.
   */
  public MySection(boolean isHeader, String header) {
    this.isHeader = isHeader;
    this.header = header;
  }

  /**
   * Item entries leave isHeader false, so isHeader() reports them as items.
   */
  public MySection(SearchShopNewBeans.SublistBean m) {
    this.t = m;
  }

  @Override
  public boolean isHeader() {
    return isHeader;
  }
}
