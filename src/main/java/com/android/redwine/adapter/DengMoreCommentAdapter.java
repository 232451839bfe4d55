/*
 * Lists comments with their replies nested below them, and lets a logged-in user answer any
 * top-level comment through one shared CommentDialogUtils dialog. getView inflates a fresh row on
 * every call. It fills the row with dealView when the comment has replies and with dealNoHuiFUView
 * when it has none. dealView also inflates one small view per reply and builds that reply's text
 * as a SpannableStringBuilder: nickname, an optional bought-icon marker, message and time, with
 * the leading part and the time colored. A tap stores the comment in curComm and opens the dialog;
 * the dialog's OK callback passes curComm and the typed text to
 * MoreCommentsActivity.publishComment.
 */
package com.android.redwine.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.discovery.MoreCommentsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.ui.VerticalImageSpan;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class DengMoreCommentAdapter extends BaseAdapter {

    /**
     * Holds the comment chosen by the last tap. The OK callback reads it when pressed, so it must
     * be set before mDialog.show.
     */
    DengCommentBean curComm;
    private List<DengCommentBean> list;

    /**
     * One dialog serves the whole list; it is created with the adapter and reused for every reply.
     */
    CommentDialogUtils mDialog;

    MoreCommentsActivity context;

    private boolean headClick = true;

    public DengMoreCommentAdapter(final MoreCommentsActivity context, List<DengCommentBean> list) {
        this.context = context;
        this.list = list;
        mDialog = new CommentDialogUtils(context, true);
        mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {

            @Override
            public void okIsClicked(String text, String tagEdit) {
                context.publishComment(curComm, text);
            }
        });
    }

    /**
     * Appends another batch to the same list the constructor received, so that list is modified,
     * then redraws.
     */
    public void add(List<DengCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<DengCommentBean> getList() {
        return list;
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
        // convertView is ignored and a new row is inflated each time. dealView only appends reply
        // views to hui_comment_list, so a reused row would still hold the replies of another
        // comment.
        convertView = LayoutInflater.from(context).inflate(
                2131427329, null);
        final ViewHolder holder = new ViewHolder(convertView);
        final DengCommentBean bean = list.get(position);
        // tv_comment stays hidden in every row built here.
        holder.tv_comment.setVisibility(View.GONE);

        List<DengCommentBean> subList = bean.sublist;
        // A non-empty reply list shows nested replies; otherwise only the parent's own fields are
        // filled and the reply area is hidden.
        if (!G.isListNullOrEmpty(subList)) {
            dealView(bean, subList, holder);
            holder.hui_comment_list.setVisibility(View.VISIBLE);
        } else {
            dealNoHuiFUView(bean, holder);
            holder.hui_comment_list.setVisibility(View.GONE);
        }
        // Logged-out users are sent to the login screen and the dialog is not shown.
        holder.ll_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserInfoSaver.isLogin()) {
                    // Must come before show, because the OK callback reads curComm rather than the
                    // bean captured here.
                    curComm = bean;
                    mDialog.setHintEdit("给" + curComm.nickname + "回复:");
                    mDialog.setTagEdit("给" + curComm.nickname + "回复:");
                    mDialog.show();
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });

        // Repeats the ll_out handler on the content text, so tapping the text also opens the reply
        // dialog.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserInfoSaver.isLogin()) {
                    curComm = bean;
                    mDialog.setHintEdit("给" + curComm.nickname + "回复:");
                    mDialog.setTagEdit("给" + curComm.nickname + "回复:");
                    mDialog.show();
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }
            }
        });
        return convertView;
    }

    //没有回复
    private void dealNoHuiFUView(DengCommentBean comm, ViewHolder holder) {
        // 获取 父 数据
        holder.hui_comment_list.setVisibility(View.GONE);

        // isbuy and is_best act as flags: only the value 1 shows the bought label or the best
        // label.
        if (comm.isbuy == 1) {
            holder.tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (comm.is_best == 1) {
            holder.tv_jp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jp.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously through NetAide; name, date and message are set at once.
        NetAide.setAsyncImage(holder.iv_icon, comm.avatar_image);
        holder.tv_name.setText(comm.nickname);
        holder.tv_date.setText(comm.addtime);
        holder.tv_content.setText(comm.message);

    }

    // 把回复的数据处理
    private void dealView(final DengCommentBean parent, List<DengCommentBean> comm, ViewHolder holder) {
        // 获取 父 数据
        holder.hui_comment_list.setVisibility(View.VISIBLE);

        // The parent's fields are filled exactly as in dealNoHuiFUView before any replies are
        // appended.
        if (parent.isbuy == 1) {
            holder.tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (parent.is_best == 1) {
            holder.tv_jp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jp.setVisibility(View.GONE);
        }

        NetAide.setAsyncImage(holder.iv_icon, parent.avatar_image);
        holder.tv_name.setText(parent.nickname);
        holder.tv_date.setText(parent.addtime);
        holder.tv_content.setText(parent.message);

        // 获取 子 数据
        for (int i = 0; i < comm.size(); i++) {
            // 获取对象
            final DengCommentBean subcomm = comm.get(i);
            // Each reply is linked back to its parent comment before its view is built.
            subcomm.setParentBean(parent);

            // Reply views use their own layout but the same ViewHolder class; only tv_huifu is
            // used from it.
            View convertView = LayoutInflater.from(context).inflate(
                    2131427330, null);
            ViewHolder holderSub = new ViewHolder(convertView);

            if (subcomm.isbuy == 1) { // 是否购买
                // The marker "[hasbuy]" follows the nickname and is drawn as the icon through the
                // image span below. Example: nickname "ab", message "ok", time "9:00" gives
                // "ab[hasbuy]ok9:00", with startIndex 2 and endIndex 10.
                String str = subcomm.nickname + "[hasbuy]" + subcomm.message + subcomm.addtime;

                Drawable mDrawable = context.getResources().getDrawable(2131231808);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
                        mDrawable.getIntrinsicHeight());// 这里必须加上,否则不显示图片

                int startIndex = str.indexOf("[hasbuy]");// 设置要替换的[hasbuy]标签的开始位置
                // 8 is the length of "[hasbuy]", so the span covers the whole marker.
                int endIndex = startIndex + 8; // 设置要替换的hasbuy标签的结束位置

                // 创建String Builder 类
                SpannableStringBuilder styledString;
                // The message's first character picks one of three branches: "给", "回", or anything
                // else. They differ only in where the first color span ends.
                if(!G.isEmpty(subcomm.message) && subcomm.message.startsWith("给")){
                    styledString = new SpannableStringBuilder(str);
                    if (endIndex != -1 && startIndex != -1) {
                        styledString.setSpan(new VerticalImageSpan(mDrawable), startIndex, endIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // 设置 给
                    int iHui = str.indexOf("给");
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099683));
                        // Colors str from index 0 up to its first "给". With message "给x" the
                        // example string becomes "ab[hasbuy]给x9:00", and the span covers 0 to 10.
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else if(!G.isEmpty(subcomm.message) && subcomm.message.startsWith("回")){
                    styledString = new SpannableStringBuilder(str);
                    if (endIndex != -1 && startIndex != -1) {
                        styledString.setSpan(new VerticalImageSpan(mDrawable), startIndex, endIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // 设置 回复
                    int iHui = str.indexOf("回复");
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099683));
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                                .getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else {
                    // 创建String Builder 类
                    styledString = new SpannableStringBuilder(str);

                    if (endIndex != -1 && startIndex != -1) {
                        styledString.setSpan(new VerticalImageSpan(mDrawable), startIndex, endIndex,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // 设置 回复
                    int iHui = str.indexOf(String.valueOf(subcomm.message));
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                                .getColor(2131099683));

                        // Here the name color runs up to where the message begins, for example 0
                        // to 10 in "ab[hasbuy]ok9:00".
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                                .getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                // 将styledString设置给tv_huifu
                holderSub.tv_huifu.setText(styledString);
            } else {
                // Without the marker, the string is just nickname, message and time, for example
                // "abok9:00", with the message starting at 2.
                String str = subcomm.nickname + subcomm.message + subcomm.addtime;

                // 创建String Builder 类
                SpannableStringBuilder styledString;
                // Same three-way split as the bought case but with no icon span, and each branch
                // sets tv_huifu itself.
                if(!G.isEmpty(subcomm.message) && subcomm.message.startsWith("给")){
                    styledString = new SpannableStringBuilder(str);

                    // 设置 给
                    int iHui = str.indexOf("给");
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099683));
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                                .getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holderSub.tv_huifu.setText(styledString);
                } else if(!G.isEmpty(subcomm.message) && subcomm.message.startsWith("回")){
                    styledString = new SpannableStringBuilder(str);

                    int iHui = str.indexOf("回复");
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099683));
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources()
                                .getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holderSub.tv_huifu.setText(styledString);
                } else {

                    // 创建String Builder 类
                    styledString = new SpannableStringBuilder(str);

                    // 设置 回复
                    int iHui = str.indexOf(String.valueOf(subcomm.message));
                    if (iHui != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099683));
                        // In the "abok9:00" example this colors 0 to 2, the nickname.
                        styledString.setSpan(fcs, 0, iHui,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // 设置 时间
                    int timeStart = str.indexOf(subcomm.addtime);
                    if (timeStart != -1) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context
                                .getResources().getColor(2131099834));
                        styledString.setSpan(fcs, timeStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // 将styledString设置给tv_huifu
                    holderSub.tv_huifu.setText(styledString);
                }
            }
            // Replies are appended in sublist order below the parent.
            holder.hui_comment_list.addView(convertView);
        }

    }

    /**
     * Gives callers the same dialog instance that the rows open.
     */
    public CommentDialogUtils getmDialog() {
        return mDialog;
    }

    public final static class ViewHolder {
        @FindId(R.id.ll_out)
        LinearLayout ll_out;

        @FindId(R.id.hui_comment_list)
        LinearLayout hui_comment_list;

        @FindId(R.id.iv_icon)
        RoundImageView iv_icon;

        @FindId(R.id.iv_flag)
        private ImageView iv_flag;

        @FindId(R.id.iv_level)
        private ImageView iv_level;

        @FindId(R.id.iv_hastaste)
        private ImageView iv_hastaste;

        @FindId(R.id.tv_name)
        TextView tv_name;

        @FindId(R.id.tv)
        TextView tv;

        @FindId(R.id.tv_jp)
        TextView tv_jp;

        @FindId(R.id.tv_date)
        TextView tv_date;

        @FindId(R.id.tv_content)
        TextView tv_content;

        @FindId(R.id.tv_huifu)
        TextView tv_huifu;

        @FindId(R.id.tv_comment)
        TextView tv_comment;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    public void setHeadClick(boolean headClick) {
        this.headClick = headClick;
        // Turning head clicks off gives the dialog a general comment hint. It also passes 140,
        // together with the dialog's text field, limit label and OK button, to
        // G.setShopUpEtWordCount. Turning head clicks on leaves the dialog unchanged.
        if (! headClick) {
            mDialog.commentTV.setHint("亲，你的评论对他人帮助很大哦");
            G.setShopUpEtWordCount(context, mDialog.commentTV,
                    mDialog.numLimit_txt, 140, mDialog.btn_ok);
        }
    }

}
