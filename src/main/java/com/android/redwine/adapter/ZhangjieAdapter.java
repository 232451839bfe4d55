/*
 * Builds one ViewPager page per question in the bank list and records the user's answers as
 * options are tapped. instantiateItem inflates the page, puts the question type icon in front of
 * the title and fills up to seven option rows. It then wires a click handler on each row.
 * Single-choice and true/false taps lock every row, store one letter in userquestion and broadcast
 * the question. Multi-choice taps lock only the tapped row and merge its letter into a sorted
 * comma list through setDuoxuan and addsum. Every answered question lives in the shared doQueList,
 * which setFrontImage reads to colour the option icons.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.xuetang.ExamimeZhangjieActivity;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

import java.util.ArrayList;
import java.util.List;

/**
 * The context must be an ExamimeZhangjieActivity, because getItemPosition casts it to read the
 * current index and click handlers send broadcasts through it.
 */
public class ZhangjieAdapter extends PagerAdapter {
    Context context;
    /**
     * Answered questions; the constructor replaces this initial list with the caller's list, so
     * adds and sets made here are seen through the caller's reference too.
     */
    public List<QuestionsBean> doQueList = new ArrayList<>();
    /**
     * Source of pages: page i shows list.get(i) and the page count equals its size.
     */
    private List<QuestionsBean> list;//题库

    /**
     * The doQueList argument should be the same list the activity keeps, since this adapter
     * mutates it in place rather than returning results.
     */
    public ZhangjieAdapter(Context context, List<QuestionsBean> list, List<QuestionsBean> doQueList) {
        this.list = list;
        this.context = context;
        this.doQueList = doQueList;
    }

    /**
     * One page per question, so an empty bank yields an empty pager.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * instantiateItem returns the inflated page view itself as the key object, so identity
     * comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each page carries its position as a string tag set in instantiateItem. Only the page whose
     * tag matches the activity's current index returns -2 (POSITION_NONE). On notifyDataSetChanged
     * the pager then rebuilds just that page and keeps every other one (-1, POSITION_UNCHANGED).
     * For example, with current index 3, the page tagged "3" is rebuilt and the page tagged "2"
     * stays.
     */
    @Override
    public int getItemPosition(Object object) {
        View receiver = (View) object;
        // Throws ClassCastException if the adapter was built with any other kind of Context.
        int currentIndex = ((ExamimeZhangjieActivity) context).getCurrentIndex();
        return (receiver.getTag() == null || G.isEmpty(receiver.getTag().toString()) || !receiver.getTag().toString().equals(String.valueOf(currentIndex))) ? -1 : -2;
    }

    /**
     * Builds the page in a fixed order: title and type icon, image visibility, option rows, click
     * handlers, then the position tag and attach. The setFrontImage calls while filling rows
     * restore the marks of an already answered question when its page is rebuilt.
     */
    @Override
    public Object instantiateItem(View viewGroup, int i) {
        // Inflated with a null parent, so layout params come from the pager when addView is called
        // below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_zhangjiequest_scroll, (ViewGroup) null);
        final ViewHolder viewHolder = new ViewHolder(inflate);

        // The bean is captured by every click handler below, so taps mutate this same object,
        // which may also be an element of doQueList.
        final QuestionsBean bean = list.get(i);

        Drawable drawable;

        // Any questiontype other than 1 or 2 falls through to the true/false label and icon, so
        // type 3 and unknown types look the same in the title.
        String typename = "判断题";
        if (bean.questiontype == 1) {
            typename = "单选题";
            drawable = context.getResources().getDrawable(R.drawable.danxuan);
        } else if (bean.questiontype == 2) {
            typename = "多选题";
            drawable = context.getResources().getDrawable(R.drawable.duoxuan);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.panduan);
        }
        // The title starts with the type label so the ImageSpan below can cover exactly those
        // leading characters with the icon.
        String title = typename + " " + bean.question;
        SpannableString sp = new SpannableString(title);
        // Bounds keep the natural width but stretch the height by 1.5; a 40x20 drawable gets
        // bounds 0,0,40,30 (20 × 1.5 = 30, cast to int).
        int inttext = drawable.getIntrinsicWidth(); // 获取图片宽度

