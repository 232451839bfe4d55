/*
 * Multi-select list of OtherUserInfoBean friends showing avatar, nickname and a tick image.
 * Tapping a row flips the bean's checked flag and sets the tick directly, without a redraw. Once
 * getChoosedCount equals maxChoose it refuses to check another bean and shows a toast instead. add
 * appends more beans to the held list and redraws; getList returns that same list, checked flags
 * included.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class ChoosePerson2AtAdapter extends BaseAdapter {
    /**
     * Cap on checked beans, 10 unless setMaxChoose changes it.
     */
    int maxChoose = 10;
    Context context;

    public ChoosePerson2AtAdapter(Context context, List<OtherUserInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Walks the whole list on each call, so every tap costs one pass over all loaded beans.
     */
    final int getChoosedCount() {
        int count = 0;
        for (OtherUserInfoBean bean : list) {
            if (bean.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Appends into the list given to the constructor, so the caller's list grows too.
     */
    public void add(List<OtherUserInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private List<OtherUserInfoBean> list;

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

    public List<OtherUserInfoBean> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OtherUserInfoBean b = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_person2at, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        NetAide.setAsyncImage(holder.iv_head, b.getAvatar_image());
        holder.tv_name.setText(b.getNickname());
        holder.tv_duigou.setVisibility(b.isChecked() ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only new checks are blocked: with maxChoose 10 and ten beans checked, tapping an
                // unchecked row toasts and returns, while tapping a checked one unchecks it and
                // leaves nine.
                if (!b.isChecked() && getChoosedCount() == maxChoose) {
                    G.toast(context, "最多只可选择" + maxChoose + "位好友");
                    return;
                }
                b.setChecked(!b.isChecked());
                // The tick is set here because no notifyDataSetChanged follows the toggle.
                if (b.isChecked()){
                    holder.tv_duigou.setVisibility(View.VISIBLE);
                }else
                    holder.tv_duigou.setVisibility(View.INVISIBLE);
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        @FindId(R.id.iv_head)
        ImageView iv_head;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_duigou)
        ImageView tv_duigou;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    public void setMaxChoose(int maxChoose) {
        this.maxChoose = maxChoose;
    }
}
