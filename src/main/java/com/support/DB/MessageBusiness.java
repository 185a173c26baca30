/*
 * Stores and pages chat messages, and looks up or deletes the image index rows linked to them,
 * through two ORMLite DAOs: one for Message and one for ImageIndex. One instance is shared through
 * getInstance, and every query or delete ends by clearing that DAO's object cache and closing its
 * last iterator in a finally block. Message queries filter on the yfid and myid columns, sort by
 * time descending and return at most PAGENUM rows, so callers page backwards by passing the oldest
 * time they already hold. Database errors are printed rather than thrown, so callers see an empty
 * list, null or no change instead.
 */
package com.support.DB;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.support.entity.ImageIndex;
import com.support.entity.Message;
import com.support.util.Const;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the Message DAO with a second DAO for ImageIndex, so image lookups and deletes live beside
 * message queries.
 */
public class MessageBusiness extends BaseForienDBBusiness<Message, ImageIndex> {

    /**
     * Page size: every paged message query asks for at most this many rows, so 20 with the current
     * value.
     */
    private static long PAGENUM = 20;
    /**
     * Set on the first getInstance call and then reused.
     */
    private static MessageBusiness instance = null;

    /**
     * A failing getDao is only printed, so the constructor still completes and the instance is
     * still stored by getInstance.
     */
    private MessageBusiness(Context context) {
        super(context);
        try {
            dao = helper.getDao(Message.class);
            foreinDao = helper.getDao(ImageIndex.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Context of the first call is used; later calls return the same object whatever
     * Context they pass.
     */
    public static MessageBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new MessageBusiness(context);
        }
        return instance;
    }

    /**
     * Returns the next older page for one yfid/myid pair: rows strictly before timeMill, newest
     * first. For example, if the last page ended with a message at time 5000, passing 5000 returns
     * up to 20 rows with time below 5000, and the 5000 row itself is left out.
     */
    public List<Message> findMessagesEalier(long timeMill, String yfid, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            Where<Message, Integer> where = qb.where();
            where.lt("time", timeMill);
            where.and();
            where.eq("yfid", yfid);
            where.and();
            where.eq("myid", myid);
            // Sorting descending before the limit keeps the 20 rows closest to timeMill, not the
            // 20 oldest.
            qb.orderBy("time", false);
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The cache is cleared on success and on failure alike, so the next query reads rows
            // from the database again.
            dao.clearObjectCache();
            try {
                dao.closeLastIterator();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    /**
     * First page for a yfid/myid pair: the 20 newest rows, with no time bound, which
     * findMessagesEalier then continues from.
     */
    public List<Message> findMessagesLatest(String yfid, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            Where<Message, Integer> where = qb.where();
            where.eq("yfid", yfid);
            where.and();
            where.eq("myid", myid);
            qb.orderBy("time", false);
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());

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
        return messages;
    }

    /**
     * Like findMessagesLatest, but myid may also be the literal string "0", so rows stored under
     * either value are merged into one newest-first page.
     */
    public List<Message> findXiaoMonvMessages(String yfid, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            Where<Message, Integer> where = qb.where();
            where.eq("yfid", yfid);
            where.and();
            where.in("myid", myid, "0");
            qb.orderBy("time", false);
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());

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
        return messages;
    }

    /**
     * Older page for the same myid-or-"0" filter as findXiaoMonvMessages, again excluding rows
     * whose time equals timeMill.
     */
    public List<Message> findXiaoMonvMessagesEarly(long timeMill, String yfid, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            Where<Message, Integer> where = qb.where();
            where.eq("yfid", yfid);
            where.and();
            where.in("myid", myid, "0");
            where.and();
            where.lt("time", timeMill);
            qb.orderBy("time", false);
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());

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
        return messages;
    }

