/*
 * Shows a screen of test categories. onCreate binds the views and starts a background request for
 * the "getSpecificList" list under "Exam" for the current uid. The response's "data" object is
 * parsed into the bean field, and message 0 is posted to the main-thread handler. The handler
 * builds two lists of two-per-row cells from the bean's type_1 and type_2 lists. Each cell opens
 * NewExamimeTestActivity with its own typeid and stype "0", and the chapter label opens
 * ExameByZhangjieActivity.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.SpecialTestBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Activity whose content is filled only after the network result arrives; until then both row
 * containers show only what the layout holds.
 */
public class SpecialTestActivity extends BaseActivity {
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.ll_type)
    private LinearLayout ll_type;
    @FindId(R.id.ll_type2)
    private LinearLayout ll_type2;

    @FindId(R.id.tv_zhangjie)
    private TextView tv_zhangjie;
    /**
     * Written on the worker thread and read on the main thread after message 0. It stays null when
     * there is no network or the request fails, which is why both setType methods check it first.
     */
    SpecialTestBean bean;

    /**
     * Created during activity construction without a Looper argument, so it binds to the main
     * thread's looper and handleMessage may safely touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and it is sent only after bean has been assigned, so both
            // lists are rebuilt from the fresh result.
            if (msg.what == 0) {
                setType1();
                setType2();
            }
        }
    };

    /**
     * Does nothing when no network is available; no retry is scheduled and the lists stay
     * unfilled.
     */
    private void getTestClass() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String tk = "getSpecificList";
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Exam", tk);
                        args.put("uid", UserInfoSaver.getUid());
                        String json = NetAide
                                .getJSONByPara(args);
                        // A missing "data" object or malformed JSON throws here. It lands in the
                        // catch, so no message is sent and the lists are not built.
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject data = jsonObject
                                .getJSONObject("data");
                        bean = MJsonUtils.getJsonBean(SpecialTestBean.class,
                                data);
                        // Views are not touched here because this runs off the main thread;
                        // posting to the handler moves the list building onto it.
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }

    private void initViews() {
        // Fills the @FindId fields from the layout set in onCreate, so it must run after
        // setContentView and before tool_bar or tv_zhangjie are used, or they would still be null.
        AutoFindId.findId(context);
        MobclickAgent.onEvent(this, "schoolSpecialTestPage_004");
        setSupportActionBar(tool_bar);
        // The action bar is non-null here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_next);
        // Starts the asynchronous load; the listener below is set right away and does not wait for
        // the result.
        getTestClass();
        tv_zhangjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.startActivity(context, ExameByZhangjieActivity.class);
            }
        });
    }

    /**
     * Picks a left icon for a type_2 cell from its absolute position in the list. Positions 0 to 9
     * each map to one drawable; any other position leaves the cell as inflated. For example,
     * position 4 gets bth_chapter. The zeros mean no top, right or bottom drawable.
     */
    private void setFrontIv(TextView textView, int index) {
        switch (index) {
            case 9:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bth_jina, 0, 0, 0);
                break;
            case 8:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_ydd, 0, 0, 0);
                break;
            case 7:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bth_gaoyan, 0, 0, 0);
                break;
            case 6:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_xxld, 0, 0, 0);
                break;
            case 5:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_dbl, 0, 0, 0);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bth_chapter, 0, 0, 0);
                break;

            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_dj, 0, 0, 0);
                break;

            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_sx, 0, 0, 0);
                break;

            case 0:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_cc, 0, 0, 0);
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ccc_gz, 0, 0, 0);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the view binding there reads from it.
        setContentView(R.layout.activity_special_test);
        initViews();
    }

    /**
     * Lays out type_1 two items per row. With 4 items, the rows are i=0 (items 0,1) and i=2 (items
     * 2,3). With 3 items, the else branch gives i=0 (items 0,1) and i=2 (item 2 plus a hidden
     * second cell).
     */
    protected void setType1() {
        if (bean != null && !G.isListNullOrEmpty(bean.type_1)) {
            // Clears earlier rows so a repeated call does not append duplicates.
            ll_type.removeAllViews();
            int size = bean.type_1.size();

            if (size % 2 == 0 && size != 0) {
                for (int i = 0; i <size; i = i + 2) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_type1, null);
                    final Type1Holder holder = new Type1Holder(v);
                    holder.tv1.setText(bean.type_1.get(i).title);
                    holder.tv2.setText(bean.type_1.get(i + 1).title);

                    // Copied into final locals so each row's anonymous listeners capture their own
                    // ids rather than the loop index.
                    final String id = bean.type_1.get(i).id;
                    final String id1 = bean.type_1.get(i + 1).id;

                    holder.tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewExamimeTestActivity.class);
                            intent.putExtra("typeid", id);
                            intent.putExtra("stype", "0");
                            startActivity(intent);
                        }
                    });
                    holder.tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewExamimeTestActivity.class);
                            intent.putExtra("typeid", id1);
                            intent.putExtra("stype", "0");
                            startActivity(intent);
                        }
                    });
                    ll_type.addView(v);
                }
            } else {
                // Handles odd sizes, where the last step of the loop has only one item left.
                for (int i = 0; i < size; i = i + 2) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_type1, null);
                    final Type1Holder holder = new Type1Holder(v);
                    holder.tv1.setText(bean.type_1.get(i).title);
                    // True only on the last row of an odd-sized list. INVISIBLE keeps the second
                    // cell's space in the row instead of collapsing it.
                    if (i == size - 1) {
                        holder.tv2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv2.setText(bean.type_1.get(i + 1).title);
                        holder.tv2.setVisibility(View.VISIBLE);
                    }

                    final String id = bean.type_1.get(i).id;
                    // Same condition as the visibility check above, so the hidden cell never gets
                    // a click listener and get(i + 1) cannot go out of range.
                    if (i + 1 < bean.type_1.size()) {
                        final String id1 = bean.type_1.get(i + 1).id;
                        holder.tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewExamimeTestActivity.class);
                                intent.putExtra("typeid", id1);
                                intent.putExtra("stype", "0");
                                startActivity(intent);
                            }
                        });
                    }
                    holder.tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewExamimeTestActivity.class);
                            intent.putExtra("typeid", id);
                            intent.putExtra("stype", "0");
                            startActivity(intent);
                        }
                    });
                    ll_type.addView(v);
                }
            }
        }
    }

    /**
     * Same pairing as setType1, but uses item_type2 rows and gives each cell an icon by its
     * absolute position. For example, 5 items give rows i=0 (0,1), i=2 (2,3) and i=4 (4, hidden),
     * with icons for positions 0 to 4.
     */
    protected void setType2() {
        if (bean != null && !G.isListNullOrEmpty(bean.type_2)) {
            ll_type2.removeAllViews();
            int size = bean.type_2.size();
            if (size % 2 == 0 && size != 0) {
                for (int i = 0; i < size; i = i + 2) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_type2, null);
                    final Type2Holder holder = new Type2Holder(v);
                    holder.tv1.setText(bean.type_2.get(i).title);
                    final String id = bean.type_2.get(i).id;
                    // In this branch the size is even and i is even and below it, so i + 1 is
                    // always in range and this check always passes.
                    if(i+1 < bean.type_2.size()) {
                        holder.tv2.setText(bean.type_2.get(i + 1).title);
                        final String id1 = bean.type_2.get(i + 1).id;
                        holder.tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewExamimeTestActivity.class);
                                intent.putExtra("typeid", id1);
                                intent.putExtra("stype", "0");
                                startActivity(intent);
                            }
                        });
                    }
                    holder.tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewExamimeTestActivity.class);
                            intent.putExtra("typeid", id);
                            intent.putExtra("stype", "0");
                            startActivity(intent);
                        }
                    });
                    // Uses absolute positions i and i + 1, so icons follow list order across rows;
                    // positions above 9 get no icon.
                    setFrontIv(holder.tv1, i);
                    setFrontIv(holder.tv2, i + 1);
                    ll_type2.addView(v);
                }
            } else {
                for (int i = 0; i < size; i = i + 2) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_type2, null);
                    final Type2Holder holder = new Type2Holder(v);
                    holder.tv1.setText(bean.type_2.get(i).title);
                    // In the odd branch the second cell's icon is set only when it is shown, so
                    // the hidden cell gets none.
                    setFrontIv(holder.tv1, i);
                    if (i == size - 1) {
                        holder.tv2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv2.setText(bean.type_2.get(i + 1).title);
                        holder.tv2.setVisibility(View.VISIBLE);
                        setFrontIv(holder.tv2, i + 1);

                    }
                    final String id = bean.type_2.get(i).id;

                    holder.tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewExamimeTestActivity.class);
                            intent.putExtra("typeid", id);
                            intent.putExtra("stype", "0");
                            startActivity(intent);
                        }
                    });
                    // Guards get(i + 1) on the last row of an odd-sized list, where the second
                    // cell is hidden and needs no listener.
                    if (i + 1 < bean.type_2.size()) {
                        final String id1 = bean.type_2.get(i + 1).id;
                        holder.tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewExamimeTestActivity.class);
                                intent.putExtra("typeid", id1);
                                intent.putExtra("stype", "0");
                                startActivity(intent);
                            }
                        });
                    }
                    ll_type2.addView(v);
                }
            }
        }
    }

    /**
     * Holds the two text cells of one inflated item_type1 row; the constructor binds them from
     * that row's view, not from the activity.
     */
    class Type1Holder {
        @FindId(R.id.tv1)
        TextView tv1;
        @FindId(R.id.tv2)
        TextView tv2;

        public Type1Holder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Same binding as Type1Holder, used for item_type2 rows.
     */
    class Type2Holder {
        @FindId(R.id.tv1)
        TextView tv1;
        @FindId(R.id.tv2)
        TextView tv2;

        public Type2Holder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }
}
