/*
 * Binds chapter comments to a list view in which each row also nests its replies (sublist), built
 * as child views inside a LinearLayout. Only the first row shows a header with the "用户笔记" title
 * and a count, and bestIsNull decides whether the divider above it is shown. Reply and like taps
 * on comments and replies all go to the one OnChildItemClickListener. That listener is called
 * without a null check, so setOnChildItemClickListener must be called before rows can be tapped.
 * Data grows through addData or is swapped in whole through setNewData.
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

/**
 * 穿插着评论回复的评论ListView的Adapter
 */

public class Zhangjie_CommentAdapter extends BaseAdapter {
    /**
     * When true, the divider on the header row is hidden; it has no effect on other rows.
     */
    private boolean bestIsNull;
    private List<ZhangjieCommentBean> list;
    private Context context;
    OnChildItemClickListener listener;

    public Zhangjie_CommentAdapter(List<ZhangjieCommentBean> list, Context context, boolean bestIsNull) {
        this.list = list;
        this.context = context;
        this.bestIsNull = bestIsNull;
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws nothing for a drawable without
     * bounds; the drawable's minimum width and height are used.
     */
    private void setTextViewRightDrawable(TextView textView, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Appends to the current list object, which is the one from the constructor or from the last
     * setNewData.
     */
    public void addData(List<ZhangjieCommentBean> mlist) {
        this.list.addAll(mlist);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ZhangjieCommentBean bean = list.get(position);
        final ViewHolder holder;
        View contentView;
        if (convertView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.zhangjie_comment_item, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        // Only position 0 carries the header, and other rows hide both header parts explicitly
        // because recycled views keep whatever visibility they had before.
        if (position == 0) {
            if (bestIsNull) {
                holder.lineview.setVisibility(View.GONE);
            } else {
                holder.lineview.setVisibility(View.VISIBLE);
            }
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tv_comment_type.setText("用户笔记");
            // The count is the number of top-level comments loaded so far, not counting replies: 3
            // comments with 5 replies between them shows "3条笔记".
            holder.tv_commentnums.setText(list.size() + "条笔记");
        } else {
            holder.rl_title.setVisibility(View.GONE);
            holder.lineview.setVisibility(View.GONE);
        }
        NetAide.setAsyncImage(holder.iv_head, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.tv_content.setText(bean.message);
        holder.tv_date.setText(bean.addtime);
        // A like count of "0" is shown as empty text instead of a zero.
        holder.tv_zan.setText(bean.zanum.equals("0") ? "" : bean.zanum);
        // Any isdigg value other than "0" is treated as already liked.
        if (bean.isdigg.equals("0")) {
            setTextViewRightDrawable(holder.tv_zan, R.drawable.zan_normal);
        } else {
            setTextViewRightDrawable(holder.tv_zan, R.drawable.zan_selected);
        }
        //是否设为精华评论，是，展示标签
        if (bean.is_best.equals("1")) {
            holder.tv_jinghua.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jinghua.setVisibility(View.GONE);
        }
        holder.iv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply button reports itself as the view, so the listener can tell a reply
                // tap from a like tap by the view it receives.
                listener.onClick(holder.iv_huifu, bean);
            }
        });
        // A liked row disables the like view; a disabled view does not fire its click listener, so
        // a listener left over on a recycled view stays inert.
        if (bean.isdigg.equals("0")) {
            holder.tv_zan.setEnabled(true);
            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(holder.tv_zan, bean);
                }
            });
        } else {
            holder.tv_zan.setEnabled(false);
        }

        // A null or empty sublist hides the reply container.
        if (!G.isListNullOrEmpty(bean.sublist)) {
            holder.hui_comment_list.setVisibility(View.VISIBLE);
        } else {
            holder.hui_comment_list.setVisibility(View.GONE);
        }
        // Old reply views are removed on every bind because the row view may be recycled; reply
        // views are inflated anew each time rather than reused.
        holder.hui_comment_list.removeAllViews();
        // A null sublist is swapped for an empty list so the loop simply runs zero times.
        for (final ZhangjieCommentBean reply : bean.sublist == null ? new ArrayList<ZhangjieCommentBean>() : bean.sublist) {
            View childContentView = LayoutInflater.from(context).inflate(R.layout.zhangjie_comment_hui_item, null);
            // The same holder class is used for the reply layout, so reply fields are found by the
            // same ids as a top-level comment.
            final ViewHolder replyHolder = new ViewHolder(childContentView);
            NetAide.setAsyncImage(replyHolder.iv_head, reply.avatar_image);
            replyHolder.tv_name.setText(reply.nickname);
            replyHolder.tv_content.setText(reply.message);
            replyHolder.tv_date.setText(reply.addtime);
            replyHolder.tv_zan.setText(reply.zanum.equals("0") ? "" : reply.zanum);
            if (reply.isdigg.equals("0")) {
                setTextViewRightDrawable(replyHolder.tv_zan, R.drawable.zan_normal);
            } else {
                setTextViewRightDrawable(replyHolder.tv_zan, R.drawable.zan_selected);
            }
            //是否设为精华评论，是，展示标签
            if (reply.is_best.equals("1")) {
                replyHolder.tv_jinghua.setVisibility(View.VISIBLE);
            } else {
                replyHolder.tv_jinghua.setVisibility(View.GONE);
            }
            replyHolder.iv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply button on a nested reply passes the parent comment's bean, while
                    // the like button below passes the reply's own bean.
                    listener.onClick(replyHolder.iv_huifu, bean);
                }
            });
            if (reply.isdigg.equals("0")) {
                replyHolder.tv_zan.setEnabled(true);
                replyHolder.tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(replyHolder.tv_zan, reply);
                    }
                });
            } else {
                replyHolder.tv_zan.setEnabled(false);
            }
            holder.hui_comment_list.addView(childContentView);
        }
        return contentView;
    }

    /**
     * Replaces the list reference instead of copying into it, so later addData calls append to the
     * list given here.
     */
    public void setNewData(List<ZhangjieCommentBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * childItemView is the tapped control (the reply button or the like text), which tells the
     * receiver what action was asked for.
     */
    public interface OnChildItemClickListener {
        void onClick(View childItemView, ZhangjieCommentBean bean);
    }

    final static class ViewHolder {
        @FindId(R.id.ll_huifu)
        private LinearLayout ll_huifu;
        @FindId(R.id.iv_head)
        RoundImageView iv_head;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_jinghua)
        TextView tv_jinghua;
        @FindId(R.id.tv_content)
        TextView tv_content;
        @FindId(R.id.tv_date)
        TextView tv_date;
        @FindId(R.id.tv_zan)
        TextView tv_zan;
        @FindId(R.id.hui_comment_list)
        LinearLayout hui_comment_list;
        @FindId(R.id.iv_huifu)
        ImageView iv_huifu;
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
