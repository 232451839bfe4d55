/*
 * ListView adapter for users, each row showing avatar, name, level border, a follow or chat button
 * and an optional message line. getView reuses rows through the tag-stored holder and binds fresh
 * listeners on each call. For follows, AddFriendAdapter$3 sets the shared doing flag and
 * AddFriendAdapter$3$1 makes the call and clears it. Result runnables posted to handler update the
 * bean and call notifyDataSetChanged.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class AddFriendAdapter extends BaseAdapter {
    Context context;
    final Handler handler = new AddFriendAdapter$1(this);
    private boolean isChatMode = false;
    private boolean isHideButton;
    private List<OtherUserInfoBean> list;
    /**
     * Set while a follow request is running; it blocks the follow button on every row.
     */
    boolean doing;

    public AddFriendAdapter(Context context, List<OtherUserInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 1 to 3 give levebg_1, and 4 to 6 give levebg_2 to levebg_4. Any other level, such as 0 or 7,
     * gives 0, and setBackgroundResource(0) clears the background.
     */
    public static int getBackgroundByLevel(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
                return R.drawable.levebg_1;
            case 4:
                return R.drawable.levebg_2;
            case 5:
                return R.drawable.levebg_3;
            case 6:
                return R.drawable.levebg_4;
        }
        return 0;
    }

    public void add(List<OtherUserInfoBean> objs) {
        this.list.addAll(objs);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public List<OtherUserInfoBean> getAllList() {
        return this.list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int positoin, View v, ViewGroup parent) {

        AddFriendAdapter$ViewHolder holder;
        OtherUserInfoBean bean = this.list.get(positoin);

        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.item_addfriend, null);
            holder = new AddFriendAdapter$ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = ((AddFriendAdapter$ViewHolder) v.getTag());
        }

        NetAide.setAsyncImage(holder.iv_head, bean.getAvatar_image());
        // A non-empty remark takes precedence over the nickname.
        holder.tv_name.setText(G.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());

        if (bean.isAsstention() || bean.isAssteOh()) {
            //已关注
            holder.tv_guanzhu.setBackgroundResource(R.drawable.h_addattention);
        } else {
            //未关注
            holder.tv_guanzhu.setBackgroundResource(R.drawable.h_addattentioun);
        }

        if (this.isChatMode) {
            holder.tv_guanzhu.setVisibility(View.GONE);
            holder.tv_chat.setVisibility(View.VISIBLE);
        } else {
            holder.tv_chat.setVisibility(View.GONE);
            // In list mode the current user's own row hides the follow button; getUid() must be
            // non-null here.
            if (bean.getUid().equals(UserInfoSaver.getUid())) {
                holder.tv_guanzhu.setVisibility(View.GONE);
            } else {
                holder.tv_guanzhu.setVisibility(View.VISIBLE);
            }
        }

        // This check runs after the mode checks, so it hides the follow button in either mode and
        // shows the verified name.
        if (this.isHideButton) {
            holder.tv_guanzhu.setVisibility(View.GONE);
            holder.tv_valide.setVisibility(View.VISIBLE);
            holder.tv_valide.setText(bean.getVerfiedname());
        }

        //按用户等级显示头像边框
        holder.iv_level.setBackgroundResource(getBackgroundByLevel(bean.getUlevel()));

        // This runs last for tv_valide. An empty message hides it, except in hide-button mode.
        if (!G.isEmpty(bean.getMessage())) {
            holder.tv_valide.setVisibility(View.VISIBLE);
            holder.tv_valide.setText(bean.getMessage());
        } else if (!this.isHideButton) {
            holder.tv_valide.setVisibility(View.GONE);
        }
        //聊天
        holder.tv_chat.setOnClickListener(new AddFriendAdapter$2(this, bean));
        //关注
        holder.tv_guanzhu.setOnClickListener(new AddFriendAdapter$3(this, bean));
        //验证
        holder.tv_valide.setOnClickListener(new AddFriendAdapter$4(this));
        //点击条目跳转用户主页
        v.setOnClickListener(new AddFriendAdapter$5(this, bean));
        return v;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so a new mode appears only at the next redraw.
     */
    public void setChatMode(boolean isChatMode) {
        this.isChatMode = isChatMode;
    }

    public void setHideButton(boolean isHideButton) {
        this.isHideButton = isHideButton;
    }
}
