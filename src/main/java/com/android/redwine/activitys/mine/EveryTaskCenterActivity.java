/*
 * Shows the user's weekly sign-in streak, reward counts and day, week and month task progress, and
 * lets the user sign in for today. Network calls run on TDUtils worker threads and hand results to
 * one Handler by message code: 0 for the task list, 1 for streak data, 2 for user info, and -1 to
 * stop the pull-to-refresh spinner once both loads have set their finish flags. The user info
 * comes from the "user" intent extra or, when that is absent, from a getUserinfo request, and
 * setUpPage draws the header from it. A sign-in sets toSignThis so that the next message 1 reloads
 * tasks and streak. Task rows are inflated per bean into three LinearLayouts and bound through the
 * two static holder classes.
 */
package com.android.redwine.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.Award;
import com.android.redwine.beans.ContinuSignBean;
import com.android.redwine.beans.TaskBean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EveryTaskCenterActivity extends BaseActivity {

    private Object data;

    @FindId(R.id.tv_rwls)
    private TextView tv_rwls;
    @FindId(R.id.tv_qdjl)
    private TextView tv_qdjl;
    @FindId(R.id.tv_signcontent)
    private TextView tv_signcontent;
    @FindId(R.id.tutou_nums)
    TextView tutou_nums;
    @FindId(R.id.tv_selected)
    TextView tv_selected;
    @FindId(R.id.tutou_gods)
    TextView tutou_gods;
    @FindId(R.id.god_selected)
    TextView god_selected;
    @FindId(R.id.iv_60)
    private ImageView iv60;
    @FindId(R.id.iv_0)
    private ImageView iv0;
    @FindId(R.id.iv_1)
    private ImageView iv1;
    @FindId(R.id.iv_2)
    private ImageView iv2;
    @FindId(R.id.iv_3)
    private ImageView iv3;
    @FindId(R.id.iv_4)
    private ImageView iv4;
    @FindId(R.id.iv_5)
    private ImageView iv5;
    @FindId(R.id.iv_6)
    private ImageView iv6;

    /**
     * Seven day markers for the weekly streak; setCheckImage recolours the first N of them.
     */
    @FindId(R.id.tv_0)
    private TextView tv0;
    @FindId(R.id.tv_1)
    private TextView tv1;
    @FindId(R.id.tv_2)
    private TextView tv2;
    @FindId(R.id.tv_3)
    private TextView tv3;
    @FindId(R.id.tv_4)
    private TextView tv4;
    @FindId(R.id.tv_5)
    private TextView tv5;
    @FindId(R.id.tv_6)
    private TextView tv6;

    @FindId(R.id.tv_tutou)
    private TextView tv_tutou;

    /**
     * Containers that setDayTask, setWeekTask and setMonthTask clear and refill with one inflated
     * row per task.
     */
    @FindId(R.id.ll_todaytask)
    private LinearLayout ll_todaytask;
    @FindId(R.id.ll_weektask)
    private LinearLayout ll_weektask;
    @FindId(R.id.ll_monthtask)
    private LinearLayout ll_monthtask;
    @FindId(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    @FindId(R.id.tv_today)
    TextView tv_today;
    @FindId(R.id.tv_month)
    TextView tv_month;
    @FindId(R.id.tv_qd)
    TextView tv_qd;

    /**
     * Comes from the intent extra or from getData; setUpPage dereferences it, so it must be
     * non-null there, and message 1 only updates tv_qd when it is set.
     */
    UserDetailsInfo uInfo;
    /**
     * Holds the last parsed getSerialSign data; each message 1 replaces it, with null if parsing
     * yields none.
     */
    ContinuSignBean signBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everytaskcenter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        C.setDarkStatusIcon(false, this);
        // initViews must run after setContentView, because AutoFindId looks the annotated views up
        // in the inflated layout.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the toolbar shows no option entries.
        return true;
    }

    /**
     * Set by the worker threads in getMyTask and getContinueSign, or at once when offline; message
     * -1 stops the spinner only when both are true, and the refresh listener clears both before
     * reloading.
     */
    boolean loadTASKfinish = false;
    boolean loadSignfinish = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver in initViews.
        unregisterFinishReceiver();
    }

    private void initViews() {
        // Binds every @FindId field of this activity; all view access below depends on it.
        AutoFindId.findId(context);
        registerFinishReceiver();
        MobclickAgent.onEvent(context, "qiandaoPage_001");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        uInfo = (UserDetailsInfo) getIntent().getSerializableExtra("user");
        if(uInfo!=null){
            setUpPage();
        }else{
            // Without the extra the header stays unfilled until getData posts message 2, which
            // calls setUpPage.
            getData();
        }

        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both flags are cleared first so a -1 message left over from an earlier load
                // cannot stop the new spinner early.
                loadTASKfinish = loadSignfinish = false;
                getMyTask();
                getContinueSign();
            }
        });
        Calendar messageDate = Calendar.getInstance();
        messageDate.setTimeInMillis(System.currentTimeMillis());
        // format must exist before any task result is handled, because setWeekTask and
        // setMonthTask use it; those results reach the main-thread handler only after initViews
        // returns.
        format = new SimpleDateFormat("MM.dd");

        // The two loads run in parallel; each posts its own result message and then -1.
        getMyTask();
        getContinueSign();

        tv_qdjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.startActivity(context, SignListActivity.class);
            }
        });

        tv_rwls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.startActivity(context,TaskHistorylistActivity.class);
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasSign is set only by message 1, when the server reports both a streak and a
                // signed flag; nothing here sets it back to false, so once true the button only
                // shows the toast.
                if(hasSign){
                    G.toast(context,"你今天已经签过到了");
                }else{
                    toSign();
                }
            }
        });
    }

    /**
     * Colours markers tv0 up to tv(rencentnum-1) with the purple circle; for 7 the last marker,
     * tv6, gets the red circle instead. For example 3 sets tv0, tv1 and tv2 purple and leaves tv3
     * to tv6 as they were. Values outside 1 to 7, including 0, change nothing, and no background
     * is reset, so a smaller number after a larger one leaves the extra markers coloured.
     */
    final void setCheckImage(int rencentnum) {
        TextView tvwill;
        switch (rencentnum) {
            default:
                break;
            case 7:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tv1.setBackgroundResource(R.drawable.circle_purple_bg);
                tv2.setBackgroundResource(R.drawable.circle_purple_bg);
                tv3.setBackgroundResource(R.drawable.circle_purple_bg);
                tv4.setBackgroundResource(R.drawable.circle_purple_bg);
                tv5.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv6;
                tvwill.setBackgroundResource(R.drawable.bg_circle_red);
                break;
            case 6:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tv1.setBackgroundResource(R.drawable.circle_purple_bg);
                tv2.setBackgroundResource(R.drawable.circle_purple_bg);
                tv3.setBackgroundResource(R.drawable.circle_purple_bg);
                tv4.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv5;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
            case 5:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tv1.setBackgroundResource(R.drawable.circle_purple_bg);
                tv2.setBackgroundResource(R.drawable.circle_purple_bg);
                tv3.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv4;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
            case 4:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tv1.setBackgroundResource(R.drawable.circle_purple_bg);
                tv2.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv3;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
            case 3:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tv1.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv2;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
            case 2:
                tv0.setBackgroundResource(R.drawable.circle_purple_bg);
                tvwill = tv1;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
            case 1:
                tvwill = tv0;
                tvwill.setBackgroundResource(R.drawable.circle_purple_bg);
                break;
        }
    }

    final void getContinueSign() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getSerialSign");
                        args.put("uid", UserInfoSaver.getUid());
                        // Runs on a TDUtils worker; the JSONResult is passed to the main thread as
                        // message 1 instead of touching views here.
                        String json = NetAide.getJSONByPara(args);

                        JSONResult result = new JSONResult(json);
                        handler.obtainMessage(1, result).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when the request threw, so a failed load still lets the spinner
                    // stop; the -1 message is queued after message 1 and 100 ms later.
                    loadSignfinish = true;
                    handler.sendEmptyMessageDelayed(-1, 100);
                }
            });
        } else {
            // Offline, the flag is set at once so the refresh spinner can still stop.
            loadSignfinish = true;
            handler.sendEmptyMessageDelayed(-1, 100);
        }
    }

    /**
     * tasklist is replaced by the worker in getMyTask; the other three are rebuilt from it in
     * message 0 and read by the set*Task methods.
     */
    List<TaskBean> tasklist = new ArrayList<>();
    List<TaskBean> daylist = new ArrayList<>();
    List<TaskBean> weeklist = new ArrayList<>();
    List<TaskBean> monthlist = new ArrayList<>();

    final void getMyTask() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getMyTask");
                        args.put("uid", UserInfoSaver.getUid());
                        JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
                        // A new list is assigned rather than filled, and message 0 reads whatever
                        // list was assigned last.
                        tasklist = MJsonUtils.getCommonList(TaskBean.class, json);
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadTASKfinish = true;
                    handler.sendEmptyMessageDelayed(-1, 100);
                }
            });
        } else {
            loadTASKfinish = true;
            handler.sendEmptyMessageDelayed(-1, 100);
        }

    }

    boolean hasSign = false;
    /**
     * Set by toSign's worker once postSignUp answers; read and cleared by message 1.
     */
    boolean toSignThis = false;

    /**
     * A Handler built without a Looper uses the constructing thread's, which is the main thread
     * because the activity's fields are initialised there, so every case below may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A null or empty result leaves the three lists and their existing rows
                    // unchanged.
                    if (!G.isListNullOrEmpty(tasklist)) {
                        daylist = new ArrayList<>();
                        monthlist = new ArrayList<>();
                        weeklist = new ArrayList<>();
                        for (TaskBean bean : tasklist) {
                            List<TaskBean> willlist;
                            // Type 0 goes to today, 1 to week, 2 to month; any other type hits
                            // continue and is dropped without reaching add.
                            switch (bean.type) {
                                default:
                                    continue;
                                case 0:
                                    willlist = daylist;
                                    break;
                                case 1:
                                    willlist = weeklist;
                                    break;
                                case 2:
                                    willlist = monthlist;
                                    break;
                            }
                            willlist.add(bean);
                        }
                        // Each of these clears its container before adding rows, so repeated
                        // refreshes do not duplicate them.
                        setDayTask();
                        setWeekTask();
                        setMonthTask();
                    }
                    break;
                case -1:
                    // Whichever load finishes second stops the spinner; the earlier -1 finds one
                    // flag still false and does nothing.
                    if (loadSignfinish && loadTASKfinish) {
                        swipeRl.setRefreshing(false);
                    }
                    break;
                case 1:
                    JSONResult result = (JSONResult) msg.obj;
                    try {
                        // Reads the "data" object of the reply; a JSONException here is only
                        // logged, leaving the earlier labels in place.
                        signBean = MJsonUtils.getJsonBean(ContinuSignBean.class, result.getObj().getJSONObject("data"));
                        if (signBean != null) {
                            tutou_nums.setText(signBean.best_rabbit + "兔头");
                            tv_selected.setText("入选" + signBean.best_nums + "次");
                            tutou_gods.setText(signBean.god_rabbit + "兔头");
                            god_selected.setText("入选" + signBean.god_nums + "次");

                            // This is true only after toSign. It is cleared before reloading, so
                            // the reload's own message 1 does not trigger another reload. The
                            // button text is updated only when uInfo has been loaded.
                            if (toSignThis) {
                                if (uInfo != null) {
                                    tv_qd.setText("明日签到  +" + uInfo.signaward);
                                }
                                toSignThis = false;
                                getMyTask();
                                getContinueSign();
                            }
                            // Both a non-zero streak count and a non-zero hassign are needed; with
                            // nums 0 the today label and markers keep what setUpPage set.
                            if (signBean.nums !=0&&signBean.hassign != 0) {
                                tv_today.setText("今日已签");
                                hasSign = true;
                                setCheckImage(signBean.nums);
                            }
                            // Overwrites the progress text setUpPage wrote from uInfo.signs with
                            // the server's streak count.
                            tv_month.setText("本周连续7天签到进度: " + signBean.nums + "/7天");
                        } else {
                            // A null bean shows the server's message as a toast instead.
                            G.toast(context, result.getMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Runs on the main thread after getData has stored uInfo.
                    setUpPage();
                    break;
            }
        }
    };

    /**
     * Uses the "MM.dd" pattern set in initViews; shared by the week and month rows.
     */
    private SimpleDateFormat format;

    /**
     * Rebuilds the today section with one item_taskday row per daylist entry, showing title,
     * reward counts, today's date as MM.dd and nownums/destnums. A task counts as done only when
     * nownums equals destnums exactly: then the reward labels are hidden, the tick icon is set and
     * tv_get is shown, otherwise the leaf icon is used. For example 2/3 shows the leaf and
     * rewards, 3/3 shows the tick.
     */
    final void setDayTask() {
        ll_todaytask.removeAllViews();
        for (TaskBean taskBean : daylist) {
            // Inflated without a parent and attached to the container by addView at the end of the
            // loop.
            View child = LayoutInflater.from(context).inflate(R.layout.item_taskday, null);
            TaskDayHolder holder = new TaskDayHolder(this,child);

            holder.tv_taskname.setText(taskBean.title);
            holder.tv_exps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_exp, 0, 0, 0);
            holder.tv_rabit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_rabit, 0, 0, 0);
            Award award = taskBean.award;
            // Without an award the reward labels keep whatever text the row layout gives them.
            if (award != null) {
                holder.tv_exps.setText("×" + award.exps);
                holder.tv_rabit.setText("×" + award.rabbit);
            }
            String todaystr = DUtils.format(System.currentTimeMillis(), "MM.dd");
            holder.tv_tasktoday.setText(todaystr);
            holder.tv_tasktodaystatus.setText("完成进度：" + taskBean.nownums + "/" + taskBean.destnums);
            if (taskBean.nownums != taskBean.destnums) {
                holder.iv_front.setBackgroundResource(R.drawable.leaf5);
            } else {
                holder.tv_exps.setVisibility(View.GONE);
                holder.tv_rabit.setVisibility(View.GONE);
                holder.iv_front.setBackgroundResource(R.drawable.duihs);
                holder.tv_get.setVisibility(View.VISIBLE);
            }
            ll_todaytask.addView(child);
        }
    }


    /**
     * Rebuilds the week section with item_taskmonth rows bound by TaskWeekMonthHolder, showing
     * title, rewards, progress and the date range of the current week; every row computes the same
     * range from the current time.
     */
    final void setWeekTask() {
        ll_weektask.removeAllViews();
        for (TaskBean taskBean : weeklist) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_taskmonth, null);

            TaskWeekMonthHolder holder = new TaskWeekMonthHolder(this,child);

            holder.tv_taskname.setText(taskBean.title);
            holder.tv_exps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_exp, 0, 0, 0);
            holder.tv_rabit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_rabit, 0, 0, 0);
            Award award = taskBean.award;
            if (award != null) {
                holder.tv_exps.setText("×" + award.exps);
                holder.tv_rabit.setText("×" + award.rabbit);
            }
            holder.iv_front.setBackgroundResource(R.drawable.calendar);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());

            // Calendar.set(DAY_OF_WEEK, ...) moves within the calendar's current week, whose first
            // day depends on the locale. When DUtils.getWeekOfDate returns 0 the snapped Monday is
            // moved back 7 days; otherwise the Monday of the same week is used.
            if (DUtils.getWeekOfDate(cal.getTime()) == 0) {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                cal.add(Calendar.DATE, -7);
            } else {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            }

            holder.tv_weekstartday.setText(format.format(cal.getTime()));
            // The end date is the Sunday of the Monday's week plus 7 days. With a Sunday-first
            // week, a Monday of 03.08 gives Sunday 03.07, then 03.14, so the row shows 03.08 to
            // 03.14.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            cal.add(Calendar.DATE, 7);
            holder.tv_weekendday.setText(format.format(cal.getTime()));
            holder.tv_taskweekstatus.setText("完成进度：" + taskBean.nownums + "/" + taskBean.destnums);
            ll_weektask.addView(child);
        }
    }

    /**
     * Rebuilds the month section with the same row layout and holder as the week section, showing
     * the first and last day of the current month as the range.
     */
    final void setMonthTask() {
        ll_monthtask.removeAllViews();
        for (TaskBean taskBean : monthlist) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_taskmonth, null);
            TaskWeekMonthHolder holder = new TaskWeekMonthHolder(this, child);

            holder.tv_taskname.setText(taskBean.title);
            holder.tv_exps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_exp, 0, 0, 0);
            holder.tv_rabit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_rabit, 0, 0, 0);
            Award award = taskBean.award;
            if (award != null) {
                holder.tv_exps.setText("×" + award.exps);
                holder.tv_rabit.setText("×" + award.rabbit);
            }

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));// 日期设为当前月的1号
            holder.tv_weekstartday.setText(format.format(cal.getTime()));
            // In a non-leap February the row shows 02.01 to 02.28; in April, 04.01 to 04.30.
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));//日期设为当前月最大日期
            holder.tv_weekendday.setText(format.format(cal.getTime()));
            holder.iv_front.setBackgroundResource(R.drawable.calendarmonth);
            holder.tv_taskweekstatus.setText("完成进度：" + taskBean.nownums + "/" + taskBean.destnums);
            ll_monthtask.addView(child);
        }
    }

    /**
     * Sends postSignUp on a worker and feeds the reply to message 1 with toSignThis set, which
     * updates the button text and reloads tasks and streak. Offline, nothing is sent and no
     * message is posted.
     */
    final void toSign() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "postSignUp");
                        args.put("uid", UserInfoSaver.getUid());
                        String json = NetAide.getJSONByPara(args);
                        // Set before the result is posted, so message 1 sees this reply as a
                        // sign-in.
                        toSignThis = true;
                        JSONResult result = new JSONResult(json);
                        handler.obtainMessage(1, result).sendToTarget();
                    } catch (Exception e) {
                        // Request or parse errors go to NetExceptionManager instead of only being
                        // logged.
                        NetExceptionManager.showException(context, e);
                    }
                    // Also posted after a failure; it stops the spinner only if both load flags
                    // are already true.
                    handler.sendEmptyMessageDelayed(-1, 100);
                }
            });
        }
    }

    /**
     * Draws the header from uInfo: rabbit total, sign button text with signaward, and weekly
     * progress from uInfo.signs. uInfo must be non-null, and signs must be a decimal integer
     * string or Integer.parseInt throws NumberFormatException; for example "4" shows 4/7 and
     * colours tv0 to tv3.
     */
    final void setUpPage() {
        // A signs value of exactly "0" hides tv_signcontent; any other string shows it.
        tv_signcontent.setVisibility("0".equals(uInfo.signs) ? View.GONE : View.VISIBLE);
        tv_tutou.setText(uInfo.rabbit + "");
        G.look("uInfo.hassign=" + uInfo.hassign);
        // When hassign is 1 only the button text changes; the "today signed" label is left for
        // message 1 to set.
        if (uInfo.hassign == 1) {
            tv_qd.setText("明日签到  +" + uInfo.signaward);
        } else {
            tv_today.setText("今日未签");
            tv_qd.setText("签到  +" + uInfo.signaward);
        }
        tv_month.setText("本周连续7天签到进度: " + uInfo.signs + "/7天");
        int nums = Integer.parseInt(uInfo.signs);
        setCheckImage(nums);
    }

    /**
     * Opens one of three screens by the clicked view's id; other ids are ignored. The last case
     * opens NetShopActivty with "url" and "title" extras for the task help page.
     */
    public void doClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_csdmdh:
                G.startActivity(context, CSDMDhActivity.class);
                break;
            case R.id.tv_shopcard:
                G.startActivity(context, ShopCardDhActivity.class);
                break;
            case R.id.tv_ms:
                startActivity(new Intent(context, NetShopActivty.class).putExtra("url", "http://app.example/shopping.php/Public/aboutTask").putExtra("title","关于每日任务"));
                break;
        }
    }

    /**
     * Fetches user info for the current uid on a worker, stores it in uInfo and posts message 2 so
     * setUpPage runs on the main thread. When isNetworkAvailable returns false nothing is sent and
     * the header stays unfilled.
     */
    public void getData() {
        if (NetAide.isNetworkAvailable(context, false)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getUserinfo");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("istemp", "1");
                        JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
                        // uInfo is written on the worker before message 2 is sent, so setUpPage
                        // reads the new value.
                        uInfo = MJsonUtils.getJsonBean(UserDetailsInfo.class, json.getJSONObject("data"));
                        handler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }

    /**
     * Binds the views of one inflated item_taskmonth row; both week and month rows use it.
     */
    public static class TaskWeekMonthHolder {
        final EveryTaskCenterActivity activity;

        public TaskWeekMonthHolder (EveryTaskCenterActivity activity, View child) {
            this.activity = activity;


            // Fills the @FindId fields below from the child view, so they are set once the
            // constructor returns.
            AutoFindId.findIdByView(this,child);
        }

        @FindId(R.id.iv_front)
        ImageView iv_front;
        @FindId(R.id.tv_taskname)
        TextView tv_taskname;
        @FindId(R.id.tv_exps)
        TextView tv_exps;
        @FindId(R.id.tv_rabit)
        TextView tv_rabit;
        @FindId(R.id.tv_taskweekstatus)
        TextView tv_taskweekstatus;
        @FindId(R.id.tv_weekstartday)
        TextView tv_weekstartday;
        @FindId(R.id.tv_weekendday)
        TextView tv_weekendday;
    }

    /**
     * Binds one inflated item_taskday row, which adds tv_get and the today date and status labels
     * to the shared row views.
     */
    public static class TaskDayHolder{
        final EveryTaskCenterActivity activity;

        public TaskDayHolder(EveryTaskCenterActivity activity,View child) {
            this.activity = activity;
            AutoFindId.findIdByView(this, child);
        }

        @FindId(R.id.iv_front)
        ImageView iv_front;
        @FindId(R.id.tv_taskname)
        TextView tv_taskname;
        @FindId(R.id.tv_exps)
        TextView tv_exps;
        @FindId(R.id.tv_rabit)
        TextView tv_rabit;
        @FindId(R.id.tv_get)
        TextView tv_get;
        @FindId(R.id.tv_tasktoday)
        TextView tv_tasktoday;
        @FindId(R.id.tv_tasktodaystatus)
        TextView tv_tasktodaystatus;


    }
}
