/*
 * Handler-side step of RecommendUsersLoader: it calls setUpGzsTopInfo after the loader has stored
 * the new personBeans.
 */
package com.android.redwine.fragments;

class RecommendUsersPostRunnable implements Runnable {
    final RecommendUsersLoader loader;

    RecommendUsersPostRunnable(RecommendUsersLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.fragment.setUpGzsTopInfo();
    }
}
