/*
 * Runnable that enables iv_play again; because it touches a view, it must run on the UI thread.
 */
package com.android.redwine.activitys;

  class NewPublishNoteActivity$30 implements Runnable{
    final NewPublishNoteActivity this$0;

    NewPublishNoteActivity$30(NewPublishNoteActivity activity) {
      this.this$0 = activity;
    }

    public void run()
    {
      this.this$0.iv_play.setEnabled(true);
    }
  }
