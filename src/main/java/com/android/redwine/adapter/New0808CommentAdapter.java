/*
 * Binds a list of DengCommentBean items to rows inflated from item_new_commet_list through
 * BaseQuickAdapter. convert is empty, so each row shows the layout as inflated, with no item data.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;

import com.android.redwine.R;
import com.android.redwine.beans.DengCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

 public class New0808CommentAdapter extends BaseQuickAdapter<DengCommentBean, BaseViewHolder> {
   public New0808CommentAdapter(@Nullable List<DengCommentBean> data) {
      super(R.layout.item_new_commet_list, data);
   }

   @Override
   protected void convert(BaseViewHolder holder, DengCommentBean item) {
   }
}
