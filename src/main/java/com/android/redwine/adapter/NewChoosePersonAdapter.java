/*
 * Binds OtherUserInfoBean entries to rows of a person picker: each row shows the nickname and an
 * icon whose background reflects isChecked. One child view is registered for child-click
 * callbacks, and LoadMoreModule adds the library's load-more support.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.OtherUserInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class NewChoosePersonAdapter extends BaseQuickAdapter<OtherUserInfoBean, BaseViewHolder> implements LoadMoreModule {

    public NewChoosePersonAdapter(@Nullable List<OtherUserInfoBean> data) {
        super(R.layout.adapter_mtalk_choose_person, data);
        addChildClickViewIds(2131297304);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherUserInfoBean item) {
        helper.setText(2131298628, item.nickname);
        ImageView imageView = (ImageView) helper.getView(2131297078);
        // The check state is redrawn only when a row is bound, so a change to isChecked shows only
        // after the item is refreshed.
        imageView.setBackgroundResource(item.isChecked() ? 2131232583 : 2131232574);
    }
}
