/*
 * Download callback for a recorded audio clip. On success it plays the file and puts the screen
 * into a playing state for recordtime seconds, and two delayed runnables then restore that state.
 * Failure only shows a network-error toast and closes the progress dialog.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.UserInfoSaver;
import com.gauss.player.SoundPlayer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class NewPublishNoteActivity$32 extends RequestCallBack<File> {
    final NewPublishNoteActivity owner;

    NewPublishNoteActivity$32(NewPublishNoteActivity this$0) {
        this.owner = this$0;
    }

    public void onFailure(HttpException e, String s) {
        G.toast(this.owner.context, "网络连接失败!");
        G.dismissProgressDialog();
    }

    public void onSuccess(ResponseInfo<File> f) {
        G.dismissProgressDialog();
        File result = f.result;
        this.owner.splayer = new SoundPlayer(result.getPath());
        this.owner.splayer.startPlay();
        this.owner.iv_play.setEnabled(false);
        // recordtime is in seconds, so a value of 5 gives a 5000 ms delay before $32$1 re-enables
        // the button.
        this.owner.iv_play.postDelayed(new NewPublishNoteActivity$32$1(this), this.owner.recordtime * 1000);
        NetAide.setAsyncImage(this.owner.head_round, UserInfoSaver.getHeadIcon());
        this.owner.iv_play.setVisibility(View.INVISIBLE);
        this.owner.head_round.setVisibility(View.VISIBLE);
        // This uses the same delay as the button, so the avatar and the button swap back together
        // when the clip should end.
        this.owner.head_round.postDelayed(new NewPublishNoteActivity$32$2(this), this.owner.recordtime * 1000);
        this.owner.playAnimation(this.owner.pbcircle, this.owner.recordtime);
    }
}
