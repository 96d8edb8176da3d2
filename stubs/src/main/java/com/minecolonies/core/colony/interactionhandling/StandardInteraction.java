// Stand-in for MineColonies' StandardInteraction: a message a citizen raises to the player.
package com.minecolonies.core.colony.interactionhandling;

import com.minecolonies.api.colony.interactionhandling.ChatPriority;

import net.minecraft.network.chat.Component;

public record StandardInteraction(Component getInquiry, ChatPriority getPriority) {}
