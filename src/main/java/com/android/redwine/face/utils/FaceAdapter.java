/*
 * Supplies the grid cells for an emoji picker from a list of ChatEmoji. The list length is read
 * once in the constructor, so later changes to the list do not change getCount. getView reuses
 * cells through a ViewHolder kept in the view tag. It sorts each entry into one of three cases:
 * the delete icon, an emoji with a character, or an empty slot.
 */
package com.android.redwine.face.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.redwine.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // 表情
    private List<ChatEmoji> data;
    /**
     * Changing the list after construction leaves this count out of step, and getItem or getView
     * may then index past the end.
     */
    private int size = 0;

    public FaceAdapter(Context mContext, List<ChatEmoji> data) {
        this.inflater = LayoutInflater.from(mContext);
        this.data = data;
        size = data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ChatEmoji emoji = data.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item layout's own layout params are dropped.
            convertView = inflater.inflate(R.layout.item_face, null);
            holder.iv_face = (ImageView) convertView
                    .findViewById(R.id.item_facetext_iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete entry is matched by its drawable id, gets no background, and still falls
        // through to have its icon set below.
        if (emoji.getId() == R.drawable.face_del_icon) {
            convertView.setBackgroundDrawable(null);
        } else if (!TextUtils.isEmpty(emoji.getCharacter())) {
            // Only entries with a character are tagged with their ChatEmoji, so the image view
            // carries the emoji it shows.
            holder.iv_face.setTag(emoji);
        } else {
            // An entry with no character is a blank filler: a recycled cell is cleared here and
            // the method returns before any image is set.
            convertView.setBackgroundDrawable(null);
            holder.iv_face.setImageDrawable(null);
            return convertView;
        }
        holder.iv_face.setImageResource(emoji.getId());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_face;
    }

}
