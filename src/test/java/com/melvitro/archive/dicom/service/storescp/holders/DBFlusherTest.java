/*
 * Writes through the real database that scripts/postgres.sh starts. One order is queued in
 * DbFlushHolder through an association handle and one through a forward handle, and a single
 * DBFlusher flush then writes both. Afterwards DSO holds two rows with this run's id prefix, and
 * the flusher accepts input again.
 */
package com.melvitro.archive.dicom.service.storescp.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.dto.base.DtoGroupUtil;
import com.melvitro.dto.base.connect.DtoConnect;
import com.melvitro.dto.creator.DtoCreatorFacEHRDB;
import com.melvitro.dto.dsub.DsubOrderDto;
import com.melvitro.forward.ordermanag.ForwardHandle;
import com.melvitro.log.base.Action;

/**
 * DBFlusher writes what an association and a forward order hand in to the DTO database (started by
 * scripts/postgres.sh).
 */
public class DBFlusherTest {

	@BeforeClass
	public static void database() throws Exception {
		// Runs the script by absolute path with its output shown; anything other than exit code 0
		// fails the class before any test.
		Process p = new ProcessBuilder(new File("scripts/postgres.sh").getAbsolutePath()).inheritIO().start();
		assertEquals("scripts/postgres.sh", 0, p.waitFor());
		// The DTO group must be initialised before any DTO is written.
		DtoGroupUtil.init(new DtoCreatorFacEHRDB());
	}

	/**
	 * A minimal order: subscription id, patient 4711 and a creation time of now.
	 */
	private static DsubOrderDto order(String subscriptionId) {
		DsubOrderDto dto = new DsubOrderDto();
		dto.setSubscriptionId(subscriptionId);
		dto.setPatId("4711");
		dto.setCreaDateTime(new Date());
		return dto;
	}

	@Test
	public void flushWritesTheHeldDtos() throws Exception {
		ArchiveLogMessage log = new ArchiveLogMessage(new Action("DBFlusherTest"), "flush");
		// The nanoTime suffix keeps the id unique, so rows from earlier runs do not raise the
		// count.
		String id = "flush-" + System.nanoTime();
		// An unconnected socket is enough; the order travels in the handle's DTO holder.
		AssocHandle ah = new AssocHandle(new Socket());
		ah.getDtoHolder().add(order(id + "-assoc"));
		DbFlushHolder.addAssocHandle(ah, null);
		ForwardHandle fh = new ForwardHandle();
		fh.addDto(order(id + "-forward"));
		DbFlushHolder.addForwardDto(fh, null);

		// One flush drains both the association queue and the forward queue.
		DBFlusher.instance().flush(log);

		// True after a successful flush; on failure the log's finest messages are shown.
		assertTrue(log.getMsgFinest(), DBFlusher.instance().acceptInput(null));
		DtoConnect conn = new DtoConnect();
		conn.create(1);
		try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM DSO WHERE DSO_ID LIKE ?")) {
			// The pattern id + "-%" matches both "-assoc" and "-forward", hence the expected count
			// of 2.
			ps.setString(1, id + "-%");
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(2, rs.getInt(1));
		} finally {
			conn.remove();
		}
	}
}
