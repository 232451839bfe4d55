/*
 * Posted by the recommended-user loader, so setUpGzsTopInfo runs on the handler's thread after
 * personBeans has been set.
 */
package com.android.redwine.fragments;

class New0808HotAndAttenFragment$28$1 implements Runnable {
    final New0808HotAndAttenFragment$28 task;

    New0808HotAndAttenFragment$28$1(New0808HotAndAttenFragment$28 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.setUpGzsTopInfo();
    }
}
