/*
 * Binds a list of like-notification beans to list rows. Each row shows the liker's avatar, name,
 * time and location, then a summary of the liked item whose layout depends on whether wid is "0",
 * then up to 17 avatars of the users in diggusers, plus a count label when diggnums is above 17.
 * Rows are recycled through a NewZanListViewHolder kept as the view's tag, so each bind first
 * hides the count label and every avatar slot and then shows only what the current bean needs.
 * Taps open the liker's profile, a detail screen chosen by bean.type, or a digg user's profile.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.beans.NewZansInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;

import java.util.ArrayList;
import java.util.List;

public class NewZanListAdapter  extends BaseAdapter{
    /**
     * Used both to inflate rows and to start activities from the click listeners created in
     * getView.
     */
    Context context;

    /**
     * Held by reference, so add grows the same list the caller passed to the constructor.
     */
    private List<NewZansInfoBean> list;

    public NewZanListAdapter(Context context, List<NewZansInfoBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Appends a further batch to the held list and refreshes the view, so rows already bound are
     * redrawn against the longer list.
     */
    public void add(List<NewZansInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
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
        final NewZansInfoBean bean = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wei_new_zanlist_item, null);
            NewZanListViewHolder holder = new NewZanListViewHolder(convertView);
            holder.images=new ArrayList<ImageView>();
            // Looks up the ids named iv1 to iv17 at runtime, in order, so images.get(i) is the
            // slot for the (i+1)th digg user.
            for (int i = 1; i <= 17; i++) {
                String tag="iv"+i;
                ImageView imageView=(ImageView) convertView.findViewById(AutoFindId.getViewId(tag));
                holder.images.add(imageView);
            }
            // Later binds of this recycled view reuse the holder from the tag and skip every id
            // lookup.
            convertView.setTag(holder);
        }
        NewZanListViewHolder holder = (NewZanListViewHolder) convertView.getTag();
        NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.tv_date.setText(bean.ctime);
        // An empty address or the literal text "null" both fall back to a fixed placeholder label.
        holder.tv_loca.setText(G.isEmpty(bean.address) || "null".equals(bean.address)?"火星":bean.address);
        // With wid "0" the content text goes into tv_winename and tv_content is hidden; otherwise
        // winename and wename fill the two text views and a different icon is used.
        if ("0".equals(bean.wid)) {
            holder.tv_winename.setGravity(Gravity.CENTER_VERTICAL);
            holder.tv_content.setVisibility(View.GONE);
            if(!G.isEmpty(bean.content)){
                MyatFind.setAtSpannable(holder.tv_winename, SmileUtils.getSmiledText(context, bean.content));
            }else {
                // Content that is empty gets a fixed placeholder label instead of smiley and @
                // spans.
                holder.tv_winename.setText("[图片]");
            }
            holder.iv_wineicon.setBackgroundResource(R.drawable.wei_circlefriend_message);
        } else {
            holder.tv_winename.setGravity(Gravity.TOP);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_winename.setText(bean.winename);
            holder.tv_content.setText(bean.wename);
            holder.iv_wineicon.setBackgroundResource(R.drawable.wei_stream_winecard);
        }
        // A recycled row may still show the previous bean's count and avatars, so both are hidden
        // before this bean's data is applied.
        holder.iv18.setVisibility(View.GONE);//重置 头像 数字 显示
        for (ImageView images : holder.images) {//重置 头像列表 显示
            images.setVisibility(View.GONE);
        }
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current user's own avatar does nothing.
                if (!UserInfoSaver.isMine(bean.uid)) {//当前用户不是自己
                    context.startActivity(new Intent(context,
                            SnailOtherUserPageActivity.class).putExtra("uid",
                            bean.uid));
                }
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 both pass weibo_id but open different screens, type 2 passes title
                // under the "topic" key, and any other type ignores the tap.
                switch (bean.type) {
                    case 0:
                        context.startActivity(new Intent(context,
                                PostDetailsActivity.class).putExtra("weiboId", bean.weibo_id)
                        );
                        break;
                    case 1:
                        Intent intent = new Intent(context,
                                WeiboDetailsActivity.class);
                        intent.putExtra("weiboId", bean.weibo_id);
                        context.startActivity(intent);
                        break;
                    case 2:
                        context.startActivity(new Intent(context,
                                TopicDetailsActivityff.class).putExtra("topic", bean.title));
                        break;
                    default:
                        break;
                }

            }
        });
        List<NewZansInfoBean.DiggUsers>diggusers = bean.diggusers;
        // With no digg users the method returns early, so all 17 slots and the count label stay
        // hidden even when diggnums is above 17.
        if(G.isListNullOrEmpty(diggusers)){
            return convertView;
        }
        for(final NewZansInfoBean.DiggUsers users : diggusers){
            // indexOf gives the first position of this entry; for the third user it is 2, which
            // selects slot iv3.
            int index=diggusers.indexOf(users);
            ImageView iv = holder.images.get(index);
            iv.setVisibility(View.VISIBLE);
            NetAide.setAsyncImage(iv, users.getAvatar_image());
            // Index 16 fills the last of the 17 slots, so the loop ends there and a list of 20
            // users never reads images.get(17).
            if ((index + 1) == 17) {
                break;
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            SnailOtherUserPageActivity.class).putExtra("uid",
                            users.uid));
                }
            });
        }
        // A diggnums of 25 shows "25" next to the 17 avatars, while 17 or fewer leaves the label
        // hidden.
        if (bean.diggnums>17) {
            holder.iv18.setVisibility(View.VISIBLE);
            holder.iv18.setText(bean.diggnums+"");
        }
        return convertView;
    }

}
