/*
 * Provides a single shared access point for Contact rows, limited to the current account by
 * matching the myid column against Const.FATENUM. getInstance creates the instance lazily, and its
 * constructor takes the Contact DAO from the inherited helper; release() clears the instance so
 * the next getInstance builds a new one. The lookups filter by myid together with friendtype or
 * ffatenum, and insertContact uses one of them as a duplicate check before inserting. Every SQL
 * error is printed and not rethrown.
 */
package com.support.DB;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.support.entity.Contact;
import com.support.util.Const;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactBusiness extends BaseDBBusiness<Contact> {
    /**
     * Set by getInstance and cleared by release(); the Context passed on the first call is the one
     * kept.
     */
    private static ContactBusiness instance = null;

    private ContactBusiness(Context context) {
        super(context);
        try {
            // If getDao throws, the error is only printed and dao is not set here.
            dao = helper.getDao(Contact.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ContactBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new ContactBusiness(context);
        }
        return instance;
    }

    public void delete(Contact c) {
        try {
            dao.delete(c);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** 获取联系人 */
    public List<Contact> queryContacts(int friendtype) {
        QueryBuilder<Contact, Integer> qb = dao.queryBuilder();
        List<Contact> contacts = new ArrayList<Contact>();
        try {
            // The chained eq/and calls build myid = Const.FATENUM AND friendtype = the argument.
            Where<Contact,Integer> where = qb.where();
            where.eq("myid", Const.FATENUM);
            where.and();
            where.eq("friendtype", friendtype);
            PreparedQuery<Contact> pq = qb.prepare();
            contacts = dao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reverses the order in which the query returned the rows; on failure the empty list is
        // reversed and returned.
        Collections.reverse(contacts);
        return contacts;
    }

    public Contact findContactById(String ffatenum) {
        QueryBuilder<Contact, Integer> qb = dao.queryBuilder();
        List<Contact> list = new ArrayList<Contact>();
        try {
            Where<Contact,Integer> where = qb.where();
            where.eq("ffatenum", ffatenum);
            where.and();
            where.eq("myid", Const.FATENUM);
            PreparedQuery<Contact> pq = qb.prepare();
            list = dao.query(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When several rows match, only the first one returned by the query is used.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public Contact findContactByTypeFatenum(Contact c) {
        QueryBuilder<Contact, Integer> qb = dao.queryBuilder();
        List<Contact> list = new ArrayList<Contact>();
        try {
            Where<Contact,Integer> where = qb.where();
            where.eq("ffatenum", c.getFfatenum());
            where.and();
            where.eq("myid", Const.FATENUM);
            where.and();
            where.eq("friendtype", c.getFriendtype());
            PreparedQuery<Contact> pq = qb.prepare();
            list = dao.query(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public boolean insertContact(Contact contact) {
        boolean result = true;
        // The duplicate check matches ffatenum, myid and friendtype: if a row with the same
        // ffatenum and friendtype 1 exists and contact has friendtype 2, nothing matches, so
        // contact is inserted and true is returned.
        Contact c = findContactByTypeFatenum(contact);
        if (c == null) {
            insert(contact);
            // True only means no duplicate was found, not that the insert succeeded.
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /** 删除当前账号下的所有联系人 */
    public void deleteAll() {
        DeleteBuilder<Contact,Integer> dp = dao.deleteBuilder();
        try {
            // Removes only the current account's rows; contacts stored under other myid values
            // stay.
            dp.where().eq("myid", Const.FATENUM);
            dp.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the singleton after the helper is released makes the next getInstance build a
        // new instance with a new helper.
        instance = null;
    }
}
