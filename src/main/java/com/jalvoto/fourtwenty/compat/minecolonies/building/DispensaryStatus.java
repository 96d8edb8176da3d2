/*
 * An immutable snapshot of a dispensary, carrying its level, first worker, bud, paper and joint
 * counts, joints ready to serve, stock target, waiting customers and condition strings. write and
 * read must handle the fields in the same order, because the buffer carries no field names. EMPTY
 * has level 0, no worker and only the "unfinished" condition.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.building;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public record DispensaryStatus(
        int level,
        String worker,
        int buds,
        int paper,
        int joints,
        int available,
        int target,
        int customers,
        List<String> conditions)
{
    public static final DispensaryStatus EMPTY =
        new DispensaryStatus(0, "", 0, 0, 0, 0, 0, 0, List.of("unfinished"));

    public DispensaryStatus
    {
        // The list is copied into an unmodifiable list. List.copyOf throws on a null list or a
        // null element.
        conditions = List.copyOf(conditions);
    }

    public void write(final RegistryFriendlyByteBuf buffer)
    {
        buffer.writeVarInt(level);
        buffer.writeUtf(worker);
        buffer.writeVarInt(buds);
        buffer.writeVarInt(paper);
        buffer.writeVarInt(joints);
        buffer.writeVarInt(available);
        buffer.writeVarInt(target);
        buffer.writeVarInt(customers);
        // writeCollection puts the element count before the strings, and read's readList relies on
        // that count.
        buffer.writeCollection(conditions, (FriendlyByteBuf out, String condition) -> out.writeUtf(condition));
    }

    public static DispensaryStatus read(final RegistryFriendlyByteBuf buffer)
    {
        return new DispensaryStatus(
            buffer.readVarInt(),
            buffer.readUtf(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readVarInt(),
            buffer.readList((FriendlyByteBuf in) -> in.readUtf()));
    }
}
