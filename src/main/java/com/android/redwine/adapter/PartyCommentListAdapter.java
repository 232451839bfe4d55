/*
 * Shows party comments, each with avatar, name, date and text, and nests the replies from a bean's
 * sublist in an inner container. Every reply button opens one shared CommentDialogUtils dialog.
 * The click listeners first store the target bean in curComm, and the dialog's OK callback reaches
 * publishComment, which runs PublishCommentTask through TDUtils. That task reads context, goodsid
 * and curComm from this adapter and writes isReply.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.PartyCommentInfoBean;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class PartyCommentListAdapter extends BaseAdapter {

    Activity context;
    private List<PartyCommentInfoBean> list;
    /**
     * One dialog per adapter, created in the constructor and reused for every reply.
     */
    CommentDialogUtils mDialog;
    /**
     * Written by PublishCommentTask: true when the last publish targeted the parent of a
     * sub-reply.
     */
    boolean isReply = false;
    String goodsid;
    /**
     * The comment the next publish answers; the reply click listeners set it just before showing
     * the dialog.
     */
    PartyCommentInfoBean curComm;

    public PartyCommentListAdapter(Activity context, List<PartyCommentInfoBean> list, String goodsid) {
        this.context = context;
        this.list = list;
        this.goodsid = goodsid;
        mDialog = new CommentDialogUtils(context, true);
        mDialog.setOkCallBack(new CommentPublishCallback(this));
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

        // Each call inflates a new row and ignores convertView, so the reply views added by
        // dealView go into an empty hui_comment_list and never pile onto a reused row.
        View view = LayoutInflater.from(context).inflate(2131427950, null);
        ViewHolder vh = new ViewHolder(view);

        PartyCommentInfoBean bean = list.get(position);
        List<PartyCommentInfoBean> sublist = bean.sublist;
        // A null or empty sublist takes the plain path and hides the reply container.
        if (!G.isListNullOrEmpty(sublist)) {
            dealView(bean, sublist, vh);
            vh.hui_comment_list.setVisibility(View.VISIBLE);
        } else {
            dealNoHuiFUView(bean, vh);
            vh.hui_comment_list.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Appends without calling notifyDataSetChanged; the rows only change once the caller notifies
     * the adapter.
     */
    public void add(List<PartyCommentInfoBean> list) {
        this.list.addAll(list);
    }

    /**
     * Top-level comment without replies; its reply button gets a NoReplyClickListener.
     */
    private void dealNoHuiFUView(final PartyCommentInfoBean bean, ViewHolder vh) {
        vh.ll_huifu.setVisibility(View.GONE);
        NetAide.setAsyncImage(vh.iv_icon, bean.avatar_image);
        vh.tv_name.setText(bean.nickname);
        vh.tv_date.setText(bean.addtime);
        vh.tv_content.setText(bean.message);
        vh.iv_huifu.setOnClickListener(new NoReplyClickListener(this, bean));
    }

    /**
     * Top-level comment with replies: fills the main row as dealNoHuiFUView does, then inflates
     * one reply row per sub-bean into vh.hui_comment_list, in sublist order.
     */
    private void dealView(final PartyCommentInfoBean bean, List<PartyCommentInfoBean> sublist, ViewHolder vh) {
        vh.ll_huifu.setVisibility(View.GONE);
        NetAide.setAsyncImage(vh.iv_icon, bean.avatar_image);
        vh.tv_name.setText(bean.nickname);
        vh.tv_date.setText(bean.addtime);
        vh.tv_content.setText(bean.message);
        vh.iv_huifu.setOnClickListener(new TopReplyClickListener(this, bean));


        for (PartyCommentInfoBean subBean : sublist) {
            // Links each reply to its top-level comment, so PublishCommentTask sends the parent's
            // id when someone answers this reply.
            subBean.setParentBean(bean);
            View view = LayoutInflater.from(context).inflate(2131427949, null);
            ViewHolder vh2 = new ViewHolder(view);
            NetAide.setAsyncImage(vh2.iv_icon, subBean.avatar_image);
            vh2.tv_name.setText(subBean.nickname);
            vh2.tv_date.setText(subBean.addtime);
            vh2.tv_content.setText(subBean.message);

            vh2.ll_huifu.setVisibility(View.VISIBLE);
            vh2.line.setVisibility(View.VISIBLE);
            // Each reply row shows the parent's nickname and message. Both are HTML-escaped before
            // the font tag is added, so markup in them shows as plain text, and String.valueOf
            // turns null into "null". For example, nickname "Ann" and message "a<b" give "Ann<font
            // color='#C8C8C8'>: a&lt;b</font>".
            String html = TextUtils.htmlEncode(String.valueOf(subBean.getParentBean().nickname)) + "<font color='#C8C8C8'>: " + TextUtils.htmlEncode(String.valueOf(subBean.getParentBean().message)) + "</font>";
            vh2.tv_nametext.setText(Html.fromHtml(html));
            vh.hui_comment_list.addView(view);

            vh2.iv_huifu.setOnClickListener(new SubReplyClickListener(this, subBean));
        }

    }

    /**
     * Without a network this returns with no message. Otherwise it shows the progress dialog that
     * PublishCommentTask closes when it finishes.
     */
    final void publishComment(final String content){
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new PublishCommentTask(this, content));
        }
    }

    public List<PartyCommentInfoBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference without notifying; later add calls append to the new list.
     */
    public void setList(List<PartyCommentInfoBean> list) {
        this.list = list;
    }

    public static class ViewHolder {


        RoundCornerImageView iv_icon;
        TextView tv_name;
        ImageView iv_huifu;
        TextView tv_nametext;
        TextView tv_content;
        TextView tv_date;

        LinearLayout ll_huifu;

        LinearLayout hui_comment_list;

        View line;

        /**
         * findViewById returns null for an id the row does not contain, so a field can only be
         * used when the inflated layout has that view.
         */
        public ViewHolder(View view) {

            ll_huifu = (LinearLayout) view.findViewById(R.id.ll_huifu);
            iv_icon = (RoundCornerImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_huifu = (ImageView) view.findViewById(R.id.iv_huifu);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_date = (TextView) view.findViewById(R.id.tv_date);

            line = view.findViewById(R.id.line);
            tv_nametext = (TextView) view.findViewById(R.id.tv_nametext);

            hui_comment_list = (LinearLayout) view.findViewById(R.id.hui_comment_list);
        }
    }

}
