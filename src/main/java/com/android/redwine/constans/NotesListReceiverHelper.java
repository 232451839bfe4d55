/*
 * Routes in-app broadcasts about a notes list to a list adapter. Each of the three receivers
 * listens for one action, reads an id or a serialized bean from the intent extras, and hands it to
 * the adapter given through setAdapter; broadcasts that arrive while no adapter is set are
 * dropped. registerReceiver has to run before unregisterReceiver, because Android throws when
 * unregistering a receiver that was never registered. sendDelteNoteReceiver is the sending side
 * for deletions.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.BaseAdapter;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.fragments.SnailMineFragment;

/**
 * 笔记列表广播接收管理者
 * 
 */
public class NotesListReceiverHelper {
	public static final String ACTION_ADD_PINJ = "com.android.redwine.add.pingjian";// 添加品鉴
	public static final String ACTION_DO_ZAN_OR_COMMENT = "com.android.redwine.zanorcomment";// 点赞或评论
	public static final String ACTION_DEL_NOTES = "com.android.redwine.del.weibo";// 删除
	private Activity context;
	NoteListAdapterInterface adapter;

	public NotesListReceiverHelper(Activity context) {
		super();
		this.context = context;
	}

	public NotesListReceiverHelper(SnailMineFragment snailMineFragment, Activity activity) {
		super();
		this.context = activity;
	}

	/**
	 * 发送删除笔记广播
	 * 
	 * @param activity
	 * @param id
	 */
	public static void sendDelteNoteReceiver(Context activity, String id) {
		Intent intent = new Intent(ACTION_DEL_NOTES);
		// Limiting the broadcast to this app's package lets it reach receivers registered as not
		// exported.
		intent.setPackage(activity.getPackageName());
		// The key must match the one delNotesReceiver reads.
		intent.putExtra("weiboId", id);
		activity.sendBroadcast(intent);
	}

	private BroadcastReceiver pinJReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 添加品鉴
			String tastelId = intent.getStringExtra("weibo_id");
			// Senders of ACTION_ADD_PINJ must put the id under "weibo_id". A null adapter means
			// none has been set yet, so the event is discarded.
			if (intent.getAction().equals(ACTION_ADD_PINJ) && adapter != null) {
				adapter.setTasteFinish(tastelId);
			}
		}
	};

	private BroadcastReceiver zanOrCommentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 点赞或评论
			WeiBoInfoBean bean = (WeiBoInfoBean) intent
					.getSerializableExtra("weiboInfoBean");
			// The bean is null when the extra is missing, and it is passed to the adapter as is.
			if (intent.getAction().equals(ACTION_DO_ZAN_OR_COMMENT)
					&& adapter != null) {
				adapter.zanOrComment(bean);
			}
		}
	};
	private BroadcastReceiver delNotesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 删除笔记
			String weiboId = intent.getStringExtra("weiboId");
			if (intent.getAction().equals(ACTION_DEL_NOTES) && adapter != null) {
				adapter.del(weiboId);
			}
		}
	};

	/**
	 * 注册由此管理的广播
	 */
	public void registerReceiver() {
		registerLocal(pinJReceiver, new IntentFilter(
				ACTION_ADD_PINJ));
		registerLocal(zanOrCommentReceiver, new IntentFilter(
				ACTION_DO_ZAN_OR_COMMENT));
		registerLocal(delNotesReceiver, new IntentFilter(
				ACTION_DEL_NOTES));
	}

	private void registerLocal(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the RECEIVER_NOT_EXPORTED flag keeps other apps from delivering to these
		// receivers. Older versions lack the flag and use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * May be called before or after registerReceiver, since each receiver reads this field on
	 * every broadcast.
	 */
	public void setAdapter(NoteListAdapterInterface adapter) {
		this.adapter = adapter;
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(pinJReceiver);
		context.unregisterReceiver(zanOrCommentReceiver);
		context.unregisterReceiver(delNotesReceiver);
	}

	/**
	 * 接收广播后由笔记列表适配器处理的回调
	 */
	public static abstract class NoteListAdapterInterface extends BaseAdapter {
		public abstract void setTasteFinish(String tastelId);
		public abstract void zanOrComment(WeiBoInfoBean bean);
		public abstract void del(String weiboId);
	}
}
