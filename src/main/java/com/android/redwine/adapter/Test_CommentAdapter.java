/*
 * Binds comment beans to list rows that show avatar, name, text, date, like count and a featured
 * marker, and rebuilds each comment's reply rows every time its row is bound. Only position 0 also
 * shows a title block with the comment count, and its separator is hidden when the constructor's
 * bestIsNull is true. Reply-icon and like clicks on parent and reply rows all go to the one
 * OnChildItemClickListener, which should be set before any row is clicked. addData appends into
 * the list that is currently held, while setNewData swaps in a new list.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class Test_CommentAdapter extends BaseAdapter {
    private List<ZhangjieCommentBean> list = new ArrayList<>();
    private Context context;
    private boolean bestIsNull;

    /**
     * The given list is kept by reference, not copied, so later addData calls add into the
     * caller's list and it must support addAll.
     */
    public Test_CommentAdapter(List<ZhangjieCommentBean> list, Context context, boolean bestIsNull) {
        this.list = list;
        this.context = context;
        this.bestIsNull = bestIsNull;
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to the
     * drawable's intrinsic minimum size first and the other three sides are cleared.
     */
    private void setTextViewRightDrawable(TextView textView, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public void addData(List<ZhangjieCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // Row ids are just positions, so an id no longer matches its comment once setNewData
        // changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZhangjieCommentBean bean = list.get(position);
        ViewHolder holder = null;
        // Rows are recycled: a view is inflated only when none is offered, and otherwise its
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131427774, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each visibility is set in both branches because a recycled view still carries the state
        // from the row it showed before.
        if (position == 0) {
            if (bestIsNull) {
                holder.lineview.setVisibility(View.GONE);
            } else {
                holder.lineview.setVisibility(View.VISIBLE);
            }
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tv_comment_type.setText("用户笔记");
            // The count covers top-level comments only, not replies, so five comments read "5条笔记".
            holder.tv_commentnums.setText(list.size() + "条笔记");
        } else {
            holder.rl_title.setVisibility(View.GONE);
            holder.lineview.setVisibility(View.GONE);
        }

        NetAide.setAsyncImage(holder.iv_head, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.tv_content.setText(bean.message);
        holder.tv_date.setText(bean.addtime);
        // zanum, isdigg and is_best are compared with equals, so each must be non-null. A like
        // count of "0" shows blank text, and "12" shows "12".
        holder.tv_zan.setText(bean.zanum.equals("0") ? "" : bean.zanum);
        if (bean.isdigg.equals("0")) {
            setTextViewRightDrawable(holder.tv_zan, 2131231050);
        } else {
            setTextViewRightDrawable(holder.tv_zan, 2131231052);
        }
        if (bean.is_best.equals("1")) {
            holder.tv_jinghua.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jinghua.setVisibility(View.GONE);
        }
        //回复操作
        final ViewHolder finalHolder = holder;
        // Both the reply and like handlers call the same listener and pass the clicked view, which
        // is how the receiver tells the two actions apart.
        holder.iv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(finalHolder.iv_huifu, bean);
            }
        });
        //点赞功能
        if (bean.isdigg.equals("0")) {
            // A row that is already liked keeps the click handler from its recycled view, but
            // disabling the view stops that handler from firing.
            holder.tv_zan.setEnabled(true);
            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(finalHolder.tv_zan, bean);
                }
            });
        } else {//已经点过赞的
            holder.tv_zan.setEnabled(false);
        }
        //回复评论的子列表
        if (!G.isListNullOrEmpty(bean.sublist)) {
            holder.hui_comment_list.setVisibility(View.VISIBLE);
        } else {
            holder.hui_comment_list.setVisibility(View.GONE);
        }
        // Reply rows are added again on every bind, so the old ones must be cleared first or a
        // recycled row would pile up replies.
        holder.hui_comment_list.removeAllViews();
        // A null sublist is treated as an empty list, so no reply rows are built for it.
        for (final ZhangjieCommentBean childBean : bean.sublist == null ? new ArrayList<ZhangjieCommentBean>() : bean.sublist) {
            // Reply views are inflated new on every bind and are never recycled, so a comment with
            // many replies costs that many inflations each time its row appears.
            View childView = LayoutInflater.from(context).inflate(2131427773, null);
            final ViewHolder childHolder = new ViewHolder(childView);
            NetAide.setAsyncImage(childHolder.iv_head, childBean.avatar_image);
            childHolder.tv_name.setText(childBean.nickname);
            childHolder.tv_content.setText(childBean.message);
            childHolder.tv_date.setText(childBean.addtime);
            childHolder.tv_zan.setText(childBean.zanum.equals("0") ? "" : childBean.zanum);
            if (childBean.isdigg.equals("0")) {
                setTextViewRightDrawable(childHolder.tv_zan, 2131231050);
            } else {
                setTextViewRightDrawable(childHolder.tv_zan, 2131231052);
            }
            if (childBean.is_best.equals("1")) {
                childHolder.tv_jinghua.setVisibility(View.VISIBLE);
            } else {
                childHolder.tv_jinghua.setVisibility(View.GONE);
            }
            childHolder.iv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(childHolder.iv_huifu, bean);
                }
            });
            if (childBean.isdigg.equals("0")) {
                childHolder.tv_zan.setEnabled(true);
                childHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The like handler of a reply passes that reply's own bean.
                        listener.onClick(childHolder.tv_zan, childBean);
                    }
                });
            } else {//已经点过赞的
                childHolder.tv_zan.setEnabled(false);
            }
            holder.hui_comment_list.addView(childView);
        }
        return convertView;
    }

    public void setNewData(List<ZhangjieCommentBean> list) {
        // Only the reference is replaced, so later addData calls append into this new list.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * This stays null until setOnChildItemClickListener is called.
     */
    OnChildItemClickListener listener;

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildItemClickListener {
        void onClick(View view, ZhangjieCommentBean bean);
    }

    /**
     * Holds the views for both the comment layout and the reply layout. AutoFindId fills each
     * field from its FindId annotation.
     */
    static final class ViewHolder {
        @FindId(R.id.iv_head)
        RoundImageView iv_head;
        @FindId(R.id.tv_jinghua)
        TextView tv_jinghua;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_content)
        TextView tv_content;
        @FindId(R.id.tv_date)
        TextView tv_date;
        @FindId(R.id.tv_zan)
        TextView tv_zan;
        @FindId(R.id.iv_huifu)
        ImageView iv_huifu;
        @FindId(R.id.hui_comment_list)
        LinearLayout hui_comment_list;
        @FindId(R.id.ll_huifu)
        private LinearLayout ll_huifu;
        @FindId(R.id.tv_nametext)
        private TextView tv_nametext;
        @FindId(R.id.lineview)
        View lineview;
        @FindId(R.id.rl_title)
        RelativeLayout rl_title;
        @FindId(R.id.tv_comment_type)
        TextView tv_comment_type;
        @FindId(R.id.tv_commentnums)
        TextView tv_commentnums;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
