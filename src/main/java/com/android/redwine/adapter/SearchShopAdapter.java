/*
 * Renders a sectioned list of MySection items. Header rows show the header text. Content rows show
 * the category name, or the area name when cate_name is null, followed by "(" and a count in red.
 */
package com.android.redwine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.android.redwine.utils.MySection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchShopAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {


    public SearchShopAdapter(List<MySection> data) {
        super(2131427759, 2131427741, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        helper.setText(2131298571, (item.t.cate_name != null ? item.t.cate_name : item.t.carea_name ) + "(");
        TextView tv_item_cate_queryNums = helper.getView(2131297850);
        // Concatenating with "" turns nums into a String, so the text overload of setText is used
        // whatever type nums has.
        helper.setText(2131297850, "" + item.t.nums);
        tv_item_cate_queryNums.setTextColor(Color.RED);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MySection item) {
        helper.setText(2131298570, item.header);
    }
}
