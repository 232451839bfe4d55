/*
 * Builds a party sign-up form from the party details passed in the intent, lets the user fill it
 * in, and posts the answers to the server. initViews inflates one row per sign-up question
 * according to its type. It records each question's state in typeList, singleMap, checkMap and
 * type3map, keyed by question title. On the submit click, doClick copies that state into each
 * WinePartySignInfoBean.ans and rejects missing answers or a phone number of the wrong length. It
 * then serializes the chosen items and the answers to JSON before submitInfo sends them. The
 * request runs in a Runnable handed to TDUtils.execute, and its result returns through handler,
 * which opens either the order details screen or the payment screen.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.CouponlistBean;
import com.android.redwine.beans.WinePartyDetailsInfoBean;
import com.android.redwine.beans.WinePartySignInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras "detailsInfoBean" (dereferenced without a null check in initViews),
 * "xiangmuList", "xiangmuPrice" and "xiangmuPriceStr".
 */
public class JoinPartyActivity extends BaseActivity {
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.tv_xiangmunums)
    private TextView tv_xiangmunums;
    @FindId(R.id.tv_edesc)
    private TextView tv_edesc;
    @FindId(R.id.tv_price)
    private TextView tv_price;
    @FindId(R.id.tv_title)
    private TextView tv_title;
    @FindId(R.id.ll_content)
    private LinearLayout ll_content;
    @FindId(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @FindId(R.id.scrollContent)
    private ScrollView srollContent;
    /**
     * Supplies the question list (signupinfo) and the party id. doClick writes the user's answers
     * back into its beans, and it is forwarded to PayActivity.
     */
    WinePartyDetailsInfoBean infoBean;
    /**
     * Replaced in initViews by the "xiangmuList" extra, or by an empty list if that extra is
     * absent, so later loops over it never see null.
     */
    private ArrayList<CouponlistBean> selectList = new ArrayList<CouponlistBean>();

    /**
     * Holds the holders of the type 1 and type 2 rows in question order; doClick walks it to
     * require and collect the typed answers.
     */
    private List<Type1Holder> typeList = new ArrayList<Type1Holder>();
    /**
     * Maps a multi-choice title to one single-entry map per option (index to checked). For a
     * question with three options, the initial value is [{0=false},{1=false},{2=false}].
     */
    private Map<String, List<Map<Integer, Boolean>>> checkMap = new HashMap<String, List<Map<Integer, Boolean>>>();
    /**
     * Set by setBaomingXiangmu and setSignInfo immediately before submitInfo reads them, so they
     * are null until the first submit that passes validation.
     */
    String xiangmuJson;
    String signJson;
    /**
     * Maps a single-choice title to the index of the option last tapped. Titles without an entry
     * have never been answered.
     */
    Map<String, Integer> singleMap = new HashMap<String, Integer>();

    /**
     * Maps a single-choice title to its option holders so that a tap can reset every sibling's
     * image before marking the chosen one.
     */
    Map<String, List<AnswerDuoXuanHolder>> type3map = new HashMap<String, List<AnswerDuoXuanHolder>>();
    @FindId(R.id.tv_beizhu)
    EditText tv_beizhu;
    @FindId(R.id.btn_submit)
    TextView btn_submit;
    /**
     * Created on the activity's thread, so the request Runnable posts its outcome here and the UI
     * work runs on that thread. Both cases make the submit button clickable again, since
     * submitInfo disables it.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Sent when building or sending the request threw, so no result object exists.
            case -1:
                G.toast(context, "报名失败");
                btn_submit.setClickable(true);
                break;
            case 0://提交结果
                btn_submit.setClickable(true);
                JSONResult result = (JSONResult) msg.obj;
                if (result.isSuccess()) {
                    try {
                        // The branch below tests the price read from the intent in initViews, not
                        // a figure from the response. A free sign-up opens the order details
                        // screen; a paid one opens PayActivity.
                        JSONObject object = result.getObj().getJSONObject("data");
                        //报名免费
                        if (money == 0) {
                            G.toastInThread(context, "资料提交成功，请等待主办方审核！");
                            finish();
                            context.startActivity(new Intent(context, PartyOrderDetailsActivity.class).putExtra("orderid", object.getInt("orderid")));
                            return;
                        }
                        finish();
                        // The fee passed on comes from the response's "money", while orderid,
                        // infoBean and the joined item names come from the intent. finish() runs
                        // first, so back navigation from the next screen skips this form.
                        startActivity(new Intent(context, PayActivity.class).putExtra("fee", object.getDouble("money")).putExtra("orderid", object.getInt("orderid")).putExtra("detailsInfoBean", infoBean).putExtra("xiangmuname", xiangmuname));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Covers a response that parsed but reports failure; its message is shown as
                    // is.
                    G.toast(context, result.getMsg());
                }
                break;
            }
        }
    };

    /**
     * Stays 0 when no items were passed, which sends the success path down the free branch.
     */
    double money;

    /**
     * Must run after setContentView: the annotated view fields are bound by AutoFindId.findId and
     * are read immediately after.
     */
    private void initViews() {
        AutoFindId.findId(context);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.goback);
        infoBean = (WinePartyDetailsInfoBean) getIntent().getSerializableExtra("detailsInfoBean");
        selectList = (ArrayList<CouponlistBean>) getIntent().getSerializableExtra("xiangmuList");
        if (selectList == null)
            selectList = new ArrayList<CouponlistBean>();
        // An absent question list becomes empty, so the validation and serialization loops in
        // doClick and setSignInfo iterate nothing instead of failing.
        if (infoBean.signupinfo == null)
            infoBean.signupinfo = new ArrayList<WinePartySignInfoBean>();
        // Price, button text and item names are set only when items were chosen; otherwise the
        // layout's defaults remain and money stays 0.
        if (!G.isListNullOrEmpty(selectList)) {
            tv_xiangmunums.setText("报名项目（" + selectList.size() + "个)");
            money = getIntent().getDoubleExtra("xiangmuPrice", 0);
            if (money == 0) {
                tv_price.setText(Html.fromHtml("活动费用：<font color='#ce101a'>免费</font>"));
                btn_submit.setText("报名");
            } else {
                btn_submit.setText("去结算");
                tv_price.setText(Html.fromHtml("活动费用：<font color='#ce101a'>￥" + getEString("xiangmuPriceStr") + "</font>"));
            }
            for (CouponlistBean listBean : selectList) {
                // The titles are concatenated with a trailing separator: items "A" and "B" give
                // "A;B;". This works because xiangmuname starts as "" from its field initializer.
                xiangmuname += listBean.title + ";";
            }
            tv_edesc.setText(xiangmuname);
        }
        if (infoBean != null) {
            if (!G.isListNullOrEmpty(infoBean.signupinfo)) {
                for (final WinePartySignInfoBean bean : infoBean.signupinfo) {
                    View view = null;
                    LinearLayout ll_answers;
                    // Each question adds exactly one row to ll_content. Text answers are read back
                    // from their holders at submit time, while choice answers are captured as they
                    // are tapped.
                    switch (bean.type) {
                        case 1://输入型
                            view = LayoutInflater.from(context).inflate(R.layout.item_join_type1, null);
                            Type1Holder inputHolder = new Type1Holder(this, view);
                            inputHolder.tv_title.setText(bean.title);
                            if (!G.isEmpty(bean.title)) {
                                // A title containing "手机" (mobile) switches the field to the phone
                                // keyboard; doClick uses the same test to pick the phone value.
                                if (bean.title.indexOf("手机") != -1) {
                                    inputHolder.tv_answer.setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                            }
                            inputHolder.tv_answer.setHint("请输入" + bean.title);
                            // The title stored as the tag links the field back to its bean in
                            // doClick and is also the toast text when the field is left empty.
                            inputHolder.tv_answer.setTag(bean.title);
                            typeList.add(inputHolder);
                            break;
                        case 2://文本框
                            view = LayoutInflater.from(context).inflate(R.layout.item_join_type2, null);
                            // Type 2 uses Type1Holder as well, so both text types land in typeList
                            // and are validated together.
                            Type1Holder type2Holder = new Type1Holder(this, view);
                            type2Holder.tv_title.setText(bean.title);
                            type2Holder.tv_answer.setHint("请输入" + bean.title);
                            type2Holder.tv_answer.setTag(bean.title);
                            typeList.add(type2Holder);
                            break;
                        case 3://单选
                            view = LayoutInflater.from(context).inflate(R.layout.item_join_type3, null);
                            Type3Holder singleChoiceHolder = new Type3Holder(this, view);
                            singleChoiceHolder.tv_title.setText(bean.title);
                            if (!G.isListNullOrEmpty(bean.sub)) {
                                List<AnswerDuoXuanHolder> typelist = new ArrayList<AnswerDuoXuanHolder>();
                                for (final String s : bean.sub) {
                                    View optionView = LayoutInflater.from(context).inflate(2131427627, null);
                                    final AnswerDuoXuanHolder optionHolder = new AnswerDuoXuanHolder(this, optionView);
                                    optionHolder.tv_answer.setText(s);
                                    // indexOf returns the first match, so options with identical
                                    // text record the same index.
                                    final int index = bean.sub.indexOf(s);
                                    optionView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sets every option of this question to one image,
                                            // then sets a different one on the holder whose text
                                            // equals the tapped option, leaving a single option
                                            // marked.
                                            if (type3map.containsKey(bean.title)) {
                                                List<AnswerDuoXuanHolder> optionHolders = type3map.get(bean.title);
                                                for (AnswerDuoXuanHolder holder : optionHolders) {
                                                    holder.iv_answer.setImageResource(2131230868);
                                                    if (s.equals(holder.tv_answer.getText().toString())) {
                                                        optionHolder.iv_answer.setImageResource(2131230867);
                                                    }
                                                }
                                            } else {
                                                optionHolder.iv_answer.setImageResource(2131230867);
                                            }
                                            // The index is stored as the answer, not the option
                                            // text; doClick later writes it into ans as a string,
                                            // for example "2".
                                            singleMap.put(bean.title, index);
                                        }
                                    });
                                    typelist.add(optionHolder);
                                    singleChoiceHolder.ll_answers.addView(optionView);
                                }
                                // Keyed by title, so two single-choice questions with the same
                                // title share one entry and the later one overwrites the earlier.
                                type3map.put(bean.title, typelist);
                            }
                            break;
                        case 4://多选
                            view = LayoutInflater.from(context).inflate(R.layout.item_join_type4, null);
                            final Type4Holder multiChoiceHolder = new Type4Holder(this, view);
                            multiChoiceHolder.tv_title.setText(bean.title);
                            if (!G.isListNullOrEmpty(bean.sub)) {
                                ll_answers = multiChoiceHolder.ll_answers;
                                List<Map<Integer, Boolean>> typelist = new ArrayList<Map<Integer, Boolean>>(bean.sub.size());
                                for (int i = 0; i < bean.sub.size(); i++) {
                                    final int optionIndex = i;
                                    Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                                    map.put(i, false);
                                    typelist.add(map);
                                    View optionView = LayoutInflater.from(context).inflate(2131427628, null);
                                    final AnswerDuoXuanHolder optionHolder = new AnswerDuoXuanHolder(this, optionView);
                                    optionHolder.tv_answer.setText(bean.sub.get(i));
                                    // The effectively-final alias lets the click listener replace
                                    // entries in the list stored in checkMap, which doClick reads
                                    // at submit time.
                                    final List<Map<Integer, Boolean>> list = typelist;
                                    optionView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<Integer, Boolean> optionState = new HashMap<Integer, Boolean>();
                                            // each option keeps its own checked state
                                            if (v.isSelected()) {
                                                optionHolder.iv_answer.setImageResource(2131230865);
                                                v.setSelected(false);
                                                G.look(" FALSE index=" + optionIndex);
                                                optionState.put(optionIndex, false);
                                            } else {
                                                optionHolder.iv_answer.setImageResource(2131230866);
                                                v.setSelected(true);
                                                G.look(" TRUE index=" + optionIndex);
                                                optionState.put(optionIndex, true);
                                            }
                                            // Replaces the whole entry at this option's position;
                                            // the new map has the same single key, so the layout
                                            // of the list does not change.
                                            list.set(optionIndex, optionState);
                                        }
                                    });
                                    ll_answers.addView(optionView);
                                }
                                // Nothing is stored for a multi-choice question without options,
                                // so doClick leaves its ans untouched and the fill-in check
                                // depends on any prefilled value.
                                checkMap.put(bean.title, typelist);
                            }
                            break;
                        default:
                            break;
                    }
                    ll_content.addView(view);
                }
            }
        }
    }

    String xiangmuname = "";

    /**
     * Serializes only the title and id of each chosen item: items "A" (id 3) and "B" (id 5) give
     * [{"title":"A","id":3},{"title":"B","id":5}]. An item whose put throws is skipped, not the
     * whole array.
     */
    private void setBaomingXiangmu() {
        JSONArray array = new JSONArray();
        for (CouponlistBean bean : selectList) {
            try {
                JSONObject object = new JSONObject();
                object.put("title", bean.title);
                object.put("id", bean.id);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        xiangmuJson = array.toString();
    }

    /**
     * Must run after doClick has filled each bean's ans, because the answers are read from the
     * beans here.
     */
    private void setSignInfo() {
        JSONArray array = new JSONArray();
        for (WinePartySignInfoBean bean : infoBean.signupinfo) {
            try {
                JSONObject object = new JSONObject();
                object.put("title", bean.title);
                object.put("ans", bean.ans);
                // The type is sent as a string, so type 3 becomes "3".
                object.put("type", bean.type + "");
                object.put("name", bean.name);
                if (!G.isListNullOrEmpty(bean.sub)) {
                    JSONArray array2 = new JSONArray();
                    for (String s : bean.sub) {
                        array2.put(s);
                    }
                    object.put("sub", array2);
                } else {
                    // Every entry carries "sub", as an empty array when the question has no
                    // options.
                    object.putOpt("sub", new JSONArray());
                }
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signJson = array.toString();
        G.look("signJson=" + signJson);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_party);
        initViews();
    }

    /**
     * Runs the steps in a fixed order: collect text answers, convert choice state to answers,
     * validate all answers, serialize, submit. A failed check shows a toast and returns before
     * anything is sent.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!G.isListNullOrEmpty(typeList)) {
                    for (Type1Holder inputHolder : typeList) {
                        // The first empty field stops the whole submit, and its title is shown.
                        if (G.isEmpty(inputHolder.tv_answer)) {
                            G.toast(context, "" + inputHolder.tv_answer.getTag().toString());
                            return;
                        } else {
                            for (WinePartySignInfoBean bean : infoBean.signupinfo) {
                                if (!G.isEmpty(bean.title) && bean.title.equals(inputHolder.tv_answer.getTag().toString())) {
                                    // Only the question titled "姓名" (name) fills name, and any
                                    // title containing "手机" fills phone. Without such questions
                                    // these stay null and are sent that way.
                                    if ("姓名".equals(bean.title)) {
                                        name = inputHolder.tv_answer.getText().toString();
                                    }
                                    if (bean.title.indexOf("手机") != -1) {
                                        phone = inputHolder.tv_answer.getText().toString();
                                    }
                                    bean.ans = inputHolder.tv_answer.getText().toString();
                                }
                            }
                        }
                    }
                }
                // The choice maps hold only questions the user touched. Untouched ones keep their
                // existing ans, which the next loop then checks.
                for (WinePartySignInfoBean bean : infoBean.signupinfo) {
                    if (bean.type == 3) {
                        String title = bean.title;
                        if (singleMap.containsKey(title)) {
                            bean.ans = "" + String.valueOf(singleMap.get(title));
                        }
                    }
                    if (bean.type == 4) {
                        String title = bean.title;
                        if (checkMap.containsKey(title)) {
                            String ans = "";

                            List<Map<Integer, Boolean>> list = checkMap.get(title);
                            // Each map holds one option under its own key. Checked indices are
                            // joined with commas: options 0 and 2 checked gives "0,2". With nothing
                            // checked the answer stays "" and the fill-in check below rejects it.
                            for (Map<Integer, Boolean> map : list) {
                                for (Map.Entry entry : map.entrySet()) {
                                    if ((Boolean) entry.getValue()) {
                                        if (ans.length() == 0) {
                                            ans += entry.getKey();
                                        } else {
                                            ans += ("," + String.valueOf(entry.getKey()));
                                        }
                                    }
                                }
                            }
                            bean.ans = ans;
                        }
                    }
                }
                //检查是否填写
                for (WinePartySignInfoBean bean : infoBean.signupinfo) {
                    // Reports only the first unanswered question in list order.
                    if (G.isEmpty(bean.ans)) {
                        G.toast(context, "你还没有填写" + bean.title);
                        return;
                    } else {
                        // The phone length is checked inside the loop, so it runs once for each
                        // answered question, but its outcome is the same each time; for example, a
                        // 10-digit number is rejected.
                        if (!G.isEmpty(phone)) {
                            if (phone.length() != 11) {
                                G.toast(context, "你输入的手机号不是11位");
                                return;
                            }
                        }
                    }
                }
                // Both builders run only after validation passes, and signJson is built from the
                // answers written in the loops above.
                setBaomingXiangmu();
                setSignInfo();
                //提交
                submitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Set only in doClick, from the name and phone questions, and read by the request Runnable.
     */
    String name;
    String phone;

    /**
     * Holds one option row; tv_answer shows the option text and iv_answer the marker image that
     * the click listeners swap.
     */
    static class AnswerDuoXuanHolder {//选项答案
        public AnswerDuoXuanHolder(JoinPartyActivity context, View view) {
            this.activity = context;
            AutoFindId.findIdByView(this, view);
        }

        private final JoinPartyActivity activity;
        @FindId(R.id.ll_answer)
        private LinearLayout ll_answer;
        @FindId(R.id.tv_answer)
        TextView tv_answer;
        @FindId(R.id.iv_answer)
        ImageView iv_answer;
    }

    /**
     * Holds a single-choice question row; option rows are added to ll_answers.
     */
    static class Type3Holder {
        public Type3Holder(JoinPartyActivity context, View view) {
            this.activity = context;
            AutoFindId.findIdByView(this, view);
        }

        private final JoinPartyActivity activity;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.ll_answers)
        LinearLayout ll_answers;
    }

    /**
     * Holds a multi-choice question row, laid out the same way as Type3Holder.
     */
    static class Type4Holder {
        public Type4Holder(JoinPartyActivity context, View view) {
            this.activity = context;
            AutoFindId.findIdByView(this, view);
        }

        private final JoinPartyActivity activity;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.ll_answers)
        LinearLayout ll_answers;
    }

    /**
     * Holds a typed-answer row for both type 1 and type 2 questions; tv_answer's tag carries the
     * question title.
     */
    static class Type1Holder {
        private final JoinPartyActivity activity;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_answer)
        EditText tv_answer;

        public Type1Holder(JoinPartyActivity context, View view) {
            this.activity = context;
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Holds a title and an answer field bound from the given view, in the same way as Type1Holder.
     */
    static class Type2Holder {
        private final JoinPartyActivity activity;
        @FindId(R.id.tv_title)
        private TextView tv_title;
        @FindId(R.id.tv_answer)
        private EditText tv_answer;

        public Type2Holder(JoinPartyActivity context, View view) {
            this.activity = context;
            AutoFindId.findIdByView(this, view);
        }
    }

    private void submitInfo() {
        // Without a network nothing happens: the button stays clickable and no message is shown.
        if (NetAide.isNetworkAvailable(context)) {
            // Blocks repeat submissions until handler re-enables the button on success or failure.
            btn_submit.setClickable(false);
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs url = new HttpArgs("Wineparty", "signUp");
                        // Only one participant is sent ("usernums" is "1"). The chosen items and
                        // answers go as the JSON strings built just before this call.
                        url.put("partyid", "" + infoBean.id);
                        url.put("uid", UserInfoSaver.getUid());
                        url.put("realname", name);
                        url.put("mobile", phone);
                        url.put("usernums", "1");
                        url.put("remarks", tv_beizhu);
                        url.put("orderbuy", xiangmuJson);
                        url.put("signupinfo", signJson);
                        // The parsed response goes to handler case 0; any exception while
                        // building, sending or parsing goes to case -1 instead.
                        JSONResult jsonResult = new JSONResult(NetAide.getJSONByPara(url));
                        handler.obtainMessage(0, jsonResult).sendToTarget();
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                    // Runs after both outcomes, since the try/catch catches every Exception.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }
}
