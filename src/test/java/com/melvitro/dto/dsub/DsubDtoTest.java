/*
 * Runs the DSUB order, filter and notification DTOs against the database that scripts/postgres.sh
 * starts. The handles from DtoCreatorFacEHRDB, indexed 0 to 2 for order, filter and notification,
 * cascade insert, update, delete and insertOrUpdate down the graph built by graph. Rows are loaded
 * back through Filter and DtoSqlFetcher. Other tests check setters, conversions, modified flags,
 * serialisation of the graph and the creator factory. All tests share one connection, and patient
 * ids carry the RUN suffix so rows of earlier runs do not match.
 */
package com.melvitro.dto.dsub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvitro.cldto.base.DtoSorter;
import com.melvitro.cldtopix.shared.DtoDictEHRDB;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.base.PreferedInsertPkValue;
import com.melvitro.dto.base.Utilities;
import com.melvitro.dto.base.connect.DtoConnect;
import com.melvitro.dto.base.connect.DtoSqlFetcher;
import com.melvitro.dto.creator.DtoCreatorFacEHRDB;
import com.melvitro.dto.filter.Filter;
import com.melvitro.dto.filter.FilterElement;
import com.melvitro.dto.filter.FilterValue;

/**
 * The DSUB DTOs (007) on the DTO framework and the real database that scripts/postgres.sh starts.
 */
public class DsubDtoTest {

	/**
	 * Eight characters of a new GUID, different on each run of the class.
	 */
	private static final String RUN = Utilities.generateGUID(null).substring(0, 8);
	private static DtoConnect con;
	private static DTOBaseHandle[] handles;

	@BeforeClass
	public static void database() throws Exception {
		Process p = new ProcessBuilder(new File("scripts/postgres.sh").getAbsolutePath()).inheritIO().start();
		assertEquals("scripts/postgres.sh", 0, p.waitFor());
		con = new DtoConnect();
		con.create(1);
		// The handle positions are what FastVecInt indexes 0, 1 and 2 refer to below.
		handles = (DTOBaseHandle[]) new DtoCreatorFacEHRDB().getDtoHandlesAsVec().toArray(new DTOBaseHandle[0]);
	}

	@AfterClass
	public static void close() throws Exception {
		con.remove();
	}

	/**
	 * Naming all three levels makes an operation on an order cascade to its filters and
	 * notifications.
	 */
	private static FastVecInt all() {
		return new FastVecInt(0, 1, 2);
	}

	/** An order with one filter and two notifications, none stored. */
	private static DsubOrderDto graph(String patId) {
		DsubOrderDto order = new DsubOrderDto();
		order.setPatId(patId);
		order.setSubscriptionId("sub-" + patId);
		order.setCreaDateTime(new Date());
		DsubFilterDto filter = new DsubFilterDto();
		filter.setRole("author");
		filter.setUsrId("usr-" + patId);
		order.addFilter(filter);
		// Two unseen notifications with UUIDs uuid-0 and uuid-1.
		for (int i = 0; i < 2; i++) {
			DsubNotificationDto n = new DsubNotificationDto();
			n.setUUID("uuid-" + i);
			n.setSeen(false);
			n.setCreaDateTime(new Date());
			filter.addNotification(n);
		}
		return order;
	}

