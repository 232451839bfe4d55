/*
 * Shows image beans as a four-column picker grid whose selection lives in the shared
 * ChooseUtils.chooses list rather than in the adapter. Each cell loads a local thumbnail by bean
 * id and shows its check mark only while the bean is selected. Tapping a cell removes it from the
 * selection, or adds it if the maximum count is not reached, and then asks the hosting
 * ImageFolderDeatilsActivity2 to refresh its bottom info. The cell height is computed once in the
 * constructor and applied when each view is created.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.redwine.R;
import com.android.redwine.activitys.ImageFolderDeatilsActivity2;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.LocalThumbHelper;
import com.android.redwine.utils.MuiltipicChooseG;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageInfoRecyclerAdapter extends BaseQuickAdapter<ImageInfoBean,BaseViewHolder> {
    private int itemheight;
    ImageFolderDeatilsActivity2 context;

    public ImageInfoRecyclerAdapter(ImageFolderDeatilsActivity2 context) {
        super(R.layout.layout_img_item);
        this.context = context;
        int width = getWidthInPx(context);
        // Screen width minus 7dp of spacing, split into four columns; e.g. 1080px wide at density
        // 3 gives (1080 - 21) / 4 = 264px after integer division.
        itemheight = (width - dip2px(context, 7)) / 4;
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; e.g. 7dp
        // at density 2.625 is 18.375 + 0.5 = 18.875, so 18px.
        return (int)(dpValue * density + 0.5F);
    }

    public static final int getWidthInPx(Context mContext) {
        final int width = mContext.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImageInfoBean bean) {
        final ImageView image = helper.getView(R.id.img);
        LocalThumbHelper.setImageThumb(image, bean.id);
        // Cells are recycled, so the check mark must be reset from the shared selection on every
        // bind.
        helper.setVisible(R.id.iv_check, ChooseUtils.isChooesd(bean));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChooseUtils.isChooesd(bean)) {
                    helper.setVisible(R.id.iv_check, false);
                    ChooseUtils.remove(bean);
                    MuiltipicChooseG.look("remove!!!!:now size is:" + ChooseUtils.chooses.size());
                } else{
                    // When the selection is full, nothing is added and a toast reports the maximum
                    // count.
                    if(!ChooseUtils.isFull()){
                        helper.setVisible(R.id.iv_check,true);
                        ChooseUtils.chooses.add(bean);
                    }else {
                        Toast.makeText(context, "最多只可以选择" + ChooseUtils.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs on every tap, including a rejected one, so the bottom info always matches
                // the selection.
                context.refreshBottomInfo();
            }
        });
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_img_item, parent, false);
        // Width follows the parent and height is fixed to itemheight, so every cell has the same
        // row height.
        AbsListView.LayoutParams params =  new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemheight);
        v.setLayoutParams(params);
        return createBaseViewHolder(v);
    }
}
