/*
 * Models one citizen's demand as an immutable set of tick stamps, where -1 means unset. observe
 * toggles eligibility, due and status compare the stamps with the current tick, and consume starts
 * a new interval only while the caller's expected revision still matches. Because each changed
 * record carries a revision one higher, a caller holding an older revision is refused.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.domain;

import java.util.Optional;

/**
 * The complete per-citizen demand state. Consumption only succeeds against the expected revision,
 * and every transition advances it.
 */
public record CitizenDemand(boolean eligible, long dueAt, long graceUntil, long satisfiedUntil,
        long healthUntil, long lastConsumedAt, long revision)
{
    public enum Status { INELIGIBLE, GRACE, SATISFIED, UNMET }

    public CitizenDemand
    {
        // Rejects a record whose consumption stamp is unset while satisfaction or health is set,
        // or whose satisfaction or health ends at or before the consumption tick. An eligible
        // record must also have a due tick and a grace end no earlier than it.
        if (revision < 0 || dueAt < -1 || graceUntil < -1 || satisfiedUntil < -1 || healthUntil < -1
                || lastConsumedAt < -1 || (eligible && (dueAt < 0 || graceUntil < dueAt))
                || (lastConsumedAt < 0 && (satisfiedUntil != -1 || healthUntil != -1))
                || (lastConsumedAt >= 0 && (satisfiedUntil <= lastConsumedAt || healthUntil <= lastConsumedAt)))
            throw new IllegalArgumentException("Invalid citizen demand record");
    }

    public static CitizenDemand empty()
    {
        return new CitizenDemand(false, -1, -1, -1, -1, -1, 0);
    }

    private static void checkTime(final long now)
    {
        if (now < 0) throw new IllegalArgumentException("Negative simulation time");
    }

    public CitizenDemand observe(final boolean qualifies, final long now, final DemandRules rules)
    {
        checkTime(now);
        // An unchanged eligibility returns the same object and revision, so repeated observations
        // do not invalidate a pending consume.
        if (eligible == qualifies) return this;
        final long nextRevision = Math.incrementExact(revision);
        // Losing eligibility keeps every stamp. If satisfaction is still running when eligibility
        // returns, the old due and grace ticks resume.
        if (!qualifies) return new CitizenDemand(false, dueAt, graceUntil, satisfiedUntil, healthUntil, lastConsumedAt, nextRevision);

        // A newly eligible citizen is never retroactively due; without an active satisfaction it
        // gets one full grace window from now.
        final long due = satisfiedUntil > now ? satisfiedUntil : now;
        // For example, with grace 24000 and satisfiedUntil 5000: at now 8000 this gives due 8000
        // and grace 32000, while at now 3000 it keeps due 5000 and the stored grace.
        final long grace = satisfiedUntil > now ? graceUntil : Math.addExact(due, rules.graceTicks());
        return new CitizenDemand(true, due, grace, satisfiedUntil, healthUntil, lastConsumedAt, nextRevision);
    }

    public boolean due(final long now)
    {
        checkTime(now);
        return eligible && now >= dueAt;
    }

    public boolean healthActive(final long now)
    {
        checkTime(now);
        return now < healthUntil;
    }

    public Status status(final long now)
    {
        checkTime(now);
        if (!eligible) return Status.INELIGIBLE;
        if (now < satisfiedUntil) return Status.SATISFIED;
        return now < graceUntil ? Status.GRACE : Status.UNMET;
    }

    public Optional<CitizenDemand> consume(final long expectedRevision, final long now, final DemandRules rules)
    {
        // A stale revision or a citizen not yet due yields empty and changes nothing.
        if (expectedRevision != revision || !due(now)) return Optional.empty();
        // For example, with all durations 24000 at now 1000, the next due tick and satisfaction
        // end are 25000, grace ends at 49000 and health at 25000.
        final long nextDue = Math.addExact(now, rules.intervalTicks());
        return Optional.of(new CitizenDemand(true, nextDue, Math.addExact(nextDue, rules.graceTicks()),
                nextDue, Math.addExact(now, rules.healthTicks()), now, Math.incrementExact(revision)));
    }
}
