/*
 * Runs a three-step province, city and district picker inside a dialog that is built once in the
 * constructor. Each level is a RecyclerView page in a ViewPager whose page list grows as the user
 * goes deeper. Picking a province adds the city page and requests its cities, and picking a city
 * adds the district page and requests its districts. getData hands each request to
 * TDUtils.execute, and the reply comes back through the handler, which loads it into the adapter
 * for that level. The chosen beans live in proBean, cityBean and areaBean, and the confirm label
 * broadcasts their names only once all three are set.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.NewArAdapter;
import com.android.redwine.beans.DengPlaceInfoBean;
import com.android.redwine.beans.PlaceInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市区选择
 */
public class ChooseProCityAreaDialog {
    /**
     * Created once by initDialog; show and cancel rely on it being non-null, which holds after the
     * constructor.
     */
    Dialog dialog;
    private RelativeLayout rlayout;
    ViewPager vp;
    private View v1;
    View v2, v3;
    /**
     * Pages the pager shows, in order. It starts with only the province page, and the click
     * handlers append v2 and v3 once each, so its size of 1 to 3 tracks how deep the user has
     * gone.
     */
    List<View> views = new ArrayList<>();
    private RecyclerView r1, r2, r3;
    NewArAdapter proAdapter, cityAdapter, areaAdapter;
    /**
     * The handler replaces these lists on each reply. Click handlers index into them by adapter
     * position, so they must hold the same items the adapters show.
     */
    List<PlaceInfoBean> provinceList = new ArrayList<>();
    List<PlaceInfoBean> cityList = new ArrayList<>();
    List<PlaceInfoBean> areaList = new ArrayList<>();
    TextView tv_1, tv_2, tv_3, tv_define;
    View iv_1, iv_2, iv_3;
    private FrameLayout fl_1;
    FrameLayout fl_2, fl_3;
    /**
     * Current choice at each level, null until picked. getData reads proBean and cityBean as the
     * parent of the next request, and the handler compares replies against them.
     */
    PlaceInfoBean proBean, cityBean, areaBean;

