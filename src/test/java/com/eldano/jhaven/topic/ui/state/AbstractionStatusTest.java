/*
 * Checks that AbstractionStatus.getStatus offers the eight statuses in a fixed order, in a fresh
 * list on each call.
 */
package com.eldano.jhaven.topic.ui.state;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractionStatusTest {

	@Test
	public void offersTheStatusesInANewListOnEachCall() {
		List<String> offered = List.of("IN_USE", "COMPLETE", "OUTDATED", "EXPORT_READY", "EXPORTED", "DATA_ENTRY", "NEW", "PENDING");
		// Clearing the returned list must not empty the next call's list.
		AbstractionStatus.getStatus().clear();
		assertEquals(offered, new ArrayList<String>(AbstractionStatus.getStatus()));
	}
}
