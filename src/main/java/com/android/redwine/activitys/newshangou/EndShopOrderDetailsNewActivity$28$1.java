/*
 * Undoes the liked state on screen after a successful cancel. Unlike the like path, it leaves
 * digglist untouched and sends no broadcast.
 */
package com.android.redwine.activitys.newshangou;

class EndShopOrderDetailsNewActivity$28$1 implements Runnable {
   final EndShopOrderDetailsNewActivity$28 task;
   final String diggnums;

   EndShopOrderDetailsNewActivity$28$1(EndShopOrderDetailsNewActivity$28 task, String diggnums) {
      this.task = task;
      this.diggnums = diggnums;
   }

   @Override
   public void run() {
      this.task.activity.iv_like.setBackgroundResource(2131231246);
      this.task.activity.infoBean.isdigg = 0;
      this.task.activity.tv_like.setText(this.diggnums);
   }
}
