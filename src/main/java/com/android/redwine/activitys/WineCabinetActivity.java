/*
 * Shows a grid of wine entries loaded from the server for one cabinet, lets the user check entries
 * to delete, and shares exactly one checked entry through social SDKs or a private message. On
 * create and on each pull-to-refresh, one of two fetch methods runs its request through
 * TDUtils.execute, stores the parsed result in list, sorts it, and posts a what code to handler,
 * which rebuilds the adapter on the main thread. The options-menu item toggles the adapter's check
 * mode and the bottom action bar, whose buttons route through doClick. Every share path first
 * needs initShareContent to fill the shared shareContent field from the single checked entry.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.android.redwine.R;
import com.android.redwine.adapter.WineCabinetGridAdapter;
import com.android.redwine.beans.WineAreaInfobean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WineCabinetActivity extends BaseActivity {

    /**
     * Bound through the annotation by AutoFindId.findId in initViews, so it stays null until that
     * call has run.
     */
    @FindId(R.id.wine_cabinet_all_rl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.wine_cabinet_gridview)
    GridView gv;
    /**
     * Null until the first successful fetch reaches handler case 0; each later successful fetch
     * replaces it with a new adapter, which drops any check state.
     */
    WineCabinetGridAdapter adapter;
    /**
     * Set in onCreateOptionsMenu; handler checks it for null because handler may run before the
     * menu has been created.
     */
    MenuItem editItem;
    /**
     * Assigned and sorted inside the fetch runnables before they post code 0, so handler case 0
     * always builds the adapter from the freshly loaded list.
     */
    List<WineAreaInfobean> list;

    /**
     * Read from the isjiuk intent extra in initViews; it picks get9kData over getData for loading
     * and refreshing, and is the first condition for showing the edit item.
     */
    boolean isJiuK;
    ShareHelper sHelper;
    /**
     * Filled only by initShareContent; every share method reads it, so that call must have
     * returned true before any share runs.
     */
    ShareHelper.WineShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_winecabinet);
        initViews();
    }

    /**
     * The edit item is always added, but it is shown only when isJiuK is true and
     * UserInfoSaver.isMine accepts the uid from getUid; in every other case it exists but stays
     * hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        editItem = menu.add("编辑");
        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        G.look("isJiuK=" + isJiuK);
        if (isJiuK) {
            G.look("isJiuK");
            if (UserInfoSaver.isMine(getUid())) {
                G.look("ismine");
                editItem.setVisible(true);
            } else {
                editItem.setVisible(false);
            }
        } else {
            G.look("else.");
            editItem.setVisible(false);
        }


        // A click toggles check mode: from normal mode it retitles the item to done, turns on
        // check boxes and shows the bottom bar; from check mode it reverses all three. With no
        // adapter yet it only toasts that the data is empty.
        editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (adapter != null) {
                    if (adapter.isShowCheck()) {
                        editItem.setTitle("编辑");
                        adapter.showCheck(false);
                        // The grid must be told to redraw so its cells appear with or without
                        // check boxes.
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.wine_cabinet_bottom_all_ll).setVisibility(View.GONE);
                    } else {
                        editItem.setTitle("完成");
                        adapter.showCheck();
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.wine_cabinet_bottom_all_ll).setVisibility(View.VISIBLE);
                    }

                } else {
                    G.toast(context, "当前数据为空");
                }
                return true;
            }
        });
        return true;
    }

    /**
     * Walks the adapter's current list and keeps the entries whose checked flag is set, in list
     * order; it needs adapter to be set. The result is empty when nothing is checked.
     */
    final List<WineAreaInfobean> getCheckList() {
        List<WineAreaInfobean> oriList = adapter.getList();
        List<WineAreaInfobean> checkList = new ArrayList<>();
        for (WineAreaInfobean wb : oriList) {
            if (wb.checked)
                checkList.add(wb);
        }
        return checkList;
    }

    /**
     * Sorts list in place by wcount, largest first: counts 3, 7, 5 become 7, 5, 3. Both fetch
     * methods call it before posting, so the grid shows this order.
     */
    final void sortList() {
        Collections.sort(list, new Comparator<WineAreaInfobean>() {
            @Override
            public int compare(WineAreaInfobean one, WineAreaInfobean other) {
                return other.wcount - one.wcount;
            }
        });
    }

    /**
     * Loads with the action getWineList; it matches getData apart from that action name. Without
     * network it posts -1 at once, so a running refresh spinner stops.
     */
    final void get9kData() {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getWineList");
                        args.put("cid", getEString("cid"));
                        args.put("uid", getUid());
                        args.put("pagenum", "1");
                        // pagesize becomes the string 2147483647 with pagenum 1, asking for every
                        // entry in one page, so no paging is needed.
                        args.put("pagesize", Integer.MAX_VALUE + "");
                        String res = NetAide.getJSONByPara(args);
                        // If the request or parsing throws, the catch posts -1 and list keeps its
                        // earlier contents, because the assignment never happens.
                        list = MJsonUtils.getCommonList(WineAreaInfobean.class, new JSONObject(res));
                        sortList();
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Same flow as get9kData but with the action getAreaList; both share list and handler codes 0
     * and -1.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getAreaList");
                        args.put("cid", getEString("cid"));
                        args.put("uid", getUid());
                        args.put("pagenum", "1");
                        args.put("pagesize", Integer.MAX_VALUE + "");
                        String res = NetAide.getJSONByPara(args);
                        list = MJsonUtils.getCommonList(WineAreaInfobean.class, new JSONObject(res));
                        sortList();
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Prefers the uid intent extra; when that extra is empty it falls back to the saved user's uid
     * from UserInfoSaver.
     */
    final String getUid() {
        if (G.isEmpty(getEString("uid"))) {
            return UserInfoSaver.getUid();
        } else
            return getEString("uid");
    }

    /**
     * Succeeds only when exactly one entry is checked; zero, two or more checked entries toast
     * that only one wine can be shared at a time and return false, leaving shareContent as it was.
     * On success it copies the fields the share methods read.
     */
    private boolean initShareContent() {
        List<WineAreaInfobean> checkList = getCheckList();
        if (checkList.size() != 1) {
            G.toast(context, "一次只能分享一款酒");
            return false;
        }
        WineAreaInfobean wb = checkList.get(0);
        shareContent = new ShareHelper.WineShareContent();
        shareContent.image = wb.image;
        shareContent.wid = wb.wid;
        shareContent.winename = wb.winename;
        shareContent.wename = wb.wename;
        shareContent.winery = wb.winery;
        shareContent.country = wb.country;
        shareContent.area = wb.area;

        return true;
    }

    /**
     * Registers one callback per share channel on a new ShareHelper. Each callback reads
     * shareContent when it is invoked, not at registration, so it sees the entry chosen just
     * before show2share.
     */
    private void initShareHelper() {
        sHelper = new ShareHelper(context);
        sHelper.setOnPrivateShare(new Runnable() {
            @Override
            public void run() {//私信分享
                share2Private();
            }
        });
        sHelper.setOnQQShareListener(new ShareHelper.OnQQShareListner() {
            @Override
            public void qqShare(final Tencent tencent) {
                // The outcome of this QQ share is only logged; unlike the QQ zone path it makes no
                // CommonService calls.
                Bundle bundle = new Bundle();
                bundle.putString("title", shareContent.winename);
                bundle.putString("imageUrl", shareContent.image);
                bundle.putString("targetUrl", ShareHelper.getWineShareUrl(shareContent.wid));
                bundle.putString("summary", ShareHelper.getWineShareDesc(shareContent));
                bundle.putString("appName", context.getResources().getString(R.string.app_key_pre));
                tencent.shareToQQ(context, bundle, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("shareToQQ:", "onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("shareToQQ:", "onError code:" + uiError.errorCode + ", msg:"
                                + uiError.errorMessage + ", detail:" + uiError.errorDetail);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("shareToQQ", "onCancel");
                    }
                });

            }
        });
        sHelper.setQqZoneListener(new ShareHelper.OnQQZoneShareListener() {
            @Override
            public void qqZoneShare(Tencent tencent) {
                share2QQZone(tencent);
            }
        });
        sHelper.setOnWeiboShareListener(new ShareHelper.OnWeiBoShareListner() {
            @Override
            public void weiboShare(IWeiboShareAPI iWeiboShareAPI) {
                shareWeibo(iWeiboShareAPI);
            }
        });
        sHelper.setOnWXShareListner(new ShareHelper.OnWXShareListner() {
            @Override
            public void wxShare(IWXAPI wxApi) {
                shareToWx(wxApi, 0);
            }

            @Override
            public void wxPyShare(IWXAPI wxApi) {
                shareToWx(wxApi, 1);
            }
        });

        sHelper.setonYXShareListner(new ShareHelper.OnYXShareListener() {
            @Override
            public void yxShare(IYXAPI iyxapi) {
                shareToYx(iyxapi, 0);
            }

            @Override
            public void yxPyShare(IYXAPI iyxapi) {
                shareToYx(iyxapi, 1);
            }
        });
    }

    /**
     * AutoFindId.findId must run first, since gv and swipeRl are used below through their
     * annotations. isJiuK is read before the first fetch so that the matching loader runs.
     */
    private void initViews() {
        AutoFindId.findId(context);
        final Toolbar to = (Toolbar) findViewById(R.id.wine_cabinet_toolbar);
        to.setTitle(getEString("cname"));
        to.setSubtitle(getEString("cename"));
        setSupportActionBar(to);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bt32_back);
        isJiuK = getIntent().getBooleanExtra("isjiuk", false);
        if (isJiuK)
            get9kData();
        else
            getData();

        // Set up here so that sHelper exists before doClick can call show2share.
        initShareHelper();

        gv.setOnScrollListener(new BitmapPauseLoadOSL());
        gv.setScrollingCacheEnabled(false);
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isJiuK)
                    get9kData();
                else getData();
            }
        });
        C.setUpRefreshLayout(context, swipeRl);
    }

    /**
     * Routes the bottom-bar buttons. Delete returns silently when nothing is checked; otherwise it
     * asks for confirmation and passes the list checked at this moment to toDelete. Both share
     * buttons need initShareContent to succeed first.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.wine_cabinet_bottom_delete_btn://删除
                final List<WineAreaInfobean> checkList = getCheckList();
                if (G.isListNullOrEmpty(checkList))
                    return;
                MDialogUtils.showDialog(context, "请确认", "您确定要删除选中记录吗", new Runnable() {
                    @Override
                    public void run() {
                        toDelete(checkList);
                    }
                });

                break;
            case R.id.wine_cabinet_bottom_fenxian_btn:
                if (initShareContent())
                    sHelper.show2share();
                break;
            case R.id.wine_cabinet_bottom_fengxiang_ren_btn:
                if (initShareContent())
                    share2Private();
                break;
        }
    }

    /**
     * 分享私信
     */
    final void share2Private() {
        // Hands the chosen wine to the friend list screen through extras;
        // CommonService.share2getExp runs right after that screen is launched, not after a message
        // is sent.
        context.startActivity(new Intent(context, FriendListActivity.class)
                .putExtra("wname", G.getTextIfNull(shareContent.winename))
                .putExtra("wename", shareContent.wename)
                .putExtra("wid", shareContent.wid)
                .putExtra("image", shareContent.image)
                .putExtra("wryinfo", shareContent.winery));
        CommonService.share2getExp();
    }

    /**
     * A req_type of 1 and a one-item image list form the QQ zone request, and the title falls back
     * to wename when winename is empty. Only onComplete acts: it toasts success and calls both
     * CommonService methods, while cancel and error are ignored.
     */
    final void share2QQZone(Tencent tencent) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", G.isEmpty(shareContent.winename) ? shareContent.wename : shareContent.winename);
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(shareContent.image);
        params.putStringArrayList("imageUrl", imgs);
        params.putString("targetUrl", ShareHelper.getWineShareUrl(shareContent.wid));
        params.putString("summary", ShareHelper.getWineShareDesc(shareContent));
        params.putString("appName", getString(R.string.app_key_pre));
        tencent.shareToQzone(context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                G.toast(context, "分享成功");
                CommonService.share2getExp();
                CommonService.toGetShareReward();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError uiError) {
            }
        });
    }

    /**
     * @param wxApi
     * @param wxSceneFriend 0 好友，1 朋友圈
     */
    final void shareToWx(final IWXAPI wxApi, final int wxSceneFriend) {
        // Without network nothing happens and no message is shown. The thumbnail is fetched inside
        // the runnable through sHelper.getByteData, so the progress dialog is shown first and
        // dismissed on both success and failure.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    {
                        try {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = ShareHelper.getWineShareUrl(shareContent.wid);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = webpage;
                            msg.title = shareContent.winename;
                            msg.description = ShareHelper.getWineShareDesc(shareContent);
                            byte[] thumb = sHelper.getByteData(shareContent.image);
                            msg.thumbData = thumb;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction string carries the current time, so requests made in
                            // different milliseconds get distinct ids.
                            req.transaction = "text" + System.currentTimeMillis();
                            req.message = msg;
                            req.scene = wxSceneFriend;
                            wxApi.sendReq(req);
                            G.dismissProgressDialogInThread();
                        } catch (Exception e) {
                            e.printStackTrace();
                            G.dismissProgressDialogInThread();
                        }
                    }
                }
            });
        }
    }

    /**
     * @param yxApi
     * @param wxSceneFriend 0 好友，1 朋友圈
     */
    final void shareToYx(final IYXAPI yxApi, final int wxSceneFriend) {
        // Mirrors shareToWx with the Yixin types; the transaction id comes from
        // WXEntryActivity.buildTransaction using the scene number.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    {
                        try {
                            YXWebPageMessageData webPage = new YXWebPageMessageData();
                            webPage.webPageUrl = ShareHelper.getWineShareUrl(shareContent.wid);
                            YXMessage msg = new YXMessage();
                            msg.messageData = webPage;
                            msg.title = shareContent.winename;
                            msg.description = ShareHelper.getWineShareDesc(shareContent);
                            byte[] thumb = sHelper.getByteData(shareContent.image);
                            msg.thumbData = thumb;

                            SendMessageToYX.Req req = new SendMessageToYX.Req();
                            req.transaction = WXEntryActivity.buildTransaction(wxSceneFriend);
                            req.message = msg;
                            req.scene = wxSceneFriend;
                            yxApi.sendRequest(req);
                            G.dismissProgressDialogInThread();
                        } catch (Exception e) {
                            e.printStackTrace();
                            G.dismissProgressDialogInThread();
                        }
                    }
                }
            });
        }
    }


    /**
     * Unlike the other SDK shares it checks no network state. It sends only when the Weibo app is
     * installed; otherwise it just dismisses the progress dialog and shows nothing.
     */
    final void shareWeibo(final IWeiboShareAPI iWeiboShareAPI) {
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (iWeiboShareAPI.isWeiboAppInstalled()) {
                        iWeiboShareAPI.registerApp();
                        TextObject to = new TextObject();
                        String country = "";
                        String area = "";
                        // Only the first country and area entries are used, and each defaults to
                        // an empty string. With country X and area Y, the card description is X, a
                        // newline, then Y..., and the text is X, three spaces and the wine name in
                        // brackets.
                        if (!G.isListNullOrEmpty(shareContent.country))
                            country = shareContent.country.get(0).carea_name;
                        if (!G.isListNullOrEmpty(shareContent.area))
                            area = shareContent.area.get(0).carea_name;

                        WebpageObject webpage = new WebpageObject();
                        webpage.actionUrl = ShareHelper.getWineShareUrl(shareContent.wid);
                        webpage.title = shareContent.winename;
                        webpage.description = country + "\n" + area + "...";
                        // identify is the current time in milliseconds followed by the word
                        // identify.
                        webpage.identify = System.currentTimeMillis() + "identify";

                        byte[] data = sHelper.getByteData(shareContent.image);
                        webpage.thumbData = data;
                        to.text = country + "   [" + shareContent.winename + "]";
                        WeiboMultiMessage multi = new WeiboMultiMessage();
                        multi.textObject = to;
                        multi.mediaObject = webpage;

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = multi;
                        G.look("开始分享");
                        iWeiboShareAPI.sendRequest(request);
                    }

                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    // Any failure, including the thumbnail download, shows the Weibo failure
                    // string and then dismisses the dialog.
                    G.toastInThread(context, context.getResources().getString(R.string.weibo_share_fail));
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }


    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch views. Code -1 stops the refresh spinner, 0 rebuilds the grid from list
     * and resets edit mode, and 1 removes checked entries after a delete.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
                case 0:
                    swipeRl.setRefreshing(false);
                    // A new adapter is built instead of updating the old one, so all checks and
                    // check mode are cleared; resetting the title and hiding the bar keep the menu
                    // and bar in step with that.
                    adapter = new WineCabinetGridAdapter(context, list, getUid());
                    gv.setAdapter(adapter);
                    if (editItem != null)
                        editItem.setTitle("编辑");
                    findViewById(R.id.wine_cabinet_bottom_all_ll).setVisibility(View.GONE);
                    break;
                case 1:
                    // Recomputes the checked entries when the message is handled rather than
                    // reusing the list sent to the server, removes them in place from the
                    // adapter's list, and then refreshes the grid.
                    List<WineAreaInfobean> removeList = getCheckList();
                    List<WineAreaInfobean> oriSource = adapter.getList();
                    for (WineAreaInfobean wb : removeList) {
                        oriSource.remove(wb);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从酒柜中删除数据
     *
     * @param tmpList
     */
    final void toDelete(final List<WineAreaInfobean> tmpList) {
        // Without network it does nothing. After the try, the progress dialog is dismissed on
        // every path: success, server failure or exception.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "delGradevinWine");
                        // Deletion uses the saved user's uid, not getUid, so the uid intent extra
                        // has no effect here.
                        args.put("uid", UserInfoSaver.getUid());
                        // Joins the wids with commas: wids 12 and 34 build ,12,34, and dropping
                        // the first comma gives 12,34.
                        String wids = "";
                        for (WineAreaInfobean rm : tmpList) {
                            wids += "," + rm.wid;
                        }
                        wids = wids.replaceFirst(",", "");
                        args.put("wids", wids);
                        String res = NetAide.getJSONByPara(args);
                        JSONResult result = new JSONResult(res);
                        // Only a successful result posts code 1; the grid is then pruned locally
                        // rather than fetched again.
                        if (result.isSuccess()) {
                            handler.sendEmptyMessage(1);
                        } else {
                            G.toastInThread(context, "删除失败");
                        }
                    } catch (Exception e) {
                        G.toastInThread(context, "删除失败");
                        e.printStackTrace();
                    }
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }


}
