/*
 * Lists the phone's contact numbers sorted by display name and hands the tapped one back to the
 * caller. readContacts fills the contacts list before the adapter is created, and list positions
 * match adapter rows, so a tap indexes straight into it. The result Intent carries "name" and
 * "number" with RESULT_OK, while the header's back button finishes without setting a result.
 */
package com.fenbenia.chuanhuapuzi;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.support.BaseActivity;
import com.support.views.CommonHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择联系人：点击返回姓名和号码
 *
 */
public class ExpressFriendActivity extends BaseActivity {
	/**
	 * One map per phone row; "name" and "number" serve both as SimpleAdapter columns and as result
	 * extras.
	 */
	private ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_friend);
		CommonHeader header = (CommonHeader) findView(R.id.include_header);
		header.initDefaultStyle("选择联系人", false, null);
		header.setOnLeftButtonClickListener(new CommonHeader.onLeftButtonClickListener() {

			@Override
			public void leftClick() {
				finish();
			}
		});
		// Runs synchronously on the main thread before the adapter is bound; the adapter is never
		// notified afterwards, so the list must be complete here.
		readContacts();
		ListView lv = (ListView) findView(R.id.country_lvcountry);
		lv.setAdapter(new SimpleAdapter(this, contacts, R.layout.item_sort_listview,
				new String[] { "name", "number" }, new int[] { R.id.title, R.id.tv_phone }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("name", contacts.get(position).get("name"));
				data.putExtra("number", contacts.get(position).get("number"));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * 读取手机通讯录
	 */
	private void readContacts() {
		// Queries phone rows, not people, so a contact with two numbers appears twice. The
		// projection order fixes columns 0 and 1 below, and a null cursor leaves the list empty.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				Phone.DISPLAY_NAME + " asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", cursor.getString(0));
				map.put("number", cursor.getString(1));
				contacts.add(map);
			}
			cursor.close();
		}
	}
}
