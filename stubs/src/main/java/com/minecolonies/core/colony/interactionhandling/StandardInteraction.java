// Stand-in for MineColonies' StandardInteraction.
package com.minecolonies.core.colony.interactionhandling;

import com.minecolonies.api.colony.interactionhandling.ChatPriority;
import net.minecraft.network.chat.Component;

public record StandardInteraction(Component getInquiry, ChatPriority getPriority) {}
