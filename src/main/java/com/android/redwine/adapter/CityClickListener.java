/*
 * Click handler for one city row: it returns the city name as "checked" and its id from
 * PinyinAdapter.getcityid as "cityid" to the calling activity with RESULT_OK, then closes the
 * picker.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CityClickListener implements View.OnClickListener{
    final PinyinAdapter adapter;
    final String value;

    CityClickListener(final PinyinAdapter adapter, final String v) {
        this.adapter = adapter;
        value = v;
    }

    @Override
    public void onClick(View v) {
        adapter.context.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("checked", value)
                .putExtra("cityid", adapter.getcityid(value)));
        adapter.context.finish();

    }
}
