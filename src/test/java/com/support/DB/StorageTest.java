/*
 * Exercises the ORMLite-backed storage for contacts, messages and the network cache, plus Parcel
 * round trips of Message and Personal. Contacts are scoped to an owner through the global
 * Const.FATENUM, while messages take the owner id as an explicit argument. The first test runs as
 * one sequence because the businesses are singletons on one helper, so later steps depend on rows
 * left by earlier ones. It ends by releasing one business and checking that another still works.
 */
package com.support.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Parcel;

import com.fenbenia.chuanhuapuzi.AppTestRunner;
import com.support.entity.Contact;
import com.support.entity.Message;
import com.support.entity.NetCache;
import com.support.entity.Personal;
import com.support.util.Const;

@RunWith(AppTestRunner.class)
public class StorageTest {

	/** One test: the businesses are singletons on one shared ORMLite helper. */
	@Test
	public void contactsMessagesAndCacheAreStored() {
		Context ctx = RuntimeEnvironment.getApplication();
		ContactBusiness contacts = ContactBusiness.getInstance(ctx);
		// Const.FATENUM decides whose contacts insert and query see, and switching it mid-test
		// gives rows for two owners.
		Const.FATENUM = "100001";
		assertTrue(contacts.insertContact(contact("1", "200", "100001")));
		assertTrue(contacts.insertContact(contact("1", "201", "100001")));
		assertTrue(contacts.insertContact(contact("2", "202", "100001")));
		// This has the same type, number and owner as the first insert, so it is rejected as a
		// duplicate.
		assertFalse(contacts.insertContact(contact("1", "200", "100001")));
		Const.FATENUM = "100002";
		assertTrue(contacts.insertContact(contact("1", "200", "100002")));
		// Owner 100002 sees only its own type-1 contact, even though 100001 has two of that type.
		assertEquals(1, contacts.queryContacts(1).size());
		// deleteAll clears only the current owner's rows: after switching back, 100001 still has
		// both type-1 contacts, listed as 201 then 200.
		contacts.deleteAll();
		assertTrue(contacts.queryContacts(1).isEmpty());
		Const.FATENUM = "100001";
		assertEquals("[201, 200]", ffatenums(contacts.queryContacts(1)));

		MessageBusiness messages = MessageBusiness.getInstance(ctx);
		// Messages m1 to m25 for partner 300 have times 1000 to 25000. x1 belongs to another
		// partner and x2 to another owner, so neither may appear in the results even at the later
		// time 30000.
		for (int i = 1; i <= 25; i++)
			messages.insertMessage(message("m" + i, "300", i * 1000L, "100001"));
		messages.insertMessage(message("x1", "301", 30000L, "100001"));
		messages.insertMessage(message("x2", "300", 30000L, "100002"));
		// At most 20 messages come back, newest first, running from 25000 down to 6000.
		List<Message> latest = messages.findMessagesLatest("300", "100001");
		assertEquals(20, latest.size());
		assertEquals(25000L, latest.get(0).getTime());
		assertEquals(6000L, latest.get(19).getTime());
		// Paging from the oldest shown time, 6000, returns the five strictly earlier messages,
		// starting with 5000 and ending with 1000.
		List<Message> earlier = messages.findMessagesEalier(6000L, "300", "100001");
		assertEquals(5, earlier.size());
		assertEquals(5000L, earlier.get(0).getTime());

		// a stored message handed on in a Parcel keeps its row id
		Parcel parcel = Parcel.obtain();
		// The round trip must carry the database row id as well as the message fields.
		latest.get(0).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Message handed = Message.CREATOR.createFromParcel(parcel);
		assertTrue(handed.getId() > 0);
		assertEquals(latest.get(0).getId(), handed.getId());

		NetCacheBusiness cache = NetCacheBusiness.getInstance(ctx);
		// createOrUpdate on an existing key replaces its result. Three calls on two keys therefore
		// leave two rows, and nearExpress1 holds b.
		cache.createOrUpdate(netCache("nearExpress1", "a"));
		cache.createOrUpdate(netCache("nearExpress1", "b"));
		cache.createOrUpdate(netCache("myExpress1", "c"));
		assertEquals(2, cache.queryAll().size());
		assertEquals("b", cache.queryBykey("nearExpress1").getResult());

		// one business let go: the others keep the shared database open
		contacts.release();
		messages.insertMessage(message("m26", "300", 26000L, "100001"));
		assertEquals(26000L, messages.findMessagesLatest("300", "100001").get(0).getTime());
	}

	@Test
	public void personalsCompareByNumberAndKeepTheirFieldsInAParcel() {
		// Sets fields beyond fatenum so each one can be checked after the parcel round trip.
		Personal p = new Personal();
		p.setFatenum("100001");
		p.setUsertype("2");
		p.setCandynum(3);
		p.setFensicount(4);
		p.setCreatetime(5L);
		p.setInvisible("1");
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Personal back = Personal.CREATOR.createFromParcel(parcel);
		assertEquals("2", back.getUsertype());
		assertEquals(3, back.getCandynum());
		assertEquals(4, back.getFensicount());
		assertEquals(5L, back.getCreatetime());
		assertEquals("1", back.getInvisible());

		// The original and its parcel copy share a fatenum, so they are equal, hash alike and
		// collapse to one set element. A blank Personal, null and a plain String are all unequal
		// to it.
		assertEquals(1, new HashSet<Personal>(Arrays.asList(p, back)).size());
		assertFalse(p.equals(new Personal()));
		assertFalse(p.equals(null));
		assertFalse(p.equals("100001"));
	}

	private static Contact contact(String friendtype, String ffatenum, String myid) {
		Contact c = new Contact(friendtype, ffatenum);
		c.setMyid(myid);
		return c;
	}

	private static String ffatenums(List<Contact> list) {
		List<String> ids = new ArrayList<String>();
		for (Contact c : list)
			ids.add(c.getFfatenum());
		return ids.toString();
	}

	private static Message message(String id, String yfid, long time, String myid) {
		// The first constant of each enum is used because these queries do not filter on content
		// or message type.
		Message m = new Message(yfid, time, Message.CONTENT_TYPE.values()[0], Message.MESSAGE_TYPE.values()[0], myid);
		m.setMessageId(id);
		return m;
	}

	private static NetCache netCache(String key, String result) {
		NetCache nc = new NetCache();
		nc.setKey(key);
		nc.setResult(result);
		return nc;
	}
}