    /**
     * 根据时间查找消息
     *
     * @param timeMill
     * @param myid
     * @return
     */
    public List<Message> findLocationMessagesByTime(long timeMill, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            // Uses le, unlike the paging queries, so a row whose time equals timeMill is included;
            // yfid is not filtered, so rows for every yfid under this myid come back together.
            Where<Message, Integer> where = qb.where();
            where.le("time", timeMill);
            where.and();
            where.eq("myid", myid);
            qb.orderBy("time", false);
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());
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
        return messages;
    }

    /**
     * 根据对方id和内容查找消息
     *
     * @param fatenum
     * @param content
     * @return
     */
    public Message findVoiceMessagesByUrl(String fatenum, String content) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> messages = new ArrayList<Message>();
        try {
            Where<Message, Integer> where = qb.where();
            where.eq("yfid", fatenum);
            where.and();
            where.eq("content", content);
            // No ordering is set, so when several rows match, the row returned is whichever one
            // the database lists first.
            qb.limit(PAGENUM);
            messages = dao.query(qb.prepare());
            // An empty result falls through to the final return null, as does a SQLException.
            if (messages.size() > 0) {
                return messages.get(0);
            }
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
     * 查找index 根据网络地址或者存储地址
     *
     * @param url
     * @return
     */
    public ImageIndex findImageIndex(String url) {
        List<ImageIndex> index = new ArrayList<ImageIndex>();
        QueryBuilder<ImageIndex, Integer> qb = foreinDao.queryBuilder();
        try {
            // A url matches either column, so the same call finds a row by its remote address or
            // by its local storage path.
            Where<ImageIndex, Integer> where = qb.where();
            where.eq("remote", url);
            where.or();
            where.eq("storage", url);
            index = foreinDao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            foreinDao.clearObjectCache();
            try {
                foreinDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // If the query throws, index is still the empty list, so the method returns null rather
        // than failing.
        return index.size() > 0 ? index.get(0) : null;
    }




    /**
     * 查找index 根据存储地址
     * @param storage
     * @return
     */
    public ImageIndex findImageChatStorageUrl(String storage) {
        List<ImageIndex> index = new ArrayList<ImageIndex>();
        QueryBuilder<ImageIndex, Integer> qb = foreinDao.queryBuilder();
        try {
            // imageType is compared with the enum's ordinal, so the rows must have been stored
            // with ordinals; only IMAGE-type rows match.
            Where<ImageIndex, Integer> where = qb.where();
            where.eq("storage", storage);
            where.and();
            where.eq("imageType", ImageIndex.IMAGE_TYPE.IMAGE.ordinal());
            index = foreinDao.query(qb.prepare());
            if (index.size() > 0) {
                return index.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            foreinDao.clearObjectCache();
            try {
                foreinDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * 查找index 根据网络地址
     * @param remote
     * @return
     */
    public ImageIndex findImageChatRemoteUrl(String remote) {
        List<ImageIndex> index = new ArrayList<ImageIndex>();
        QueryBuilder<ImageIndex, Integer> qb = foreinDao.queryBuilder();
        try {
            // Remote-address counterpart of findImageChatStorageUrl, with the same IMAGE ordinal
            // filter and null when nothing matches.
            Where<ImageIndex, Integer> where = qb.where();
            where.eq("remote", remote);
            where.and();
            where.eq("imageType", ImageIndex.IMAGE_TYPE.IMAGE.ordinal());
            index = foreinDao.query(qb.prepare());
            if (index.size() > 0) {
                return index.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            foreinDao.clearObjectCache();
            try {
                foreinDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 删除index 根据网络地址
     * @param remote
     */
    public void deleteImageIndexUrl(String remote) {
        DeleteBuilder<ImageIndex, Integer> deleteBuilder = foreinDao.deleteBuilder();
        try {
            // Deletes every row with this remote value, not just the first one.
            deleteBuilder.where().eq("remote", remote);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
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
     * 删除index 根据存储地址
     * @param storage
     */
    public void deleteImageStorageUrl(String storage) {
        DeleteBuilder<ImageIndex, Integer> deleteBuilder = foreinDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("storage", storage);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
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
     * 删除消息根据父类的id
     *
     * @param faternum
     */
    public void deleteMessage(String faternum) {
        DeleteBuilder<Message, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            // Removes every message with this yfid, whatever its myid, and leaves the linked
            // ImageIndex rows in place.
            deleteBuilder.where().eq("yfid", faternum);
            deleteBuilder.delete();
        } catch (Exception e) {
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
     * 查找消息 根据id
     *
     * @param msgid
     * @param myid
     * @return
     */
    public Message findMessageById(String msgid, String myid) {
        QueryBuilder<Message, Integer> qb = dao.queryBuilder();
        List<Message> msgs = new ArrayList<Message>();
        try {

            Where<Message, Integer> where = qb.where();
            where.eq("messageId", msgid);
            where.and();
            where.eq("myid", myid);
            msgs = dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.clearObjectCache();
            try {
                dao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Returns the first match, or null when nothing matched or the query failed.
        return msgs != null && msgs.size() > 0 ? msgs.get(0) : null;
    }

    /**
     * Inserts only when no row has this messageId under Const.FATENUM; the message's own myid is
     * not used for this check.
     */
    public void insertMessage(Message message) {
        Message result = findMessageById(message.getMessageId(), Const.FATENUM);
        if (result == null) {
            insert(message);
        }
    }

    /**
     * Checks for a duplicate under the message's own myid. Returns true when insert was called and
     * false when a row with the same messageId already existed.
     */
    public boolean insertMessageFromNet(Message message) {
        Message result = findMessageById(message.getMessageId(), message.getMyid());
        boolean flag;
        if (result != null) {
            flag = false;
        } else {
            insert(message);
            flag = true;
        }
        return flag;
    }

}
