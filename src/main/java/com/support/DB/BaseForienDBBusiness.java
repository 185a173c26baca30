/*
 * Wraps two ORMLite DAOs, one for a main entity T and one for a foreign-key entity F, behind
 * insert, update, query and delete calls that never throw SQLException to the caller. Each method
 * runs its DAO call, then in a finally block clears that DAO's object cache and closes its last
 * iterator. The constructor only fetches the shared DataHelper through OpenHelperManager, so dao
 * and foreinDao must be assigned before any operation, or calls fail with NullPointerException.
 * release() returns the helper and should be paired with construction.
 */
package com.support.DB;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.support.entity.DBEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * DAO基本方法封装类,参数为Entity的Class
 * 
 * @param <T>
 *            Entity的Class
 * @param <F>
 *            外键Entity的Class
 */
public class BaseForienDBBusiness<T extends DBEntity, F extends DBEntity> {
	/** 日志打印TAG */
	private final String TAG = "DBBusiness";

	/**
	 * DAO for T keyed by Integer id; package-private and never assigned in this class.
	 */
	Dao<T, Integer> dao;
	/**
	 * DAO for the foreign entity F, used only by the methods whose names end in Forein or Foreign,
	 * and by the two-argument modify and delete.
	 */
	Dao<F, Integer> foreinDao;
	/**
	 * Shared helper obtained from OpenHelperManager; set to null by release().
	 */
	OrmLiteSqliteOpenHelper helper;
	private Context context;

	public BaseForienDBBusiness(Context contxt) {
		this.context = contxt;
		helper = OpenHelperManager.getHelper(contxt, DataHelper.class);
	}

	/**
	 * 插入
	 * 
	 * @param t
	 *            对象实例化
	 */
	public void insert(T t) {
		// A failed create is swallowed, so the caller cannot tell whether the row was written.
		try {
			dao.create(t);
		} catch (SQLException e) {
			// 插入失败时静默忽略
		} finally {
			// Clearing the cache makes later reads load rows from the database, and
			// closeLastIterator releases any cursor still open on this DAO.
			dao.clearObjectCache();
			try {
				dao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入
	 * 
	 * @param t
	 *            对象实例化
	 */
	public void insertForein(F t) {
		try {
			foreinDao.create(t);
		} catch (SQLException e) {
			// 插入失败时静默忽略
		} finally {
			foreinDao.clearObjectCache();
			try {
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入
	 * 
	 * @param t
	 *            对象实例化
	 */
	public void insertIfNotExistsForein(F t) {
		try {
			// createIfNotExists inserts only when no row with t's id is already stored.
			foreinDao.createIfNotExists(t);
		} catch (SQLException e) {
			// 插入失败时静默忽略
		} finally {
			foreinDao.clearObjectCache();
			try {
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void modify(T t) {
		try {
			dao.update(t);
		} catch (SQLException e) {
			Log.e(TAG, "修改失败");
		} finally {
			dao.clearObjectCache();
			try {
				dao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改
	 * 
	 * @param t
	 *            对象实例化
	 * @param f
	 *            外键对象实例化
	 */
	public void modify(T t, F f) {
		try {
			// The two updates share no transaction: if dao.update throws, foreinDao.update is
			// skipped, leaving t saved and f not.
			dao.update(t);
			foreinDao.update(f);
		} catch (SQLException e) {
			// 修改失败时静默忽略
		} finally {
			dao.clearObjectCache();
			foreinDao.clearObjectCache();
			try {
				// If the first close throws, the second DAO's iterator stays open.
				dao.closeLastIterator();
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改
	 * 
	 * @param f
	 *            外键对象实例化
	 */
	public void modifyForeign(F f) {
		try {
			foreinDao.update(f);
		} catch (SQLException e) {
			// 修改失败时静默忽略
		} finally {
			foreinDao.clearObjectCache();
			try {
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public List<T> queryAll() {
		// Returned unchanged when the query fails, so callers get an empty list rather than null.
		List<T> list = new LinkedList<T>();
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			Log.e(TAG, "查询失败");
		} finally {
			dao.clearObjectCache();
			try {
				dao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public List<F> queryAllForein() {
		List<F> list = new ArrayList<F>();
		try {
			list = foreinDao.queryForAll();
		} catch (SQLException e) {
			Log.e(TAG, "查询失败");
		} finally {
			foreinDao.clearObjectCache();
			try {
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Reads every row of the foreign table, the same result as queryAllForein.
	 */
	public List<F> queryForeinByUrl() {
		List<F> list = new ArrayList<F>();
		try {

			list = foreinDao.queryForAll();

		} catch (SQLException e) {
			Log.e(TAG, "查询失败");
		} finally {
			foreinDao.clearObjectCache();
			try {
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 删除
	 * 
	 * @param t
	 *            对象实例化
	 */
	public void delete(T t) {
		try {
			dao.delete(t);
		} catch (SQLException e) {
			Log.e(TAG, "删除失败");
		} finally {
			dao.clearObjectCache();
			try {
				dao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除
	 * 
	 * @param t
	 *            对象实例化
	 * @param f
	 *            外键对象实例化
	 */
	public void delete(T t, F f) {
		try {
			// As in modify(T, F), a failure deleting t skips the delete of f.
			dao.delete(t);
			foreinDao.delete(f);
		} catch (SQLException e) {
			Log.e(TAG, "删除失败");
		} finally {
			dao.clearObjectCache();
			foreinDao.clearObjectCache();
			try {
				dao.closeLastIterator();
				foreinDao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据ID删除
	 * 
	 * @param id
	 *            记录ID
	 */
	public void deleteById(int id) {
		try {
			// Deletes the row whose primary key equals id; no row is removed if none matches.
			dao.deleteById(id);
		} catch (SQLException e) {
			Log.e(TAG, "删除失败");
		} finally {
			dao.clearObjectCache();
			try {
				dao.closeLastIterator();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The null check makes a second release() a no-op. Setting helper to null lets it run only
		// once per instance. OpenHelperManager closes the shared helper once the last user releases it.
		if (helper != null) {
			OpenHelperManager.releaseHelper();
			helper = null;
		}
	}
}