        // 设置图片大小
        drawable.setBounds(0, 0, inttext, (int) (drawable.getIntrinsicHeight() * 1.5));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers indexes 0 to typename.length(), so the label text is replaced by the
        // icon and the space and question text follow it.
        sp.setSpan(imageSpan, 0, typename.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_title.setText(sp);

        // Only visibility is set here; no image is loaded into iv_image in this method.
        if (G.isEmpty(bean.questionext)) {
            viewHolder.iv_image.setVisibility(View.GONE);
        } else {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
        }
        // Rows and click handlers are set up only when there are options; a question with none
        // gets neither.
        if (!G.isListNullOrEmpty(bean.questionselect)) {
            int size = bean.questionselect.size();
            // One branch per option count from 1 to 7, each making the first size rows visible and
            // filling their text. A count above 7 matches no branch, so no row text is set.
            if (size != 0) {
                viewHolder.ll_selectquestion.setVisibility(View.VISIBLE);
                // The branches for sizes 1 to 4 change only rows 0 to 3; rows 4 to 6 keep whatever
                // visibility the layout gives them.
                if (size == 1) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.GONE);
                    viewHolder.ll_answer2.setVisibility(View.GONE);
                    viewHolder.ll_answer3.setVisibility(View.GONE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    setFrontImage(viewHolder, bean, 0);
                }
                if (size == 2) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.GONE);
                    viewHolder.ll_answer3.setVisibility(View.GONE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                }
                if (size == 3) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer3.setVisibility(View.GONE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    viewHolder.tvanswer2.setText(bean.questionselect.get(2));
                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                    setFrontImage(viewHolder, bean, 2);
                }
                if (size == 4) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer3.setVisibility(View.VISIBLE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    viewHolder.tvanswer2.setText(bean.questionselect.get(2));
                    viewHolder.tvanswer3.setText(bean.questionselect.get(3));
                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                    setFrontImage(viewHolder, bean, 2);
                    setFrontImage(viewHolder, bean, 3);
                }

                if (size == 5) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer3.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer4.setVisibility(View.VISIBLE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    viewHolder.tvanswer2.setText(bean.questionselect.get(2));
                    viewHolder.tvanswer3.setText(bean.questionselect.get(3));
                    viewHolder.tvanswer4.setText(bean.questionselect.get(4));
                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                    setFrontImage(viewHolder, bean, 2);
                    setFrontImage(viewHolder, bean, 3);
                    setFrontImage(viewHolder, bean, 4);
                }
                if (size == 6) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer3.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer4.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer5.setVisibility(View.VISIBLE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    viewHolder.tvanswer2.setText(bean.questionselect.get(2));
                    viewHolder.tvanswer3.setText(bean.questionselect.get(3));
                    viewHolder.tvanswer4.setText(bean.questionselect.get(4));
                    viewHolder.tvanswer5.setText(bean.questionselect.get(5));
                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                    setFrontImage(viewHolder, bean, 2);
                    setFrontImage(viewHolder, bean, 3);
                    setFrontImage(viewHolder, bean, 4);
                    setFrontImage(viewHolder, bean, 5);
                }
                if (size == 7) {
                    viewHolder.ll_answer0.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer1.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer2.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer3.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer4.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer5.setVisibility(View.VISIBLE);
                    viewHolder.ll_answer6.setVisibility(View.VISIBLE);
                    viewHolder.tvanswer0.setText(bean.questionselect.get(0));
                    viewHolder.tvanswer1.setText(bean.questionselect.get(1));
                    viewHolder.tvanswer2.setText(bean.questionselect.get(2));
                    viewHolder.tvanswer3.setText(bean.questionselect.get(3));
                    viewHolder.tvanswer4.setText(bean.questionselect.get(4));
                    viewHolder.tvanswer5.setText(bean.questionselect.get(5));
                    viewHolder.tvanswer6.setText(bean.questionselect.get(6));

                    setFrontImage(viewHolder, bean, 0);
                    setFrontImage(viewHolder, bean, 1);
                    setFrontImage(viewHolder, bean, 2);
                    setFrontImage(viewHolder, bean, 3);
                    setFrontImage(viewHolder, bean, 4);
                    setFrontImage(viewHolder, bean, 5);
                    setFrontImage(viewHolder, bean, 6);
                }
            } else {
                viewHolder.ll_selectquestion.setVisibility(View.GONE);
            }

