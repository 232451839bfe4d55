/*
 * A list adapter for grape entries, each row showing Chinese and English names, a count and a
 * bottle image. The bottle is a ClipDrawable whose level is derived from the count, so the fill
 * height follows the number. add appends more entries to the same list and refreshes. Tapping a
 * row opens MyNotesActivity with the grape id, both names and the uid given at construction.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.MyNotesActivity;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class GrapeInfoListAdapter extends BaseAdapter {

    private List<GrapeInfoBean> list;
      /**
       * Not used in binding; only forwarded to the notes screen on tap.
       */
      String uid;

      Context context;
    public GrapeInfoListAdapter(Context context, List<GrapeInfoBean> list,String uid) {
        this.list=list;
        this.context = context;
        this.uid=uid;
    }

    /**
     * Appends to the list instance passed to the constructor, so the caller's list grows too, then
     * redraws.
     */
    public void add(List<GrapeInfoBean> mlist){
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GrapeInfoBean bean = list.get(position);
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grapeinfo, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_cname.setText(bean.cnname);
        holder.tv_cename.setText(bean.enname);
        // wcount "3" shows as "x3".
        holder.tv_num.setText("x"+bean.wcount);

        holder.iv_flag.setBackgroundResource(R.drawable.shape_broad_fa77231);
        // A null type or a non-numeric wcount throws here. The catch logs it, and the click
        // listener below is still set.
        try {
            int imageId = 0;
            // Type "2" picks bottle_zwg3; any other value picks bottle_zwg2.
            if (bean.getType().equals("2")) {
                imageId = R.mipmap.bottle_zwg3;
            } else {
                imageId = R.mipmap.bottle_zwg2;
            }
            // Clip the bottle from the bottom so its fill level reflects the count
            ClipDrawable clipDrawable = new ClipDrawable(context.getResources().getDrawable(imageId),
                    Gravity.BOTTOM, ClipDrawable.VERTICAL);
            holder.iv_jiu.setImageDrawable(clipDrawable);
            // ClipDrawable levels run from 0, fully clipped, to 10000, fully shown; the level from
            // C.getLevelByCount sets how much of the bottle appears.
            clipDrawable.setLevel(C.getLevelByCount(Integer.parseInt(bean.wcount)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,MyNotesActivity.class).putExtra("gid",bean.gid).putExtra("cname",bean.cnname).putExtra("ename",bean.enname).putExtra("uid",uid));
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        @FindId(R.id.tv_cname)
        TextView tv_cname;
        @FindId(R.id.tv_cename)
        TextView tv_cename;
        @FindId(R.id.tv_num)
        TextView tv_num;
        @FindId(R.id.iv_flag)
        ImageView iv_flag;
        @FindId(R.id.iv_jiu)
        ImageView iv_jiu;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }


}
