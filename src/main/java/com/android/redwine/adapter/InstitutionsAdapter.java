/*
 * Lists institutions, each row showing a cover image forced to the width and height given at
 * construction, plus a horizontal nested list of the institution's auction items from pmlist.
 * Tapping a nested item opens AuctionNewDetailsActivity with that item's id. The cover is
 * registered as a child-click view, so the host can react to it through the adapter's child click
 * listener. LoadMoreModule lets the list page in more rows.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.beans.InstitutionsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class InstitutionsAdapter extends BaseQuickAdapter<InstitutionsBean, BaseViewHolder> implements LoadMoreModule {

    private int width;
    private int height;
    public InstitutionsAdapter(@Nullable List<InstitutionsBean> data, int width, int height) {
        super(R.layout.item_institutions, data);
        addChildClickViewIds(R.id.img);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstitutionsBean item) {
        RecyclerView rv= helper.getView(R.id.rv);
        ImageView iv = helper.getView(R.id.img);
        // Changes the params the inflated view already has, so only width and height change; the
        // other layout attributes are kept.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);
        GlideLoad.with(getContext()).load(item.image).centerCrop().into(iv);
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // drops the previous institution's items.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        InstitutionsListAdapter adapter = new InstitutionsListAdapter(item.pmlist);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is the nested InstitutionsListAdapter, so its data holds
                // PmlistBean entries.
                InstitutionsBean.PmlistBean pmlistBean = (InstitutionsBean.PmlistBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), AuctionNewDetailsActivity.class);
                intent.putExtra("id",pmlistBean.id);
                getContext().startActivity(intent);
            }
        });
    }
}
