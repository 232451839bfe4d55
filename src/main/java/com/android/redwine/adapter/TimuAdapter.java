/*
 * A ViewPager adapter that turns each question in the list into a page: a ListView whose header
 * shows the question with a type icon and up to seven option rows, and whose body lists comments
 * fetched from the server. Tapping a row records the chosen letter in the question's userquestion
 * field, adds the question to the shared doQueList and paints ticks and crosses through
 * setFrontImage. Single choice and judgment questions store one letter, while multi choice stores
 * a sorted comma list. A wrong answer builds a fresh comment adapter in initErrotCase and requests
 * the first comment page; the reply comes back through the handler, which fills the list and turns
 * load-more on or off. Comment fetches, replies, likes and new comments all share the fields
 * queid, ctype, recomid, curPage, mList and helper, which each newly built page overwrites.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.xuetang.ExamimeTestActivity;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are rebuilt through getItemPosition, which relies on the tag that instantiateItem puts on
 * each page view. The context passed in has to be an Activity for the constructor, and an
 * ExamimeTestActivity for getItemPosition.
 */
public class TimuAdapter extends PagerAdapter {
    /**
     * Questions shown, one per page; getCount returns its size and instantiateItem reads it by
     * page position.
     */
    private List<QuestionsBean> list;
    Context context;
    /**
     * Questions the user has answered. The constructor replaces this initial list with the
     * caller's list, so every add or set made here is visible to the caller.
     */
    public List<QuestionsBean> doQueList = new ArrayList<QuestionsBean>();
    /**
     * Used both as the pagesize request argument and as the last-page threshold: a reply holding
     * fewer than 10 comments turns load-more off.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Comment page number sent with every request. It starts at 1, goes up by one on each
     * load-more and is set back to 1 only after a comment is posted; every page of the pager
     * shares it.
     */
    int curPage = 1;
    /**
     * Latest page of comments parsed by the background request and then handed to tAdapter by the
     * handler; instantiateItem swaps in a new empty list.
     */
    List<ZhangjieCommentBean> mList = new ArrayList<>();
    List<ZhangjieCommentBean> bestList = new ArrayList<>();
    /**
     * Load-more helper of the most recently built page that had no footer yet; the handler and
     * initErrotCase always act on this one.
     */
    ListViewBottomMoreHelper helper;
    CommentDialogUtils mDialog;
    /**
     * Sent as the ctype argument when comments are fetched or posted; a reply click sets it to "1"
     * again.
     */
    String ctype = "1";

