// Stand-in for the Yixin SDK's BaseReq (a request sent to the Yixin app).
package im.yixin.sdk.api;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("_yxapi_basereq_transaction", transaction);
    }
}
