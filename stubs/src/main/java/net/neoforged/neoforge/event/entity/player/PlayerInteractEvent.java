// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.common.util.TriState;

public abstract class PlayerInteractEvent extends Event {
  private final Player player;
  private final BlockPos pos;

  protected PlayerInteractEvent(Player player, BlockPos pos) {
    this.player = player;
    this.pos = pos;
  }

  public Player getEntity() { return player; }
  public BlockPos getPos() { return pos; }

  public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
    private TriState useBlock = TriState.DEFAULT;

    /**
     * Ignores hand and hitVec, which NeoForge keeps for getHand and getHitVec.
     */
    public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) { super(player, pos); }

    public TriState getUseBlock() { return useBlock; }
    public void setUseBlock(TriState useBlock) { this.useBlock = useBlock; }
  }
}
