/*
 * Displays one Sjiuwen article. A caller stores it in the fragment arguments with putSjiuwen, and
 * onCreateView reads it back under the key "jiuwen" to fill the type, title, content, source and
 * image views.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.Sjiuwen;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

public class JiuWenFragment extends BaseFragment {

    @FindId(R.id.tv_type)
    private TextView tv_type;

    @FindId(R.id.tv_title)
    private TextView tv_title;

    @FindId(R.id.tv_from)
    private TextView tv_from;

    @FindId(R.id.tv_content)
    private TextView tv_content;

    @FindId(R.id.iv_image)
    private ImageView iv_image;

    private View convertView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only on the first call; later calls return the same view
        // unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_jiuwen, null);
            // Binds the @FindId fields to views in convertView; the setText calls below depend on
            // it running first.
            AutoFindId.findIdByView(this, convertView);
            // The caller must have used this same key with putSjiuwen. A different key yields
            // null, which leaves every view empty.
            Sjiuwen sjiuwen = getSjiuwen("jiuwen");
            if (sjiuwen != null) {
                tv_type.setText(sjiuwen.cate_name);
                tv_title.setText(sjiuwen.title);
                tv_content.setText(sjiuwen.message);
                // An empty source hides the line completely instead of showing a blank label.
                if (G.isEmpty(sjiuwen.source)) {
                    tv_from.setVisibility(View.GONE);
                } else {
                    tv_from.setText(sjiuwen.source);
                    tv_from.setVisibility(View.VISIBLE);
                }
                NetAide.setAsyncImage(iv_image, sjiuwen.tm_images);
            }
        }
        return convertView;
    }

    /**
     * Creates the argument bundle if none exists and returns this, so creation and filling can be
     * chained.
     */
    public JiuWenFragment putSjiuwen(String key, Sjiuwen sjiuwen) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        bundle.putSerializable(key, sjiuwen);
        return this;
    }

    public Sjiuwen getSjiuwen(String key) {
        // Expects arguments to be set, as putSjiuwen does.
        return (Sjiuwen) getArguments().getSerializable(key);
    }

}
