/*
 * Builds a detached share card for a wine and renders part of it to a Bitmap. The constructor
 * inflates the layout and loads the wine photo from a local path. It also sets the optional
 * tasting text with the user's head icon, and the wine's names and origin. createShareBm() then
 * captures only the ll_piccontent section. The holder passes itself and the inflated view to
 * AutoFindId.findIdByView, and its fields carry @FindId layout ids.
 */
package com.android.redwine.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

public class ShareView {
    private View shareView;
    private Activity context;
    private ShareViewHolder holder;

    public ShareView(Activity context, WineResultInfoBean wineResultInfoBean, String showPicPath, EditText et_content) {
        this.context = context;
        // Inflated with a null root, so the card is never attached to a window and the layout
        // root's params are not applied.
        shareView = LayoutInflater.from(this.context).inflate(R.layout.view_share_layout, null);
        holder = new ShareViewHolder(shareView);
        // The path is turned into a file URI so the async loader reads the local image.
        NetAide.setAsyncImage(holder.iv_wineimg, "file://" + showPicPath);
        // The head icon is loaded only alongside the tasting text; without text, the text view is
        // removed from layout with GONE.
        if (!G.isEmpty(et_content)) {
            holder.tv_pinjiancontent.setText(et_content.getText().toString());
            NetAide.setAsyncImage(holder.iv_head, UserInfoSaver.getHeadIcon());
        } else {
            holder.tv_pinjiancontent.setVisibility(View.GONE);
        }
        // With a null bean, the name and origin views keep their layout defaults.
        if (wineResultInfoBean != null) {
            holder.tv_winename.setText(wineResultInfoBean.wename);
            holder.tv_ename.setText(wineResultInfoBean.winename);
            // Joins country, area name and winery with "·", for example "A·B·C".
            holder.tv_country_area.setText(wineResultInfoBean.country + "·" + wineResultInfoBean.carea_name + "·" + wineResultInfoBean.wineryname);
        }

    }

    public Bitmap createShareBm() {
        // Only the ll_piccontent section is captured, not the whole inflated card.
        return MImageUtils.getBitmapFromView(holder.ll_piccontent);
    }

    class ShareViewHolder {
        @FindId(R.id.ll_content)
        private LinearLayout ll_content;
        @FindId(R.id.ll_piccontent)
        LinearLayout ll_piccontent;

        @FindId(R.id.iv_share)
        private ImageView iv_share;
        @FindId(R.id.iv_head)
        RoundImageView iv_head;
        @FindId(R.id.tv_pinjiancontent)
        TextView tv_pinjiancontent;
        @FindId(R.id.tv_winename)
        TextView tv_winename;
        @FindId(R.id.tv_ename)
        TextView tv_ename;
        @FindId(R.id.tv_country_area)
        TextView tv_country_area;
        @FindId(R.id.iv_wineimg)
        ImageView iv_wineimg;

        public ShareViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }
}
