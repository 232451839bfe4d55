/*
 * Callback contract for shopping-cart item events: checking, adding quantity, item clicks, removal
 * prompts and deletion, each passing the affected goods bean.
 */
package com.android.redwine.utils;

import android.view.View;

import com.android.redwine.beans.ShopCarGoodsBean;

public interface ShopCarEditListener {

    public void onGoodsChecked(boolean isCheckAll, ShopCarGoodsBean bean);

    public void onGoodsAdd(ShopCarGoodsBean bean, String goodsId, int purNum, View v);

    public void onRemoveToast(ShopCarGoodsBean bean);

    public void onItemClick(ShopCarGoodsBean bean);

    void onDeleteShopCarGoods(ShopCarGoodsBean bean, boolean isOnly);
}
