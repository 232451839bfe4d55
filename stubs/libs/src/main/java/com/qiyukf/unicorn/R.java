// Stand-in for the Qiyu SDK's R class (aapt makes no R for an SDK that is not in the build): the attr the app reads.
package com.qiyukf.unicorn;

public final class R {
    public static final class attr {
        public static final int editTextStyle = androidx.appcompat.R.attr.editTextStyle;
    }
}
