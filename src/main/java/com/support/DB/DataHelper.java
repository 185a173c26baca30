/*
 * OrmLite open helper for the app's SQLite database. onCreate creates the Contact, ImageIndex,
 * Message and NetCache tables; onUpgrade drops all four and calls onCreate again, so any version
 * change discards stored rows. An SQLException in either path is rethrown unchecked, which aborts
 * opening the database.
 */
package com.support.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.support.entity.Contact;
import com.support.entity.ImageIndex;
import com.support.entity.Message;
import com.support.entity.NetCache;

import java.sql.SQLException;

/**
 * 应用数据库，由OpenHelperManager.getHelper(context, DataHelper.class)取得
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "chuanhuapuzi.db";
	/**
	 * Raising this runs onUpgrade and wipes every table; a new entity class must be added to both
	 * the create and the drop lists.
	 */
	private static final int DATABASE_VERSION = 1;

	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Contact.class);
			TableUtils.createTable(connectionSource, ImageIndex.class);
			TableUtils.createTable(connectionSource, Message.class);
			TableUtils.createTable(connectionSource, NetCache.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// true ignores errors such as a missing table, so a partly created schema can still be
			// dropped.
			TableUtils.dropTable(connectionSource, Contact.class, true);
			TableUtils.dropTable(connectionSource, ImageIndex.class, true);
			TableUtils.dropTable(connectionSource, Message.class, true);
			TableUtils.dropTable(connectionSource, NetCache.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
