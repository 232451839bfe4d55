/*
 * Reads the name and number from each phone entry in the contacts provider and shows them as "name
 * number" rows in a plain ListView. Tapping a row opens an SMS composer for that number, prefilled
 * with an invitation that names the app. rows and numbers are filled together, so a row's position
 * is also its index in numbers. If reading the contacts is refused, a toast asks for the
 * permission and the list stays empty.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.redwine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites friends from the phone's address book (InvitationFragment): lists the contacts with a number; a tap
 * opens an SMS to that number with the invitation.
 */
public class AddressBookActivity extends BaseActivity {
	final List<String> numbers = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("邀请通讯录好友");
		ListView lv = new ListView(context);
		List<String> rows = new ArrayList<String>();
		Cursor c = null;
		try {
			c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			// A null cursor skips the loop. Because the provider returns one row per phone number,
			// a contact with two numbers shows up as two rows.
			while (c != null && c.moveToNext()) {
				rows.add(c.getString(0) + "    " + c.getString(1));
				numbers.add(c.getString(1));
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			Toast.makeText(context, "无法读取通讯录，请允许访问通讯录权限", Toast.LENGTH_LONG).show();
		} finally {
			// The finally block closes the cursor on both the success path and the
			// SecurityException path.
			if (c != null)
				c.close();
		}
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_SENDTO with an "smsto:" URI targets messaging apps, and "sms_body" fills
				// in the message text.
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.get(position)))
						.putExtra("sms_body", "我在用" + getString(R.string.app_name) + "，一起来吧！"));
			}
		});
		setContentView(lv);
	}
}
