// Stand-in for Permissions4M (not served): the settings pages a permission request can send the user to.
package com.joker.api;

public final class Permissions4M {
    private Permissions4M() {
    }

    public static final class PageType {
        /** The phone's permission manager page. */
        public static final int MANAGER_PAGE = 0;
        /** The app's page in the Android settings. */
        public static final int ANDROID_SETTING_PAGE = 1;

        private PageType() {
        }
    }
}
