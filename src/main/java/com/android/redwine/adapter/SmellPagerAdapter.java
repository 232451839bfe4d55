/*
 * Spreads a list of PMap entries over ViewPager pages of ten slots each. Each page is inflated
 * once, filled and cached in a SparseArray keyed by page position. Each slot shows the entry's key
 * with an icon whose drawable name is the entry's value in lower case. An entry whose value
 * matches one in the host's getSlist() gets a different text colour and a red-tinted icon, and a
 * tap passes the slot and its entry to the host's checkSmell.
 */
package com.android.redwine.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.PMap;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.RUtils;

import java.util.List;
import java.util.Locale;

//ViewPager填充器，每页显示10项
public class SmellPagerAdapter extends PagerAdapter{
	//<Activity>层接口
	SmellInterface context;
	
	/**
	 * Entries are laid out in order, so entry n goes to page n/10, slot n%10.
	 */
	private List<PMap> maps;
	
	//初始化一个SparseArray集合，用于存放ViewPager填充内容 
	private SparseArray<View> ivs;
	
	//初始化一个SmellPagerAdapter实例
	public SmellPagerAdapter(SmellInterface context,List<PMap> maps) {
		super();
		this.context=context;
		this.maps=maps;
		ivs=new SparseArray<View>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached here. The cached copy stays in ivs, so instantiateItem re-adds
		// the same view later.
		View view=ivs.get(position);
		if (view!=null) {
			container.removeView(view);
		}
	}
	@Override
	public int getCount() {
		// Rounds up to whole pages: 23 entries give 2+1=3 pages, 20 give 2, and 0 give 0.
		return maps.size()/10+(maps.size()%10==0?0:1);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view=ivs.get(position);
		if (view==null) {
			// The host is an activity, so it serves as the Context for inflation and for resource
			// lookups.
			view=LayoutInflater.from(context).inflate(2131428111, null);
			int gridQ=10;
			for(int i=0;i<gridQ;i++){
				int index=position*10+i;
				// On the last page, slots past the end of the list are left as they were inflated.
				// For example, with 23 entries, page 2 fills slots 0 to 2 only.
				if(maps.size()>index){
					final PMap map=maps.get(index);//当前要设置的Smell
					// Slot views are found by resource name, "iv0" to "iv9", so the page layout
					// must define all ten.
					final TextView smellView=(TextView)view.findViewById(AutoFindId.getViewId("iv"+i));
					smellView.setText(map.getKey());
					map.setTv(smellView);
					// The TextView is stored on the PMap before the selected-state check, which
					// may then replace this default icon.
					smellView.setCompoundDrawablesWithIntrinsicBounds(0,AutoFindId.getDrawableId(maps.get(index).getValue().toLowerCase(Locale.CHINA)),0,0);
						//若该项已在选中列表中
						for(PMap pmap:context.getSlist()){
							if(map.getValue().equals(pmap.getValue())){
								//改变文字颜色
								smellView.setTextColor(RUtils.getColor(context,2131099881));
								//解码原图
								Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), AutoFindId.getDrawableId(map.getValue().toLowerCase(Locale.CHINA)));
								//改变图片
								smellView.setCompoundDrawablesWithIntrinsicBounds(null,MImageUtils.changeDrawableColor(context,bitmap,Color.RED), null, null);
							}
						}
						
						// The host gets both the view and the entry, so it can restyle the slot
						// itself. A cached page is not rebound when getSlist() changes.
						smellView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								context.checkSmell(smellView,map);
							}
						});
				}
			}
			ivs.put(position, view);
		}
		container.addView(view);
		// The page view itself is returned as the page key, which isViewFromObject compares
		// against.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	//ViewPager接口
	public static abstract class SmellInterface extends BaseActivity {
		/**
		 * Returns the entries currently selected. Matching against these is done by value only.
		 */
		public abstract List<PMap> getSlist();
		public abstract void checkSmell(TextView view,PMap map);
	}
}
