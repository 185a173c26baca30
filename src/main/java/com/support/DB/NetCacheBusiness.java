/*
 * Caches network results keyed by a string, keeping at most one row per key by reusing the id of
 * an existing row before saving. One instance is shared through getInstance, and each operation
 * clears the DAO's object cache afterwards.
 */
package com.support.DB;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.support.entity.NetCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-DAO counterpart of the message store, backed only by the NetCache DAO.
 */
public class NetCacheBusiness extends BaseDBBusiness<NetCache> {
    private static NetCacheBusiness instance;

    private NetCacheBusiness(Context context) {
        super(context);
        try {
            dao = helper.getDao(NetCache.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looking up the key first and copying its id makes createOrUpdate update the existing row
     * instead of adding a second row for the same key. Errors are printed, and nothing is saved
     * when the lookup or the save fails.
     */
    public void createOrUpdate(NetCache nc) {
        try {
            Log.i("other", nc.getResult());
            NetCache existing = queryBykey(nc.getKey());
            if (existing != null) {
                nc.setId(existing.getId());
            }
            dao.createOrUpdate(nc);
        } catch (SQLException e) {
            e.printStackTrace();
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
     * Same steps as createOrUpdate, except the finally block skips closeLastIterator; the
     * queryBykey call still closes its own iterator.
     */
    public void createOrUpdateNoClose(NetCache nc) {
        try {
            Log.i("other", nc.getResult());
            NetCache existing = queryBykey(nc.getKey());
            if (existing != null) {
                nc.setId(existing.getId());
            }
            dao.createOrUpdate(nc);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dao.clearObjectCache();
        }
    }

    public NetCache queryBykey(String key) {
        QueryBuilder<NetCache, Integer> qb = dao.queryBuilder();
        List<NetCache> ch = new ArrayList<NetCache>();
        try {
            // Returns the first row for the key, or null when there is none or the query fails.
            qb.where().eq("key", key);
            ch = dao.query(qb.prepare());
            if (ch.size() > 0)
                return ch.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dao.clearObjectCache();
            try {
                dao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Created lazily on the first call; the Context passed later is ignored.
     */
    public static NetCacheBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new NetCacheBusiness(context);
        }
        return instance;
    }

}
