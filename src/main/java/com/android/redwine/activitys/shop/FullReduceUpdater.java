/*
 * Runs on the UI thread after FullReduceLoader and shows or hides the full-reduce panels from the
 * loaded thresholds, picking the layout by order kind: cart, isfight, or single item by SellType.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

class FullReduceUpdater implements Runnable {
		final FullReduceLoader loader;
		FullReduceUpdater(FullReduceLoader loader){
			this.loader=loader;
		}
		@Override
		public void run() {
			if (loader.activity.infoBean.isshopcar) {
				// A cart panel shows only if its threshold is nonzero and that group has items,
				// e.g. meetshangou 199 with two shangou items makes ll_mjsg visible.
				if (loader.activity.meetshangou != 0&& loader.activity.listshangou.size()>0) {
					loader.activity.ll_mjsg.setVisibility(View.VISIBLE);
				} else {
					loader.activity.ll_mjsg.setVisibility(View.GONE);
				}
				if (loader.activity.meetmiaofa != 0&& loader.activity.listmiaofa.size()>0) {
					loader.activity.ll_mjmf.setVisibility(View.VISIBLE);
				} else {
					loader.activity.ll_mjmf.setVisibility(View.GONE);
				}
				loader.activity.getTotalPrice();
			} else if (loader.activity.isfight) {
				
			} else {
				switch (loader.activity.infoBean.SellType) {
				case 0:
					if (loader.activity.meetshangou != 0) {
						loader.activity.ll_mj.setVisibility(View.VISIBLE);
					}
					break;
				case 20:
					if (loader.activity.meetmiaofa != 0) {
						loader.activity.ll_mj.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		}
	}
