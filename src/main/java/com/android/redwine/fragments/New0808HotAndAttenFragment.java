/*
 * Shows one feed of posts in a RecyclerView with pull-to-refresh and load-more. The request, cache
 * file and header all come from the "condition" argument: 0 adds a banner and shortcut icons, 1
 * adds a row of suggested users, and 2 or any other value adds a banner that appears only when
 * logged in; 3 also turns the post request into a keyword search. initViews builds the adapter
 * over the shared list, then calls refreshData for network pages and localData for cached ones.
 * Both paths finish on the UI thread, many of them through the handler han, keyed by message code.
 * curPage and loadingFirstPage decide whether a cached page or a network page wins, while curpage
 * and gzPage count request pages for posts and suggestions. Votes, likes, comments, follows and
 * shares change the bean in place and redraw by handing list back to the adapter.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.ShowMoreImageActivity;
import com.android.redwine.adapter.New0808HotandAttAdapter;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.GzPageBean;
import com.android.redwine.beans.HomePostHotPageBean;
import com.android.redwine.beans.HomePostTopPageBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.beans.StartPageBean;
import com.android.redwine.beans.TuanPageBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WienCommentBean;
import com.android.redwine.broadcasts.LoginReceiverHelper;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CpSdk;
import com.android.redwine.constans.RequestMap;
import com.android.redwine.constans.SPKeys;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.GuanzhuItemBackgroud;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.CacheUtils;
import com.android.redwine.utils.CommonIntents;
import com.android.redwine.utils.CommonStartUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GlideImageLoader;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.VpAutoPlayHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class New0808HotAndAttenFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoginReceiverHelper.LoginStateChange, OnLoadMoreListener{



    /**
     * Search keyword, read only when condition is 3, where getHotPost passes it to
     * RequestMap.searchPost; search() sets it just before requesting page 1.
     */
    String key = "";

    @FindId(R.id.swipeRl)
      SwipeRefreshLayout swipeRl;

    @FindId(R.id.rv_list)
    private RecyclerView mListView;

    /**
     * Backing list shared with the adapter: every load clears or extends this same instance and
     * then passes it to setNewData. The click handlers redraw the same way after editing a bean in
     * place.
     */
    List<WeiBoInfoBean> list=new ArrayList<WeiBoInfoBean>();

    New0808HotandAttAdapter adapter;

    private View convertView;


    private LoginReceiverHelper helper;

    /**
     * Screen width in pixels, read in initViews and again by each header builder; every cell image
     * size and banner height is derived from it.
     */
    int mScrrenWidth;

    /**
     * Values of the condition argument compared with getCondition(); elsewhere 2 selects
     * RequestMap.getTopicList and 3 the search request, both written as literals.
     */
    public static final int TOPIC_TYPE=0;
    public static final int PARTITION=1;


    /**
     * Set to 1 when loading starts and to 2 when messages 2 or 1 or a network page fill the list.
     * Cached results are dropped once it is above 1. Network paging uses curpage instead.
     */
    private int curPage;
    /**
     * True while a first-page post request is in flight.
     */
    private boolean loadingFirstPage;
    private final int PAGE_SIZE=10;
    /**
     * Page number for post requests. It is reset to 1 by getHotPost() and advanced by
     * onLoadMore.
     */
    private int curpage=1;

    /**
     * Banner entries for the condition-2 header, set by getBd or by handler code 10 and read by
     * setTOP and its click listener.
     */
    List<BdTopBean> topBDlist;
    /**
     * Banner entries for the condition-0 header. Code 11 refills this same instance, and
     * setPostTop and the linearLayout_four item click index into it by position.
     */
    List<Sjiuwen> bannerList=new ArrayList<>();
    WeiBoInfoBean tpbean;
    VpAutoPlayHelper vpstart;




    /**
     * Switches the fragment to another condition and reloads posts from page 1. setCondition
     * replaces the whole arguments Bundle with one holding only condition, and the header chosen
     * by initViews is not rebuilt here.
     */
    public void search(int type,String key){
        setCondition(type);
        Log.d("New0808HotAndAttenFragm", "type:" + type);
        Log.d("New0808HotAndAttenFragm", "getCondition():"+getCondition());
        this.key=key;
        getHotPost();
    }


    /**
     * Replaces the arguments with a new Bundle holding only condition, and returns this so the
     * call can be chained after construction.
     */
    public New0808HotAndAttenFragment setCondition(int condition){
        Bundle bundle=new Bundle();
        bundle.putInt("condition",condition);
        setArguments(bundle);
        return this;
    }

    /**
     * With no arguments, or no condition key, this returns 0, so an unconfigured fragment behaves
     * as TOPIC_TYPE.
     */
    final int getCondition(){
        if (getArguments()!=null) {
           int condition= getArguments().getInt("condition", 0);

            return condition;
        }else {
            return 0;
        }
    }

    /**
     * Login-state callback from LoginReceiverHelper; it picks the branch from
     * UserInfoSaver.isLogin().
     */
    @Override
    public void refreshLoginStatus() {
        if (UserInfoSaver.isLogin()) {
            setHasLoginStatus();
        }else {
            setUnLoginStatus();
        }
    }

    @Override
    public void setUnLoginStatus() {
        // Only the condition-2 feed drops its header on logout, and only when one is present; the
        // post list itself stays as it is.
        if (getCondition()==2&&adapter.getHeaderLayoutCount()!=0) {
            adapter.removeAllHeaderView();
        }

    }

    @Override
    public void setHasLoginStatus() {
        // On login, condition 2 gets a fresh banner header; then every part of the feed reloads,
        // which for condition 2 includes the banner through getBd.
        if (getCondition()==2) {
           adapter.addHeaderView(getWineCommentHeaderView(0));
        }
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        // The view is inflated once and reused by later onCreateView calls, so field binding,
        // receiver registration and initViews happen only for the first one; onDestroy unregisters
        // the receiver.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.activity_moudle_home_list_liebiao2, null);
            AutoFindId.findIdByView(this, convertView);
            helper = new LoginReceiverHelper(getActivity(),this);
            helper.registerReceiver();

            initViews();
        }
        return convertView;
    }

    /**
     * Reloads posts from page 1. Resetting curpage here makes onLoadMore count from the first page
     * again.
     */
    public void getHotPost(){
        curpage=1;
        getHotPost(curpage);
    }


    private View gzTop;
    int index;

    private View getGuanZhuHeadView(int index) {
        gzTop = LayoutInflater.from(context).inflate(2131427902, null);
        return gzTop;
    }

    /**
     * 获取关注页面topinfo
     * */
    private void getGzsTopInfo() {
        // Restarts the suggestion list at page 1.
        gzPage=1;
        getGzsTopInfo(gzPage);
    }


    /**
     * 获取关注页面topinfo
     * */
    int gzPage=1;
    /**
     * Returns silently when offline. The result is applied only if gzPage still equals the
     * requested page when the UI callback runs.
     */
    final void getGzsTopInfo(final int page) {


        if (!NetAide.isNetworkAvailable(context)) return;

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A null reply ends the task with nothing applied, so gzPage stays the same and
                // the next tap on tv_change asks for the same page again.
                final GzPageBean info=CpSdk.get(New0808HotAndAttenFragment.this,RequestMap.getGzs(page), GzPageBean.class);

                if (info!=null) {


                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info !=null) {
                                // The first result becomes personBeans. Later non-empty results
                                // replace the existing list before the row is rebuilt.
                                if (gzPage==page) {
                                if (personBeans==null) {
                                    personBeans = info.getResult();
                                    setUpGzsTopInfo();
                                }else {
                                  if(!G.isListNullOrEmpty(info.getResult()))
                                    personBeans = info.getResult();
                                    setUpGzsTopInfo();
                                }

                                    // gzPage advances only on a non-empty page, so tv_change walks
                                    // forward. Example: page 1 with users sets gzPage to 2; if
                                    // page 2 comes back empty, gzPage stays 2 and the users
                                    // already shown remain.
                                    if(!G.isListNullOrEmpty(info.result)){
                                    gzPage++;
                                }
                                }
                            }
                        }
                    });
                }

            }
        });

    }


    List<OtherUserInfoBean> personBeans;
    /**
     * 关注其他用户
     * */
   final void setUpGzsTopInfo() {
       // Rebuilds the whole row from personBeans on each call, removing the old cells first, so
       // any change to personBeans only needs this call to show up. gzTop must already have been
       // inflated by getGuanZhuHeadView.
       LinearLayout list=(LinearLayout)gzTop.findViewById(R.id.ll_list);
       list.removeAllViews();
       HorizontalScrollView scrollView=(HorizontalScrollView)gzTop.findViewById(R.id.hsv);
       scrollView.setOnTouchListener(new SwipeLockTouchListener(this));
        TextView tv_change= (TextView) gzTop.findViewById(R.id.tv_change);
       // tv_change requests whatever page gzPage points at; the page check in getGzsTopInfo then
       // drops the reply if gzPage changed in the meantime.
       tv_change.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getGzsTopInfo(gzPage);
           }
       });
       // Empty or null suggestions leave the row blank, but tv_change is already wired, so the
       // user can still ask for another page.
       if (G.isListNullOrEmpty(personBeans)) {

           return;
       }
        for (OtherUserInfoBean bean:personBeans) {
            final View gxqView = LayoutInflater.from(context).inflate(R.layout.cell_guanxiangquan_in_top, null);
            GzUserHolder holder = new GzUserHolder(gxqView);
            NetAide.setAsyncImage(holder.iv, bean.getAvatar_image());
            holder.tv_name.setText(bean.nickname);
            holder.iv_sex.setVisibility(View.VISIBLE);
            // Sex 0 hides the icon and 1 or 2 pick a drawable; any other value leaves the icon
            // visible with whatever background the cell layout gives it.
            switch (bean.sex) {

                case 0:
                    holder.iv_sex.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.iv_sex.setBackgroundResource(R.drawable.ic_man);
                    break;
                case 2:
                    holder.iv_sex.setBackgroundResource(R.drawable.ic_woman);
                    break;
            }
            // The button background shows the follow state: green when isAsstention() is true,
            // blue otherwise.
            if (bean.isAsstention()) {
                holder.tv_guanzhu.setBackground(context.getResources().getDrawable(R.drawable.bg_button_green_2dp));
            }else {
               holder.tv_guanzhu.setBackground(context.getResources().getDrawable(R.drawable.bg_button_blue_2dp));
           }

            holder.iv_vip.setBackgroundResource(getBackgroundByLevel(bean.getUlevel()));

            gxqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonStartUtils.startOtherActivity(context, bean.getUid());
                }
            });
            holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The follow button toggles. A followed user is unfollowed and, on success,
                    // removed from the row; a user not yet followed is followed and redrawn as
                    // followed.
                    if(bean.isAsstention())
                    {
                        pushoutUser(bean.getUid());
                    }else
                    {

                        toConfirmGz(bean.getUid());
                    }

                }
            });

            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushGanXQ(bean.getUid());
                }
            });


            list.addView(gxqView);
        }



    }

    /**
     * Removes the user with the given uid from personBeans and redraws. Beans with an empty uid
     * are skipped; with several matches the index of the last one the loop finds is removed, and
     * with no match only the redraw happens.
     */
    final void pushGanXQ(String uid) {
        int in = -1;
        if (G.isListNullOrEmpty(personBeans)) {
            return;
        }
        for (OtherUserInfoBean bean : personBeans) {
            if (!G.isEmpty(bean.getUid()) ) {
                if ( bean.getUid().equals(uid)) {
                    in = personBeans.indexOf(bean);
                }
            }
        }
        if (in >= 0) personBeans.remove(in);
        setUpGzsTopInfo();
    }


    /**
     * 确认关注
     * */
    final void toConfirmGz(final String uid) {
        // Returns silently when offline. Otherwise the progress dialog shown next is closed by the
        // UI callback, whatever the reply.
        if (!NetAide.isNetworkAvailable(context)) return;

        G.showPd(context);

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
               final Map<String,String> map=RequestMap.toConfirmGz(uid);
               final String followReply= CpSdk.get(New0808HotAndAttenFragment.this,map, String.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        G.cancelPd2(context);

                        if (followReply !=null) {

                            // Success is a reply that G.eqInt matches to 0. Any other non-null
                            // reply closes the dialog without a toast or any change.
                            if (G.eqInt(followReply, 0)) {
                                G.showTextToast(context, "关注成功！");

                                // On success the suggested user is marked as followed in place,
                                // not removed, so the row redraws with the followed button.
                                updateGanXQ(uid);
                                return;
                            }

                        }else {

                            G.showTextToast(context, "关注失败！");
                        }
                    }
                });
            }
        });

    }


    /**
     * Sets isattention to "1" on every bean whose uid matches, writes it back at its own index,
     * and redraws the row once after the loop; an empty personBeans returns before any of this.
     */
    final void updateGanXQ(String uid) {
        if (G.isListNullOrEmpty(personBeans)) {

            return;
        }
        for (OtherUserInfoBean bean:personBeans) {
            if (!G.isEmpty(bean.getUid())) {
                if (bean.getUid().equals(uid)) {
                    bean.isattention = "1";
                    personBeans.set(personBeans.indexOf(bean),bean);
                }
            }
        }
                setUpGzsTopInfo();

    }

    /**
     * 取消关注
     * */
    final void pushoutUser(final String uid) {
        // Returns silently when offline; the dialog shown next is always closed by the UI
        // callback.
        if (!NetAide.isNetworkAvailable(context)) return;

        G.showPd(context);

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                final Map<String,String> map=RequestMap.pushoutUser(uid);
                final String unfollowReply=CpSdk.get(New0808HotAndAttenFragment.this,map, String.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        G.cancelPd2(context);

                        if (unfollowReply !=null) {
                            // Success is any reply containing "success" or "1"; the unfollowed
                            // user then leaves the suggestion row through pushGanXQ. A non-null
                            // reply with neither only closes the dialog.
                            if (unfollowReply.contains("success")||unfollowReply.contains("1")) {
                                G.showTextToast(context, "取消关注成功！");
                                pushGanXQ(uid);
                                return;
                            }

                        }else {

                            G.showTextToast(context, "取消关注失败！");
                        }
                    }
                });
            }
        });

    }

     class GzUserHolder{

            View itemView;

            @FindId(R.id.iv_bg)
            GuanzhuItemBackgroud iv_bg;
            @FindId(R.id.iv)
            public ImageView iv;
            @FindId(R.id.tv_name)
            TextView tv_name;
            @FindId(R.id.tv_guanzhu)
            TextView tv_guanzhu;
            @FindId(R.id.ll_delete)
            View ll_delete;
            @FindId(R.id.iv_sex)
            public ImageView iv_sex;
            @FindId(R.id.iv_vip)
            public ImageView iv_vip;


        public GzUserHolder(View view) {
            itemView=view;
            AutoFindId.findIdByView(this, view);
            ll_delete.setVisibility(View.GONE);

        }

    }

    /**
     * Maps a user level to its VIP badge. Levels 4, 5 and 6 have their own drawables, while 1 to 3
     * and any other value, such as 0 or 7, share ic_vip_one.
     */
    private int getBackgroundByLevel(int num) {

          int pic=0;
        switch (num) {
            case 1:
                pic= R.drawable.ic_vip_one;
                break;
            case 2:
                pic= R.drawable.ic_vip_one;
                break;
            case 3:
                pic= R.drawable.ic_vip_one;
                break;
            case 4:
                pic= R.drawable.ic_vip_four;
                break;
            case 5:
                pic= R.drawable.ic_vip_five;
                break;
            case 6:
                pic= R.drawable.ic_vip_six;
                break;
            default:  pic= R.drawable.ic_vip_one;
                break;

        }
        return pic;


    }

    /**
     * Maps each state from -5 to 4 to a fixed resource id, and returns 0 for any other state.
     */
    public static int getValidationRId(int state) {
        switch (state) {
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
     * Loads one page of posts. The request depends on condition: 2 uses the topic list, 3 searches
     * with key, and 0, 1 or any other value asks for hot posts with the condition passed through.
     * A page-1 request raises loadingFirstPage, so a cache miss in getLocalHotPost does not start
     * a second one.
     */
    private void getHotPost(final int page){
       Log.d("New0808HotAndAttenFragm","gethotpost");
            // Offline calls return before loadingFirstPage is set, so no flag is left raised
            // without a request behind it.
            if(!NetAide.isNetworkAvailable(getActivity())) return;
        if (page==1) loadingFirstPage=true;

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map;
                if (getCondition()==2) {
                  map= RequestMap.getTopicList(page);
                }else if (getCondition()==3) {
                      map=  RequestMap.searchPost(key,page);
                }else {
                       map=RequestMap.getHotPostRe(page,getCondition());
                }

                // A null info is treated below as a failed request; the reply is applied on the UI
                // thread only while the fragment still has an activity.
                final HomePostHotPageBean info = CpSdk.get(New0808HotAndAttenFragment.this, map, HomePostHotPageBean.class);

                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
               // list is the adapter's backing list. Page 1 clears it only once a reply has
               // arrived, so a failed first request keeps the shown posts.
               if(page==1&&info!=null) list.clear();
               // The flag drops on any page-1 reply, null or not, so a later cache miss may start
               // its own request.
               if(page==1) loadingFirstPage=false;
                  // Pull-to-refresh is re-enabled even for a null reply, so a failed load-more
                  // does not leave it locked.
                  swipeRl.setEnabled(true);
                  // Writes the page to the condition's cache file on a new thread, off the UI
                  // thread. Every page, first or later, overwrites the same file with only its own
                  // posts, and condition 3 writes nothing.
                  new Thread(new Runnable() {
                      @Override
                      public void run() {
                          if (info!=null) {
                              if (info.getPost_list()!=null) {
                                  if (getCondition() == TOPIC_TYPE) {
                                      CacheUtils.saveObject(context,info.getPost_list(),"recommends_local.txt");


                                  }else if (getCondition()==PARTITION) {
                                      CacheUtils.saveObject(context,info.getPost_list(),"group_local.txt");
                                  }else if (getCondition()==2) {
                                      CacheUtils.saveObject(context,info.getPost_list(),"wine_local.txt");
                                  }
                              }
                          }

                      }
                  }).start();
                 if(info!=null){
                    if(page==1) list.clear();
                     // A non-empty topic_id from page 1 is stored under SPKeys.LAST_TID_ONE; later
                     // pages never overwrite it.
                     if (!G.isEmpty(info.topic_id)) {
                         if (page==1)
                         G.saveString(SPKeys.LAST_TID_ONE, info.topic_id);
                     }

                    // A non-empty page gets item types and image sizes from setItemType before it
                    // is appended. Setting curPage to 2 then stops any cache result still pending
                    // in getLocalHotPost or getLocalTopPost from replacing it.
                    if(!G.isListNullOrEmpty(info.getPost_list())) {
                        if (page==1) {
                            list.clear();
                        }

                        swipeRl.setRefreshing(false);
                        for(WeiBoInfoBean weiBoInfoBean:info.getPost_list()){
                            setItemType(weiBoInfoBean);
                        }
                        list.addAll(info.getPost_list());
                        curPage = 2;


                        adapter.setNewData(list);
                        adapter.getLoadMoreModule().loadMoreComplete();

                    }else {

                        // An empty page, first or later, tells the load-more module that no more
                        // pages exist.
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                 }else {

                     // A failed page rolls curpage back so the next onLoadMore retries it.
                     // Example: if page 3 fails while curpage is 3, curpage returns to 2 and the
                     // retry asks for 3 again. A newer request that already moved curpage on is
                     // left alone.
                     if (page>1&&page==curpage) curpage--;
                     adapter.getLoadMoreModule().loadMoreFail();
                 }

                    }
                });
            }
        });

    }

        /**
         * Each banner auto-plays only with more than one entry, and onStop checks the same
         * condition before pausing it, so a single-image banner is never started or stopped here.
         */
        @Override
        public void onStart() {
            if(wineTopvh !=null&&wineTopvh.banner!=null&&!G.isListNullOrEmpty(topBDlist)&&topBDlist.size()>1)
                wineTopvh.banner.start();

            if(hotPostTopvh !=null&&hotPostTopvh.banner!=null&&!G.isListNullOrEmpty(bannerList)&&bannerList.size()>1)
               hotPostTopvh.banner.start();

            super.onStart();
        }

        @Override
        public void onStop() {
            if(wineTopvh !=null&&wineTopvh.banner!=null&&!G.isListNullOrEmpty(topBDlist)&&topBDlist.size()>1)
                wineTopvh.banner.stop();


            if(hotPostTopvh !=null&&hotPostTopvh.banner!=null&&!G.isListNullOrEmpty(bannerList)&&bannerList.size()>1)
                hotPostTopvh.banner.stop();
            super.onStop();
        }



        /**
         * Created with the no-argument constructor, so it delivers on the looper of the thread
         * that constructs the fragment; worker code sends it cached or fetched data. Codes: -1
         * shows the no-data toast, 2 and 1 replace the post list, 8 sets suggested users, 10 the
         * condition-2 banner, 11 the condition-0 banner, 13 the shortcut menu, and 0 is the
         * one-second tick.
         */
        Handler han =new Handler(){

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(final Message msg) {
            // Every code re-enables pull-to-refresh and closes any progress dialog; every code
            // except the tick also stops the spinner.
            swipeRl.setEnabled(true);
            if (msg.what==-1) {
                G.showTextToast(context,"暂无数据！");
            }
            G.cancelPd2(context);
            if(msg.what!=0){

                swipeRl.setRefreshing(false);
            }
            // Code 2 carries cached posts: it replaces the list, redraws the header for the
            // condition and completes load-more. Setting curPage to 2 makes later cache results
            // drop out.
            if(msg.what==2) {
                if (msg.obj!=null) {
                    curPage = 2;
                    list.clear();
                    if(getCondition() == TOPIC_TYPE){
                        if(hotpostTop!=null)
                            setPostTop();
                    }else if(getCondition()==PARTITION){
                        // For the suggestion feed, a cached page also refetches suggestions from
                        // page 1 when online, and redraws the current personBeans if the header
                        // exists.
                        if (NetAide.isNetworkAvailable(context))
                        getGzsTopInfo();
                        if (gzTop!=null) {

                            setUpGzsTopInfo();
                        }
                    }


                    list.addAll((List<WeiBoInfoBean>) msg.obj);

                    for(WeiBoInfoBean weiBoInfoBean:list){
                        setItemType(weiBoInfoBean);
                    }
                    adapter.setNewData(list);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }

            }else if (msg.what==1) {
                // Code 1 replaces the list the same way, but without refetching suggestions or
                // touching the load-more state.
                if (msg.obj!=null) {

                    if(getCondition() == TOPIC_TYPE){
                        if(hotpostTop!=null)
                            setPostTop();
                    }else if (getCondition() == PARTITION) {
                        if (gzTop!=null) {

                            setUpGzsTopInfo();
                        }

                    }

                    curPage = 2;
                    list.clear();

                    list.addAll((List<WeiBoInfoBean>) msg.obj);
                    for(WeiBoInfoBean weiBoInfoBean:list){
                        setItemType(weiBoInfoBean);
                    }
                    adapter.setNewData(list);
                }


            }else if(msg.what==8){
                if(msg.obj!=null) {
                    // Code 8 replaces personBeans as a whole and advances gzPage only for a
                    // non-empty list, the same rule getGzsTopInfo applies.
                    personBeans = (List<OtherUserInfoBean>) msg.obj;
                    setUpGzsTopInfo();
                    if(!G.isListNullOrEmpty((List<OtherUserInfoBean>) msg.obj)){
                        gzPage++;
                    }

                }

            }else if(msg.what==10){
                if (msg.obj!=null) {

                    // Code 10 carries a TuanPageBean. Only a non-empty result replaces topBDlist,
                    // and the banner is drawn only when the condition-2 header exists.
                    TuanPageBean info=(TuanPageBean) msg.obj;
                    if(info!=null){
                        if (!G.isListNullOrEmpty(info.result)) {
                            topBDlist = info.getResult();
                            if(wineTopView!=null)
                                setTOP();
                        }
                    }

                }

            } else if(msg.what==11){
                if (msg.obj!=null) {
                    // Code 11 copies the entries into the existing bannerList instance, which the
                    // banner and item click listeners index by position, then redraws the
                    // condition-0 banner.
                    bannerList.clear();
                    bannerList.addAll((List<Sjiuwen>) msg.obj);
                    setPostTop();
                }

            } else if(msg.what==12){
                if (msg.obj!=null) {
                    final List<StartPageBean.hot_topic> topic= (List<StartPageBean.hot_topic>) msg.obj;

                }

            }else if(msg.what==13){
                if (msg.obj!=null) {

                    // Code 13 stores the shortcut menu. setIcon runs only when app_menu is
                    // present; otherwise the layout's own icons stay.
                    startPageBean = (StartPageBean) msg.obj;
                    if (startPageBean != null) {
                        if (null != startPageBean.getApp_menu()) {
                            setIcon();
                        }
                    }
                }

                }

                // Every handled message other than the tick schedules one 0 after one second,
                // unless one is already pending; it re-enables swipeRl and calls G.cancelPd2.
                if (msg.what!=0&&!han.hasMessages(0))
                han.sendEmptyMessageDelayed(0,1000);
        }
    };


    //获取本地缓存的数据
    private void localData() {
        // Reopens the window in which cached results may apply. Example: if network page 1 arrives
        // first, curPage is already 2 and the cached posts are ignored; if the cache arrives first
        // it is shown, then replaced when page 1 clears the list.
        curPage=1;
         // Condition 0 reads cached posts and banner, 1 cached suggestions and posts, and any
         // other value the cached banner and posts; each reader can fall back to the network.
         if (getCondition()==TOPIC_TYPE) {
               getLocalHotPost();
               getLocalTopPost();
         }else if (getCondition()==PARTITION) {
             getLocalGzsTopInfo();
             getLocalHotPost();
         }else {
             getLocalBd();
             getLocalHotPost();
         }



    }

    /**
     * Cached banner goes through message 10; only a missing, empty or differently shaped cache
     * triggers getBd.
     */
    private void getLocalBd() {
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                final Object cached = CacheUtils.loadObject(context,"tuan_local.txt");
                final TuanPageBean list  = cached instanceof TuanPageBean ? (TuanPageBean) cached : null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            if(!G.isListNullOrEmpty(list.result)) {

                                han.sendMessage(han.obtainMessage(10, list));
                                return;
                            }
                        }
                        getBd();
                    }
                });

            }
        });
    }
    private void getLocalGzsTopInfo() {

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                // Unlike the other cache readers, this one always calls getGzsTopInfo afterwards,
                // so fresh suggestions are requested even after a cache hit.
                final GzPageBean list  = ((GzPageBean)CacheUtils.loadObject(context,"gz_local.txt"));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (list != null) {
                            if(!G.isListNullOrEmpty(list.result)) {

                                han.sendMessage(han.obtainMessage(8, list));

                            }
                        }
                        getGzsTopInfo();
                    }
                });

            }
        });

    }



    private void getLocalHotPost() {
        // Returns without reading the cache when offline. The cache file follows the condition,
        // and condition 3 reads none, so its empty list goes straight to the network fallback.
        if(!NetAide.isNetworkAvailable(getActivity())) return;

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<WeiBoInfoBean> list=new ArrayList<>();
                if (getCondition() == TOPIC_TYPE) {
                     list= (List<WeiBoInfoBean>) CacheUtils.loadObject(context,"recommends_local.txt");
                }else if (getCondition()==PARTITION) {
                     list= (List<WeiBoInfoBean>) CacheUtils.loadObject(context,"group_local.txt");
                }else if (getCondition()==2) {
                     list= (List<WeiBoInfoBean>) CacheUtils.loadObject(context,"wine_local.txt");
                }

                final List<WeiBoInfoBean> finalList = list;


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!G.isListNullOrEmpty(finalList)) {

                            // A page already applied through the handler or the network takes
                            // precedence over the cache.
                            if (curPage>1) {
                                return;
                            }

                            han.sendMessage(han.obtainMessage(2, finalList));
                        } else if (curPage<=1&&!loadingFirstPage) {
                            // Cache miss loads from the network when no first-page request is
                            // pending and none has filled the list.
                            getHotPost(curPage);
                        }
                    }
                });
            }
        });




    }


    private void getLocalTopPost() {
        // When offline it posts -1, which shows the no-data toast, instead of reading
        // topic_top.txt.
        if(!NetAide.isNetworkAvailable(context)) {
            han.sendEmptyMessage(-1);
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                final List<Sjiuwen> list  = ((List<Sjiuwen>)CacheUtils.loadObject(context,"topic_top.txt"));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!G.isListNullOrEmpty(list)) {
                            // A cached banner is skipped once curPage is past 1, that is, once
                            // posts have been applied. An empty or missing cache requests the
                            // banner from the network.
                            if (curPage>1) {
                                return;
                            }
                            han.sendMessage(han.obtainMessage(11,list));
                        }else {
                            getTopPost();
                        }
                    }
                });

            }
        });


    }




    /**
     * Sets up the list, image sizes, adapter and header, then starts the network and cache loads.
     * refreshData runs before localData, so getHotPost(1) has already raised loadingFirstPage
     * before getLocalHotPost can see a cache miss.
     */
    private void initViews() {


        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);

        mScrrenWidth=getResources().getDisplayMetrics().widthPixels;
        image1width=mScrrenWidth;
        // Cell image sizes in pixels. Example with a 1080 px screen and dip2px(context,5)
        // returning 15: a single image is 1080 by 720, two-image cells are (1080-15)/2 = 532 wide,
        // the half height is (720-15)/2 = 352, and a third of the row is (1080-15)/3 = 355.
        image1height=mScrrenWidth*2/3;



        imagecy2width= (mScrrenWidth-Utils.dip2px(context,5))/2;
        imagecy2height= (image1height-Utils.dip2px(context,5))/2;

        imagecy3width=(mScrrenWidth-Utils.dip2px(context,5))/3;

        //初始化adpater
        swipeRl.setColorSchemeResources(R.color.pd_stroke_color);

        // The adapter gets the shared list, so editing list and calling setNewData(list) keeps
        // both on the same data.
        adapter =new New0808HotandAttAdapter(list);

            // Header by condition: 0 gets the topic header plus the shortcut request, 1 the
            // suggestion header, and anything else the banner header, only for a logged-in user.
            // For condition 2, setHasLoginStatus and setUnLoginStatus later add and remove that
            // header.
            if(getCondition() == 0){
                adapter.addHeaderView(getPostHeaderView(0));
                getstartPage();

            }else if(getCondition()==1){
                adapter.addHeaderView(getGuanZhuHeadView(0));
            }else {
                if (UserInfoSaver.isLogin()) {

                adapter.addHeaderView(getWineCommentHeaderView(0));
                }
            }



            swipeRl.setOnRefreshListener(this);

            mListView.setAdapter(adapter);



            refreshData();
             localData();



        // Load-more is wired after the first loads start; onLoadMore drives paging through
        // curpage.
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {


                final WeiBoInfoBean bean=(WeiBoInfoBean) adapter.getData().get(position);

             switch (view.getId()){

                 // The three image cases open the viewer at image 0, 1 or 2 with the post's full
                 // image list, and do nothing when the post has no images.
                 case R.id.iv_b1:

                     if (G.isListNullOrEmpty(bean.images)) {
                         return;
                     }
                     Intent firstImageIntent=new Intent(context,ShowMoreImageActivity.class);
                     firstImageIntent.putExtra("index",0);
                     firstImageIntent.putExtra("img",bean.images);
                     startActivity(firstImageIntent);
                     break;

                 case R.id.iv_b2:

                     if (G.isListNullOrEmpty(bean.images)) {
                         return;
                     }

                     Intent secondImageIntent=new Intent(context,ShowMoreImageActivity.class);
                     secondImageIntent.putExtra("index",1);
                     secondImageIntent.putExtra("img",bean.images);
                     startActivity(secondImageIntent);
                     break;

                 case R.id.iv_b3:

                     if (G.isListNullOrEmpty(bean.images)) {
                         return;
                     }
                     Intent thirdImageIntent=new Intent(context,ShowMoreImageActivity.class);
                     thirdImageIntent.putExtra("index",2);
                     thirdImageIntent.putExtra("img",bean.images);
                     startActivity(thirdImageIntent);
                     break;

                case R.id.linearLayout_four:

                        Sjiuwen banner=bannerList.get(position);
                        new CommonIntents(banner, bean).toNextPage(context);


                    break;
                 case R.id.gs_iv:

                     CommonStartUtils.startOtherActivity(context,bean.getUid());
                     break;


                 // Each vote needs a login, or the login dialog opens. The buttons send "1", "0"
                 // or "2" and, on success, store the same value in myvote and redraw; a failed
                 // vote changes nothing.
                 case R.id.tv_vote1:
                     if (!UserInfoSaver.isLogin()) {
                         G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                         return;
                     }
                     CommonRequest.vote(context, bean.weibo_id, "1", new CommonRequest.OnDataLoadedListener<Object>() {
                         @Override
                         public void loadSuccess(Object dataBean) {
                             bean.myvote=1;

                             adapter.setNewData(list);
                         }

                         @Override
                         public void loadFailed() {


                         }
                     });
                     break;

                 case R.id.tv_vote2:
                     if (!UserInfoSaver.isLogin()) {
                         G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                         return;
                     }
                     CommonRequest.vote(context, bean.weibo_id, "0", new CommonRequest.OnDataLoadedListener<Object>() {
                         @Override
                         public void loadSuccess(Object dataBean) {

                             bean.myvote=0;

                             adapter.setNewData(list);
                         }

                         @Override
                         public void loadFailed() {


                         }
                     });
                     break;

                 case R.id.tv_hesitate:

                     if (!UserInfoSaver.isLogin()) {
                         G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                         return;
                     }
                     CommonRequest.vote(context, bean.weibo_id, "2", new CommonRequest.OnDataLoadedListener<Object>() {
                         @Override
                         public void loadSuccess(Object dataBean) {
                             bean.myvote=2;
                             adapter.setNewData(list);
                         }

                         @Override
                         public void loadFailed() {


                         }
                     });
                     break;

                 // Opens the detail page with the adapter position and the post id.
                 case R.id.tv_pl_txt:
                        CommonStartUtils.startDetailPage(context,position,bean.weibo_id);
                     break;

                 case R.id.tv_pl:
                     // DialogOrStart takes a confirm listener, left empty here, and a comment
                     // callback. The trimmed text is posted and, on success, bean.makeComment()
                     // updates the post before the redraw.
                     CommonStartUtils.DialogOrStart(context, R.layout.dialog_text_input, new CommonStartUtils.onConfirmClickListener() {
                         @Override
                         public void onConfirm() {

                         }
                     },new CommonStartUtils.commentCallBack() {

                         @Override
                         public void comment(String s) {
                             CommonRequest.makeComment(context, s.toString().trim() + "", bean.weibo_id, new CommonRequest.OnDataLoadedListener<String>() {
                                 @Override
                                 public void loadSuccess(String dataBean) {
                                     bean.makeComment();
                                     adapter.setNewData(list);
                                 }

                                 @Override
                                 public void loadFailed() {

                                 }
                             });
                         }

                     });
                     break;


                 // Both like buttons need a login and share dealPraiseAction, which marks the
                 // tapped view selected on success.
                 case R.id.iv_dz:
                     if (!UserInfoSaver.isLogin()) {
                         G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                         return;
                     }
                     dealPraiseAction(bean,view);
                     break;

                 case R.id.iv_dz_btm:
                if (!UserInfoSaver.isLogin()) {
                    G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                    return;
                }
                    dealPraiseAction(bean,view);
                    break;


                 case R.id.ll_shared:

                     // Reports a share to the server; forwardnum rises by one only when the reply
                     // is non-null.
                     post(bean,position);

                     break;


                 case R.id.tv_focus:
                     if (!UserInfoSaver.isLogin()) {
                         G.startLoginDialog(context,R.layout.dialog_not_logined_tip);
                         return;
                     }
                     // isattention 0 means not followed, so the tap follows the author. Any other
                     // value unfollows, resets isattention to 0 and updates isself before the
                     // redraw.
                     if (bean.isattention == 0) {
                         CommonRequest.focusUser(context, bean.getdiv_uid(), new CommonRequest.OnDataLoadedListener<String>() {
                             @Override
                             public void loadSuccess(String dataBean) {
                                 G.showTextToast(context, "关注成功");

                                 bean.isattention=1;
                                 adapter.setNewData(list);

                             }

                             @Override
                             public void loadFailed() {
                             }
                         });
                     } else {
                         CommonRequest.bersuadeRequest(context,bean.getdiv_uid(), new CommonRequest.OnDataLoadedListener<String>() {
                             @Override
                             public void loadSuccess(String dataBean) {
                                 G.showTextToast(context, "取消关注成功");
                                 bean.isattention=0;
                                 bean.isself="100";
                                 adapter.setNewData(list);

                             }

                             @Override
                             public void loadFailed() {
                             }
                         });
                     }
                     break;

                default:
                        break;

                }

            }

        });

    }


    /**
     * Sends a like with the flag false. On success the tapped view is selected and the list
     * redrawn; the bean itself is not changed here.
     */
    final void dealPraiseAction(final WeiBoInfoBean bean, final View view) {
        CommonRequest.doPraise(context, bean.weibo_id, false, new CommonRequest.OnDataLoadedListener<String>() {
            @Override
            public void loadSuccess(String dataBean) {
                view.setSelected(true);
                adapter.setNewData(list);
            }

            @Override
            public void loadFailed() {

            }
        });
    }


    final void post(final WeiBoInfoBean bean, final int position){
        // Returns silently when offline. The UI step raises forwardnum on the bean the user tapped
        // and redraws the shared list.
        if(!NetAide.isNetworkAvailable(context)) return;

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String info= CpSdk.get(New0808HotAndAttenFragment.this, RequestMap.shareToServer(bean.weibo_id), String.class);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info!=null) {
                            bean.forwardnum++;
                            adapter.setNewData(list);
                        }
                    }
                });


            }
        });

    }


    /**
     * Disables pull-to-refresh during loading; the page reply or the end of loading turns it back
     * on.
     */
    @Override
    public void onLoadMore() {
        swipeRl.setEnabled(false);
        // Example: page 1 returned 7 posts, so curpage is 1 and page 2 is requested. If page 2
        // comes back empty, load-more ends there, and a later call finds curpage 2 with 7 < 10
        // posts and ends without a request.
        if (curpage != 1 && adapter.getData().size() < PAGE_SIZE) {
            swipeRl.setEnabled(true);
            adapter.getLoadMoreModule().loadMoreEnd();
        } else if (!NetAide.isNetworkAvailable(context)) {
            swipeRl.setEnabled(true);
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            // curpage is advanced before the request; getHotPost rolls it back if that page fails.
            getHotPost(++curpage);
        }


    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver from onCreateView, and drops pending handler messages, the
        // one-second tick included, so none reach a destroyed fragment's views.
        helper.unregisterReceiver();
        han.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Shows the spinner and reloads everything. The spinner stops when getHotPost gets posts,
        // or when any handler message other than the tick arrives.
        swipeRl.setRefreshing(true);
        refreshData();



    }


    /**
     * Network reload for the current condition: page 1 of posts plus the header data, which is
     * banner entries for 0, suggestions from page 1 for 1, and the other banner otherwise.
     */
    private void refreshData(){
        curPage=1;
        if (getCondition()==TOPIC_TYPE){

            getHotPost();
            getTopPost();
        } else if (getCondition()==PARTITION) {
            getGzsTopInfo();
            getHotPost();
        }else {
            getBd();
            getHotPost();
        }


    }

    private void getBd() {
        // Fetches the condition-2 banner. A null reply or an empty result leaves topBDlist and the
        // banner untouched; a non-empty one is drawn if the header exists and saved to
        // tuan_local.txt.
        if(!NetAide.isNetworkAvailable(context)) return;
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                final TuanPageBean info = CpSdk.get(New0808HotAndAttenFragment.this, RequestMap.getBanner(), TuanPageBean.class);

                if (info!=null) {


                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                           if (!G.isListNullOrEmpty(info.result)) {
                                topBDlist = info.getResult();
                               if(wineTopView!=null)

                                   setTOP();


                                if (NetAide.isNetworkAvailable(context))
                                CacheUtils.saveObject(context, topBDlist, "tuan_local.txt");
                            }

                        }
                    });
                }

            }
        });

    }



    private void getTopPost() {
       // Fetches the condition-0 banner entries. Offline it posts -1; online it always posts a
       // non-empty list as code 11, either the fetched entries, which are also cached in
       // topic_top.txt, or five bundled drawable entries when the reply is null or empty.
       if(!NetAide.isNetworkAvailable(context)) {

           han.sendEmptyMessage(-1);
           return;
       }

         TDUtils.execute(new Runnable() {
             @Override
             public void run() {
                 HomePostTopPageBean info= CpSdk.get(New0808HotAndAttenFragment.this, RequestMap.getPostTop(), HomePostTopPageBean.class);
                 List b=new ArrayList<>();

                 if (info != null) {


                     if (!G.isListNullOrEmpty(info.getPost_top_list())) {
                        if(NetAide.isNetworkAvailable(context))
                         CacheUtils.saveObject(context, info.getPost_top_list(), "topic_top.txt");
                         // The handler is messaged straight from the worker; Handler.sendMessage
                         // may be called from any thread, and the message is handled on the
                         // handler's looper.
                         han.sendMessage(han.obtainMessage(11, info.getPost_top_list()));
                         return;
                     }

                 }
                 b.add(new Sjiuwen(R.drawable.mrt_xh));
                 b.add(new Sjiuwen(R.drawable.xy_xh));
                 b.add(new Sjiuwen(R.drawable.tz_xh));
                 b.add(new Sjiuwen(R.drawable.fq_xh));
                 b.add(new Sjiuwen(R.drawable.jp_xh));
                 han.sendMessage(han.obtainMessage(11,b));
             }
        });

    }



    //话题标签
    private View hotpostTop;
    private View getPostHeaderView(int index) {
        // Inflating against the list's parent without attaching gives the header layout params
        // from that parent. The banner spans the full width and half of it in height: 1080 px wide
        // gives 1080*375/750 = 540 px. Each shortcut label opens the matching entry of
        // startPageBean.app_menu, which code 13 sets.
        hotpostTop= LayoutInflater.from(context).inflate(R.layout.layout_topic_top, (ViewGroup) mListView.getParent(), false);
        hotPostTopvh= new HotpostTopHolder(hotpostTop);
        mScrrenWidth=context.getResources().getDisplayMetrics().widthPixels;
        int height=mScrrenWidth*375/750;
        ViewGroup.LayoutParams layoutParams=hotPostTopvh.banner.getLayoutParams();
        layoutParams.height=height;
        layoutParams.width=mScrrenWidth;
        hotPostTopvh.banner.setLayoutParams(layoutParams);
        hotPostTopvh.banner.setOnTouchListener(new SwipeLockTouchListener2(this));




        hotPostTopvh.tv_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonIntents(startPageBean.app_menu.topic_ranking)
                        .toNextPage(context);
            }
        });

        hotPostTopvh.tv_ht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonIntents(startPageBean.app_menu.hot_comment)
                        .toNextPage(context);
            }
        });

        hotPostTopvh.tv_jp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonIntents(startPageBean.app_menu.fine_article)
                        .toNextPage(context);
            }
        });

        hotPostTopvh.tv_mrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonIntents(startPageBean.app_menu.dailypush)
                        .toNextPage(context);
            }
        });

        hotPostTopvh.tv_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CommonIntents(startPageBean.app_menu.invitation)
                        .toNextPage(context);
            }
        });

        return hotpostTop;
    }


    public void getstartPage() {
        // Requests the shortcut menu for the condition-0 header and hands a non-null reply to the
        // handler as code 13; nothing is posted once the fragment has no activity.
        if(!NetAide.isNetworkAvailable(getActivity(),false)) return;
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                final StartPageBean startBean = CpSdk.get(New0808HotAndAttenFragment.this, RequestMap.getHomeShortCut(), StartPageBean.class);

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (startBean != null) {


                                if (startBean!=null)
                                han.sendMessage(han.obtainMessage(13, startBean));


                            }
                        }
                    });
                }

            }
        });

    }




    //红头条头部显示
    final void setPostTop(){

        // Shows the banner frame only when there are entries. The banner gets each entry's
        // tm_images, a two-second loop and a click listener that opens the bannerList entry at the
        // clicked position, then starts. With no entries the frame is hidden.
        if (!G.isListNullOrEmpty(bannerList)) {

            hotPostTopvh.fl.setVisibility(View.VISIBLE);

             List<String> list=new ArrayList<String>();
            for (Sjiuwen bean:bannerList) {
                list.add(bean.tm_images);
            }
            hotPostTopvh.banner.setAdapter(new GlideImageLoader(0));
            hotPostTopvh.banner.setDatas(list);
            hotPostTopvh.banner.setLoopTime(2000);
            hotPostTopvh.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    Sjiuwen banner=bannerList.get(position);
                    new CommonIntents(banner)
                            .toNextPage(context);

                }
            });
            hotPostTopvh.banner.start();



        }else {
            hotPostTopvh.fl.setVisibility(View.GONE);
        }
    }

    //话题标签头部
    class HotpostTopHolder {


        View itemView;

        @FindId(R.id.iv_jp)
        public ImageView iv_jp;

        @FindId(R.id.iv_ht)
        public ImageView iv_ht;

        @FindId(R.id.iv_tz)
        public ImageView iv_tz;

        @FindId(R.id.iv_fq)
        public ImageView iv_fq;

        @FindId(R.id.iv_mrt)
        public ImageView iv_mrt;

        @FindId(R.id.tv_j)
        TextView tv_j;
        @FindId(R.id.tv_h)
        TextView tv_h;
        @FindId(R.id.tv_t)
        TextView tv_t;
        @FindId(R.id.tv_f)
        TextView tv_f;
        @FindId(R.id.tv_m)
        TextView tv_m;


        @FindId(R.id.tv_jp)
        TextView tv_jp;
        @FindId(R.id.tv_ht)
        TextView tv_ht;
        @FindId(R.id.tv_tz)
        TextView tv_tz;
        @FindId(R.id.tv_fq)
        TextView tv_fq;
        @FindId(R.id.tv_mrt)
        TextView tv_mrt;


        @FindId(R.id.rl)
        View rl;

        @FindId(R.id.ll)
        View ll;


        @FindId(R.id.head_pb)
        Banner banner;

        @FindId(R.id.fl)
        View fl;


        public HotpostTopHolder(View itemView) {
            this.itemView = itemView;
            AutoFindId.findIdByView(this, itemView);

        }

    }


    private HotpostTopHolder hotPostTopvh;



    private View wineTopView;
    private HotpostTopHolder wineTopvh;

    private View getWineCommentHeaderView(int index){
        // 添加头
      wineTopView= LayoutInflater.from(context).inflate(
                R.layout.layout_topic_topbanner, (ViewGroup) mListView.getParent(), false);
        wineTopvh= new HotpostTopHolder(wineTopView);
        mScrrenWidth=context.getResources().getDisplayMetrics().widthPixels;
        int height=mScrrenWidth*360/750;
        ViewGroup.LayoutParams layoutParams=wineTopvh.banner.getLayoutParams();
        layoutParams.height=height;
        layoutParams.width=mScrrenWidth;
        wineTopvh.banner.setLayoutParams(layoutParams);
        wineTopvh.banner.setOnTouchListener(new SwipeLockTouchListener2(this));
        return wineTopView;

    }


    private void getWineComment() {
        curPage=1;
        getWineComment(curPage);
    }

    private void getWineComment(final int curpage){
        if(!NetAide.isNetworkAvailable(getActivity())) return;
          TDUtils.execute(new Runnable() {
              @Override
              public void run() {
                  WienCommentBean commentPage= CpSdk.get(New0808HotAndAttenFragment.this, RequestMap.getCommentListRe(curpage), WienCommentBean.class);
                  final List<WeiBoInfoBean> info=commentPage.getPost_list();

                  final Activity activity = getActivity();
                  if (activity == null) return;
                  activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          if (info!=null)
                              han.sendMessage(han.obtainMessage(2,info));

                      }
                  });

              }
          });

    }



    protected void setTOP() {

        // Draws topBDlist into the condition-2 banner with a four-second loop. It needs wineTopvh,
        // which the callers ensure by checking wineTopView first; an empty list leaves the banner
        // as it was.
        if (!G.isListNullOrEmpty(topBDlist)) {
            List<String> list=new ArrayList<String>();
            for (BdTopBean bean:topBDlist) {
                list.add(bean.img);
            }
        wineTopvh.banner.setAdapter(new GlideImageLoader(0));
        wineTopvh.banner.setDatas(list);
        wineTopvh.banner.setLoopTime(4000);
        wineTopvh.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                new CommonIntents(topBDlist.get(position)).toNextPage(context);
            }
        });
        wineTopvh.banner.start();



        }    }



    /**
     * Cell image sizes, computed once in initViews and copied onto each bean by setItemType.
     */
    private int image1width;
    private int image1height;
    private int imagecy2width;
    private int imagecy2height;
    private int imagecy3width;




    /**
     * 根据帖子类型和图片数量设置列表条目类型和图片尺寸
     */
     final void setItemType(WeiBoInfoBean tpbean){

        // Type 1 becomes itemType 7 when wid matches either of the two values tested here, and 6
        // otherwise.
        if(tpbean.type==1){
            if("0".endsWith(tpbean.wid)||"999999999".equals(tpbean.wid)){
                tpbean.itemType=7;
            }else
                tpbean.itemType=6;
        }


        // Type 2 is always itemType 5, with image sizes set by count. One image is full width; two
        // share the half widths at full height; three or more give a double-third first image (710
        // by 720 in the 1080 px example) beside a one-third second image (355 by 352).
        if(tpbean.type==2){
            tpbean.itemType=5;


            if(!G.isListNullOrEmpty(tpbean.images)){


                if(tpbean.images.size()==1){
                    tpbean.image1width=image1width;
                    tpbean.image1height=image1height;
                }
                if(tpbean.images.size()==2){
                    tpbean.image1width=imagecy2width;
                    tpbean.image1height=image1height;
                    tpbean.image2width=imagecy2width;
                    tpbean.image2height=image1height;
                }
                if(tpbean.images.size()>=3){

                    tpbean.image1width=imagecy3width*2;
                    tpbean.image1height=image1height;
                    tpbean.image2width=imagecy3width*1;
                    tpbean.image2height=imagecy2height;
                }


                //设置图片显示
            }

        }
        // Type 3 becomes 4 while myvote is -1, and 8 for any other myvote.
        if(tpbean.type==3){
            tpbean.itemType=4;
            if(tpbean.myvote==-1)
                tpbean.itemType=4;
            else tpbean.itemType=8;
        }

        // Type 0 takes itemType 1, 2 or 3 from the image count, with the same sizes as type 2; a
        // post without images still gets 1. Any other type keeps the itemType it already had.
        if(tpbean.type==0){

            if(!G.isListNullOrEmpty(tpbean.images)){
                if(tpbean.images.size()==1){
                    tpbean.itemType=1;
                    tpbean.image1width=image1width;
                    tpbean.image1height=image1height;
                }
                if(tpbean.images.size()==2){
                    tpbean.itemType=2;
                    tpbean.image1width=imagecy2width;
                    tpbean.image1height=image1height;
                    tpbean.image2width=imagecy2width;
                    tpbean.image2height=image1height;
                }
                if(tpbean.images.size()>=3){
                    tpbean.itemType=3;
                    tpbean.image1width=imagecy3width*2;
                    tpbean.image1height=image1height;
                    tpbean.image2width=imagecy3width*1;
                    tpbean.image2height=imagecy2height;
                }

            }else tpbean.itemType=1;

        }


    }
    StartPageBean startPageBean;
    final void setIcon(){
        // Loads the five shortcut icons and titles from list_icon entries 0 to 4. Any exception,
        // such as fewer than five entries or a null list_icon, falls back to the bundled icons,
        // and titles set before the failure stay.
        try {
            GlideLoad.with( this).load(startPageBean.app_menu.list_icon.get(0).img_url).into(hotPostTopvh.iv_jp);
            GlideLoad.with( this).load(startPageBean.app_menu.list_icon.get(1).img_url).into(hotPostTopvh.iv_ht);
            GlideLoad.with( this).load(startPageBean.app_menu.list_icon.get(2).img_url).into(hotPostTopvh.iv_tz);
            GlideLoad.with( this).load(startPageBean.app_menu.list_icon.get(3).img_url).into(hotPostTopvh.iv_fq);
            GlideLoad.with( this).load(startPageBean.app_menu.list_icon.get(4).img_url).into(hotPostTopvh.iv_mrt);
            hotPostTopvh.tv_j.setText(startPageBean.app_menu.list_icon.get(0).title);
            hotPostTopvh.tv_h.setText(startPageBean.app_menu.list_icon.get(1).title);
            hotPostTopvh.tv_t.setText(startPageBean.app_menu.list_icon.get(2).title);
            hotPostTopvh.tv_f.setText(startPageBean.app_menu.list_icon.get(3).title);
            hotPostTopvh.tv_m.setText(startPageBean.app_menu.list_icon.get(4).title);
        } catch (Exception e) {


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOldIcon();
                }
            });

        }

    }
     final void setOldIcon(){

        // Loads the five bundled icons into the topic header; the titles are left as they are.
        GlideLoad.with( this).load(R.drawable.icon_jp).into(hotPostTopvh.iv_jp);
        GlideLoad.with( this).load(R.drawable.ic_redheadline_actived).into(hotPostTopvh.iv_ht);
        GlideLoad.with( this).load(R.drawable.icon_tz).into(hotPostTopvh.iv_tz);
        GlideLoad.with( this).load(R.drawable.icon_fq).into(hotPostTopvh.iv_fq);
        GlideLoad.with( this).load(R.drawable.icon_mrt).into(hotPostTopvh.iv_mrt);

    }


}
