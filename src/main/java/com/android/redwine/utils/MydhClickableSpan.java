/*
 * A clickable text span that opens the logistics screen for the clicked text and draws that text
 * white without an underline.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.shop.LookLogisticsActivity;

/**
 * @desc: 物流
 */
public class MydhClickableSpan extends ClickableSpan {
  String str = null;
  private Context context;

  public MydhClickableSpan(String string, Context context) {
    this.str = string;
    this.context = context;
  }

  @Override
  public void onClick(View widget) {
    // Empty text opens nothing; otherwise the text is passed as the express number, along with the
    // shared img and name values.
    if (!G.isEmpty(str)) {
      Intent intent = new Intent(context, LookLogisticsActivity.class);
      intent.putExtra("expressNO", str);
      intent.putExtra("img", AppContants.img);
      intent.putExtra("name", AppContants.name);
      context.startActivity(intent);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
    // Called after the default styling, so these settings override the default link underline and
    // colour.
    ds.setColor(RUtils.getColor(context, R.color.white));
  }
}
