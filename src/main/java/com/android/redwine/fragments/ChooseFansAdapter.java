/*
 * Binds OtherUserInfoBean users into fans_guanzhu_item rows for ChooseFansListFragment and decides
 * what tapping a row does. Each row view is inflated once with a ChooseFansViewHolder as its tag
 * and rebound on reuse. A tap does nothing when no one is logged in or the row is the current
 * user. Otherwise it opens ChatsActivity to share info, opens it with a wine card built as JSON,
 * or returns the user as the host activity's result, and then finishes the host activity.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChooseFansAdapter extends BaseAdapter {
	/**
	 * Holds the list object passed in by the fragment, so add appends into that same list.
	 */
	private List<OtherUserInfoBean> data;
	final ChooseFansListFragment fragment;

	public ChooseFansAdapter(ChooseFansListFragment fragment,
			List<OtherUserInfoBean> data) {
		super();
		this.fragment = fragment;
		this.data = data;
	}

	/**
	 * Appends a later page and redraws; the fragment calls this for every page after the first.
	 */
	public final void add(List<OtherUserInfoBean> addData) {
		data.addAll(addData);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final OtherUserInfoBean bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.fans_guanzhu_item, null);
			convertView.setTag(new ChooseFansViewHolder(this, convertView));
		}
		ChooseFansViewHolder holder = (ChooseFansViewHolder) convertView
				.getTag();
		NetAide.setAsyncImage(holder.iv_head, bean.getAvatar_image());
		// Shows the remark when it is non-empty and falls back to the nickname.
		holder.tv_name
				.setText(G.isEmpty(bean.getRemark()) ? bean
						.getNickname() : bean.getRemark());
		holder.tv_guanzhu
				.setBackgroundResource(bean.isAsstention() ? R.drawable.dis_gz_btn_bg
						: bean.isAssteOh() ? R.drawable.dis_gzed_btn_bg
								: R.drawable.gz_btn_bg);
		holder.tv_guanzhu.setVisibility(View.GONE);
		// A level of 0 hides the iv_level view, and any other value shows it with the number and a
		// level-dependent background. The number itself is shown only for levels above 0, so a
		// negative level such as -1 gets the badge without its number.
		if (bean.getUlevel() == 0) {
			convertView.findViewById(R.id.iv_level).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.iv_level).setVisibility(
					View.VISIBLE);
			holder.tv_ulevel.setText(bean.getUlevel() + "");
			holder.iv_level.setBackgroundResource(C
					.getBackgroundByLevel(bean.getUlevel()));
		}
		if (bean.getUlevel() > 0) {
			holder.tv_ulevel.setVisibility(View.VISIBLE);
		} else {
			holder.tv_ulevel.setVisibility(View.GONE);
		}
		if (G.isEmpty(bean.getMessage())) {
			holder.tv_valide.setVisibility(View.GONE);
		} else {
			holder.tv_valide.setVisibility(View.VISIBLE);
			holder.tv_valide.setText(bean.getMessage());
		}

		// The listener is replaced on every bind so it captures the bean of the current position,
		// not of the row the recycled view last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!UserInfoSaver.isLogin(fragment.context)) {
							return;
						}
						if (UserInfoSaver.isMine(bean.getUid())) {
							return;
						}
						BaseActivity baseAct = (BaseActivity) fragment
								.getActivity();
						// The host activity's own intent picks the mode: with isFromInfo true, the
						// info being shared is forwarded to a chat with this user.
						if (baseAct.getIntent().getBooleanExtra(
								"isFromInfo", false)) {
							fragment.startActivity(new Intent(fragment.context,
									ChatsActivity.class)
									.putExtra("isFromInfo",
											true)
									.putExtra(
											"infoid",
											baseAct.getEString("infoid"))
									.putExtra(
											"title",
											baseAct.getEString("infotitle"))
									.putExtra(
											"content",
											baseAct.getEString("content"))
									.putExtra(
											"pic",
											baseAct.getEString("pic"))
									.putExtra(
											"tuid",
											bean.getUid())
									.putExtra(
											"name",
											baseAct.getEString("name"))
									.putExtra("nichname",
											bean.getNickname())
									.putExtra(
											"headicon",
											bean.getAvatar_image()));
						} else {
							// With an empty wname value from the host activity, the chosen bean is
							// returned as the result extra data instead of opening a chat.
							if (G.isEmpty(baseAct
									.getEString("wname"))) {
								baseAct.setResult(Activity.RESULT_OK,
										new Intent().putExtra("data", bean));
							} else {
								String wname = baseAct
										.getEString("wname");
								String wename = baseAct
										.getEString("wename");
								String wid = baseAct.getEString("wid");
								String image1 = baseAct
										.getEString("image");
								@SuppressWarnings("unchecked")
								List<WineryInfoBean> wryinfo = (ArrayList<WineryInfoBean>) baseAct
										.getIntent().getSerializableExtra(
												"wryinfo");
								// The first entry of wryinfo supplies the winery; when that list
								// is null or empty, a new WineryInfoBean is used and its default
								// field values go into the JSON.
								WineryInfoBean cwinery = new WineryInfoBean();
								if (!G.isListNullOrEmpty(wryinfo)) {
									cwinery = wryinfo.get(0);
								}
								// Builds {content:"", wineinfo:[{wid, winename, wename, image,
								// winery:[{cid, carea_name, carea_ename, map}]}]}, a one-wine
								// array holding a one-winery array, with the wname value stored
								// under the key winename.
								JSONObject messageJson = null;
								JSONObject subJ = new JSONObject();
								try {
									subJ.put("cid", cwinery.cid);
									subJ.put("carea_name", cwinery.carea_name);
									subJ.put("carea_ename",
											cwinery.carea_ename);
									subJ.put("map", cwinery.map);
									JSONArray subA = new JSONArray();
									subA.put(subJ);
									JSONArray array = new JSONArray();
									JSONObject json = new JSONObject();
									json.put("wid", wid);
									json.put("winename", wname);
									json.put("wename", wename);
									json.put("image", image1);
									json.put("winery", subA);
									messageJson = new JSONObject();
									messageJson.put("content", "");
									array.put(json);
									messageJson.put("wineinfo", array);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The JSON text travels to ChatsActivity inside a WineInfoBean
								// under the extra wine, together with the target user's uid,
								// nickname and avatar.
								WineInfoBean wibean = new WineInfoBean();
								wibean.setJson(messageJson.toString());
								fragment.context
										.startActivity(new Intent(
												fragment.context,
												ChatsActivity.class)
												.putExtra(
														"wine",
														wibean)
												.putExtra(
														"tuid",
														bean.getUid())
												.putExtra(
														"nichname",
														bean.getNickname())
												.putExtra(
														"headicon",
														bean.getAvatar_image()));
							}
						}
						// Reached after each of the three branches, so the host activity closes
						// whether it started a chat or only set a result.
						baseAct.finish();

					}
				});
		return convertView;
	}
}
