/*
 * Unit tests for the pure demand and production rules. CitizenDemand is an immutable value stepped
 * by observe and consume, with status and due checked at exact tick boundaries. DemandRules is
 * checked for its argument bounds and the eligibility test, and ProductionRules for stock targets
 * and batch sizes. Every demand expectation is derived from one shared rule set.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand.Status;

import org.junit.jupiter.api.Test;

/** The pure rules every job rests on. */
class DomainRulesTest {
  /**
   * Traced from the expectations below: observed at tick 50, the grace window ends at 350 (50 +
   * 300). Consumed at tick 100, the citizen is satisfied until 1100 (100 + 1000), grace runs to
   * 1400 (1100 + 300) and health holds until 600 (100 + 500).
   */
  private static final DemandRules RULES = new DemandRules(1000, 300, 500);

  @Test
  void observeGainsAndLosesEligibility() {
    var empty = CitizenDemand.empty();
    // assertSame shows that an observation which changes nothing returns the very same instance,
    // with no revision bump.
    assertSame(empty, empty.observe(false, 50, RULES));
    var eligible = empty.observe(true, 50, RULES);
    // Gaining eligibility at tick 50 sets the window 50 to 350 and moves the revision to 1.
    assertEquals(new CitizenDemand(true, 50, 350, -1, -1, -1, 1), eligible);
    assertSame(eligible, eligible.observe(true, 60, RULES));
    var lost = eligible.observe(false, 70, RULES);
    // Losing eligibility keeps the earlier ticks, sets the flag false and bumps the revision to 2.
    assertEquals(new CitizenDemand(false, 50, 350, -1, -1, -1, 2), lost);
    assertFalse(lost.due(400));
    // Regained while still satisfied, the old schedule resumes.
    var satisfied = eligible.consume(1, 100, RULES).orElseThrow().observe(false, 200, RULES);
    // The revision goes from 1 to 2 on consume, to 3 on losing eligibility and to 4 on regaining
    // it, while the 1100 and 1400 schedule from the consume at 100 is kept.
    assertEquals(new CitizenDemand(true, 1100, 1400, 1100, 600, 100, 4), satisfied.observe(true, 300, RULES));
    // A negative tick is rejected outright instead of producing a state.
    assertThrows(IllegalArgumentException.class, () -> empty.observe(true, -1, RULES));
  }

  @Test
  void statusAtEachBoundary() {
    var demand = CitizenDemand.empty().observe(true, 0, RULES);
    assertEquals(Status.INELIGIBLE, CitizenDemand.empty().status(0));
    assertEquals(Status.GRACE, demand.status(299));
    // Observed at 0, grace covers ticks 0 to 299, and tick 300 is the first UNMET tick.
    assertEquals(Status.UNMET, demand.status(300));
    assertTrue(demand.due(0));
    // Consumed at 400: SATISFIED through 1399, GRACE from 1400 (400 + 1000), UNMET from 1700 (1400
    // + 300), and health active through 899 (400 + 500).
    var consumed = demand.consume(1, 400, RULES).orElseThrow();
    assertEquals(Status.SATISFIED, consumed.status(1399));
    assertEquals(Status.GRACE, consumed.status(1400));
    assertEquals(Status.UNMET, consumed.status(1700));
    assertTrue(consumed.healthActive(899));
    assertFalse(consumed.healthActive(900));
    assertFalse(consumed.due(1399));
    assertTrue(consumed.due(1400));
  }

  @Test
  void consumeNeedsTheRevisionAndADueCitizen() {
    var demand = CitizenDemand.empty().observe(true, 0, RULES);
    // Revision 0 no longer matches the current revision 1, so the consume yields an empty Optional
    // instead of throwing.
    assertTrue(demand.consume(0, 10, RULES).isEmpty(), "stale revision");
    var consumed = demand.consume(1, 10, RULES).orElseThrow();
    assertEquals(2, consumed.revision());
    // Right after a consume the citizen is not due, so even the matching revision 2 is refused.
    assertTrue(consumed.consume(2, 20, RULES).isEmpty(), "not due yet");
    assertTrue(CitizenDemand.empty().consume(0, 10, RULES).isEmpty(), "ineligible");
    // The constructor rejects inconsistent states: eligible with unset ticks, or ineligible with
    // the fourth tick set.
    assertThrows(IllegalArgumentException.class, () -> new CitizenDemand(true, -1, -1, -1, -1, -1, 0));
    assertThrows(IllegalArgumentException.class, () -> new CitizenDemand(false, -1, -1, 5, -1, -1, 0));
  }

  @Test
  void demandRulesBoundsAndEligibility() {
    // The third argument may equal MAX_TICKS; the first and third must be at least 1, and the
    // second may not exceed MAX_TICKS.
    new DemandRules(1, 1, DemandRules.MAX_TICKS);
    assertThrows(IllegalArgumentException.class, () -> new DemandRules(0, 1, 1));
    assertThrows(IllegalArgumentException.class, () -> new DemandRules(1, DemandRules.MAX_TICKS + 1, 1));
    assertThrows(IllegalArgumentException.class, () -> new DemandRules(1, 1, 0));
    // Both flags must be true and the count at least 3; a count of 2 already fails.
    assertTrue(DemandRules.eligible(true, true, 3));
    assertFalse(DemandRules.eligible(true, true, 2));
    assertFalse(DemandRules.eligible(false, true, 5));
    assertFalse(DemandRules.eligible(true, false, 5));
  }

  @Test
  void productionTargetsAndBatches() {
    // Only levels 1 to 5 have a stock target; levels 0 and 6 give 0.
    assertEquals(0, ProductionRules.stockTarget(0));
    assertEquals(16, ProductionRules.stockTarget(1));
    assertEquals(128, ProductionRules.stockTarget(5));
    assertEquals(0, ProductionRules.stockTarget(6));
    // For a level 3 hut the batch is 4 at 60 but 16 at 10. The true flag gives 0, and so does
    // level 1 at 20.
    assertEquals(4, ProductionRules.batch(3, 60, false));
    assertEquals(16, ProductionRules.batch(3, 10, false));
    assertEquals(0, ProductionRules.batch(3, 10, true));
    assertEquals(0, ProductionRules.batch(1, 20, false));
  }
}
