/*
 * A list adapter where each row is one map from an index letter to its grape entries. The row
 * shows a key whose list passes the G.isListNullOrEmpty check, along with that list's size. A tap
 * gathers the passing letters from every row and opens GrapePZLetterSearchActivity. It also passes
 * the full data, the type given at construction and the tapped letter.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.grapetoolkit.GrapePZLetterSearchActivity;
import com.android.redwine.beans.GrapePZbean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GrapeLetterAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<Map<String, ArrayList<GrapePZbean>>> list = new ArrayList<>();
     Context context;
    /**
     * Not used in binding; forwarded unchanged to the search screen.
     */
    int type;

    public GrapeLetterAdapter(ArrayList<Map<String, ArrayList<GrapePZbean>>> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grape_letter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, ArrayList<GrapePZbean>> map = list.get(position);
        Set<Map.Entry<String, ArrayList<GrapePZbean>>> set = map.entrySet();
        // If a map holds several keys with non-empty lists, the last one iterated is shown. If
        // none pass, the TextViews are not set on this bind.
        for (Map.Entry<String, ArrayList<GrapePZbean>> ma : set) {

            if (G.isListNullOrEmpty(ma.getValue()))
                continue;

            holder.tv_letter.setText(ma.getKey());
            holder.tv_letternums.setText(ma.getValue().size() + "");
        }
        // The letter is read back from the view, so the click carries what the row displays. It is
        // copied to a final local for the inner listener.
        final String s = holder.tv_letter.getText().toString();
        holder.fl_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every non-empty letter of list, in list order.
                ArrayList<String> letterList = new ArrayList<>();
                for (Map<String, ArrayList<GrapePZbean>> m : list) {
                    for (Map.Entry<String, ArrayList<GrapePZbean>> e : m.entrySet()) {
                        // contains keeps each letter once even if several maps share a key.
                        if (!G.isListNullOrEmpty(e.getValue()) && !letterList.contains(e.getKey())) {
                            letterList.add(e.getKey());
                        }
                    }
                }
                Intent i = new Intent(context, GrapePZLetterSearchActivity.class);
                i.putExtra("list", letterList);
                i.putExtra("data", list);
                i.putExtra("type", type);
                i.putExtra("Letter",s);
               context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Fields are filled from the FindId annotations by AutoFindId in the constructor.
     */
    public class ViewHolder {
        @FindId(R.id.tv_letter)
        TextView tv_letter;
        @FindId(R.id.tv_letternums)
        TextView tv_letternums;
        @FindId(R.id.iv_letter)
        private ImageView iv_letter;
        @FindId(R.id.fl_letter)
        FrameLayout fl_letter;
        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }

    }
}
