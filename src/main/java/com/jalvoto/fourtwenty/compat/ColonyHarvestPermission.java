/*
 * Decides whether a player may harvest at a position that MineColonies may own, by asking that
 * colony's own permission handler through reflection. When the mod is absent or no colony covers
 * the position the answer is yes. When the reflective bridge fails the answer is no, and the
 * failure is logged once. The Bridge holder resolves its four methods on first use.
 */
package com.jalvoto.fourtwenty.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.slf4j.Logger;

public final class ColonyHarvestPermission {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set after the first logged failure, so later denials stay silent.
     */
    private static boolean reportedFailure;

    public static boolean allows(
            Player player,
            Level world,
            BlockPos pos,
            InteractionHand hand) {
        if (!ModList.get().isLoaded("minecolonies")) return true;
        try {
            Object manager = Bridge.INSTANCE.invoke(null);
            Object colony = Bridge.COLONY_AT.invoke(manager, world, pos);
            if (colony == null) return true;
            // Simulate a right-click so the colony's own permission handler decides.
            var event = new PlayerInteractEvent.RightClickBlock(
                    player,
                    hand == null ? InteractionHand.MAIN_HAND : hand,
                    pos,
                    new BlockHitResult(Vec3.atCenterOf(pos),
                            Direction.UP,
                            pos,
                            false));
            Object handler = Bridge.EVENT_HANDLER.invoke(colony);
            Bridge.RIGHT_CLICK.invoke(handler, event);
            // Denied if the handler cancelled the event or set block use to FALSE; a DEFAULT or
            // TRUE block use still allows the harvest.
            return !event.isCanceled() && event.getUseBlock() != TriState.FALSE;
        } catch (ReflectiveOperationException | LinkageError error) {
            if (!reportedFailure) {
                LOGGER.error("Cannot verify MineColonies crop permission; denying FourTwenty automated right-click harvesting", error);
                reportedFailure = true;
            }
            return false;
        }
    }

    /**
     * Loaded only once allows gets past the mod check, so MineColonies classes are never looked up
     * when the mod is absent.
     */
    private static final class Bridge {
        static final Method INSTANCE;
        static final Method COLONY_AT;
        static final Method EVENT_HANDLER;
        static final Method RIGHT_CLICK;

        static {
            try {
                Class<?> manager = Class.forName("com.minecolonies.api.colony.IColonyManager");
                INSTANCE = manager.getMethod("getInstance");
                COLONY_AT = manager.getMethod("getColonyByPosFromWorld", Level.class, BlockPos.class);
                EVENT_HANDLER = Class.forName("com.minecolonies.core.colony.Colony")
                        .getMethod("getEventHandler");
                RIGHT_CLICK = Class.forName("com.minecolonies.core.colony.permissions.ColonyPermissionEventHandler")
                        .getMethod("onRightClickBlock", PlayerInteractEvent.RightClickBlock.class);
            } catch (ReflectiveOperationException error) {
                throw new ExceptionInInitializerError(error);
            }
        }
    }

    private ColonyHarvestPermission() {}
}
