/*
 * Binds a list of WeiBoInfoBean posts to feed rows. Each getView call inflates a fresh row and
 * fills its text and main image, a strip of digg (like) avatars, up to three comments and the
 * first wine's details. It also wires click handlers that open other activities, share, like or
 * play the post's voice clip. A single AudioPlayer field is shared by every row, so starting a
 * clip or leaving through most clicks stops whatever is already playing. Pixel sizes are fixed
 * once in the constructor: imageWidth is the screen width and measureIconLength derives the avatar
 * size and gap from it.
 */
package com.android.redwine.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.ShowImageActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.WineScanOrderActivity;
import com.android.redwine.activitys.squre.WeiboDetailsActivity;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.atutils.MyatFind;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.audio.AudioPlayer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotAndAttenListAdapter extends BaseAdapter
{
    /**
     * Holds the caller's own list object, since the constructor assigns the reference. Appends
     * made through add() are therefore visible to the caller as well.
     */
    private List<WeiBoInfoBean> list;
    Context context;

    /**
     * Screen width in pixels. It is used as the content image height and as the base for sizing
     * the digg avatars.
     */
    private int imageWidth;

    /**
     * When true, the drink-count label is hidden even if scanusertotal is non-zero. It is set
     * through setScaneOrder and read in getView.
     */
    private boolean isScanorder = false;

    /**
     * Side length in pixels of each square digg avatar, computed in measureIconLength.
     */
    private int iconWidth;

    /**
     * Horizontal gap in pixels between neighbouring digg avatars, applied as the left margin of
     * every avatar except the first.
     */
    private int iconDistance;

    /**
     * Number of avatars the width calculation fits across the row. dealPraiseAction also uses it
     * as its cap before appending a new avatar view.
     */
    private final int ICON_COUNT = 11;

    /**
     * Read in getView, so a change only affects rows bound after it. When it is false, the avatar
     * gets no click listener.
     */
    private boolean isHeadClick = true;

    /**
     * Pixel width of the base_img_big drawable. It sizes the round head shown during playback and
     * is the base for the progress ring's size.
     */
    private int circlesize;

    MShareHelper shareHelper;

    public List<WeiBoInfoBean> getList()
    {
        return list;
    }

    /**
     * Appends the new posts and asks the list to redraw. deallist must not be null, because
     * List.addAll throws on a null argument.
     */
    public void add(List<WeiBoInfoBean> deallist)
    {
        list.addAll(deallist);
        notifyDataSetChanged();
    }

    /**
     * The context is cast to Activity for MShareHelper, so passing any other Context type throws
     * ClassCastException here.
     */
    public HotAndAttenListAdapter(Context context, List<WeiBoInfoBean> listbeans)
    {
        this.list = listbeans;
        this.context = context;
        imageWidth = DensityUtil.getWidthInPx(context);
        measureIconLength();
        shareHelper = new MShareHelper((Activity) context);
        // The bitmap is decoded only to read its width and is not kept afterwards.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.base_img_big);
        circlesize = bmp.getWidth();
    }

    /**
     * Hides every existing avatar child, then walks digglist in order. Each user either refills
     * the child already at its index or gets a new child appended. For example, with 4 children
     * and 2 users, children 0 and 1 are refilled and shown while 2 and 3 stay gone. With 4
     * children and 6 users, children 0 to 3 are refilled and two new ones are appended. A null or
     * empty list leaves every child hidden.
     */
    private void dealDiggList(LinearLayout allLayout, List<ScanUserBean> digglist)
    {
        int oldChildCount = allLayout.getChildCount();
        for (int i = 0; i < oldChildCount; i++)
        {
            allLayout.getChildAt(i).setVisibility(View.GONE);
        }

        if (!G.isListNullOrEmpty(digglist))
        {
            for (ScanUserBean user : digglist)
            {
                // indexOf returns the first position whose element equals user. That matches the
                // loop position while entries are distinct under ScanUserBean.equals.
                int index = digglist.indexOf(user);
                if (index < oldChildCount)
                {
                    FrameLayout layout = (FrameLayout) allLayout.getChildAt(index);
                    G.look("dealDiggList index reuseChildView  ");
                    reuseChildView(layout, user);
                } else
                {
                    G.look("dealDiggList addView");
                    View addView = getDiggView(user, digglist);
                    allLayout.addView(addView);
                }
            }
        }

    }

    /**
     * The count comes straight from the backing list, so the list must not be null.
     */
    @Override
    public int getCount()
    {

        return list.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    /**
     * Shared by all rows, so only one clip plays at a time. It stays null until the first play,
     * and the owner can reach it through getSplayer to stop playback.
     */
    AudioPlayer splayer = null;

    /**
     * Builds one row from the post at the given position. The C.initStartTime and C.logTotalTime
     * calls bracket the work for timing. Listeners capture the bean and holder as final, so each
     * click acts on the post the row was built for.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        C.initStartTime("getView");
        final WeiBoInfoBean bean = list.get(position);

        // The incoming convertView is replaced by a newly inflated row, so every view state below
        // is set from scratch on each call.
        convertView = LayoutInflater.from(context).inflate(R.layout.hot_list_item_with_title, null);
        final HotAndAttenListAdapter$ViewHolder holder = new HotAndAttenListAdapter$ViewHolder(convertView);

        // The cast requires iv_content's parent in the layout to be a FrameLayout. Setting the
        // height to imageWidth gives the content image the full screen width as its height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.iv_content.getLayoutParams();
        params.height = imageWidth;// 指定高度
        holder.iv_content.setLayoutParams(params);

        if (G.isEmpty(bean.content))
        {
            holder.tv_content.setVisibility(View.GONE);
        } else
        {
            holder.tv_content.setVisibility(View.VISIBLE);
            C.initStartTime("getSmileed");
            // Emoji codes are turned into image spans first, then MyatFind applies @-mention spans
            // on top of that text.
            MyatFind.setAtSpannable(holder.tv_content, SmileUtils.getSmiledText(context, bean.content));
            C.logTotalTime("getSmileed");
        }

        holder.tv_place.setText(bean.address);
        holder.iv_digg.setBackgroundResource(bean.isDigg() ? R.drawable.hot_select_digg : R.drawable.hot_select_nodigg);
        NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.date.setText(bean.ctime);

        holder.disance.setText(bean.distance);
        // The distance text is set but the view is then hidden, so it never shows.
        holder.disance.setVisibility(View.GONE);
        holder.tv_level.setText("" + bean.ulevel);
        holder.tv_zannums.setText(bean.diggnums + "个赞");// 点赞人数
        // The like and comment counts are shown as numbers inside fixed Chinese labels.
        holder.tv_comms.setText("查看全部" + bean.commentnums + "条评论");// 评论人数

        // A zero total hides the label; otherwise a total of 12, for example, is shown as 12
        // followed by the Chinese word for "people have drunk".
        if (bean.scanusertotal == 0)
        {
            holder.tv_drinknum.setVisibility(View.GONE);
        } else
        {
            holder.tv_drinknum.setVisibility(View.VISIBLE);
            holder.tv_drinknum.setText(bean.scanusertotal + "人喝过");// 喝过人数
        }

        holder.tv_drinknum.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Stops any clip playing in any row before opening the scan list for this post's
                // wid.
                if (splayer != null)
                {
                    clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
                    splayer.stop();
                }

                context.startActivity(new Intent(context, WineScanOrderActivity.class).putExtra("wid", bean.wid));
            }
        });

        FrameLayout.LayoutParams pbparams = (FrameLayout.LayoutParams) holder.pbcircle.getLayoutParams();
        // Width and height get the same increment, so the ring stays square and larger than the
        // circlesize head it surrounds.
        pbparams.height = circlesize + DensityUtil.px2dip(context, 50);
        pbparams.width = circlesize + DensityUtil.px2dip(context, 50);

        holder.pbcircle.setLayoutParams(pbparams);

        FrameLayout.LayoutParams hparams = (FrameLayout.LayoutParams) holder.head_round.getLayoutParams();
        hparams.width = hparams.height = circlesize;
        holder.head_round.setLayoutParams(hparams);

        // The play frame shows only when the post has audio with a non-empty recording. The play
        // listener below reads bean.audio.recording and is only clickable while this frame is
        // visible.
        if (bean.audio == null || G.isEmpty(bean.audio.recording))
        {
            holder.fl_play.setVisibility(View.GONE);
        } else
        {
            holder.fl_play.setVisibility(View.VISIBLE);
        }

        holder.iv_play.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String url = bean.audio.recording;
                // The cache path is C.DIR_PATH plus a file name derived from the URL. A cached
                // file is played at once; otherwise it is downloaded to that same path first, so
                // the next click plays from the cache.
                String path = C.DIR_PATH + G.urlToFileName(url);

                File playfile = new File(path);
                if (playfile.exists())
                {

                    // Stops the previous clip from any row before the shared player is replaced.
                    if (splayer != null)
                    {
                        splayer.stop();
                    }
                    splayer = new AudioPlayer(playfile.getPath());
                    splayer.play();

                    // 设置不可点击直到播放完毕吧...
                    holder.iv_play.setEnabled(false);
                    holder.iv_play.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            holder.iv_play.setEnabled(true);
                        }
                    }, bean.audio.recordtime * 1000);

                    // During playback the play icon gives way to the post author's round avatar,
                    // and the delayed task swaps them back.
                    NetAide.setAsyncImage(holder.head_round, bean.avatar_image);
                    holder.iv_play.setVisibility(View.INVISIBLE);
                    holder.head_round.setVisibility(View.VISIBLE);

                    holder.head_round.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            holder.head_round.setVisibility(View.INVISIBLE);
                            holder.iv_play.setVisibility(View.VISIBLE);
                        }
                    }, bean.audio.recordtime * 1000);

                    playAnimation(holder.pbcircle, bean.audio.recordtime);
                } else
                {
                    // A progress dialog is shown here and dismissed in both the failure and the
                    // success callback.
                    G.showPd(context);
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(url, path, new RequestCallBack<File>()
                    {

                        @Override
                        public void onFailure(HttpException arg0, String arg1)
                        {
                            G.toast(context, "网络连接失败!");
                            G.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo)
                        {
                            // After the download, this runs the same play, disable, swap and
                            // animate steps as the cached branch, using the downloaded file's
                            // path.
                            G.dismissProgressDialog();

                            File arg0 = responseInfo.result;

                            if (splayer != null)
                            {
                                splayer.stop();
                            }
                            splayer = new AudioPlayer(arg0.getPath());
                            splayer.play();

                            holder.iv_play.setEnabled(false);
                            holder.iv_play.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    holder.iv_play.setEnabled(true);
                                }
                            }, bean.audio.recordtime * 1000);
                            NetAide.setAsyncImage(holder.head_round, bean.avatar_image);
                            holder.iv_play.setVisibility(View.INVISIBLE);
                            holder.head_round.setVisibility(View.VISIBLE);
                            holder.head_round.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    holder.head_round.setVisibility(View.INVISIBLE);
                                    holder.iv_play.setVisibility(View.VISIBLE);
                                }
                            }, bean.audio.recordtime * 1000);

                            playAnimation(holder.pbcircle, bean.audio.recordtime);
                        }
                    });
                }
            }

        });

        // With isHeadClick false, the avatar has no listener and clicks on it do nothing.
        if (isHeadClick)
        {
            holder.iv_icon.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Nothing happens when the user is not logged in. Clicking your own avatar
                    // also does nothing, because only other users' pages are opened.
                    if (!UserInfoSaver.isLogin(context))
                    {
                        return;
                    }

                    if (!UserInfoSaver.isMine(bean.uid))
                    {

                        if (splayer != null)
                        {
                            clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
                            splayer.stop();
                        }
                        context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.uid));
                    }
                }
            });
        }

        // This comes after the scanusertotal check above, so in scan-order mode the label is
        // hidden even when that check made it visible.
        if (isScanorder)
        {
            holder.tv_drinknum.setVisibility(View.GONE);
        }

        // Hidden by default; it is shown further down only when the first wine reports hasTaste.
        holder.iv_hastaste.setVisibility(View.GONE);

        // 点赞系统
        dealDiggList(holder.ll_zans, bean.digglist);

        // 评论系统
        final ArrayList<Hotcomment> hotcommentList = bean.commentlist;
        if (!G.isListNullOrEmpty(hotcommentList))
        {

            // Old comment views are removed before new ones are added, so the box never
            // accumulates entries. With 5 comments, indexes 0 to 2 get views and the loop breaks
            // at index 3.
            holder.ll_comments.setVisibility(View.VISIBLE);
            holder.ll_comments.removeAllViews();
            for (Hotcomment ment : hotcommentList)
            {
                int index = hotcommentList.indexOf(ment);
                if (index < 3)
                {
                    TextView commentview = new TextView(context);
                    LinearLayout.LayoutParams commentparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    commentview.setLayoutParams(commentparams);
                    commentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    commentview.setTextColor(RUtils.getColor(context, R.color.font_color_deep));
                    commentview.setPadding(0, DensityUtil.dip2px(context, 5), 0, 0);
                    // The nickname goes through G.getHtmlColor and Html.fromHtml so it shows in
                    // font_color. The appended reply target, separator and content keep the view's
                    // font_color_deep.
                    commentview.setText(Html.fromHtml(G.getHtmlColor(ment.nickname, RUtils.getColor(context, R.color.font_color))));

                    Spannable sp = SmileUtils.getSmallSmiledText(context, ment.content);

                    // A reply adds the Chinese word for "reply" and the target nickname after the
                    // author's name, then the separator and the emoji-converted content.
                    if (!G.isEmpty(ment.fnickname)) {
                    	commentview.append("回复 ");
                    	commentview.append(ment.fnickname);
                    }

                    commentview.append(" :");

                    commentview.append(sp);
                    holder.ll_comments.addView(commentview);
                } else
                {
                    break;
                }

            }

        } else
        {
            holder.ll_comments.setVisibility(View.GONE);
        }

        // The like requires login and then updates the bean and this row immediately through
        // dealPraiseAction.
        holder.ll_like.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!UserInfoSaver.isLogin(context))
                {
                    return;
                }

                // 调用点赞的接口然后刷新界面
                dealPraiseAction(bean, holder);
            }
        });

        // The content image uses the first post image if there is one. Otherwise it uses the first
        // wine's image, falling back to bean.image when that is empty. With no wine at all, it
        // shows the default wine drawable. getShowImageUrl follows the same order except for the
        // default drawable.
        List<String> showImagelist = bean.images;
        if (!G.isListNullOrEmpty(showImagelist))
        {
            NetAide.setAsyncImage(holder.iv_content, showImagelist.get(0));
        } else
        {
            ArrayList<WineInfoBean> wines = bean.wineinfo;
            if (G.isListNullOrEmpty(wines))
            {
                holder.iv_content.setImageResource(R.drawable.weiboselectedload_halfdefaultwine);
            } else
            {
                WineInfoBean wine = wines.get(0);

                if (G.isEmpty(wine.image))
                {
                    NetAide.setAsyncImage(holder.iv_content, bean.image);
                } else
                {
                    NetAide.setAsyncImage(holder.iv_content, wine.image);
                }
            }
        }

        final ArrayList<WineInfoBean> wines = bean.wineinfo;
        if (!G.isListNullOrEmpty(wines))
        {
            final WineInfoBean wine = wines.get(0);

            if (wine.hasTaste())
            {
                holder.iv_hastaste.setVisibility(View.VISIBLE);
            }

            // Wine details show only when watermark is 1 and the first wine's wid is not the
            // literal "999999999"; in every other case the three labels are hidden.
            if (bean.watermark == 1 && !"999999999".equals(wine.wid))
            {
                holder.tv_winename.setText(wine.winename);
                holder.tv_ename.setText(wine.wename);

                // Country, area and winery each contribute the first entry's carea_name, or
                // "-----" when their list is empty, concatenated in that order. For example,
                // country France, area Bordeaux and no winery give " FranceBordeaux-----  ★"
                // followed by wcid and an apostrophe.
                String country = "";
                String appellationtemp = "";
                if (!G.isListNullOrEmpty(wine.country))
                {
                    country = wine.country.get(0).carea_name;
                    appellationtemp = wine.country.get(0).carea_name;
                } else
                {
                    country = "-----";
                }

                String appellation = "";
                if (!G.isListNullOrEmpty(wine.area))
                {
                    appellation = country + wine.area.get(0).carea_name;
                } else
                {
                    appellation = country + "-----";
                }

                String manufacturer = "";
                if (!G.isListNullOrEmpty(wine.winery))
                {
                    manufacturer = appellation + wine.winery.get(0).carea_name;
                } else
                {
                    manufacturer = appellation + "-----";
                }

                holder.tv_country_area.setText(" " + manufacturer + "  ★" + wine.wcid + "'");

                // The flag lookup uses the country name alone, which is the empty string when the
                // wine has no country.
                PictureSelector.setCountryFlag(holder.tv_country_area, appellationtemp, false);
                holder.tv_winename.setVisibility(View.VISIBLE);
                holder.tv_ename.setVisibility(View.VISIBLE);
                holder.tv_country_area.setVisibility(View.VISIBLE);

            } else
            {
                holder.tv_winename.setVisibility(View.GONE);
                holder.tv_ename.setVisibility(View.GONE);
                holder.tv_country_area.setVisibility(View.GONE);
            }

        } else
        {
            holder.tv_winename.setVisibility(View.GONE);
            holder.tv_ename.setVisibility(View.GONE);
            holder.tv_country_area.setVisibility(View.GONE);
        }

        holder.ll_share.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // This check compares the post's own wid, not the wine's wid, against "999999999".
                // Sharing also needs at least one wine.
                if (bean.wid.equals("999999999"))
                {
                    G.toastInThread(context, "该微博不能分享");
                    return;
                }

                final ArrayList<WineInfoBean> wines = bean.wineinfo;
                if (!G.isListNullOrEmpty(wines))
                {
                    WineInfoBean wine = wines.get(0);

                    MShareHelper.SimpleShareContent shareContent = new MShareHelper.SimpleShareContent();
                    shareContent.setImage(wine.image);
                    // The title falls back to the secondary name wename when winename is empty.
                    shareContent.setTitle(G.isEmpty(wine.winename) ? wine.wename : wine.winename);
                    shareContent.setDescription(WeiboDetailsActivity.getShareDesc(wine));
                    shareContent.setUrl(WeiboDetailsActivity.getShareUrl(wine));
                    shareHelper.setShareContent(shareContent);
                    shareHelper.show2share();

                } else
                {

                    G.toastInThread(context, "该微博不能分享");
                }
            }
        });

        // Tapping anywhere else on the row stops playback and opens the post details by weibo_id.
        convertView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                if (splayer != null)
                {
                    clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
                    splayer.stop();
                }
                context.startActivity(new Intent(context, WeiboDetailsActivity.class).putExtra("weiboId", bean.weibo_id));
            }
        });

        // The image listener is attached only when the post has wines, so a post with pictures but
        // no wine has no image click.
        if (!G.isListNullOrEmpty(wines))
        {
            holder.iv_content.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    WineInfoBean wine = wines.get(0);
                    // Posts whose wid is "999999999" open the full image chosen by
                    // getShowImageUrl. Any other post opens wine details.
                    if (bean.wid.equals("999999999"))
                    {
                        context.startActivity(new Intent(context, ShowImageActivity.class).putExtra("url", getShowImageUrl(bean)));
                    } else
                    {
                        G.look("列表=" + bean.weibo_id);
                        // canTaste is true only when the post's author is the logged-in user.
                        boolean canTaste = bean.uid.equals(UserInfoSaver.getUid());

                        if (splayer != null)
                        {
                            splayer.stop();
                            clearAnimation(holder.pbcircle, holder.head_round, holder.iv_play);
                        }

                        // The bean itself travels as the "data" extra, which Intent.putExtra
                        // accepts only for Serializable or Parcelable objects.
                        context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", wine.md5wid).putExtra("wname", wine.winename)
                                .putExtra("wename", wine.wename).putExtra("uid", bean.uid).putExtra("hastaste", wine.hasTaste())
                                .putExtra("weibo_id", bean.weibo_id).putExtra("data", bean).putExtra("canTaste", canTaste));
                    }

                }
            });
        }

        C.logTotalTime("getView");
        return convertView;
    }

    /**
     * Fills the ring from 0 to 360 degrees over recordtime seconds, then hides it after the same
     * delay. The animator runs 0 to 100, and a value of 50, for example, becomes a progress of
     * 180.
     */
    final void playAnimation(final com.quatatec.circlewavedemo.SuperCircleView view, int recordtime)
    {
        view.disableSegmented();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        int millisecond = recordtime * 1000;
        valueAnimator.setDuration(millisecond);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // ofInt produces Integer values; they are turned into a String and parsed back to
                // an int.
                String str = String.valueOf(animation.getAnimatedValue());
                int value = Integer.valueOf(str);
                view.setProgress((int) ((value / 100.f) * 360));
            }
        });
        view.setVisibility(View.VISIBLE);
        valueAnimator.start();

        view.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                view.setVisibility(View.INVISIBLE);
            }
        }, millisecond);
    }

    final void clearAnimation(View view, View head, View iv_play)
    {

    }

    /**
     * Returns an empty string when the post has neither images nor wines.
     */
    final String getShowImageUrl(WeiBoInfoBean bean)
    {
        List<String> showImagelist = bean.images;
        if (!G.isListNullOrEmpty(showImagelist))
        {
            return showImagelist.get(0);
        } else
        {
            ArrayList<WineInfoBean> wines = bean.wineinfo;
            if (!G.isListNullOrEmpty(wines))
            {
                WineInfoBean wine = wines.get(0);
                if (G.isEmpty(wine.image))
                {
                    return bean.image;
                } else
                {
                    return wine.image;
                }
            }
        }

        return "";
    }

    // 根据认证状态返回对应的资源id
    public static int getValidationRId(int validation)
    {
        // Each validation value from -5 to 4 maps to a fixed resource id. Any other value returns
        // 0, which Android never assigns as a resource id, so a caller can test for it.
        switch (validation)
        {
            case -5:
                return 2131231506;
            case -4:
                return 2131233889;
            case -3:
                return 2131232047;
            case -2:
                return 2131233423;
            case -1:
                return 2131233424;
            case 0:
                return 2131233289;
            case 1:
                return 2131233288;
            case 2:
                return 2131233286;
            case 3:
                return 2131233287;
            case 4:
                return 2131233285;
            default:
                return 0;
        }
    }

    /**
     * Calls CommonRequest.doPraise with false for this post. All UI work happens in startPraise,
     * before the request result is known, and the remaining callbacks are empty.
     */
    final void dealPraiseAction(final WeiBoInfoBean bean, final HotAndAttenListAdapter$ViewHolder holder)
    {
        CommonRequest.doPraise(context, bean.weibo_id, false, new CommonRequest.PraiseLinstener()
        {

            @Override
            public void startPraise()
            {

                bean.diggSuccess();
                // The same drawable is added 29 times at 50 ms each, giving a one-shot animation
                // of about 1450 ms.
                AnimationDrawable anim = new AnimationDrawable();
                for (int i = 1; i <= 29; i++)
                {
                    anim.addFrame(context.getResources().getDrawable(AutoFindId.getDrawableId("guanzhu1")), 50);
                }
                anim.setOneShot(true);
                holder.iv_digg.setBackgroundDrawable(anim);

                anim.run();

                // diggnums is read right after diggSuccess, so the label shows whatever count that
                // call left on the bean.
                holder.tv_zannums.setText(bean.diggnums + "个赞");
                boolean isFound = false;
                List<ScanUserBean> digglist;

                // A missing list is created and stored on the bean, so later binds of this post
                // see the added entry.
                if (bean.digglist != null)
                {
                    digglist = bean.digglist;
                } else
                {
                    digglist = new ArrayList<ScanUserBean>();
                    bean.digglist = digglist;
                }

                // Looks for the current user's entry. Their count is incremented and the avatar
                // child at the same index is refilled, since dealDiggList lays children out in
                // list order.
                for (int index = 0; index < digglist.size(); index++)
                {
                    G.look("forforforfor");
                    ScanUserBean user = digglist.get(index);
                    if (UserInfoSaver.isMine(user.uid))
                    {
                        user.diggnum++;

                        FrameLayout child = (FrameLayout) holder.ll_zans.getChildAt(index);
                        reuseChildView(child, user);
                        isFound = true;
                        break;
                    }
                }

                // When the user is not in the list yet, an entry with count 1 and their own uid
                // and avatar is added, skipped if the list already contains an equal entry.
                if (!isFound)
                {
                    ScanUserBean addBean = new ScanUserBean();
                    addBean.uid = UserInfoSaver.getUid();
                    addBean.diggnum = 1;
                    addBean.avatar_image = UserInfoSaver.getHeadIcon();

                    if (!bean.digglist.contains(addBean))
                    {

                        bean.digglist.add(addBean);
                    }

                    int oldChildCount = holder.ll_zans.getChildCount();
                    // This compares the child count with the list size after the new entry was
                    // added. A new view is appended only while fewer than ICON_COUNT children
                    // exist.
                    if (oldChildCount > digglist.size())
                    {
                        FrameLayout child = (FrameLayout) holder.ll_zans.getChildAt(digglist.size());

                        reuseChildView(child, addBean);
                    } else
                    {
                        if (oldChildCount < ICON_COUNT)
                        {
                            holder.ll_zans.addView(getDiggView(addBean, digglist));
                        }
                    }
                }
            }

            @Override
            public void praiseSuccess()
            {
            }

            @Override
            public void praiseFinish()
            {
            }

            @Override
            public void cancelPraiseSuccess()
            {
            }
        });
    }

    /**
     * Expects the FrameLayout structure built by getDiggView: an ImageView at child 0 and a
     * TextView at child 1. Other layouts make these casts fail.
     */
    final void reuseChildView(ViewGroup viewGroup, ScanUserBean user)
    {
        ImageView image = (ImageView) viewGroup.getChildAt(0);
        TextView tv = (TextView) viewGroup.getChildAt(1);

        NetAide.setAsyncImage(image, user.avatar_image);
        tv.setText(user.diggnum + "");
        G.look("reuseChildView tv=" + tv.getText().toString());
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 获取单个点赞人层容器
     * 
     * @param user
     *            点赞人
     * @param datalist
     *            点赞人列表
     * @return 点赞人层容器
     */
    final View getDiggView(ScanUserBean user, List<ScanUserBean> datalist)
    {
        // Each avatar is an iconWidth square. Every avatar except the first (datalist index 0)
        // gets iconDistance as its left margin.
        FrameLayout layout = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconWidth);

        int index = datalist.indexOf(user);
        if (index != 0)
        {
            params.leftMargin = iconDistance;
        }

        layout.setLayoutParams(params);

        RoundImageView image = new RoundImageView(context);
        image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ScaleType.CENTER_CROP);
        NetAide.setAsyncImage(image, user.avatar_image);
        layout.addView(image);

        // The count text fills the whole square and sits centred over the avatar in white, with a
        // shadow so it stays readable on light images.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(user.diggnum + "");
        tv.setShadowLayer(1, 2, 2, RUtils.getColor(context, R.color.font_color_deep));
        layout.addView(tv);

        // Tapping an avatar goes to that user's page, and the view carries the user as its tag.
        C.addJumpUserCenterListener(layout, user.uid);
        layout.setTag(user);
        return layout;

    }

    /**
     * Returns null if no clip has been played yet.
     */
    public AudioPlayer getSplayer()
    {
        return splayer;
    }

    public void setScaneOrder(boolean isScanorder)
    {
        this.isScanorder = isScanorder;
    }

    private void measureIconLength()
    {
        iconDistance = DensityUtil.dip2px(context, 3);// 图片的间隔
        // Fits ICON_COUNT squares and their gaps into the screen width minus 10 dp on each side,
        // using integer division. For example, if imageWidth is 1080 and dip2px gives 9 and 60,
        // then (1080 - 60 - 10 * 9) / 11 = 84. That makes 11 avatars of 84 plus 10 gaps of 9, or
        // 1014 px, within the 1020 available.
        iconWidth = (imageWidth - DensityUtil.dip2px(context, 10 * 2) - (ICON_COUNT - 1) * iconDistance) / ICON_COUNT;
    }

    public void setIsHeadClick(boolean isHeadClick)
    {
        this.isHeadClick = isHeadClick;
    }
}
