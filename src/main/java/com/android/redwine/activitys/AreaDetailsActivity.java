/*
 * Shows one wine area's details. The page starts on a loading view, and getData hands the fetch to
 * AreaDataRunnable, which stores the result in the details field and signals ActivityHandler. On
 * message 0 the handler calls setUpPage on the main thread, which fills the video, two text
 * blocks, vintage score tabs, representative wines, grapes, related areas and attribute rows. Each
 * setUp method clears its container, rebuilds it from details and hides its section when that data
 * is empty. The speech engine and media player live in fields and are released in onDestroy.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity;
import com.android.redwine.beans.AreaDetailsInfoBean;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.HalfWineInfoBean;
import com.android.redwine.beans.RScoreInfoBean;
import com.android.redwine.beans.RScoreInnerInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FileDownLoadHelper;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.ViewUtils;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaDetailsActivity extends BaseActivity
{

    @FindId(R.id.tv_aname)
    private TextView				  tv_aname;
    @FindId(R.id.tv_awname)
    private TextView				  tv_awname;
    @FindId(R.id.frag_nzfs)
    private LinearLayout			  frag_nzfs;
    @FindId(R.id.ll_listen)
    private LinearLayout			  ll_listen;
    @FindId(R.id.tv_listen)
    private TextView				  tv_listen;
    @FindId(R.id.btn_listen)
    private ImageView				  btn_listen;
    @FindId(R.id.frag_qh)
    private LinearLayout			  frag_qh;
    @FindId(R.id.frag_jk)
    private LinearLayout			  frag_jk;
    @FindId(R.id.ll_jk)
    private LinearLayout			  ll_jk;
    @FindId(R.id.ll_chooseipf)
    private LinearLayout			  ll_chooseipf;
    @FindId(R.id.frag_ipf)
    private LinearLayout			  frag_ipf;
    @FindId(R.id.ll_ipf)
    private LinearLayout			  ll_ipf;
    @FindId(R.id.frag_xgcq)
    private LinearLayout			  frag_xgcq;
    @FindId(R.id.btn_xgcq)
    private TextView				  btn_xgcq;
    @FindId(R.id.ll_xgcq)
    private LinearLayout			  ll_xgcq;
    @FindId(R.id.more_daibiaowine)
    private TextView				  more_daibiaowine;
    @FindId(R.id.ll_tag)
    private LinearLayout			  ll_tag;
    @FindId(R.id.frag_tag)
    private LinearLayout			  frag_tag;
    @FindId(R.id.fl_play)
    private FrameLayout				  fl_play;
    @FindId(R.id.vv)
    private SurfaceView				  vv;
    @FindId(R.id.iv_vv)
    private ImageView				  iv_vv;
    @FindId(R.id.btn_pd)
    private ImageView				  btn_pd;
    @FindId(R.id.btn_qhpd)
    private ImageView				  btn_qhpd;
    @FindId(R.id.ll_pt)
    private LinearLayout			  ll_pt;
    @FindId(R.id.frag_pt)
    private LinearLayout			  frag_pt;
    @FindId(R.id.iv_play)
    private RelativeLayout			  iv_play;
    /**
     * Package-private so QhTextRunnable can fill it and read its line count.
     */
    @FindId(R.id.tv_qh)
    TextView						  tv_qh;
    @FindId(R.id.tv_nzfs)
    TextView						  tv_nzfs;
    /**
     * Starts on the loading child; the handler calls showNext on message 0 to flip to the content.
     */
    @FindId(R.id.vf)
    ViewFlipper						  viewFlipper;

    /**
     * Null until initSpeech runs, which happens the first time the page is filled or when the
     * listen row is tapped first.
     */
    TextToSpeech	  mSpeech;
    /**
     * Created in initVideo before any data loads, so playVideo always has a player; stopped,
     * released and nulled in onDestroy.
     */
    MediaPlayer		  mediaPlayer;
    /**
     * Null until a fetch succeeds. Written on the worker in AreaDataRunnable and read on the main
     * thread after message 0.
     */
    AreaDetailsInfoBean details;
    @FindId(R.id.tool_bar)
    private Toolbar   tool_bar;
    /**
     * Null until onCreateOptionsMenu runs, which can happen before or after the data arrives, so
     * the handler checks it for null.
     */
    MenuItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because AutoFindId and findViewById look up
        // views in it.
        setContentView(2131427396);
        initViews();
    }

    /**
     * Built during construction on the main thread, so its messages and posted runnables run
     * there; worker code and media callbacks use it to reach the UI.
     */
    final Handler handler = new ActivityHandler(this);

    /**
     * 获取数据
     */
    final void getData()
    {
        // When offline this sends 1, so the error page with its retry shows. Otherwise the fetch runs
        // off the main thread and answers through handler with 0 on success or 1 on failure.
        if (!NetAide.isNetworkAvailable(context))
        {
            handler.sendEmptyMessage(1);
            return;
        }

        TDUtils.execute(new AreaDataRunnable(this));
    }

    private void initSpeech()
    {
        // The install prompt appears only when the package in G.TTS_PACKAGE is missing and
        // TipsSaver.getTips() returns true; the engine is created either way, bound to that
        // package.
        if (!G.checkAppExist(context, G.TTS_PACKAGE)
                && TipsSaver.getTips())
        {
            MDialogUtils.showDialog(context, getString(2131689926), getString(2131690099), new ShowWebRunnable(this), true);
        }
        // TtsInitListener speaks the English name once the engine reports success, so the first
        // call here also reads the name aloud.
        mSpeech = new TextToSpeech(this, new TtsInitListener(this), G.TTS_PACKAGE);
    }

    private void initVideo()
    {
        // The overlay that VideoCompletionListener shows after playback ends and that a tap hides
        // again to replay.
        final View playView = findViewById(R.id.iv_play);
        SurfaceHolder surfaceHolder = vv.getHolder();
        // The player is bound to the surface, and gets its prepared and completion listeners, only
        // when VideoSurfaceCallback.surfaceCreated runs.
        mediaPlayer = new MediaPlayer();
        // Puts the video surface above the window; with the translucent format set next, the cover
        // image can be seen until the video draws.
        vv.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT); // 设置surface为透明
        surfaceHolder.addCallback(new VideoSurfaceCallback(this,surfaceHolder,playView));
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    private void initViews()
    {
        // Fills every @FindId field of the activity; no field view may be used before this call.
        AutoFindId.findId(context);
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getEString("cname"));
        ((Toolbar) findViewById(R.id.tool_bar)).setSubtitle(getEString("ename"));
        // The toolbar gets its title and subtitle from the cname and ename extras before it
        // becomes the action bar.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // Sizes the cover image to full width and to a height that ViewUtils derives from the
        // window width and the given drawable.
        findViewById(R.id.iv_vv).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getPicHeightByWinWidth(context,
                RUtils.getDrawable(context, 2131232206))));
        // initVideo runs before getData so the player exists by the time setUpPage calls
        // playVideo.
        initVideo();
        getData();
    }

    /**
     * 设置网络视频文件
     * 
     * @param areaVideo
     */
    private void playVideo(String areaVideo)
    {
        // An empty address hides a view and leaves the player untouched.
        if (G.isEmpty(areaVideo))
        {
            findViewById(2131296837).setVisibility(View.GONE);
            return;
        }
        try
        {
            // reset returns the player to its idle state, so a new data source can be set even
            // after an earlier load or a retry.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(areaVideo);
            // prepareAsync returns at once; VideoPreparedListener starts playback when preparation
            // ends.
            mediaPlayer.prepareAsync(); // prepare自动播放
        } catch (Exception e)
        {
            // A failure is only logged, and the cover image stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Unmarks every score tab in holderList; ScoreChooseListener calls this and then marks the tab
     * that was tapped.
     */
    final void resetChooseGrape()
    {
        for (int i = 0; i < holderList.size(); i++)
        {
            holderList.get(i).view.setVisibility(View.INVISIBLE);
            holderList.get(i).tv.setTextColor(getResources().getColor(2131099681));
        }
    }

    /**
     * Rebuilds the score rows for one list. The list is sorted in place, newest year first, so the
     * caller's list changes order too.
     */
    final void setLLIpf(List<RScoreInnerInfoBean> list, boolean isRScore)
    {
        // Clearing first makes a tab switch replace the rows instead of adding to them.
        ll_ipf.removeAllViews();
        if (G.isListNullOrEmpty(list))
        {
            findViewById(R.id.frag_ipf).setVisibility(View.GONE);
            return;
        }
        // YearComparator orders by numeric year descending, e.g. 2015 before 2010.
        Collections.sort(list, new YearComparator(this));
        for (RScoreInnerInfoBean bean : list)
        {
            try
            {
                View llipf = LayoutInflater.from(context).inflate(2131427871, null);
                ScoreViewHolder holder = new ScoreViewHolder(llipf);
                holder.tv_year.setText(bean.year);
                // For a red score "9.2" the label reads a bold "9.2'" followed by "/10"; the other
                // score list uses bscroe in the same way.
                holder.tv_percent.setText(Html.fromHtml("<B>" + (isRScore ? (bean.rscroe + "'") : (bean.bscroe + "'")) + "</B>/10"));
                // Posted to pb so the bar width is computed after layout, when pb has a measured
                // width.
                holder.pb.post(new ProgressRunnable(this,holder,isRScore,bean));
                ll_ipf.addView(llipf);
            } catch (Exception e)
            {
                // A row that fails is skipped and the remaining rows are still added.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row per representative wine, each followed by a 5dp spacer, and hides the whole
     * section when no row was added.
     */
    private void setUp9K()
    {
        ll_jk.removeAllViews();
        ArrayList<HalfWineInfoBean> halfwine = details.halfwine;
        boolean isNull = true;
        if (!G.isListNullOrEmpty(halfwine))
        {
            for (HalfWineInfoBean bean : halfwine)
            {
                isNull = false;
                View llJk = LayoutInflater.from(context).inflate(2131427874, null);
                WineViewHolder holder = new WineViewHolder(llJk);
                NetAide.setAsyncImage(holder.iv, bean.moddle_image);
                holder.tv_name.setText(bean.winename);
                holder.tv_zyename.setText(bean.wename);
                // A score of "0" or the string "null" shows as "0.0'"; any other value gets an
                // apostrophe, e.g. "92" becomes "92'".
                holder.tv_score.setText((bean.score.equals("0") || bean.score.equals("null")) ? "0.0'" : (bean.score + "'"));
                holder.tv_price.setText(bean.strprice);
                // The price year is shown in parentheses only when it is present and is not the
                // string "null", e.g. "2015" becomes "(2015)".
                if (!G.isEmpty(bean.priceyear) && !"null".equals(bean.priceyear))
                {
                    holder.tv_year.setText("(" + bean.priceyear + ")");
                }
                ll_jk.addView(llJk);
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 5));
                view.setLayoutParams(params);
                ll_jk.addView(view);
                // A tap opens the wine details page for this bean.
                llJk.setOnClickListener(new WineClickListener(this,bean));
            }
        }
        if (isNull)
            findViewById(R.id.frag_jk).setVisibility(View.GONE);
    }

    /**
     * Shows up to five related areas with 10dp spacers between rows; the whole section is hidden
     * when the list is null or empty.
     */
    private void setUpAreas()
    {
        ll_xgcq.removeAllViews();
        List<AreaInfoBean> area = details.area;
        if (G.isListNullOrEmpty(area))
        {
            findViewById(R.id.frag_xgcq).setVisibility(View.GONE);
            return;
        }
        ll_xgcq.removeAllViews();
        for (AreaInfoBean bean : area)
        {
            G.look("area.carea_name:" + bean.carea_name);
            View llArea = LayoutInflater.from(context).inflate(2131427864, null);

            // Only expandable areas get this background, matching AreaClickListener, which
            // responds only to expandable areas.
            if (bean.canExpand())
                llArea.setBackgroundResource(2131230983);
            TextView tv = (TextView) llArea.findViewById(R.id.tv);
            tv.setText(bean.carea_name + " " + bean.carea_ename);
            ll_xgcq.addView(llArea);
            llArea.setOnClickListener(new AreaClickListener(this,bean));
            // 最多显示5个
            if (area.indexOf(bean) == 4)
            {
                // The loop stops after the fifth row is added and before its spacer, so that row
                // has nothing below it; btn_xgcq opens the full list.
                break;
            }
            // A spacer follows every row except the last; with 3 areas, spacers follow rows 0 and
            // 1, and with 8 areas they follow rows 0 to 3.
            if (area.indexOf(bean) != area.size() - 1)
            {
                View view = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 10));
                view.setLayoutParams(params);
                ll_xgcq.addView(view);
            }
        }
    }

    /**
     * 设置 field2、field3、field4 属性
     */
    private void setUpFields()
    {
        // Adds an attribute row for each non-empty field2, field3 and field4, each with its own
        // label and icon, and hides the section when all three are empty.
        ll_tag.removeAllViews();
        boolean isNull = true;
        if (!G.isEmpty(details.field2))
        {
            isNull = false;
            View ll = LayoutInflater.from(context).inflate(2131427865, null);
            AttrViewHolder holder = new AttrViewHolder(ll);
            holder.tv.setText(2131690098);
            holder.tv.setCompoundDrawablesWithIntrinsicBounds(2131233068, 0, 0, 0);
            holder.tv_content.setText(details.field2);
            ll_tag.addView(ll);
        }
        if (!G.isEmpty(details.field3))
        {
            isNull = false;
            View ll = LayoutInflater.from(context).inflate(2131427865, null);
            AttrViewHolder holder = new AttrViewHolder(ll);
            holder.tv.setText(2131690000);
            holder.tv.setCompoundDrawablesWithIntrinsicBounds(2131232473, 0, 0, 0);
            holder.tv_content.setText(details.field3);
            ll_tag.addView(ll);
        }
        if (!G.isEmpty(details.field4))
        {
            isNull = false;
            View ll = LayoutInflater.from(context).inflate(2131427865, null);
            AttrViewHolder holder = new AttrViewHolder(ll);
            holder.tv.setText(2131690077);
            holder.tv.setCompoundDrawablesWithIntrinsicBounds(2131232026, 0, 0, 0);
            holder.tv_content.setText(details.field4);
            // The field4 row hides its dashed divider, as it is the last of the three when
            // present.
            holder.line.setVisibility(View.INVISIBLE);
            ll_tag.addView(ll);
        }
        if (isNull)
            findViewById(R.id.frag_tag).setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread from the handler, after details has been set; it fills every section
     * from that one bean.
     */
    final void setUpPage()
    {
        // The play frame is shown only when map is non-null, non-empty and not the string "null".
        fl_play.setVisibility((!"null".equals(details.map) && details.map != null && !"".equals(details.map)) ? View.VISIBLE : View.GONE);
        // Both text runnables are posted so they run after the flip and layout, when the line
        // counts they check are known.
        tv_nzfs.post(new NzfsTextRunnable(this));
        tv_qh.post(new QhTextRunnable(this));
        tv_aname.setText(getEString("cname"));
        tv_awname.setText(getEString("ename"));
        setUpVideo();
        setUpYears();
        setUp9K();
        setUpPinZ();
        setUpAreas();
        setUpFields();
        // The speech engine is created only once; a later refill of the page reuses it.
        if (mSpeech == null)
            initSpeech();
    }

    /**
     * Builds one row per representative grape with a colour icon and both names, and hides the
     * section when the list is null or empty.
     */
    private void setUpPinZ()
    {
        List<GrapeInfoBean> behalfgrape = details.behalfgrape;
        if (G.isListNullOrEmpty(behalfgrape))
        {
            findViewById(R.id.frag_pt).setVisibility(View.GONE);
            return;
        }
        ll_pt.removeAllViews();
        for (GrapeInfoBean bean : behalfgrape)
        {
            View ll = LayoutInflater.from(context).inflate(2131427880, null);
            GrapeViewHolder holder = new GrapeViewHolder(ll);
            try
            {
                // An empty colorid becomes 0, which matches no case, so the row has no icon; a
                // non-numeric one throws, is caught, and the row is still added without an icon.
                int colorId = Integer.parseInt(G.isEmpty(bean.colorid) ? "0" : bean.colorid);
                switch (colorId)
                {
                case 24:
                    holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
                    break;
                case 25:
                    holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
                    break;
                case 26:
                    holder.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
                    break;
                case 27:
                    holder.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
                    break;
                case 28:
                    holder.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
                    break;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            holder.tv.setText(bean.cnname + " " + bean.enname);
            ll_pt.addView(ll);
            ll.setOnClickListener(new GrapeClickListener(this, bean));
            // The last grape row hides its divider.
            if (behalfgrape.indexOf(bean) == behalfgrape.size() - 1)
            {
                holder.line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one selectable tab for a score set and, when that tab starts selected, fills the score
     * rows with its list.
     */
    private void setUpRb(RScoreInfoBean scoreBean, List<RScoreInnerInfoBean> list, boolean isRScore)
    {
        if (G.isListNullOrEmpty(list))
        {
            findViewById(R.id.frag_ipf).setVisibility(View.GONE);
            return;
        }
        View view = LayoutInflater.from(context).inflate(2131427882, null);
        ChooseViewHolder holder = new ChooseViewHolder(view);
        // The tab title gets "葡萄酒" appended unless the name already contains it; the raw name is
        // kept as the tag.
        holder.tv.setText(scoreBean.getName().indexOf("葡萄酒") != -1 ? scoreBean.getName() : scoreBean.getName() + "葡萄酒");
        holder.tv.setTag(scoreBean.getName());
        // The red-score tab starts selected. The other tab starts unmarked unless there is no red score.
        if (isRScore || details.rscroe == null)
        {
            holder.view.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(getResources().getColor(2131099683));
            setLLIpf(list, isRScore);
        } else
        {
            holder.view.setVisibility(View.INVISIBLE);
            holder.tv.setTextColor(getResources().getColor(2131099681));
        }
        view.setOnClickListener(new ScoreChooseListener(this,list,isRScore,holder));
        // Every tab is kept in holderList so resetChooseGrape can unmark all of them before one is
        // selected.
        holderList.add(holder);
        ll_chooseipf.addView(view);
    }

    /**保存holder */
    private List<ChooseViewHolder> holderList = new ArrayList<ChooseViewHolder>();

    /**
     * Plays a local copy of the video when FileDownLoadHelper has one; otherwise it streams the
     * address and, on Wi-Fi only, starts a download for later visits.
     */
    private void setUpVideo()
    {
        String fileUrl = details.map;
        if (FileDownLoadHelper.hasLocalFile(fileUrl))
        {
            playVideo(FileDownLoadHelper.getLocalFileName(fileUrl));
        } else
        {
            playVideo(fileUrl);
            if (NetAide.isWifiActive(context))
                FileDownLoadHelper.download(fileUrl);
        }
    }

    /**
     * Builds the red score tab and then the other one; the section is hidden when both score sets
     * are null.
     */
    private void setUpYears()
    {
        ll_chooseipf.removeAllViews();
        RScoreInfoBean rscroe = details.rscroe;
        RScoreInfoBean bscroe = details.bscroe;
        if (rscroe == null && bscroe == null)
        {
            findViewById(R.id.frag_ipf).setVisibility(View.GONE);
            return;
        }
        // Red goes first, so when both sets exist the red tab is selected and its rows are shown,
        // while the second tab starts unmarked.
        if (rscroe != null)
            setUpRb(rscroe, rscroe.getList(), true);
        if (bscroe != null)
            setUpRb(bscroe, bscroe.getList(), false);
    }

    /**
     * Dispatches taps by view id.
     */
    public void doClick(View v)
    {
        switch (v.getId())
        {
        case R.id.ll_listen:// 发音
            if (mSpeech == null)
                initSpeech();
            // Queue mode 0 is QUEUE_FLUSH, so any speech in progress is replaced by the English
            // name.
            mSpeech.speak(getEString("ename"), 0, null);
            break;
        case R.id.btn_pd:// 展开全文
            // Removes the line limit so the full text shows, then hides the button; the text
            // cannot be collapsed again.
            tv_nzfs.setMaxLines(Integer.MAX_VALUE);
            v.setVisibility(View.GONE);
            break;
        case R.id.btn_qhpd:// 展开全文
            tv_qh.setMaxLines(Integer.MAX_VALUE);
            v.setVisibility(View.GONE);
            break;
        case R.id.btn_xgcq:// 查看所有相关产区
            // The flag value tells CommonDetailsActivity what to show; here it gets the full
            // related-area list, of which this page shows at most five.
            startActivity(new Intent(context,CommonDetailsActivity.class).putExtra("flag", 5).putExtra("list", details.area));
            break;
        case 2131297804: // 查看所有代表性的酒
            // The whole details bean is passed as "list" under a different flag value.
            startActivity(new Intent(context,CommonDetailsActivity.class).putExtra("flag", 7).putExtra("list", details));
            break;
        default:
            break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        item = menu.add("纠错");
        // Hidden until the data has loaded. The handler shows it on message 0 when it comes later.
        item.setVisible(details != null);
        // Kept in the action bar instead of the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new ErrorMenuItemListener(this));
        return true;
    }


    @Override
    protected void onDestroy()
    {
        // The speech engine is stopped and shut down and the player released here, as each holds
        // resources beyond the activity.
        super.onDestroy();
        if (mSpeech != null)
        {
            mSpeech.stop();
            mSpeech.shutdown();
        }
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mediaPlayer != null)
        {
            mediaPlayer.start();
            // Resuming playback hides the replay overlay.
            findViewById(R.id.iv_play).setVisibility(View.GONE);
        }
    }
}
