/*
 * Buy button of the purchase dialog, active only when infoBean has packs (packnum above 0) and
 * isCanBuy is set. It finds the selected pack and writes that pack's id, name and price back into
 * infoBean. It then copies the goods fields, the typed quantity and the pack's bottle into a new
 * BaseShopOrderInfoBean. Finally it opens OrderConfirmActivity with that bean and the duihuan
 * flag, and cancels the dialog.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.shop.OrderConfirmActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.Packpagebean;
import com.android.redwine.utils.G;

import java.util.Iterator;

class EndShopOrderDetailsNewActivity$33 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$33(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.infoBean.packnum > 0 && this.activity.isCanBuy) {
         Packpagebean selectedPack = new Packpagebean();
         // The loop keeps the last selected pack it meets. If no pack is selected, the freshly
         // built Packpagebean with default fields is used.
         Iterator packs = this.activity.infoBean.packpage.iterator();

         while(packs.hasNext()) {
            Packpagebean pack = (Packpagebean)packs.next();
            if(pack.isSelected) {
               selectedPack = pack;
            }
         }

         // infoBean is updated first because orderBean later reads packid and price from infoBean,
         // not from the pack. Reordering these lines would send stale pack data.
         this.activity.infoBean.packid = selectedPack.id;
         this.activity.infoBean.packName = selectedPack.goodsname;
         this.activity.infoBean.price = selectedPack.price;
         BaseShopOrderInfoBean orderBean = new BaseShopOrderInfoBean();
         orderBean.setId(this.activity.infoBean.getId());
         orderBean.maxbuy = this.activity.infoBean.maxbuy;
         orderBean.stock = this.activity.infoBean.stock;
         orderBean.overStock = this.activity.infoBean.overStock;
         orderBean.setCapacity(this.activity.infoBean.Volume);
         orderBean.goodsid = this.activity.infoBean.id;
         orderBean.setOldPrice(this.activity.infoBean.marketprice);
         orderBean.PredictTime = this.activity.infoBean.PredictTime;
         orderBean.packid = this.activity.infoBean.packid;
         orderBean.setPrice(this.activity.infoBean.price);
         orderBean.setPromotionImage(this.activity.infoBean.Image);
         orderBean.setStatus(-1);
         orderBean.SellType = this.activity.infoBean.SellType;
         orderBean.type = this.activity.infoBean.type;
         orderBean.setTitle(this.activity.infoBean.goodsname);
         G.look("infoBean.CanStorage=" + this.activity.infoBean.CanStorage);
         orderBean.CanStorage = this.activity.infoBean.CanStorage;
         // The bottle value comes from the chosen pack itself, not from infoBean.
         orderBean.bottle = selectedPack.bottle;
         orderBean.rabbit = this.activity.infoBean.rabbit;
         orderBean.marketprice = this.activity.infoBean.marketprice;
         orderBean.marketrabbit = this.activity.infoBean.marketrabbit;
         // The quantity is set only when the field is not empty. Otherwise orderBean.nums keeps
         // the default it was created with.
         if(!G.isEmpty(this.activity.numsEdit)) {
            // parseInt throws on text it cannot read, and no catch exists here. The click then
            // fails before the order screen opens.
            int nums = Integer.parseInt(this.activity.numsEdit.getText().toString());
            orderBean.nums = nums;
         }

         orderBean.summary = this.activity.infoBean.summary;
         orderBean.limited_buy = this.activity.infoBean.limited_buy;
         Context context = this.activity.context;
         Intent intent = new Intent(context, OrderConfirmActivity.class);
         String extraKey = "infoBean";
         Intent withBean = intent.putExtra(extraKey, orderBean);
         boolean duihuan = this.activity.duihuan;
         Intent withDuihuan = withBean.putExtra("duihuan", duihuan);
         // The order screen receives the quantity chosen in the dialog together with the duihuan
         // flag.
         this.activity.startActivity(withDuihuan);
         // The dialog is cancelled only after the order screen has been started, and only on this
         // path; when the guard fails the dialog stays open.
         this.activity.dialog.cancel();
      }

   }
}