    /**
     * Receives getData replies. what is the level (1 province, 2 city, 3 district), and obj is an
     * Object[] of the parent bean the request was made for and the fetched list.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Object[] result = (Object[]) msg.obj;
            // A reply whose parent is no longer the current choice is dropped.
            if (msg.what == 2 && result[0] != proBean || msg.what == 3 && result[0] != cityBean)
                return;
            // For example, tapping province A and then B before A's cities arrive leaves proBean
            // at B. A's reply carries A as result[0], fails the check above and is ignored. Level
            // 1 replies are never dropped.
            switch (msg.what) {
                case 1:
                    provinceList = (List<PlaceInfoBean>) result[1];
                    proAdapter.setNewData(provinceList);
                    break;

                case 2:
                    cityList = (List<PlaceInfoBean>) result[1];
                    cityAdapter.setNewData(cityList);
                    break;
                case 3:
                    areaList = (List<PlaceInfoBean>) result[1];
                    areaAdapter.setNewData(areaList);
                    break;

                default:
                    break;
            }
        }
    };
    Context context;
    private LinearLayout ll_point;
    PagerAdapter pageradapter;

    /**
     * Builds the whole dialog at once, and that also starts the province request, so the list can
     * already be loading before show is called.
     */
    public ChooseProCityAreaDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * 获取地域信息
     *
     * @param _pid 级别: 1 省, 2 市, 3 区县
     */
    final void getData(final int _pid) {
        // Captured before the Runnable is handed off, so the request and its reply both carry the
        // parent as it was at the click. For level 1 it is null.
        final PlaceInfoBean parent = _pid == 2 ? proBean : _pid == 3 ? cityBean : null;
        // With no network nothing is requested, and the lists keep their previous contents.
        if (NetAide.isNetworkAvailable(context))
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Sales", "getRegionList");
                        PlaceInfoBean temp_bean;
                        JSONArray array;
                        List<DengPlaceInfoBean> temp;
                        // These locals shadow the fields of the same names. Only the list for _pid
                        // is filled here; the handler writes the fields later.
                        List<PlaceInfoBean> provinceList = null, cityList = null, areaList = null;
                        // The cases differ only in the parentid sent ("0" for provinces, otherwise
                        // the parent's Id) and which list they fill. Each one copies
                        // DengPlaceInfoBean's id and area_name into a fresh PlaceInfoBean.
                        switch (_pid) {
                            case 1:
                                args.put("parentid", "0");
                                array = new JSONObject(NetAide.getJSONByParaWLocal(args)).getJSONArray("data");
                                temp = MJsonUtils.getCommonList(DengPlaceInfoBean.class, array);
                                provinceList = new ArrayList<>();
                                for (DengPlaceInfoBean b : temp) {
                                    temp_bean = new PlaceInfoBean();
                                    temp_bean.Id = b.id;
                                    temp_bean.Name = b.area_name;
                                    provinceList.add(temp_bean);
                                }
                                break;
                            case 2:
                                args.put("parentid", parent.Id + "");
                                array = new JSONObject(NetAide.getJSONByParaWLocal(args)).getJSONArray("data");
                                temp = MJsonUtils.getCommonList(DengPlaceInfoBean.class, array);
                                cityList = new ArrayList<>();
                                for (DengPlaceInfoBean b : temp) {
                                    temp_bean = new PlaceInfoBean();
                                    temp_bean.Id = b.id;
                                    temp_bean.Name = b.area_name;
                                    cityList.add(temp_bean);
                                }
                                break;
                            case 3:
                                args.put("parentid", parent.Id + "");
                                array = new JSONObject(NetAide.getJSONByParaWLocal(args)).getJSONArray("data");
                                temp = MJsonUtils.getCommonList(DengPlaceInfoBean.class, array);
                                areaList = new ArrayList<>();
                                for (DengPlaceInfoBean b : temp) {
                                    temp_bean = new PlaceInfoBean();
                                    temp_bean.Id = b.id;
                                    temp_bean.Name = b.area_name;
                                    areaList.add(temp_bean);
                                }
                                break;

                            default:
                                break;
                        }
                        // Sent even for an empty data array, which leaves that level's list empty.
                        handler.obtainMessage(_pid, new Object[]{parent,
                                _pid == 1 ? provinceList : _pid == 2 ? cityList : areaList}).sendToTarget();
                    } catch (Exception e) {
                        // On any failure, JSON parsing included, no message is sent, so that
                        // level's adapter keeps what it had.
                        NetExceptionManager.showException(context, e);
                    }
                }
            });
    }

    /**
     * Wires all views and listeners once; the null check makes any later call a no-op.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = G.getCommonCenterDialog(context, 2131427788);

            rlayout = (RelativeLayout) dialog.findViewById(R.id.dialog_common_twobutton_conlayout);
            vp = (ViewPager) dialog.findViewById(R.id.dialog_choose_pro_city_vp);
            tv_define = (TextView) dialog.findViewById(R.id.d_c_sd_tv_content);
            tv_1 = (TextView) dialog.findViewById(R.id.dialog_choose_tv_1);
            tv_2 = (TextView) dialog.findViewById(R.id.dialog_choose_tv_2);
            tv_3 = (TextView) dialog.findViewById(R.id.dialog_choose_tv_3);
            iv_1 = dialog.findViewById(R.id.dialog_choose_v1);
            iv_2 = dialog.findViewById(R.id.dialog_choose_v2);
            iv_3 = dialog.findViewById(R.id.dialog_choose_v3);
            fl_1 = (FrameLayout) dialog.findViewById(R.id.dialog_choose_fl_1);
            fl_2 = (FrameLayout) dialog.findViewById(R.id.dialog_choose_fl_2);
            fl_3 = (FrameLayout) dialog.findViewById(R.id.dialog_choose_fl_3);

            // Three copies of one layout, each holding a RecyclerView with the same id. That is
            // why r1 to r3 are each looked up inside their own page view.
            v1 = LayoutInflater.from(context).inflate(R.layout.common_recyclerview, null);
            v2 = LayoutInflater.from(context).inflate(R.layout.common_recyclerview, null);
            v3 = LayoutInflater.from(context).inflate(R.layout.common_recyclerview, null);
            // Tapping the outer layout dismisses the dialog and sends the same broadcast action as
            // confirm, but without the province, city or district extras.
            rlayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        context.sendBroadcast(new Intent("com.redwine.set.procityarea"));
                    }
                }
            });
            views.add(v1);
            tv_define.setClickable(false);
            r1 = (RecyclerView) v1.findViewById(R.id.common_recyclerview);
            r2 = (RecyclerView) v2.findViewById(R.id.common_recyclerview);
            r3 = (RecyclerView) v3.findViewById(R.id.common_recyclerview);

            // Each adapter starts empty, and the handler fills it.
            proAdapter = new NewArAdapter(new ArrayList<>());
            proAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
            r1.setLayoutManager(new LinearLayoutManager(context));
            r1.setHasFixedSize(true);
            r1.setAdapter(proAdapter);

            cityAdapter = new NewArAdapter(new ArrayList<>());
            cityAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
            r2.setLayoutManager(new LinearLayoutManager(context));
            r2.setHasFixedSize(true);
            r2.setAdapter(cityAdapter);

            areaAdapter = new NewArAdapter(new ArrayList<>());
            areaAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
            r3.setLayoutManager(new LinearLayoutManager(context));
            r3.setHasFixedSize(true);
            r3.setAdapter(areaAdapter);
            // instantiateItem returns the page View itself as the key, so isViewFromObject is an
            // identity check. destroyItem removes by position from the same views list.
            pageradapter = new PagerAdapter() {

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View v = views.get(position);
                    container.addView(v);
                    return v;
                }
            };
            vp.setAdapter(pageradapter);
            // Runs only after the adapters exist, since the handler writes into proAdapter.
            getData(1);

            proAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // position indexes provinceList, which holds the same items as proAdapter
                    // after each reply.
                    proBean = provinceList.get(position);

                    // The reset runs only when the first tab already shows a name that differs
                    // from the new province. It clears the city and district labels and beans, so
                    // confirm needs a fresh city and district. Re-picking the same province keeps
                    // them.
                    if (!G.isEmpty(tv_1) && !tv_1.getText().toString().equals(proBean.Name)) {
                        tv_2.setText("城市");
                        tv_3.setText("区县");
                        cityBean = null;
                        areaBean = null;

                    }
                    setSelected(1, position);
                    // Adds the city page only while the province page is the only one, so repeat
                    // picks never add it twice. notifyDataSetChanged lets the pager see the new
                    // count before setCurrentItem(1) below.
                    if (pageradapter != null && pageradapter.getCount() == 1) {
                        views.add(v2);
                        pageradapter.notifyDataSetChanged();
                    }

                    vp.setCurrentItem(1);
                    // Must follow the assignment of proBean, which getData(2) reads.
                    getData(2);

                    tv_2.setTextColor(context.getResources().getColor(R.color.red));

                    tv_1.setText(proBean.Name);
                    iv_1.setVisibility(View.INVISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.INVISIBLE);
                    // The city tab becomes tappable only now that its page exists.
                    fl_2.setClickable(true);

                }
            });
            cityAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    cityBean = cityList.get(position);

                    // Choosing a different city than the one on the second tab drops the district,
                    // so confirm is refused until a new district is picked.
                    if (!G.isEmpty(tv_2) && !tv_2.getText().toString().equals(cityBean.Name)) {
                        tv_3.setText("区县");
                        areaBean = null;
                    }
                    setSelected(2, position);
                    // A count of 2 means the district page is not there yet; with 3 pages it is
                    // left alone.
                    if (pageradapter != null && pageradapter.getCount() == 2) {
                        views.add(v3);
                        pageradapter.notifyDataSetChanged();
                    }

                    vp.setCurrentItem(2);
                    getData(3);

                    tv_3.setTextColor(context.getResources().getColor(R.color.red));

                    if (cityBean != null)
                        tv_2.setText(cityBean.Name);
                    iv_2.setVisibility(View.INVISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.INVISIBLE);
                    // Enables the district tab now that page 2 exists.
                    fl_3.setClickable(true);

                }
            });
            areaAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Picking a district is the last step. Instead of moving to another page, it
                    // highlights the confirm label and makes it clickable.
                    areaBean = areaList.get(position);
                    setSelected(3, position);

                    tv_3.setTextColor(context.getResources().getColor(R.color.red));
                    if (areaBean != null)
                        tv_3.setText(areaBean.Name);

                    iv_2.setVisibility(View.INVISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_1.setVisibility(View.INVISIBLE);

                    tv_define.setTextColor(context.getResources().getColor(R.color.red));
                    tv_define.setClickable(true);
                }
            });
            tv_define.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // All three levels must be chosen; otherwise the tap does nothing and the
                    // dialog stays open.
                    if (proBean != null && cityBean != null && areaBean != null) {
                        context.sendBroadcast(
                                new Intent("com.redwine.set.procityarea")
                                        .putExtra("province", proBean.Name)
                                        .putExtra("city", cityBean.Name)
                                        .putExtra("district", areaBean.Name));


                        dialog.dismiss();
                    }
                }
            });
            // Each tab tap jumps the pager to that level and moves the indicator. fl_2 and fl_3
            // only react once the item clicks above have made them clickable.
            fl_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(1);
                    iv_1.setVisibility(View.INVISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.INVISIBLE);
                }
            });
            fl_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(2);
                    iv_1.setVisibility(View.INVISIBLE);
                    iv_2.setVisibility(View.INVISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                }
            });
            // Set after the listeners, since setting a listener makes the view clickable again.
            fl_2.setClickable(false);
            fl_3.setClickable(false);
            // The province tab is never disabled, because its page always exists.
            fl_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(0);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.INVISIBLE);
                    iv_3.setVisibility(View.INVISIBLE);
                }
            });
            vp.addOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Called repeatedly during a swipe with the index of the leftmost visible
                    // page, so the indicator follows the drag. For example, swiping from page 1
                    // toward 0 switches to the first tab's indicator at once.
                    setUpPoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * Marks only the item at position as selected in that level's adapter data and clears every
     * other one. For example, position 2 in a list of 5 leaves only index 2 true. A position
     * outside the list clears them all, and an id outside 1 to 3 does nothing.
     */
    final void setSelected(int id, int position) {
        switch (id) {
            case 1:
                for (int i = 0; i < proAdapter.getData().size(); i++) {
                    PlaceInfoBean entity = proAdapter.getData().get(i);
                    entity.isSelect = i == position ? true : false;
                }
                proAdapter.notifyDataSetChanged();
                break;
            case 2:
                for (int i = 0; i < cityAdapter.getData().size(); i++) {
                    PlaceInfoBean entity = cityAdapter.getData().get(i);
                    entity.isSelect = i == position ? true : false;
                }
                cityAdapter.notifyDataSetChanged();
                break;
            case 3:
                for (int i = 0; i < areaAdapter.getData().size(); i++) {
                    PlaceInfoBean entity = areaAdapter.getData().get(i);
                    entity.isSelect = i == position ? true : false;
                }
                areaAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * 按页码切换标签下方的指示条
     */
    final void setUpPoint(int position) {
        // Cases 0 and 1 break out and hide iv_3 after the switch. Case 2 shows iv_3 and returns
        // before that, and any other position leaves all three indicators unchanged.
        switch (position) {
            case 0:
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_1.setVisibility(View.INVISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_1.setVisibility(View.INVISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        iv_3.setVisibility(View.INVISIBLE);

    }

    /**
     * Dismisses without any broadcast, unlike a tap on the outer layout.
     */
    public void cancel() {
        dialog.dismiss();
    }

    /**
     * Shows the same dialog instance each time, so earlier choices, loaded lists and added pages
     * are still there.
     */
    public void show() {
        dialog.show();
    }

}
