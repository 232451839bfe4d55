/*
 * Shows CountryInfoBean areas in a ListView for ChooseAreaActivity, with a single choice. Tapping
 * a row that hasChild hands the bean to the activity's startChildChoose. Tapping a leaf row, or
 * the flag of any row, goes through check, which keeps checkBean as the one checked bean and
 * redraws so each flag icon follows its checked field. getCheckBean returns that choice, or null
 * before any.
 */
package com.android.redwine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.errorcorrect.ChooseAreaActivity;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class ChooseAreaAdapter extends BaseAdapter {
    private List<CountryInfoBean> list;
    ChooseAreaActivity context;

    public ChooseAreaAdapter(ChooseAreaActivity context, List<CountryInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The current choice; check is the only place that changes it.
     */
    private CountryInfoBean checkBean;

    /**
     * Checks the new bean before unchecking the old one, so checking the same bean again leaves it
     * checked; e.g. choosing A then B leaves A.checked false, B.checked true and checkBean B.
     */
    final void check(CountryInfoBean checkBean) {
        checkBean.checked = true;
        if (this.checkBean != null && !this.checkBean.equals(checkBean)) {
            this.checkBean.checked = false;
        }
        this.checkBean = checkBean;
        notifyDataSetChanged();
    }

    public CountryInfoBean getCheckBean() {
        return checkBean;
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
        final CountryInfoBean b = list.get(position);
        if (convertView == null) {
            // The view holder is built once per inflated row and kept in the tag, so recycled rows
            // skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_country, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.iv_flag.setImageResource(b.checked ? R.drawable.ic_choose_urldest : R.drawable.ic_choose_urlsrc);
        holder.tv.setText(b.carea_name + "  " + b.carea_ename);
        // The last row hides its divider line.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (b.hasChild) {
            convertView.findViewById(R.id.iv_next).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.iv_next).setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A parent area opens a child choice instead of being checked, while the flag
                // click below checks it either way.
                if (b.hasChild) {
                    context.startChildChoose(b);
                } else {
                    check(b);
                }
            }
        });
        holder.iv_flag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                check(b);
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