	/**
	 * Gives the first column of the first row, or null when there is none; values come back as
	 * strings, so counts compare with "2".
	 */
	private static String value(String sql, String key) throws Exception {
		try (PreparedStatement ps = con.getConnection().prepareStatement(sql)) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * An example order with only PatId set becomes the top-level filter element (null parent),
	 * matching every order of that patient.
	 */
	private static ArrayList<DsubOrderDto> ordersOf(String patId) throws Exception {
		DsubOrderDto example = new DsubOrderDto();
		example.setPatId(patId);
		Filter f = new Filter();
		example.createFilterElement(f, null, false);
		return new DtoSqlFetcher(con, f).all();
	}

	@Test
	public void job1CreateSetGetLink() throws Exception {
		DsubOrderDto order = new DsubOrderDto();
		assertFalse(order.isDtoModified());
		order.setDtoValue(DsubOrderDto.PatId, "P1");
		assertEquals("P1", order.getPatId());
		// The modified flags are indexed by field constant: 1 for the field just set, 0 for one
		// never touched.
		assertEquals(1, order.getAllModifiedFields()[DsubOrderDto.PatId]);
		assertEquals(0, order.getAllModifiedFields()[DsubOrderDto.Subject]);
		try {
			// setDtoValue checks the type, so a String for a date field throws ClassCastException.
			order.setDtoValue(DsubOrderDto.CreaDateTime, "no date");
			fail();
		} catch (ClassCastException expected) {
		}
		try {
			// An unknown field index fails, with an error that names the tag.
			order.setDtoValue(99, "x");
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("Tag:99"));
		}
		DsubFilterDto filter = new DsubFilterDto();
		DsubNotificationDto n = new DsubNotificationDto();
		order.addFilter(filter);
		filter.addNotification(n);
		// addFilter and addNotification link both ways: the parent lists the child, and the child
		// finds its parent by dictionary index.
		assertSame(filter, order.getFilters().get(0));
		assertSame(order, filter.getParentDto(DtoDictEHRDB.DsubOrderDto));
		assertSame(filter, n.getParentDto(DtoDictEHRDB.DsubFilterDto));
		assertSame(n, ((ArrayList<?>) filter.getDto(DtoDictEHRDB.DsubNotificationDto)).get(0));
	}

	@Test
	public void job2StoreUpdateDelete() throws Exception {
		DsubOrderDto order = graph("P2-" + RUN);
		handles[0].insert(con, order, all(), handles);
		DsubFilterDto filter = order.getFilters().get(0);
		DsubNotificationDto n = filter.getNotifications().get(1);
		// The generated key has 32 characters, and each child gets its parent's key as foreign
		// key.
		assertEquals(32, order.getPk().length());
		assertEquals(order.getPk(), filter.getOrderPk());
		assertEquals(filter.getPk(), n.getFilterPk());
		// A successful insert clears the modified flags.
		assertFalse(order.isDtoModified());
		assertEquals(order.getPk(), value("SELECT DFI_OPK FROM DFI WHERE DFI_PK = ?", filter.getPk()));
		assertEquals("2", value("SELECT count(*) FROM DNO WHERE DNO_STP = ?", filter.getPk()));

		filter.setRole("reader");
		// Only the changed role is written; the untouched user id keeps its stored value.
		handles[0].updateWithPk(con, order, all(), handles);
		assertEquals("reader", value("SELECT DFI_ROL FROM DFI WHERE DFI_PK = ?", filter.getPk()));
		assertEquals("usr-P2-" + RUN, value("SELECT DFI_USI FROM DFI WHERE DFI_PK = ?", filter.getPk()));

		// Deleting the order removes its filter and notifications as well.
		handles[0].deleteWithPk(con, order, all(), handles);
		assertNull(value("SELECT DSO_PK FROM DSO WHERE DSO_PK = ?", order.getPk()));
		assertNull(value("SELECT DFI_PK FROM DFI WHERE DFI_PK = ?", filter.getPk()));
		assertEquals("0", value("SELECT count(*) FROM DNO WHERE DNO_STP = ?", filter.getPk()));
	}

