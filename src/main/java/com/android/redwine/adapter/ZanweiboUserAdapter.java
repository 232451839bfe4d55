/*
 * Shows a list of users (avatar, nickname, message) with a follow button on each row. The button's
 * background follows two state flags on the bean, and the button is hidden on the logged-in user's
 * own row. Tapping the button runs a follow or unfollow request on a background task through
 * TDUtils. The result is posted back through handler, which updates the bean and redraws the list.
 * One doing flag shared by all rows drops further taps while a request is running, and tapping
 * anywhere else on a row opens that user's page.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class ZanweiboUserAdapter extends BaseAdapter {

    /**
     * Backing list passed in by the caller; add and clear change this same object in place rather
     * than replacing the reference.
     */
    private List<OtherUserInfoBean> list;
    Context mContext;


    public ZanweiboUserAdapter(List<OtherUserInfoBean> list, Context context) {
        super();
        this.list = list;
        this.mContext = context;
    }

    /**
     * Replaces the current contents rather than appending: the list is emptied first, then filled
     * with the given items.
     */
    public void add(List<OtherUserInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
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
        // The position is used as the id, so ids move whenever add or clear changes the list.
        return position;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is built only when a row view is first inflated and is kept in its tag, so
        // recycled views skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_zan_weibo_user, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final OtherUserInfoBean bean = list.get(i);
        NetAide.setAsyncImage(holder.avatar, bean.getAvatar_image());
        holder.name.setText(bean.getNickname());
        holder.message.setText(bean.getMessage());
        // The first flag takes precedence; when neither is set, the plain follow background is
        // used.
        if (bean.isAsstention()) {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_duijia_cancel_selector);
        } else if (bean.isAssteOh()) {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_duijia_selector);
        } else {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.btn_atten_selector);
        }
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state; INVISIBLE keeps the button's space so rows stay aligned.
        if (bean.getUid().equals(UserInfoSaver.getUid())) {
            holder.tv_guanzhu.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_guanzhu.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so it captures this row's bean, not the bean of
        // the row the view last showed.
        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetAide.isNetworkAvailable(mContext))
                    return;

                // The flag belongs to the adapter, not to the row, so while any request is
                // running, taps on every row's button are ignored.
                if (doing) {
                    return;
                }
                G.showPd(mContext);

                doing = true;
                // The network call runs off the main thread, and every view or bean change is
                // posted back through handler.
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Either flag counts as followed, so the request unfollows; on success
                            // the state is reset to "0".
                            if (bean.isAsstention() || bean.isAssteOh()) {
                                final JSONResult result = WeiBoService
                                        .deAttentionPerson(bean.getUid());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result.isSuccess()) {
                                            bean.setIsattention("0");
                                            ZanweiboUserAdapter.this.notifyDataSetChanged();
                                        } else {
                                            TUtils.toastError(mContext, R.string.operate_fail);
                                        }
                                    }
                                });
                            } else {
                                final JSONResult result = WeiBoService
                                        .attentionPerson(bean.getUid());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result.isSuccess()) {
                                            // After a successful follow, the new state is copied
                                            // from getDfalg rather than set to a fixed value.
                                            bean.setIsattention(bean.getDfalg());
                                            G.look("data.getDfalg():" + bean.getDfalg());
                                            ZanweiboUserAdapter.this.notifyDataSetChanged();
                                        } else {
                                            TUtils.toastError(mContext, R.string.operate_fail);
                                        }
                                    }
                                });
                            }
                            // The flag is cleared on the worker thread right after posting, so it
                            // can clear before the posted UI update has run.
                            doing = false;
                            G.dismissProgressDialogInThread();
                        } catch (Exception e) {
                            // On an exception, the error is reported and the flag is reset so the
                            // button can be used again.
                            NetAide.NetExceptionManager.showException(mContext, e, R.string.operate_fail);
                            doing = false;
                        }
                    }
                });
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps do nothing when no user is logged in or when the row is the current
                // user's own entry.
                if (!UserInfoSaver.isLogin(mContext))
                    return;
                if (UserInfoSaver.isMine(bean.getUid()))
                    return;
                mContext.startActivity(new Intent(mContext, SnailOtherUserPageActivity.class)
                        .putExtra("name", bean.getNickname()).putExtra("uid", bean.getUid()));
            }
        });
        return view;
    }


    /**
     * A no-argument Handler binds to the looper of the thread that constructs the adapter; this
     * code uses it only through post().
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    /**
     * Written on the worker thread and read on the UI thread inside the button listener.
     */
    boolean doing;

    public final static class ViewHolder {

        @FindId(R.id.avatar)
        public RoundCornerImageView avatar;
        @FindId(R.id.avatar_container)
        public View avatar_container;
        @FindId(R.id.name)
        public TextView name;
        @FindId(R.id.message)
        public TextView message;
        @FindId(R.id.isattenttion_flaglayout)
        public View isattenttion_flaglayout;

        @FindId(R.id.v_flag)
        public ImageView v_flag;

        @FindId(R.id.content_container)
        public View content_container;
        @FindId(R.id.tv_guanzhu)
        public TextView tv_guanzhu;

        public ViewHolder(View itemView) {
            AutoFindId.findIdByView(this, itemView);
        }
    }
}
