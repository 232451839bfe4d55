package com.android.redwine.utils;

import android.content.Context;
import android.content.Intent;

/** The picture picker's log and its answer: the chosen pictures go out in a broadcast and the picker screens close. */
public class MuiltipicChooseG {

	public static void look(String msg) {
		G.look(msg);
	}

	/** Broadcasts ChooseUtils.chooses ("self.image.muilt.choose", extra "images"), then "com.activity.finish". */
	public static void sendImageBoardCast(Context context) {
		context.sendBroadcast(new Intent("self.image.muilt.choose").putExtra("images", ChooseUtils.chooses));
		context.sendBroadcast(new Intent("com.activity.finish"));
	}
}