	@Test
	public void job3LoadThroughFilter() throws Exception {
		DsubOrderDto order = graph("P3-" + RUN);
		handles[0].insert(con, order, all(), handles);
		// Two identical graphs for the same patient.
		handles[0].insert(con, graph("P3-" + RUN), all(), handles);

		DsubOrderDto orderExample = new DsubOrderDto();
		orderExample.setPatId("P3-" + RUN);
		DsubFilterDto filterExample = new DsubFilterDto();
		filterExample.setUsrId("usr-P3-" + RUN);
		DsubNotificationDto notificationExample = new DsubNotificationDto();
		notificationExample.setUUID("uuid-1");
		// Limiting the notification to the first order's filter key leaves one match, although
		// both orders have a uuid-1 notification.
		notificationExample.setFilterPk(order.getFilters().get(0).getPk());
		Filter f = new Filter();
		FilterElement fe = orderExample.createFilterElement(f, null, false);
		// The filter's element is nested under the order's and the notification's under the
		// filter's, forming the chain order, filter, notification.
		notificationExample.createFilterElement(f, filterExample.createFilterElement(f, fe, false), false);
		ArrayList<DsubOrderDto> found = new DtoSqlFetcher(con, f).all();

		assertEquals(1, found.size());
		DsubOrderDto loaded = found.get(0);
		assertEquals(order.getPk(), loaded.getPk());
		assertEquals(order.getSubscriptionId(), loaded.getSubscriptionId());
		assertEquals(order.getCreaDateTime(), loaded.getCreaDateTime());
		assertFalse(loaded.isDtoModified());
		// Without child conditions both orders of the patient are found.
		assertEquals(2, ordersOf("P3-" + RUN).size());
	}

	@Test
	public void filterOperatorsAndSorting() throws Exception {
		DsubOrderDto older = graph("OP_" + RUN + "-1");
		older.setCreaDateTime(new Date(System.currentTimeMillis() - 3600_000L));
		DsubOrderDto newer = graph("OPX" + RUN + "-2");
		handles[0].insert(con, newer, all(), handles);
		handles[0].insert(con, older, all(), handles);

		Filter f = new Filter();
		FilterElement fe = f.createFetchResultAndRelation(new DsubOrderDtoHandle());
		// Only one row matches, so the underscore is taken literally rather than matching the X of
		// "OPX".
		fe.createANDFilterGroup(new FilterValue(DsubOrderDto.PatId, "likeE", "OP_" + RUN));
		assertEquals(1, new DtoSqlFetcher(con, f).all().size());

		f = new Filter();
		fe = f.createFetchResultAndRelation(new DsubOrderDtoHandle());
		fe.createANDFilterGroup(new FilterValue(DsubOrderDto.PatId, "like", RUN + "-"))
				.setANDValue(new FilterValue(DsubOrderDto.CreaDateTime, "<=", new Date()));
		// ">=" is given epoch milliseconds while "<=" above is given a Date; both forms are
		// accepted.
		fe.createANDFilterGroup(new FilterValue(DsubOrderDto.CreaDateTime, ">=", older.getCreaDateTime().getTime()))
				.setANDValue(new FilterValue(DsubOrderDto.PatId, "!=", "nobody"));
		ArrayList<DsubOrderDto> both = new DtoSqlFetcher(con, f).all();
		assertEquals(2, both.size());
		// Ascending (true) puts the older order first, descending the newer.
		Collections.sort(both, new DtoSorter(DsubOrderDto.CreaDateTime, true));
		assertEquals(older.getPk(), both.get(0).getPk());
		Collections.sort(both, new DtoSorter(DsubOrderDto.CreaDateTime, false));
		assertEquals(newer.getPk(), both.get(0).getPk());

		f = new Filter();
		fe = f.createFetchResultAndRelation(new DsubOrderDtoHandle());
		fe.createANDFilterGroup(new FilterValue(DsubOrderDto.PatId, "likeS", "-2"))
				.setANDValue(new FilterValue(DsubOrderDto.PatId, "likeE", "OPX" + RUN));
		// Ending in "-2" and starting with "OPX" + RUN selects only the newer order.
		assertEquals(newer.getPk(), ((DsubOrderDto) new DtoSqlFetcher(con, f).all().get(0)).getPk());

		DsubOrderDto a = new DsubOrderDto();
		a.setPk(older.getPk());
		DsubOrderDto b = new DsubOrderDto();
		b.setPk(newer.getPk());
		f = new Filter();
		// With true on the second element both rows are returned, so the two key conditions are
		// joined as alternatives.
		a.createFilterElement(f, null, false);
		b.createFilterElement(f, null, true);
		assertEquals(2, new DtoSqlFetcher(con, f).all().size());
	}

