/*
 * A list adapter that shows saved invoices and lets the user pick one or edit it. Each bind fills
 * a recycled row from the Fapiao at that position: a fixed label chosen by type_id, the company
 * name for non-personal entries, tel and email, and a default marker. Tapping a row broadcasts the
 * chosen invoice and then finishes the hosting screen, so the context must be an Activity. Tapping
 * the edit icon opens AddFapiaoActivity with the same invoice.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.shop.AddFapiaoActivity;
import com.android.redwine.beans.Fapiao;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class FapiaoListAdapter extends BaseAdapter {

    /**
     * Held by reference, so the row count and each bind read the caller's current list.
     */
    private List<Fapiao> list;
    Context context;
    public FapiaoListAdapter(Context context, List<Fapiao> list) {
        this.context = context;
        this.list = list;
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
        final Fapiao fapiao = list.get(position);
        // Inflate only when no recycled view is offered, and park a ViewHolder in the tag so later
        // binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fapiao, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // type_id 1 gets the personal label and hides tv_phone; any other value, e.g. 2, gets the
        // company label with company_name in tv_phone.
        if (fapiao.type_id==1) {
            holder.tv_name.setText("个人发票");
            // Visibility is set in both branches, so a recycled row that last showed a company
            // entry is reset; INVISIBLE keeps its layout space.
            holder.tv_phone.setVisibility(View.INVISIBLE);

        }else {
            holder.tv_name.setText("公司发票");
            holder.tv_phone.setText(fapiao.company_name);
            holder.tv_phone.setVisibility(View.VISIBLE);
        }
        holder.tv_place.setText(fapiao.tel+" "+fapiao.email);
        if (fapiao.isdef==1) {
            holder.iv_default.setVisibility(View.INVISIBLE);
            holder.tv_default.setVisibility(View.VISIBLE);
        }else {
            holder.iv_default.setVisibility(View.INVISIBLE);
            holder.tv_default.setVisibility(View.INVISIBLE);
        }


        // Listeners are replaced on every bind, so a recycled row acts on the invoice it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hand the chosen invoice back to the listening screen and close this one
                context.sendBroadcast(new Intent("com.android.redwine.activitys.fapiao").putExtra("fapiao",fapiao));
                ((Activity)context).finish();
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context,AddFapiaoActivity.class).putExtra("fapiao",fapiao));
            }
        });
        return convertView;
    }

    /**
     * Fields are matched to layout ids by their FindId annotations when AutoFindId runs in the
     * constructor.
     */
    final static class ViewHolder {
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_phone)
        TextView tv_phone;
        @FindId(R.id.tv_place)
        TextView tv_place;
        @FindId(R.id.iv_default)
        ImageView iv_default;
        @FindId(R.id.tv_default)
        TextView tv_default;
        @FindId(R.id.iv_edit)
        ImageView iv_edit;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

}
