/*
 * Lists CountryInfoBean countries in a ListView shown by an Activity and lets the user pick one.
 * Each row gets a flag from PictureSelector.setCountryFlag keyed by carea_name, the carea_name and
 * carea_ename text, and a divider that is hidden on the last row; the next arrow is always hidden.
 * Tapping a row ends the activity with RESULT_OK and the bean as its result.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.PictureSelector;

import java.util.List;

public class ChooseCountryAdapter extends BaseAdapter {
    Activity context;

    public ChooseCountryAdapter(Activity context, List<CountryInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Kept as the reference passed in, so getCount and getView read the caller's list directly.
     */
    private List<CountryInfoBean> list;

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
        final CountryInfoBean b = list.get(position);
        // Rows are recycled: a new view gets its ViewHolder in the tag once, and later binds reuse
        // it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_country, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        PictureSelector.setCountryFlag(holder.iv_flag, b.carea_name, false);
        holder.tv.setText(b.carea_name + "  " + b.carea_ename);
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        convertView.findViewById(R.id.iv_next).setVisibility(View.INVISIBLE);
        // Set on every bind so a recycled row returns the bean of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean goes under the key "data", so CountryInfoBean has to be Serializable or
                // Parcelable for putExtra to accept it.
                context.setResult(Activity.RESULT_OK, new Intent().putExtra("data", b));
                // setResult comes before finish so the result is delivered to the activity that
                // started this one.
                context.finish();
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        @FindId(R.id.line)
        View line;
        @FindId(R.id.tv)
        TextView tv;
        @FindId(R.id.iv_flag)
        ImageView iv_flag;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

}
