// Stand-in for the Qiyu SDK's QuickEntryListener (a shortcut button was tapped).
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class QuickEntryListener {
    public abstract void onClick(Context context, String shopId, QuickEntry quickEntry);
}