	@Test
	public void job4ExternalizeGraph() throws Exception {
		DsubOrderDto order = graph("P4");
		// The key is set by hand; nothing here touches the database.
		order.setPk("pk4");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(order);
		}
		DsubOrderDto back;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			back = (DsubOrderDto) in.readObject();
		}
		// Values and modified flags survive serialisation, and each child's parent link points to
		// the deserialised parent.
		assertArrayEquals(order.getValues(), back.getValues());
		assertArrayEquals(order.getAllModifiedFields(), back.getAllModifiedFields());
		DsubFilterDto filter = back.getFilters().get(0);
		assertSame(back, filter.getOrder());
		assertEquals("author", filter.getRole());
		assertEquals(2, filter.getNotifications().size());
		assertSame(filter, filter.getNotifications().get(1).getFilter());
		assertEquals("uuid-1", filter.getNotifications().get(1).getUUID());
	}

	@Test
	public void job5CreatorFactory() throws Exception {
		DtoCreatorFacEHRDB fac = new DtoCreatorFacEHRDB();
		// Group version 4; the three creators are indexed in the same order as the two arrays.
		assertEquals(4, fac.getDtoGroupVersion());
		Class<?>[] dtos = { DsubOrderDto.class, DsubFilterDto.class, DsubNotificationDto.class };
		Class<?>[] hs = { DsubOrderDtoHandle.class, DsubFilterDtoHandle.class, DsubNotificationDtoHandle.class };
		for (int i = 0; i < DtoDictEHRDB.DtosSize; i++) {
			assertSame(fac.getDtoCreator(i), fac.getDtoCreator(dtos[i].getSimpleName()));
			assertEquals(dtos[i], fac.getDtoCreator(i).getNewDto().getClass());
			assertEquals(i, fac.getDtoCreator(i).getNewDto().getDtoDictIndex());
			assertEquals(hs[i], fac.getDtoCreator(dtos[i].getSimpleName()).getNewDtoHandle().getClass());
			// getDto gives the same instance on every call.
			assertSame(fac.getDtoCreator(i).getDto(), fac.getDtoCreator(i).getDto());
		}
		Object[] values = new Object[7];
		// The DTO wraps the given arrays, so its setter writes straight into values.
		DsubFilterDto wrapped = (DsubFilterDto) fac.getDtoCreator("DsubFilterDto").getNewDto(values, new byte[7], null);
		wrapped.setRole("r");
		assertEquals("r", values[DsubFilterDto.Role]);
		assertEquals(3, fac.getDtoHandlesAsVec().size());
		assertEquals(3, fac.getAllNotNullHandles().size());
		// This factory has 3 non-null handles; a fresh one from getNewDtoCreatorFac has none.
		assertEquals(0, ((DtoCreatorFacEHRDB) fac.getNewDtoCreatorFac()).getAllNotNullHandles().size());
	}

	@Test
	public void insertOrUpdateChoosesByKeys() throws Exception {
		DsubOrderDto order = graph("P6-" + RUN);
		// With no keys set, insertOrUpdate inserts the whole graph.
		handles[0].insertOrUpdate(con, order, all(), handles);
		DsubFilterDto filter = order.getFilters().get(0);
		assertEquals("2", value("SELECT count(*) FROM DNO WHERE DNO_STP = ?", filter.getPk()));

		// keys present and changed: an update; a new child: an insert with its foreign key
		order.setSubject("changed");
		DsubNotificationDto added = new DsubNotificationDto();
		filter.addNotification(added);
		handles[0].insertOrUpdate(con, order, all(), handles);
		// Still one row with the key: the order was updated, not inserted again.
		assertEquals("changed", value("SELECT DSO_SUB FROM DSO WHERE DSO_PK = ?", order.getPk()));
		assertEquals(filter.getPk(), value("SELECT DNO_STP FROM DNO WHERE DNO_PK = ?", added.getPk()));
		assertEquals("1", value("SELECT count(*) FROM DSO WHERE DSO_PK = ?", order.getPk()));

		// a key of a row that is not there: updated (nothing written), unless it is a preferred insert key
		DsubNotificationDto ghost = new DsubNotificationDto();
		ghost.setPk(Utilities.generateGUID(null));
		ghost.setFilterPk(filter.getPk());
		ghost.setType("ghost");
		// A key with no row behind it counts as an update, and nothing is written.
		handles[2].insertOrUpdate(con, ghost, new FastVecInt(2), new DTOBaseHandle[] { handles[2] });
		assertNull(value("SELECT DNO_PK FROM DNO WHERE DNO_PK = ?", ghost.getPk()));
		String key = ghost.getPk();
		// Wrapped in PreferedInsertPkValue, the same key makes insertOrUpdate insert the row under
		// it; getPk afterwards gives the plain key.
		ghost.setDtoValueFast(DsubNotificationDto.Pk, new PreferedInsertPkValue(key));
		handles[2].insertOrUpdate(con, ghost, new FastVecInt(2), new DTOBaseHandle[] { handles[2] });
		assertEquals(key, ghost.getPk());
		assertEquals("ghost", value("SELECT DNO_TYPE FROM DNO WHERE DNO_PK = ?", key));
	}

	@Test
	public void missingParentKeyRefused() throws Exception {
		// Handles from the filter level down, matching FastVecInt(1, 2).
		DTOBaseHandle[] filterDown = { handles[1], handles[2] };
		DsubFilterDto orphan = new DsubFilterDto();
		orphan.setRole("orphan");
		try {
			// A filter with no order fails with a message containing "not found".
			handles[1].insert(con, orphan, new FastVecInt(1, 2), filterDown);
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("not found"));
		}
		DsubFilterDto unsaved = new DsubFilterDto();
		// A parent order that was never stored has no key, and the message names the PrimaryKey.
		unsaved.setOrder(new DsubOrderDto());
		try {
			handles[1].insert(con, unsaved, new FastVecInt(1, 2), filterDown);
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("PrimaryKey"));
		}
		// Neither failed insert leaves a filter row behind.
		assertNull(value("SELECT DFI_PK FROM DFI WHERE DFI_PK = ?", orphan.getPk()));
		assertNull(value("SELECT DFI_PK FROM DFI WHERE DFI_PK = ?", unsaved.getPk()));
	}

	@Test
	public void seenConversions() throws Exception {
		DsubNotificationDto n = new DsubNotificationDto();
		assertNull(n.isSeen());
		// Seen accepts 1/0, "0"/"1" and "TRUE"/"FALSE", and reads back as a Boolean, a boolean or
		// 1/0.
		n.setSeen(1);
		assertEquals(Boolean.TRUE, n.isSeen());
		n.setSeen01("0");
		assertFalse(n.isSeenBooleanValue());
		n.setSeenTrueFalse("TRUE");
		assertEquals(1, n.isSeenIntValue());
		// setDtoValue converts an Integer 0 and a String "1" as well.
		n.setDtoValue(DsubNotificationDto.Seen, 0);
		assertEquals(Boolean.FALSE, n.isSeen());
		n.setDtoValue(DsubNotificationDto.Seen, "1");
		assertEquals(Boolean.TRUE, n.isSeen());

		// stored as "true"/"false", loaded back as a Boolean
		DsubOrderDto order = graph("P7-" + RUN);
		DsubNotificationDto seen = order.getFilters().get(0).getNotifications().get(0);
		seen.setSeen(true);
		handles[0].insert(con, order, all(), handles);
		// Stored as the text "true".
		assertEquals("true", value("SELECT DNO_SEEN FROM DNO WHERE DNO_PK = ?", seen.getPk()));
		DsubNotificationDto example = new DsubNotificationDto();
		// Seen TRUE together with the filter key matches only the one notification set above.
		example.setSeen(Boolean.TRUE);
		example.setFilterPk(seen.getFilterPk());
		Filter f = new Filter();
		example.createFilterElement(f, null, false);
		ArrayList<DsubNotificationDto> found = new DtoSqlFetcher(con, f).all();
		assertEquals(1, found.size());
		assertEquals(Boolean.TRUE, found.get(0).isSeen());
		assertEquals(seen.getPk(), found.get(0).getPk());
	}
}
