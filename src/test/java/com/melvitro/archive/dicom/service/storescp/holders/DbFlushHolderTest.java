/*
 * Exercises the static queues of DbFlushHolder. Association handles are drained handle by handle,
 * and forward handles are merged into one list. Instance counts make a producer wait and trigger a
 * flush once they pass a maximum set through system properties. After DBFlusher fails a write,
 * input is refused until a flush succeeds. Because the holder is static, drain() empties both
 * queues and the handle list before each test.
 */
package com.melvitro.archive.dicom.service.storescp.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.dto.base.holder.DtoHolder;
import com.melvitro.forward.ordermanag.ForwardHandle;
import com.melvitro.log.base.Action;

/**
 * DbFlushHolder as the store SCP and the forwarder use it, and DBFlusher draining it.
 */
public class DbFlushHolderTest {

	private static ArchiveLogMessage log() {
		return new ArchiveLogMessage(new Action("DbFlushHolderTest"), "flush");
	}

	@Before
	public void drain() throws Exception {
		// The results are dropped; the calls only empty the queues.
		DbFlushHolder.getForwardDtosForFlush(log());
		DbFlushHolder.getAssocHandlesForFlush(log());
		// The handle list survives a drain, so it is cleared too; otherwise handles of an earlier
		// test would show up here.
		DbFlushHolder.getListAssocHandles().clear();
	}

	/**
	 * The holders take any Object, so strings are enough to follow the order in which items are
	 * drained.
	 */
	private static AssocHandle assoc(Socket socket, Object... dtos) {
		AssocHandle ah = new AssocHandle(socket);
		ah.getDtoHolder().addAll(Arrays.asList(dtos));
		return ah;
	}

	@Test
	public void queuedWorkIsDrainedForTheFlusher() throws Exception {
		// Three cases: an open association, one released by closeAssocsHandle, and one whose
		// socket is already closed.
		AssocHandle open = assoc(new Socket(), "i1", "i2");
		AssocHandle released = assoc(new Socket(), "i3");
		released.closeAssocsHandle(log());
		Socket closed = new Socket();
		closed.close();
		AssocHandle broken = assoc(closed, "i4");
		for (AssocHandle ah : new AssocHandle[] { open, released, broken })
			DbFlushHolder.addAssocHandle(ah, null);
		ForwardHandle f1 = new ForwardHandle();
		f1.addDto("f1");
		f1.addDto("f2");
		ForwardHandle f2 = new ForwardHandle();
		f2.addDto("f3");
		DbFlushHolder.addForwardDto(f1, null);
		DbFlushHolder.addForwardDto(f2, null);

		// The DTOs of both forward handles come back as one list in the order they were added; the
		// next drain finds nothing and gives null.
		DtoHolder forward = DbFlushHolder.getForwardDtosForFlush(log());
		assertEquals(Arrays.asList("f1", "f2", "f3"), forward);
		assertNull(DbFlushHolder.getForwardDtosForFlush(log()));

		// Each handle's held items come back as a separate list in add order. The open handle's
		// holder is emptied but the handle stays listed, while the released and broken ones are
		// dropped.
		ArrayList holders = DbFlushHolder.getAssocHandlesForFlush(log());
		assertEquals(Arrays.asList(Arrays.asList("i1", "i2"), Arrays.asList("i3"), Arrays.asList("i4")), holders);
		assertEquals(0, open.getDtoHolder().size());
		assertEquals(Arrays.asList(open), DbFlushHolder.getListAssocHandles());
		assertTrue("a closed socket ends the association", broken.getReleased());

		// Items added to a still-listed handle are found by the next drain without adding the
		// handle again.
		open.getDtoHolder().add("i5");
		assertEquals(Arrays.asList(Arrays.asList("i5")), DbFlushHolder.getAssocHandlesForFlush(log()));
	}

	@Test
	public void overflowThrottlesTheProducerAndFlushes() throws Exception {
		// Maximum 2 and a 400 ms wait; both are cleared in finally so other tests get the
		// defaults.
		System.setProperty("dcm.maxInstancesInFlusher", "2");
		System.setProperty("dcm.waitIfFlusherOverflow", "400");
		try {
			ForwardHandle forward = new ForwardHandle();
			// An empty forward handle is queued; its absence afterwards shows that the flush ran.
			DbFlushHolder.addForwardDto(forward, null);
			// The test expects no wait for these two increases and a wait of at least 400 ms on
			// the next.
			DbFlushHolder.increaseFLCount(2, log(), null);
			DbFlushHolder.increasePacsInstanceCount(log(), null);
			long start = System.currentTimeMillis();
			DbFlushHolder.increasePacsInstanceCount(log(), null);
			assertTrue("over the maximum the producer waits", System.currentTimeMillis() - start >= 400);
			assertNull("the flush drained the forward queue", DbFlushHolder.getForwardDtosForFlush(log()));
			start = System.currentTimeMillis();
			// After the flush the counts start again, so the next increase returns within 400 ms.
			DbFlushHolder.increasePacsInstanceCount(log(), null);
			assertTrue("after the flush the counts start again", System.currentTimeMillis() - start < 400);
		} finally {
			System.clearProperty("dcm.maxInstancesInFlusher");
			System.clearProperty("dcm.waitIfFlusherOverflow");
		}
	}

	@Test
	public void inputIsRefusedAfterAFailedWriteUntilAFlushSucceeds() throws Exception {
		// A string where a DTO is expected makes the flush's write fail.
		DbFlushHolder.addAssocHandle(assoc(new Socket(), "not a DTO"), null);
		DBFlusher.instance().flush(log());
		// After that failure, both addForwardDto and increasePacsInstanceCount throw
		// DBFlusherException.
		assertFalse(DBFlusher.instance().acceptInput(null));
		try {
			DbFlushHolder.addForwardDto(new ForwardHandle(), null);
			fail("input taken although the last flush failed");
		} catch (DBFlusherException e) {
			assertTrue(e.getMessage().contains("not written"));
		}
		try {
			DbFlushHolder.increasePacsInstanceCount(log(), null);
			fail("count taken although the last flush failed");
		} catch (DBFlusherException e) {
		}
		// A later successful flush makes the flusher accept input again.
		DBFlusher.instance().flush(log());
		assertTrue(DBFlusher.instance().acceptInput(null));
	}
}
