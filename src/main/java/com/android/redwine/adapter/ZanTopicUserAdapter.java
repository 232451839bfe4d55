/*
 * Lists users from a list of ScanUserBean, loading each avatar asynchronously and showing the
 * nickname. The follow, chat, level and valide views are hidden on every row. A click opens
 * SnailOtherUserPageActivity with the nickname and uid, but only when UserInfoSaver reports a
 * logged-in user and the uid is not that user's own. add, clear and getAllList all act on the
 * caller's list itself, so changes made through getAllList show after the next
 * notifyDataSetChanged.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class ZanTopicUserAdapter extends BaseAdapter {

    Context context;
    private boolean isChatMode = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * construction must happen on a thread that has one, or the Handler constructor throws.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // no messages are handled
        }

    };

    public void setChatMode(boolean chatMode) {
        this.isChatMode = chatMode;
    }

    private boolean doing;

    public void setHideButton(boolean isHideButton) {
        this.isHideButton = isHideButton;
    }

    private boolean isHideButton;

    public ZanTopicUserAdapter(Context context, ArrayList<ScanUserBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Set only by the constructor and never null-checked, so passing a null list fails at the
     * first getCount.
     */
    private ArrayList<ScanUserBean> list;

    public void add(List<ScanUserBean> b) {
        list.addAll(b);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the caller's list in place, not just what the widget shows.
     */
    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }

    public List<ScanUserBean> getAllList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so callers must read beans
        // through getAllList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScanUserBean bean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ding, null);
            ZanTopicUserViewHolder h = new ZanTopicUserViewHolder(convertView);
            convertView.setTag(h);
        }
        // The holder comes from the tag for both new and recycled rows.
        final ZanTopicUserViewHolder holder = (ZanTopicUserViewHolder) convertView
                .getTag();

        NetAide.setAsyncImage(holder.iv_head, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        // These views are hidden on every bind, so a recycled row never shows them either.
        holder.tv_guanzhu.setVisibility(View.GONE);
        holder.tv_chat.setVisibility(View.GONE);
        holder.tv_ulevel.setVisibility(View.GONE);
        holder.tv_valide.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both exits return with no feedback, so a click does nothing when logged out or
                // on one's own entry.
                if (!UserInfoSaver.isLogin(context)) {
                    return;
                } else {
                    if (UserInfoSaver.isMine(bean.uid)) {
                        return;
                    } else {

                        Intent lintent = new Intent(context,
                                SnailOtherUserPageActivity.class)
                                .putExtra("name", bean.nickname)
                                .putExtra("uid", bean.uid);
                        context.startActivity(lintent);
                    }
                }
            }
        });

        // Unlike the holder fields, this view is found by a numeric id on every bind and then
        // hidden.
        convertView.findViewById(2131298017).setVisibility(View.GONE);
        holder.tv_chat.setVisibility(View.GONE);
        return convertView;
    }

}
