package com.pelsalix.lei.multipicschoose.util;

import android.content.Context;
import android.content.Intent;

/** Hands the selection to the screen that opened the picker ("self.image.muilt.choose", extra "images") and closes the picker. */
public class ChooserLauncher {

	public static void launch(Context context) {
		context.sendBroadcast(new Intent("self.image.muilt.choose").setPackage(context.getPackageName())
				.putExtra("images", ImageSelection.selected));
		context.sendBroadcast(new Intent("com.pelsalix.finish").setPackage(context.getPackageName()));
	}
}