    /**
     * Stores the caller's lists by reference. The comment dialog is created once here and shared
     * by every page, and its OK button stores the text in mComment and sends it through
     * postComment.
     */
    public TimuAdapter(Context context, List<QuestionsBean> list, List<QuestionsBean> doQueList) {
        this.list = list;
        this.context = context;
        this.doQueList = doQueList;
        // The cast throws ClassCastException unless the context is an Activity.
        mDialog = new CommentDialogUtils((Activity) context, true);

        mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {
            @Override
            public void okIsClicked(String commentString, String location) {
                // postComment reads mComment on its background thread, so it has to be set before
                // the call.
                mComment = commentString;
                postComment();
            }
        });
    }

    /**
     * Returns POSITION_NONE only for the page whose tag matches the activity's current index, so
     * notifyDataSetChanged rebuilds that page alone. Example: with current index 3, the page
     * tagged "3" is destroyed and rebuilt, and pages tagged "2" and "4" stay.
     */
    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // The context is cast again here, this time to ExamimeTestActivity, to read the index of
        // the page on show.
        int id = ((ExamimeTestActivity) context).getCurrentIndex();
        // instantiateItem tags each page view with its position as a string, so the tag compares
        // with String.valueOf of the index; a view without a tag is never rebuilt.
        if (view.getTag() != null && !G.isEmpty(view.getTag().toString())) {
            if (view.getTag().toString().equals(String.valueOf(id))) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return PagerAdapter.POSITION_UNCHANGED;
            }
        } else {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

    /**
     * Inserts x into an ascending array and returns a new array one element longer; values itself is
     * not written. Example: 2 into {0, 3} gives {0, 2, 3}. Equal values are kept, so 3 into {0, 3}
     * gives {0, 3, 3}. An empty array gives {x}. values has to be sorted ascending.
     */
    public static int[] addsum(int x, int[] values) {
        int[] result = new int[values.length + 1];
        // Walks from the largest element down until x is larger than the current element. Example:
        // 0 into {1, 3} never finds a smaller element, so i drops to -1 and the front branch below
        // runs, giving {0, 1, 3}.
        int i = values.length - 1;
        while (i >= 0) {
            if (x > values[i]) {
                // 要插的数大于当前数则插到它的后一个位置
                result[i + 1] = x;
                // 把原values的数直接赋值result的前面
                for (int j = 0; j <= i; j++)
                    result[j] = values[j];
                // 原数组第i+1个成了result的i+2个，以此类推
                for (int j = i + 2; j < result.length; j++)
                    result[j] = values[j - 1];
                // After one insertion the copy is done, and the break leaves i at zero or more so
                // that the front-insert branch below is skipped.
                break;
            } else
                i--;
        }
        // 要插的数比所有数都小则插到最前面
        if (i < 0) {
            // Reached only when x is not larger than any element, including the empty array, where
            // the loop below does not run and the result is {x}.
            result[0] = x;
            for (int j = 1; j < result.length; j++)
                result[j] = values[j - 1];
        }
        return result;
    }

    final static class BestItemViewHolder {

        @FindId(R.id.tv_name)
        private TextView tv_name;
        @FindId(R.id.iv_head)
        private RoundImageView iv_head;
        @FindId(R.id.tv_content)
        private TextView tv_content;
        @FindId(R.id.tv_date)
        private TextView tv_date;
        @FindId(R.id.tv_commentnums)
        private TextView tv_commentnums;
        @FindId(R.id.tv_zan)
        private TextView tv_zan;
        @FindId(R.id.ll_huifu)
        private LinearLayout ll_huifu;
        @FindId(R.id.iv_huifu)
        private ImageView iv_huifu;
        @FindId(R.id.hui_comment_list)
        private LinearLayout hui_comment_list;
        @FindId(R.id.tv_nametext)
        private TextView tv_nametext;
        @FindId(R.id.tv_jinghua)
        private TextView tv_jinghua;
        @FindId(R.id.rl_title)
        private RelativeLayout rl_title;

        public BestItemViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

    // 重写instantiateItem方法，进行页卡的初始化
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // Every call empties the shared comment list and puts a new one in its place, so comments
        // left over from an earlier page are dropped; tAdapter is told about the change only if it
        // exists yet.
        G.look("instantiateIteminstantiateItem#################################");
        if (mList != null) {
            mList.removeAll(mList);
            mList = new ArrayList<>();
            if (tAdapter != null) {
                tAdapter.notifyDataSetChanged();
            }
        }

        // Each page is a ListView: the question part is its header view, and the comments are its
        // rows.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_father_details, null);
        final ViewHolder holder = new ViewHolder(view);
        View headerview = LayoutInflater.from(context).inflate(R.layout.item_timu_top, null);
        // The view was inflated just above, so it has no header yet and the question header is
        // always added. The header goes in before any adapter is set on the list.
        if (holder.lv.getHeaderViewsCount() == 0) {
            holder.lv.addHeaderView(headerview);
        }
        holder.lv.setAdapter(null);
        final TopViewHolder tholder = new TopViewHolder(headerview);
        // queid is overwritten by every page built. ViewPager also builds pages next to the
        // visible one, so comment requests use the id of the question built most recently.
        final QuestionsBean bean = list.get(arg1);
        queid = bean.id;
        Drawable drawable;
        // 类型,1,单选 2,多选 3,判断
        String typeStr = "";
        // questiontype 1 is single choice and 2 is multi choice. Any other value takes the
        // judgment branch for the label and icon.
        if (bean.questiontype == 1) {
            typeStr = "单选题";
            drawable = context.getResources().getDrawable(R.drawable.danxuan);
        } else if (bean.questiontype == 2) {
            typeStr = "多选题";
            drawable = context.getResources().getDrawable(R.drawable.duoxuan);
        } else {
            typeStr = "判断题";
            drawable = context.getResources().getDrawable(R.drawable.panduan);
        }
        // The type label comes first, then a space, then the question text; the span below covers
        // only the label characters.
        final String str = typeStr + " " + bean.question;
        //给spanableString设置一些样式
        SpannableString spannableString = new SpannableString(str);

        //设置图标
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The icon keeps its natural width but is drawn at 1.5 times its natural height.
        drawable.setBounds(0, 0, width, (int) (height * 1.5));
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The ImageSpan replaces the label characters with the icon. Example: for a single choice
        // question the label is three characters long, so indices 0 to 3 show the icon and the
        // space and question text stay as text.
        spannableString.setSpan(span, 0, typeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tholder.tv_title.setText(spannableString);
        // Only the visibility of iv_image depends on questionext; no image is loaded into it here.
        if (G.isEmpty(bean.questionext)) {
            tholder.iv_image.setVisibility(View.GONE);
        } else {
            tholder.iv_image.setVisibility(View.VISIBLE);
        }
        // Option rows are filled only when the question has a non-empty option list. Otherwise no
        // row text is set and no click listener is attached.
        if (!G.isListNullOrEmpty(bean.questionselect)) {
            int size = bean.questionselect.size();
            // Each size branch makes its first size rows visible, sets their text and calls
            // setFrontImage for each row, so marks come back for a question that is already in
            // doQueList. Only size 2 hides rows 2 and 3; other rows keep the visibility the layout
            // gives them. A list of more than seven options matches no branch, so no row text is
            // set.
            if (size == 0) {
                tholder.ll_selectquestion.setVisibility(View.GONE);
            } else {
                tholder.ll_selectquestion.setVisibility(View.VISIBLE);
                if (size == 1) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    setFrontImage(tholder, bean, 0);
                }
                if (size == 2) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.GONE);
                    tholder.ll_answer3.setVisibility(View.GONE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                }
                if (size == 3) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    tholder.tvanswer2.setText(bean.questionselect.get(2));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                    setFrontImage(tholder, bean, 2);
                }
                if (size == 4) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.VISIBLE);
                    tholder.ll_answer3.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    tholder.tvanswer2.setText(bean.questionselect.get(2));
                    tholder.tvanswer3.setText(bean.questionselect.get(3));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                    setFrontImage(tholder, bean, 2);
                    setFrontImage(tholder, bean, 3);
                }
                if (size == 5) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.VISIBLE);
                    tholder.ll_answer3.setVisibility(View.VISIBLE);
                    tholder.ll_answer4.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    tholder.tvanswer2.setText(bean.questionselect.get(2));
                    tholder.tvanswer3.setText(bean.questionselect.get(3));
                    tholder.tvanswer4.setText(bean.questionselect.get(4));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                    setFrontImage(tholder, bean, 2);
                    setFrontImage(tholder, bean, 3);
                    setFrontImage(tholder, bean, 4);
                }
                if (size == 6) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.VISIBLE);
                    tholder.ll_answer3.setVisibility(View.VISIBLE);
                    tholder.ll_answer4.setVisibility(View.VISIBLE);
                    tholder.ll_answer5.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    tholder.tvanswer2.setText(bean.questionselect.get(2));
                    tholder.tvanswer3.setText(bean.questionselect.get(3));
                    tholder.tvanswer4.setText(bean.questionselect.get(4));
                    tholder.tvanswer5.setText(bean.questionselect.get(5));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                    setFrontImage(tholder, bean, 2);
                    setFrontImage(tholder, bean, 3);
                    setFrontImage(tholder, bean, 4);
                    setFrontImage(tholder, bean, 5);
                }
                if (size == 7) {
                    tholder.ll_answer0.setVisibility(View.VISIBLE);
                    tholder.ll_answer1.setVisibility(View.VISIBLE);
                    tholder.ll_answer2.setVisibility(View.VISIBLE);
                    tholder.ll_answer3.setVisibility(View.VISIBLE);
                    tholder.ll_answer4.setVisibility(View.VISIBLE);
                    tholder.ll_answer5.setVisibility(View.VISIBLE);
                    tholder.ll_answer6.setVisibility(View.VISIBLE);
                    tholder.tvanswer0.setText(bean.questionselect.get(0));
                    tholder.tvanswer1.setText(bean.questionselect.get(1));
                    tholder.tvanswer2.setText(bean.questionselect.get(2));
                    tholder.tvanswer3.setText(bean.questionselect.get(3));
                    tholder.tvanswer4.setText(bean.questionselect.get(4));
                    tholder.tvanswer5.setText(bean.questionselect.get(5));
                    tholder.tvanswer6.setText(bean.questionselect.get(6));
                    setFrontImage(tholder, bean, 0);
                    setFrontImage(tholder, bean, 1);
                    setFrontImage(tholder, bean, 2);
                    setFrontImage(tholder, bean, 3);
                    setFrontImage(tholder, bean, 4);
                    setFrontImage(tholder, bean, 5);
                    setFrontImage(tholder, bean, 6);
                }
            }
            // Each row's listener maps the row index to a letter (0 is A and so on up to 6, which
            // is G). Single choice locks all seven rows after one tap, while multi choice locks
            // only the tapped row, so more rows can still be added.
            tholder.ll_answer0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: lock every row, store the letter, add the question to
                    // doQueList once, draw the marks, then broadcast the question under action
                    // "com.android.answer" with extra key "qb".
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "A";
                        // contains relies on QuestionsBean.equals, so a question already answered
                        // is not added twice.
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 0);

                        // The broadcast is sent after userquestion is set, so the bean it carries
                        // already holds the chosen letter.
                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else if (bean.questiontype == 2) {
                        // Multi choice: only this row is locked. setDuoxuan merges the letter into
                        // the sorted answer list, and no broadcast is sent for multi-choice taps.
                        tholder.ll_answer0.setClickable(false);
                        setDuoxuan(bean, 0);
                        setFrontImage(tholder, bean, 0);

                    } else {
                        // Any type other than 1 or 2 (judgment) is handled like single choice: all
                        // rows locked, one letter stored, question broadcast.
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "A";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 0);
                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    }
                }
            });
            // Same as the row 0 listener but stores the letter B.
            tholder.ll_answer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "B";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 1);
                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else if (bean.questiontype == 2) {
                        // Multi-choice tap on row 1: lock it, add B to the answer and mark row 1.
                        tholder.ll_answer1.setClickable(false);
                        setDuoxuan(bean, 1);
                        setFrontImage(tholder, bean, 1);
                    } else {
                        // Judgment tap on row 1: stores B, locks every row and broadcasts the
                        // question.
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "B";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 0);
                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));
                    }
                }
            });
            // Row 2 (letter C) acts only for single and multi choice; for any other type a tap
            // here changes nothing.
            tholder.ll_answer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "C";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 2);
                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else if (bean.questiontype == 2) {
                        // Multi-choice tap on row 2: lock it, add C to the answer and mark row 2.
                        tholder.ll_answer2.setClickable(false);
                        setDuoxuan(bean, 2);
                        setFrontImage(tholder, bean, 2);
                    }
                }
            });
            // Rows 3 to 6 treat every type other than single choice as multi choice, since
            // judgment questions only use rows 0 and 1.
            tholder.ll_answer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "D";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 3);

                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else {
                        // Any non-single type reaching row 3 goes through setDuoxuan, which adds D
                        // to the answer list.
                        tholder.ll_answer3.setClickable(false);
                        setDuoxuan(bean, 3);
                        setFrontImage(tholder, bean, 3);
                    }
                }
            });
            // Row 4 stores E for single choice; for any other type E is added through setDuoxuan.
            tholder.ll_answer4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "E";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 4);

                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else {
                        tholder.ll_answer4.setClickable(false);
                        setDuoxuan(bean, 4);
                        setFrontImage(tholder, bean, 4);
                    }
                }
            });
            // Row 5 stores F for single choice; for any other type F is added through setDuoxuan.
            tholder.ll_answer5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);

                        bean.userquestion = "F";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 5);

                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));

                    } else {
                        setDuoxuan(bean, 5);
                        tholder.ll_answer5.setClickable(false);
                        setFrontImage(tholder, bean, 5);
                    }
                }
            });
            // Row 6 stores G for single choice; for any other type G is added through setDuoxuan.
            tholder.ll_answer6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) {
                        tholder.ll_answer0.setClickable(false);
                        tholder.ll_answer1.setClickable(false);
                        tholder.ll_answer2.setClickable(false);
                        tholder.ll_answer3.setClickable(false);
                        tholder.ll_answer4.setClickable(false);
                        tholder.ll_answer5.setClickable(false);
                        tholder.ll_answer6.setClickable(false);
                        bean.userquestion = "G";
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(tholder, bean, 6);

                        context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", bean));
                    } else {
                        tholder.ll_answer6.setClickable(false);
                        setDuoxuan(bean, 6);
                        setFrontImage(tholder, bean, 6);
                    }
                }
            });
        }

        // tAdapter is the shared comment adapter made by the latest initErrotCase; before any
        // wrong answer it is null and the list shows only the header.
        holder.lv.setAdapter(tAdapter);
        // The footer is added by ListViewBottomMoreHelper, so a list with no footer yet gets a new
        // helper, and the helper field then points at this page's list.
        if (holder.lv.getFooterViewsCount() == 0) {
            helper = new ListViewBottomMoreHelper(holder.lv, null, R.layout.layout_pandenzhuzhuhezi_hf);
            helper.addOnScrollListener(new BitmapPauseLoadOSL());
            helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
                @Override
                public void onRefresh() {
                    // Load-more moves the shared page counter forward before fetching;
                    // getCommentData sends curPage itself, and the page value passed here only
                    // selects message 3 (append).
                    getCommentData(++curPage, 0);
                }
            });
            // Load-more stays off right after init until a comment reply, or initErrotCase, turns
            // it on.
            helper.init();
            helper.disableRefresh();
        }
        // getItemPosition compares this tag with the activity's current index to decide which page
        // to rebuild.
        view.setTag(String.valueOf(arg1));
        ((ViewPager) arg0).addView(view);
        // The page view itself is the key object that isViewFromObject compares against.
        return view;
    }

    /**
     * Maps a row index to its option letter: 0 to 6 give A to G, and any other index gives an
     * empty string.
     */
    private String change1234toABCD(int x) {
        String abcd = "";
        switch (x) {
            case 0:
                abcd = "A";
                break;
            case 1:
                abcd = "B";
                break;
            case 2:
                abcd = "C";
                break;
            case 3:
                abcd = "D";
                break;
            case 4:
                abcd = "E";
                break;
            case 5:
                abcd = "F";
                break;
            case 6:
                abcd = "G";
                break;
        }
        return abcd;
    }

    /**
     * Maps a letter back to a row index: A to F give 0 to 5, and anything else gives 6, including
     * G, null and text holding more than one letter. Example: "B,D" passed whole gives 6.
     */
    private int changeABCDto0123(String ABCD) {
        int abcd = "A".equals(ABCD) ? 0 : "B".equals(ABCD) ? 1 : "C".equals(ABCD) ? 2 : "D".equals(ABCD) ? 3 :
                "E".equals(ABCD) ? 4 : "F".equals(ABCD) ? 5 : 6;
        return abcd;
    }

    /**
     * Adds the letter for position to a multi-choice answer and keeps the letters in ascending
     * order, then records the question in doQueList. Example: "A,D" plus position 2 gives "A,C,D",
     * and "D" plus position 1 gives "B,D".
     */
    final void setDuoxuan(QuestionsBean bean, int position) {
        // Wrapping both sides in commas matches whole letters only. Example: "A,C" becomes ",A,C,"
        // and contains ",C,", so tapping C again returns without a change.
        if (bean != null && !G.isEmpty(bean.userquestion) && ("," + bean.userquestion + ",").contains("," + change1234toABCD(position) + ",")) {
            return;
        }
        // First pick: the answer becomes the single letter.
        if (bean != null && G.isEmpty(bean.userquestion)) {
            bean.userquestion = change1234toABCD(position);
        } else {
            // Two or more letters already stored: convert them to indexes, insert the new index in
            // order with addsum, then join the letters again with commas.
            if (bean.userquestion.indexOf(",") != -1) {// 如果有多个答案
                String[] arr = bean.userquestion.split(",");
                if (arr != null && arr.length != 0) {
                    int[] arrint = new int[arr.length];

                    for (int i = 0; i < arr.length; i++) {
                        arrint[i] = changeABCDto0123(arr[i]);
                    }
                    // addsum needs the stored letters ascending, which holds because every path in
                    // this method writes them sorted.
                    int[] a = addsum(position, arrint);
                    String st = "";
                    for (int s : a) {
                        G.look("a=" + s);
                        String sss = change1234toABCD(s);
                        // The first letter starts the string and each later letter is joined with
                        // a comma, so the result has no leading or trailing comma.
                        st = G.isEmpty(st) ? sss : st + "," + sss;
                    }
                    bean.userquestion = st;
                }
            } else {
                // 如果输入的数小于已经输入的则在前面添加
                if (changeABCDto0123(bean.userquestion) < position) {

                    // One stored letter smaller than the new one: append. Equal letters never
                    // reach here because of the early return above.
                    bean.userquestion += "," + change1234toABCD(position);
                } else {
                    // One stored letter larger than the new one: put the new letter first.
                    // Example: stored "D", position 1 gives "B,D".
                    String question = bean.userquestion;
                    bean.userquestion = null;
                    bean.userquestion = change1234toABCD(position) + "," + question;
                }
            }
        }

        // A new question is added; one already listed is found by equals and put back at its own
        // index, so the list keeps one entry per question.
        if (!doQueList.contains(bean)) {
            doQueList.add(bean);
        } else {
            for (QuestionsBean b : doQueList) {
                if (b.equals(bean)) {
                    doQueList.set(doQueList.indexOf(b), bean);
                }
            }
        }
    }

    /**
     * Puts the tick background on the mark image of row position; positions outside 0 to 6 change
     * nothing.
     */
    private void duiCase(TopViewHolder tholder, int position) {
        switch (position) {
            case 0:
                tholder.iv_answer0.setBackgroundResource(R.drawable.duigou);
                break;
            case 1:
                tholder.iv_answer1.setBackgroundResource(R.drawable.duigou);
                break;
            case 2:
                tholder.iv_answer2.setBackgroundResource(R.drawable.duigou);
                break;
            case 3:
                tholder.iv_answer3.setBackgroundResource(R.drawable.duigou);
                break;
            case 4:
                tholder.iv_answer4.setBackgroundResource(R.drawable.duigou);
                break;
            case 5:
                tholder.iv_answer5.setBackgroundResource(R.drawable.duigou);
                break;
            case 6:
                tholder.iv_answer6.setBackgroundResource(R.drawable.duigou);
                break;
        }
    }

    /**
     * Puts the cross background on the mark image of row position; positions outside 0 to 6 change
     * nothing.
     */
    private void cuoCase(TopViewHolder tholder, int position) {
        switch (position) {
            case 0:
                tholder.iv_answer0.setBackgroundResource(R.drawable.cuogou);
                break;
            case 1:
                tholder.iv_answer1.setBackgroundResource(R.drawable.cuogou);
                break;
            case 2:
                tholder.iv_answer2.setBackgroundResource(R.drawable.cuogou);
                break;
            case 3:
                tholder.iv_answer3.setBackgroundResource(R.drawable.cuogou);
                break;
            case 4:
                tholder.iv_answer4.setBackgroundResource(R.drawable.cuogou);
                break;
            case 5:
                tholder.iv_answer5.setBackgroundResource(R.drawable.cuogou);
                break;
            case 6:
                tholder.iv_answer6.setBackgroundResource(R.drawable.cuogou);
                break;
        }
    }

    /**
     * Draws the marks for row position of a question that is in doQueList and, for a wrong answer,
     * loads the comment list. A question not yet answered gets no marks, because no doQueList
     * entry equals it.
     */
    final void setFrontImage(TopViewHolder holder, QuestionsBean bean, int position) {
        if (G.isListNullOrEmpty(doQueList)) {
            return;
        }
        // Only the entry equal to bean matters; the loop goes on past it but does nothing for
        // other questions.
        for (QuestionsBean b : doQueList) {
            if (bean.questiontype == 1) {
                // Single choice also shows the explanation panel with questiondescribe. No other
                // type shows that panel here.
                if (bean.equals(b)) {
                    holder.ll_xiangjie.setVisibility(View.VISIBLE);
                    holder.tv_answerdetail.setText(bean.questiondescribe);
                    // userquestion is read from the list entry b, which equals bean, while the
                    // correct answer comes from bean.
                    int rightnum = changeABCDto0123(bean.questionanswer);
                    int mynum = changeABCDto0123(b.userquestion);
                    // A correct pick gets a tick on its own row.
                    if (rightnum == mynum) {
                        duiCase(holder, rightnum);
                    } else {
                        // Comments are loaded only on the call for the row the user picked, so
                        // building the page (one call per row) starts a single fetch. Example:
                        // answer D, pick B, four rows: only the call for row 1 fetches, and every
                        // call paints a cross on B and a tick on D.
                        if (position == mynum) {
                            initErrotCase();
                            getCommentData(curPage, 0);
                        }
                        cuoCase(holder, mynum);
                        duiCase(holder, rightnum);
                    }
                }
            } else if (bean.questiontype == 2) {
                // Multi choice marks the given row only when the user picked it: a tick if its index
                // is among the correct letters, else a cross. Every wrong pick loads comments.
                if (bean.equals(b)) {
                    // The correct letters are split on commas and turned into row indexes, so
                    // list.contains(position) below checks an index.
                    String[] str = b.questionanswer.split(",");
                    if (str == null || str.length == 0) {
                        continue;
                    }
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < str.length; i++) {
                        list.add(changeABCDto0123(str[i]));
                    }
                    // contains is a plain substring check on the stored answer, so a row the user
                    // did not pick is skipped without any mark.
                    if (b.userquestion == null || !b.userquestion.contains(change1234toABCD(position))) {
                        continue;
                    }
                    if (list.contains(position)) {
                        duiCase(holder, position);
                    } else {
                        initErrotCase();
                        getCommentData(curPage, 0);
                        cuoCase(holder, position);
                    }
                }
            } else if (bean.questiontype == 3) {
                // Judgment: compare the stored letter with the correct letter.
                if (bean.equals(b)) {
                    int rightnum = changeABCDto0123(b.questionanswer);
                    int mynum = changeABCDto0123(bean.userquestion);
                    if (rightnum == mynum) {
                        duiCase(holder, rightnum);
                    } else {
                        // Unlike single choice, a wrong judgment answer resets the comment adapter
                        // and fetches comments on every call, whatever row position is passed.
                        initErrotCase();
                        getCommentData(curPage, 0);
                        duiCase(holder, rightnum);
                        cuoCase(holder, mynum);
                    }
                }
            }
        }
    }

    /**
     * Removes the page view that instantiateItem added to the pager.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    /**
     * One page per question in the list passed to the constructor.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * instantiateItem returns the page view itself, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    protected void initJinghua(final TopViewHolder holder) {

    }

    class AnswerViewHolder {
        @FindId(R.id.iv_answer)
        private ImageView iv_answer;

        public AnswerViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Holds the page's ListView, which carries the question header, the comment rows and the
     * load-more footer.
     */
    class ViewHolder {
        @FindId(R.id.lv)
        ListView lv;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }

    }

    class TopViewHolder {
        @FindId(R.id.ll_xiangjie)
        LinearLayout ll_xiangjie;
        @FindId(R.id.ll_selectquestion)
        LinearLayout ll_selectquestion;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tvanswer0)
        TextView tvanswer0;
        @FindId(R.id.tvanswer1)
        TextView tvanswer1;
        @FindId(R.id.tvanswer2)
        TextView tvanswer2;
        @FindId(R.id.tvanswer3)
        TextView tvanswer3;
        @FindId(R.id.tvanswer4)
        TextView tvanswer4;
        @FindId(R.id.tvanswer5)
        TextView tvanswer5;
        @FindId(R.id.tvanswer6)
        TextView tvanswer6;
        @FindId(R.id.iv_answer0)
        ImageView iv_answer0;
        @FindId(R.id.iv_answer1)
        ImageView iv_answer1;
        @FindId(R.id.iv_answer2)
        ImageView iv_answer2;
        @FindId(R.id.iv_answer3)
        ImageView iv_answer3;
        @FindId(R.id.iv_answer4)
        ImageView iv_answer4;
        @FindId(R.id.iv_answer5)
        ImageView iv_answer5;
        @FindId(R.id.iv_answer6)
        ImageView iv_answer6;
        @FindId(R.id.ll_answer0)
        LinearLayout ll_answer0;
        @FindId(R.id.ll_answer1)
        LinearLayout ll_answer1;
        @FindId(R.id.ll_answer2)
        LinearLayout ll_answer2;
        @FindId(R.id.ll_answer3)
        LinearLayout ll_answer3;
        @FindId(R.id.ll_answer4)
        LinearLayout ll_answer4;
        @FindId(R.id.ll_answer5)
        LinearLayout ll_answer5;
        @FindId(R.id.ll_answer6)
        LinearLayout ll_answer6;
        @FindId(R.id.tv_answerdetail)
        TextView tv_answerdetail;
        @FindId(R.id.ll_comment_list)
        private LinearLayout ll_comment_list;
        @FindId(R.id.iv_image)
        ImageView iv_image;

        public TopViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }

    }

    /**
     * Asks for non-featured or featured comments, depending on isbest, with position 0.
     */
    final void getCommentData(int page, int isbest) {
        getCommentData(page, isbest, 0);
    }

    /**
     * Id of the question built most recently; it is sent as dataid when fetching and when posting
     * comments.
     */
    String queid;
    /**
     * Id of the comment being replied to, set by the reply click; postComment sends whatever value
     * was stored last, which is null until the first reply click.
     */
    String recomid;

    /**
     * The request always sends curPage as pagenum. The page argument only decides whether the
     * reply counts as the first page (message 2) or an extra page (message 3). Status 9999, a
     * missing network and any other exception all end in message -1, which turns load-more off.
     */
    private void getCommentData(final int page, final int isbest, final int position) {
        if (NetAide.isNetworkAvailable(context)) {
            // When the first page is requested, load-more is turned off until the reply arrives.
            if (curPage == 1)
                helper.disableRefresh();
            // The network call runs inside TDUtils.execute; its results go into the shared fields
            // and are handed over through handler messages.
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {

                    // queid and ctype are read when the request runs, so they take the values
                    // current at that moment, not those at the call.
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Study", "getCommentList");
                    args.put("from", "2");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("dataid", queid);
                    args.put("ctype", ctype);
                    args.put("is_best", isbest + "");
                    // curPage is read here rather than page, so the page actually requested is
                    // whatever curPage holds when the runnable runs.
                    args.put("pagenum", "" + curPage);
                    args.put("pagesize", PAGE_SIZE + "");
                    try {
                        String json = NetAide.getJSONByPara(args);
                        JSONResult result = new JSONResult(json);

                        if (result.getStatus() == 9999) {
                            handler.sendEmptyMessage(-1);

                            return;
                        }
                        // Featured comments go into bestList and send message 4, for which the
                        // handler has no case.
                        if (isbest == 1) {
                            bestList = MJsonUtils.getCommonList(ZhangjieCommentBean.class, json);
                            handler.sendEmptyMessage(4);
                            return;
                        }
                        mList = MJsonUtils.getCommonList(ZhangjieCommentBean.class, json);
                        // Example: the first fetch passes page 1 and gets message 2; a load-more
                        // passes page 2 or more and gets message 3.
                        handler.sendEmptyMessage(page == 1 ? 2 : 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        } else
            handler.sendEmptyMessage(-1);
    }

    /**
     * Created without a Looper argument, so messages are handled on the thread that built the
     * adapter. Every case works on the shared tAdapter and helper.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Append a further page. A reply with fewer than PAGE_SIZE comments is the last
                // one. Example: 7 comments turns load-more off, and 10 leaves it on.
                case 3:// 加载更多
                    tAdapter.addData(mList);
                    helper.onRefreshCompleteBeta();
                    helper.enableRefresh();
                    if (mList.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                    break;

                // First page: rows are added and load-more turned on only when comments came back;
                // an empty reply (size 0, under 10) turns load-more off.
                case 2:// 第一页
                    if (!G.isListNullOrEmpty(mList)) {

                        tAdapter.addData(mList);
                        helper.onRefreshCompleteBeta();
                        helper.enableRefresh();
                    }
                    if (mList.size() < PAGE_SIZE) {
                        helper.disableRefresh();
                    }
                    break;
                // Error, status 9999 or no network: load-more is turned off so no further page is
                // asked for.
                case -1:
                    helper.disableRefresh();
                    break;
            }
        }
    };
    /**
     * Comment adapter shared by all pages; instantiateItem hands it to each new list and
     * initErrotCase replaces it.
     */
    Test_CommentAdapter tAdapter;
    /**
     * Text from the comment dialog; a reply click clears it before the dialog opens.
     */
    String mComment;

    /**
     * Builds a new comment adapter over the current mList, wires the reply and like buttons, and
     * attaches it through the helper with load-more turned on. The caller then fetches a page to
     * fill it.
     */
    private void initErrotCase() {
        // bestList starts as an empty list, so this flag is false unless a featured fetch stored
        // null.
        tAdapter = new Test_CommentAdapter(mList, context, bestList == null);
        tAdapter.setOnChildItemClickListener(new Test_CommentAdapter.OnChildItemClickListener() {
            @Override
            public void onClick(View view, final ZhangjieCommentBean bean) {
                switch (view.getId()) {
                    // Reply: a user who is not logged in is sent to the login screen. Otherwise
                    // the target comment id goes into recomid and the dialog opens; its OK button
                    // then posts the reply through postComment.
                    case R.id.iv_huifu:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        recomid = bean.id;
                        ctype = "1";
                        mComment = null;
                        mDialog.show();

                        break;
                    // Like: also needs a login. The TextView is found inside the clicked view so
                    // the listener can update its count and icon.
                    case R.id.tv_zan:
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class);
                            return;
                        }
                        final TextView tv_zan = (TextView) view.findViewById(R.id.tv_zan);
                        // The listener fills in the like count on the screen straight away, before
                        // the server replies.
                        zan(bean.id, new CommonRequest.PraiseLinstener() {
                            @Override
                            public void startPraise() {
                                setTextViewRightDrawable(tv_zan, R.drawable.hasprised1);
                                // Shows the stored like count plus one. zanum has to be a decimal
                                // integer string, or Integer.parseInt throws
                                // NumberFormatException.
                                tv_zan.setText((Integer.parseInt(bean.zanum) + 1) + "");
                                tv_zan.setEnabled(false);
                            }

                            @Override
                            public void praiseSuccess() {

                            }

                            @Override
                            public void cancelPraiseSuccess() {

                            }

                            @Override
                            public void praiseFinish() {
                                // Whatever the outcome, the liked icon is set again when the
                                // request ends.
                                setTextViewRightDrawable(tv_zan, R.drawable.hasprised1);
                            }
                        });

                        break;
                }
            }


        });
        // The helper owns the list the new adapter is put into, so the helper of the latest page
        // gets it.
        helper.setAdapter(tAdapter);
        helper.enableRefresh();
    }

    /**
     * Puts the drawable on the right side of the TextView. setCompoundDrawables draws nothing
     * unless bounds are set, so bounds are taken from the drawable's minimum size.
     */
    final void setTextViewRightDrawable(TextView tv_praise, int id) {
        Drawable praiseDraw = context.getApplicationContext().getResources().getDrawable(id);
        praiseDraw.setBounds(0, 0, praiseDraw.getMinimumWidth(), praiseDraw.getMinimumHeight());
        tv_praise.setCompoundDrawables(null, null, praiseDraw, null);
    }

    /**
     * Sends a like for comment comid and reports progress to listener. With a network, startPraise
     * runs before the request and praiseFinish after it, success or not; praiseSuccess runs only
     * on a successful reply.
     */
    final void zan(final String comid, final CommonRequest.PraiseLinstener listener) {
        if (NetAide.isNetworkAvailable(context)) {
            // startPraise runs on the caller's thread, before the request starts.
            listener.startPraise();
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Study", "dodigg");
                    args.put("from", "2");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("comid", comid);
                    try {
                        String json = NetAide.getJSONByPara(args);
                        JSONResult result = new JSONResult(json);
                        // A failed reply shows the server message as a toast; an exception shows a
                        // fixed failure toast. praiseFinish still runs afterwards in both cases.
                        if (!result.isSuccess()) {
                            G.toastInThread(context, result.getMsg());
                        } else {
                            listener.praiseSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "操作失败");


                    }
                    // praiseFinish is handed to G.post instead of being called from the background
                    // runnable.
                    G.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.praiseFinish();
                        }
                    });


                }
            });
        } else {
            // Without a network, startPraise is skipped and only praiseFinish runs, after 500 ms.
            G.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.praiseFinish();
                }
            }, 500);
        }
    }

    /**
     * Posts mComment as a comment on queid, replying to recomid when set, and on success reloads
     * the comment list from page 1. Without a network only the keyboard is closed.
     */
    final void postComment() {
        G.closeKeyboard((Activity) context);
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // queid, recomid, ctype and mComment are read when the runnable runs, so they
                    // take the values current then.
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Study", "postComment");
                    args.put("from", "2");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("dataid", queid);
                    args.put("recomid", recomid);
                    args.put("ctype", ctype);
                    args.put("content", mComment);
                    try {
                        String json = NetAide.getJSONByPara(args);
                        JSONResult result = new JSONResult(json);
                        // A failed reply shows the server message and leaves the list as it is.
                        if (!result.isSuccess()) {
                            G.toastInThread(context, result.getMsg());
                            return;
                        }
                        G.post(new Runnable() {
                            @Override
                            public void run() {
                                // On success the counter goes back to 1 and a new comment adapter
                                // is built, so the first page fetched next is shown alone, without
                                // older rows.
                                curPage = 1;
                                mList = new ArrayList<>();
                                initErrotCase();
                                getCommentData(1, 0);
                            }
                        });

                    } catch (Exception e) {
                        G.toastInThread(context, "发表失败");
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Gives callers the one comment dialog shared by all pages; its OK button posts through
     * postComment.
     */
    public CommentDialogUtils getmDialog() {
        return mDialog;
    }
}
