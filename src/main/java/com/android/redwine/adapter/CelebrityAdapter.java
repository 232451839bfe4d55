/*
 * Binds celebrity rows in a load-more BaseQuickAdapter list: avatar, nickname, verifiedname, a
 * type badge, up to two weibolist contents and a follow button. convert shows the button only for
 * someone other than UserInfoSaver's uid whose isattention is 0, and a click on it either opens
 * LoginV2Activity or calls toConfirmGz. That method runs WeiBoService.attentionPerson through
 * TDUtils.execute, then posts back to the button so the bean changes and notifyDataSetChanged
 * happen on the UI thread. The redraw makes convert keep the button hidden from then on.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.CelebrityBean;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class CelebrityAdapter extends BaseQuickAdapter<CelebrityBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used for image loading, the network check, the progress dialog and the error toasts.
     */
    Context context;

    public CelebrityAdapter(@Nullable List<CelebrityBean> data, Context context) {
        super(R.layout.item_celebrity, data);
        this.context = context;
    }

    /**
     * Follows uid on a TDUtils task, and only when a network is available. On success it hides
     * this button and redraws the list. On failure, or an exception, which is printed and not
     * rethrown, it shows an error toast.
     */
    final void toConfirmGz(final String uid, final Button button) {
        // With no network the method returns without a dialog or toast, so the tap has no visible
        // effect.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (WeiBoService.attentionPerson(uid).isSuccess()) {
                            G.dismissProgressDialogInThread();
                            // View.post queues the Runnable on the UI thread, where the data list
                            // and the views can be changed.
                            button.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Every bean with this uid is marked, so repeated entries for
                                    // one person all lose their button after the redraw.
                                    for (CelebrityBean bean : getData()) {
                                        if (uid.equals(bean.uid)) {
                                            bean.isattention = 1;
                                        }
                                    }
                                    button.setVisibility(View.INVISIBLE);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            G.dismissProgressDialogInThread();
                            TUtils.toastErrorOnUi(context,context.getString(R.string.error_caogongni));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.dismissProgressDialogInThread();
                        TUtils.toastErrorOnUi(context,context.getString(R.string.error_caogongni));
                    }
                }
            });
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, CelebrityBean item) {
        ImageView iv_head = helper.getView(2131297067);
        GlideLoad.with(context).load(item.avatar_image).into(iv_head);
        helper.setText(R.id.tv_name, item.nickname);
        // Concatenating with "" turns a null verifiedname into the text "null".
        helper.setText(R.id.tv_content, item.verifiedname + "");
        int label=0;
        // Type 13 gets ic_av and 14 gets ic_vv as the badge background; any other type hides the
        // badge.
        if (item.type == 13){
          label=R.drawable.ic_av;
            helper.setBackgroundResource(R.id.tv_type,label);
            helper.setVisible(R.id.tv_type, true);
        } else if (item.type == 14){
            label=R.drawable.ic_vv;
            helper.setBackgroundResource(R.id.tv_type,label);
            helper.setVisible(R.id.tv_type, true);
        }else {
            helper.setVisible(R.id.tv_type, false);
        }

        // Both lines are cleared when there are no entries, because a recycled row would otherwise
        // keep the previous item's text; with more than two entries only the first two are shown.
        if (G.isListNullOrEmpty(item.weibolist)) {
            helper.setText(R.id.tv_one, "");
            helper.setText(R.id.tv_two, "");
        }else {
            if (item.weibolist.size()==1){
                helper.setText(R.id.tv_one, "·"+item.weibolist.get(0).content);
                helper.setText(R.id.tv_two, "");
            }else {
                helper.setText(R.id.tv_one, "·"+item.weibolist.get(0).content);
                helper.setText(R.id.tv_two, "·"+item.weibolist.get(1).content);
            }
        }
        Button attentionButton = helper.getView(R.id.btnAtt);
        // Captured on each bind so the click listener uses this row's item, not the one the view
        // showed before.
        String uid = item.uid;
        if (attentionButton != null) {
            // Hidden first; it becomes visible only when the item is not the logged-in user and
            // isattention is 0.
            attentionButton.setVisibility(View.GONE);
            if (!item.uid.equals(UserInfoSaver.getUid())) {
                if (item.isattention == 0) {
                    attentionButton.setVisibility(View.VISIBLE);
                } else {
                    attentionButton.setVisibility(View.GONE);
                }
            } else {
                attentionButton.setVisibility(View.GONE);
            }
        }
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginV2Activity instead of following.
                if (UserInfoSaver.isLogin()) {
                    toConfirmGz(uid, attentionButton);
                } else {
                    G.startActivity(getContext(), LoginV2Activity.class);
                }
            }
        });
    }
}
