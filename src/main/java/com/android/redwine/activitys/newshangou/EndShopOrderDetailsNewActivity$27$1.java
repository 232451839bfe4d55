/*
 * Posted through the activity's handler by the like request once the server accepts it. It swaps
 * the like icon, marks infoBean as liked and rebuilds the like list with the current user first.
 * It then shows the server's count and broadcasts "com.shop.dolike" carrying the updated infoBean.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;

import com.android.redwine.beans.Diggbean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

class EndShopOrderDetailsNewActivity$27$1 implements Runnable {
   final EndShopOrderDetailsNewActivity$27 task;
   final String diggnums;

   EndShopOrderDetailsNewActivity$27$1(EndShopOrderDetailsNewActivity$27 task, String diggnums) {
      this.task = task;
      this.diggnums = diggnums;
   }

   @Override
   public void run() {
      this.task.activity.iv_like.setBackgroundResource(2131232347);
      Diggbean diggbean = new Diggbean();
      diggbean.avatar_image = UserInfoSaver.getHeadIcon();
      diggbean.nickname = UserInfoSaver.getNickName();
      diggbean.uid = UserInfoSaver.getUid();
      this.task.activity.infoBean.isdigg = 1;
      List<Diggbean> digglist = this.task.activity.infoBean.digglist;
      List<Diggbean> previous;
      // A null or empty list is replaced by a fresh one, so addAll below always has a list to
      // copy. For example, a null list ends as a one-entry list holding only the current user.
      if(G.isListNullOrEmpty(digglist)) {
         previous = new ArrayList<Diggbean>();
      } else {
         previous = digglist;
      }

      // the current user goes first in the like list
      List<Diggbean> likes = new ArrayList<Diggbean>();
      likes.add(diggbean);
      likes.addAll(previous);
      this.task.activity.infoBean.digglist = likes;
      this.task.activity.tv_like.setText("" + this.diggnums);
      // The whole bean is sent, so receivers see isdigg 1 and the reordered like list together.
      this.task.activity.sendBroadcast((new Intent("com.shop.dolike")).putExtra("order", this.task.activity.infoBean));
   }
}
