// Stand-in for the Qiyu SDK's OnMessageItemClickListener (a link in a message was tapped).
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