            // Handler for the first row. Rows 0 and 1 handle all three question types; rows 2 to 6
            // handle single and multi choice only, matching true/false questions having two
            // options.
            viewHolder.ll_answer0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Single choice: disable all seven rows first so a second tap cannot change
                    // the answer, then record the letter, register the bean, draw the marks and
                    // notify listeners.
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "A";  //记录用户的答案

                        // Guarded so repeated taps or a rebuilt page cannot add the same question
                        // twice; the check uses QuestionsBean.equals.
                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 0);
                        // Broadcast action "com.android.answer" with the whole bean under "qb";
                        // putExtra with a bean requires QuestionsBean to be Serializable or
                        // Parcelable.
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    // Multi-choice: only the tapped row is disabled so other options stay
                    // selectable. setDuoxuan must run before setFrontImage so the new letter is
                    // already in userquestion when marks are drawn. No broadcast is sent.
                    if (bean.questiontype == 2) {   //多选题
                        viewHolder.ll_answer0.setClickable(false);
                        setDuoxuan(bean, 0);
                        setFrontImage(viewHolder, bean, 0);
                        return;
                    } else {  //判断题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "A";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 0);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                }
            });
            // Same flow as row 0 with letter B and position 1.
            viewHolder.ll_answer1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "B";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 1);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    if (bean.questiontype == 2) {   //多选题
                        viewHolder.ll_answer1.setClickable(false);
                        setDuoxuan(bean, 1);
                        setFrontImage(viewHolder, bean, 1);
                        return;
                    } else {  //判断题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "B";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        // This true/false branch passes position 0 to setFrontImage. That position
                        // is ignored for type 3, which marks from the stored answers instead.
                        setFrontImage(viewHolder, bean, 0);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                }
            });
            // Row C handles only types 1 and 2; for any other type a tap does nothing and the row
            // stays clickable.
            viewHolder.ll_answer2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "C";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 2);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    if (bean.questiontype == 2) {   //多选题
                        viewHolder.ll_answer2.setClickable(false);
                        setDuoxuan(bean, 2);
                        setFrontImage(viewHolder, bean, 2);
                    }
                }
            });
            // Rows D to G have no type 2 check: any type other than 1 takes the multi-choice path.
            viewHolder.ll_answer3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "D";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 3);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    // Reached for every non-single-choice type, so a true/false question with a
                    // fourth visible row would be recorded through setDuoxuan.
                    viewHolder.ll_answer3.setClickable(false);
                    setDuoxuan(bean, 3);
                    setFrontImage(viewHolder, bean, 3);
                }
            });

            viewHolder.ll_answer4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "E";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 4);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    viewHolder.ll_answer4.setClickable(false);
                    setDuoxuan(bean, 4);
                    setFrontImage(viewHolder, bean, 4);
                }
            });
            viewHolder.ll_answer5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "F";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 5);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    // Here setDuoxuan runs before the row is disabled, unlike the other rows; the
                    // result is the same because neither step depends on the other.
                    setDuoxuan(bean, 5);
                    viewHolder.ll_answer5.setClickable(false);
                    setFrontImage(viewHolder, bean, 5);
                }
            });

            viewHolder.ll_answer6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean.questiontype == 1) { //单选题
                        viewHolder.ll_answer0.setClickable(false);
                        viewHolder.ll_answer1.setClickable(false);
                        viewHolder.ll_answer2.setClickable(false);
                        viewHolder.ll_answer3.setClickable(false);
                        viewHolder.ll_answer4.setClickable(false);
                        viewHolder.ll_answer5.setClickable(false);
                        viewHolder.ll_answer6.setClickable(false);
                        bean.userquestion = "G";  //记录用户的答案

                        if (!doQueList.contains(bean)) {
                            doQueList.add(bean);
                        }
                        setFrontImage(viewHolder, bean, 6);
                        Intent intent = new Intent("com.android.answer").putExtra("qb", bean);
                        context.sendBroadcast(intent);
                        return;
                    }
                    viewHolder.ll_answer6.setClickable(false);
                    setDuoxuan(bean, 6);
                    setFrontImage(viewHolder, bean, 6);
                }
            });
        }

        // The tag is the page position as a string, which getItemPosition compares with the
        // activity's current index.
        inflate.setTag(String.valueOf(i));
        ((ViewPager) viewGroup).addView(inflate);
        // This runs after the setFrontImage calls above, so a freshly built page is returned with
        // the explanation hidden even for an answered single-choice question; only a later
        // single-choice tap reveals it.
        viewHolder.ll_xiangjie.setVisibility(View.GONE);

        return inflate;
    }

    /**
     * Detaches the page view that instantiateItem returned as its key.
     */
    @Override
    public void destroyItem(View view, int i, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    /**
     * 设置选项的显示，传bean和选项位置
     */
    final void setFrontImage(ViewHolder viewHolder, QuestionsBean question, int position) {
        // Colours the option icons for one question from the state recorded in doQueList and does
        // nothing when no question has been answered. Single choice shows the explanation, then
        // marks the correct option, and also the picked option when it differs. Multi choice looks
        // only at the given position and marks it only if the user picked it, as correct or wrong.
        // True/false marks the same way as single choice, without the explanation. For types 1 and
        // 3 the position argument is not used.
        if (G.isListNullOrEmpty(doQueList)) {
            return;
        }
        // The whole list is scanned even after a match; duplicates, which the callers' contains
        // checks keep out, would each redraw the marks.
        for (QuestionsBean lian : doQueList) {
            if (question.questiontype == 1
                    && question.equals(lian)) {  //单选
                viewHolder.ll_xiangjie.setVisibility(View.VISIBLE);
                viewHolder.tv_answerdetail.setText(question.questiondescribe);
                // The correct letter comes from question and the pick from lian. These are the
                // same bean after a tap, but they can differ if doQueList holds an equal copy.
                int a = changeABCDto0123(question.questionanswer);
                int b = changeABCDto0123(lian.userquestion);
                if (a == b) {
                    duiCase(viewHolder, a);
                } else {
                    // The wrong pick is marked before the correct one; if both were the same
                    // index, the later duiCase call would win.
                    cuoCase(viewHolder, b);//答错了
                    duiCase(viewHolder, a);
                }

            } else if (question.questiontype == 2
                    && question.equals(lian)) {  //多选
                // The correct multi-choice answer is read as comma-separated letters, for example
                // "A,C" gives indexes [0, 2]. split never returns null, and it returns an empty
                // array only for input made solely of commas.
                String[] uzhi1 = lian.questionanswer.split(",");
                if (uzhi1 == null || uzhi1.length == 0) {
                    continue;
                }
                List<Integer> rightIndexes = new ArrayList<Integer>();

                for (int i = 0; i < uzhi1.length; i++) {
                    int be = changeABCDto0123(uzhi1[i]);
                    rightIndexes.add(be);
                }

                // Wrapping both sides in commas makes the match exact per letter. The user answer
                // "A,C" becomes ",A,C,", which contains ",C," for position 2 but not ",B," for
                // position 1. An unpicked position is left unmarked.
                if (G.isEmpty(lian.userquestion) || !("," + lian.userquestion + ",").contains("," + change1234toABCD(position) + ",")) {
                    continue;
                }
                if (rightIndexes.contains(position)) {   //对了
                    duiCase(viewHolder, position);
                } else {
                    cuoCase(viewHolder, position);
                }
            } else if (question.questiontype == 3
                    && question.equals(lian)) {  //判断
                // Here the roles swap: the correct letter comes from lian and the pick from
                // question. For the same bean the result matches the single-choice branch.
                int a = changeABCDto0123(lian.questionanswer);
                int b = changeABCDto0123(question.userquestion);
                if (a == b) {
                    duiCase(viewHolder, a);
                } else {
                    duiCase(viewHolder, a);
                    cuoCase(viewHolder, b);//答错了
                }
            }
        }

    }

    /**
     * 处理多选题的书写
     */
    final void setDuoxuan(QuestionsBean bean, int position) {
        // Adds the letter for position to the bean's multi-choice answer, keeping letters in
        // option order, then makes sure the bean is in doQueList. A letter that is already present
        // leaves everything unchanged, so repeat taps are harmless.
        String questionAnswer;
        // Early return when the letter is already recorded; for example, userquestion "A,C" and
        // position 2 give ",A,C," containing ",C,".
        if (bean != null && !G.isEmpty(bean.userquestion) && ("," + bean.userquestion + ",").contains("," + change1234toABCD(position) + ",")) {
            return;
        }
        // When userquestion passes G.isEmpty, the clicked letter becomes the whole answer;
        // position 1 gives "B".
        if (bean != null && G.isEmpty(bean.userquestion)) {
            questionAnswer = change1234toABCD(position);
            bean.userquestion = questionAnswer;
        } else if (!G.isEmpty(bean.userquestion) && bean.userquestion.indexOf(",") == -1) {    //只有单个字母A，B，C
            // With one stored letter, the new one goes after it when its index is larger,
            // otherwise before it. Stored "C" with a click at 0 gives "A,C"; stored "A" with a
            // click at 3 gives "A,D".
            int inex = changeABCDto0123(bean.userquestion);    //找到位置1，2，3
            if (inex < position) {
                questionAnswer = new StringBuilder(bean.userquestion).append(",").append(change1234toABCD(position)).toString();
            } else {
                String userNo = bean.userquestion;
                bean.userquestion = null;
                questionAnswer = new StringBuilder(change1234toABCD(position)).append(",").append(userNo).toString();
            }
            bean.userquestion = questionAnswer;
        } else if (bean.userquestion.indexOf(",") != -1) {  //有2个字母组合
            // With two or more stored letters, they are turned back into indexes and the new index
            // is inserted in order. For "A,D" and a click at 2: indexes [0, 3], addsum gives [0,
            // 2, 3], joined again as "A,C,D".
            String[] uzhi2 = bean.userquestion.split(",");
            if (uzhi2 != null && uzhi2.length != 0) {
                int[] indexes = new int[uzhi2.length];
                for (int i = 0; i < uzhi2.length; i++) {
                    indexes[i] = changeABCDto0123(uzhi2[i]);
                }
                // addsum needs indexes in ascending order; that holds because every earlier step
                // of this method stores letters sorted.
                int[] merged = addsum(position, indexes);
                String uzhi3 = "";
                for (int i : merged) {
                    G.look("a=" + i);
                    String uu = change1234toABCD(i);
                    if (G.isEmpty(uzhi3)) {
                        uzhi3 = new StringBuilder(uu).toString();
                    } else {
                        uzhi3 = new StringBuilder(uzhi3).append(",").append(uu).toString();
                    }

                }
                // userquestion is replaced only when this branch produced a joined string.
                bean.userquestion = uzhi3;
            }
        }
        // If an equal bean is already listed, its slot is overwritten with this bean. That keeps
        // one entry per question and makes the list hold the instance whose userquestion was just
        // updated.
        if (!doQueList.contains(bean)) {
            doQueList.add(bean);
        } else {
            for (QuestionsBean questionsBean : doQueList) {
                if (questionsBean.equals(bean)) {
                    int index = doQueList.indexOf(questionsBean);
                    doQueList.set(index, bean);
                }
            }
        }
    }

    /**
     * 选择正确的时候
     */
    private void duiCase(final ViewHolder viewHolder, final int index) {
        // Sets the resource id 2131233161 as the background of the icon at index 0 to 6; any other
        // index changes nothing. Called for options judged correct.
        switch (index) {
            case 0:// 选择A
                viewHolder.iv_answer0.setBackgroundResource(2131233161);
                break;
            case 1:// 选择B
                viewHolder.iv_answer1.setBackgroundResource(2131233161);
                break;
            case 2:// 选择C
                viewHolder.iv_answer2.setBackgroundResource(2131233161);
                break;
            case 3:// 选择D
                viewHolder.iv_answer3.setBackgroundResource(2131233161);
                break;
            case 4:// 选择E
                viewHolder.iv_answer4.setBackgroundResource(2131233161);
                break;
            case 5:// 选择F
                viewHolder.iv_answer5.setBackgroundResource(2131233161);
                break;
            case 6:// 选择G
                viewHolder.iv_answer6.setBackgroundResource(2131233161);
                break;
        }
    }

    /**
     * 选择错误的时候
     */
    private void cuoCase(final ViewHolder viewHolder, final int index) {
        // Same mapping as duiCase but with resource id 2131233159; called for a picked option
        // judged wrong. An index outside 0 to 6 changes nothing.
        switch (index) {
            case 0:// 选择A
                viewHolder.iv_answer0.setBackgroundResource(2131233159);
                break;
            case 1:// 选择B
                viewHolder.iv_answer1.setBackgroundResource(2131233159);
                break;
            case 2:// 选择C
                viewHolder.iv_answer2.setBackgroundResource(2131233159);
                break;
            case 3:// 选择D
                viewHolder.iv_answer3.setBackgroundResource(2131233159);
                break;
            case 4:// 选择E
                viewHolder.iv_answer4.setBackgroundResource(2131233159);
                break;
            case 5:// 选择F
                viewHolder.iv_answer5.setBackgroundResource(2131233159);
                break;
            case 6:// 选择G
                viewHolder.iv_answer6.setBackgroundResource(2131233159);
                break;
        }
    }

    /**
     * Holds the views of one page. Each field's FindId annotation carries the layout id that
     * AutoFindId.findIdByView is given together with this holder and the inflated view.
     */
    class ViewHolder {
        @FindId(R.id.tv_answerdetail)
        TextView tv_answerdetail;

        @FindId(R.id.ll_xiangjie)
        LinearLayout ll_xiangjie;

        @FindId(R.id.tv_title)
        TextView tv_title;

        @FindId(R.id.ll_selectquestion)
        LinearLayout ll_selectquestion;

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

        @FindId(R.id.iv_image)
        ImageView iv_image;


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

        /**
         * Binds the annotated fields from the page view passed in; one holder is built per page in
         * instantiateItem.
         */
        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * 改成ABCD
     */
    private String change1234toABCD(int a) {
        // Maps option index 0 to 6 to letters A to G, the format stored in userquestion and
        // questionanswer. Any other index gives an empty string, which would never match a stored
        // letter.
        String ss = "";
        switch (a) {
            case 0:
                ss = "A";
                break;
            case 1:
                ss = "B";
                break;
            case 2:
                ss = "C";
                break;
            case 3:
                ss = "D";
                break;
            case 4:
                ss = "E";
                break;
            case 5:
                ss = "F";
                break;
            case 6:
                ss = "G";
                break;
        }
        return ss;
    }

    /**
     * 变成123横向位置
     */
    private int changeABCDto0123(String a) {
        // Inverse of change1234toABCD for A to F. Every other input, including "G", null and
        // unexpected text, maps to 6, so an unknown letter is treated as the seventh option.
        int b = 0;
        if ("A".equals(a)) {
            b = 0;
        } else if ("B".equals(a)) {
            b = 1;
        } else if ("C".equals(a)) {
            b = 2;
        } else if ("D".equals(a)) {
            b = 3;
        } else if ("E".equals(a)) {
            b = 4;
        } else if ("F".equals(a)) {
            b = 5;
        } else {
            b = 6;
        }
        return b;
    }

    /**
     * Returns a new array one longer than num, with add inserted before the first larger-or-equal
     * run so ascending order is kept; num itself is not changed. An equal value goes before its
     * match, for example add 2 into [2] gives [2, 2].
     */
    public static int[] addsum(int add, int[] num) {//num中数字是从小到大排列的，需要插入新数add
        int i;

        // The scan runs from the last element down to the first element smaller than add.
        int[] newnum = new int[num.length + 1];
        i = num.length - 1;
        // Trace for add 1 into [0, 2]: i=1 and 1>2 fails; i=0 and 1>0 holds, so newnum[1]=1 and
        // newnum[0]=0. Then i becomes 2 and newnum[2]=num[1]=2, giving [0, 1, 2].
        while (i >= 0) {
            if (add > num[i]) {
                newnum[i + 1] = add;
                for (int j = 0; j <= i; j++) {
                    newnum[j] = num[j];
                }
                // Jumps past the inserted slot so the tail is copied shifted by one. Afterwards i
                // equals newnum.length, which is never negative, so the front-insert branch below
                // is skipped.
                i += 2;
                while (i < newnum.length) {
                    newnum[i] = num[i - 1];
                    i++;
                }
                break;
            } else {
                i--;
            }
        }
        // Reached only when no element is smaller than add, including an empty num; add 0 into [1,
        // 3] gives [0, 1, 3], and add 5 into [] gives [5].
        if (i < 0) {  //add比所有数都小，插在最前面
            newnum[0] = add;
            for (int j = 0; j < num.length; j++) {
                newnum[j + 1] = num[j];
            }
        }
        return newnum;
    }

}
