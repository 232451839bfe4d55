/*
 * Location callback that stores the fix in curLocation only when the fix has an address string.
 * Otherwise curLocation is set to null, so readers see either a location with an address or none.
 */
package com.android.redwine.activitys;

import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.BLocationHelper.BLocationCallBack;
import com.android.redwine.utils.G;
import com.baidu.location.BDLocation;

class NewPublishNoteActivity$22 implements BLocationHelper.BLocationCallBack {
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$22(NewPublishNoteActivity activity) {
        this.this$0 = activity;
    }

    public void dealLocation(BDLocation location) {
        if (G.isEmptyOrNull(location.getAddrStr())) {
            this.this$0.curLocation = null;
            return;
        }
        this.this$0.curLocation = location;
    }
}
