/*
 * Holds the client-side copy of one dispensary building module's status. The server's serialized
 * status is decoded into the status field, and the window created by getWindow reads that field
 * whenever it fills its labels.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.client;

import com.ldtteam.blockui.views.BOWindow;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryStatus;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Client copy of the dispensary status shown in the status window. */
public final class DispensaryStatusView extends AbstractBuildingModuleView
{
    /**
     * Starts as the empty status so the window has values before any data is decoded. Each
     * deserialize call replaces the whole record.
     */
    DispensaryStatus status = DispensaryStatus.EMPTY;
    public void deserialize(final RegistryFriendlyByteBuf buffer) { status = DispensaryStatus.read(buffer); }
    public BOWindow getWindow() { return new DispensaryStatusWindow(this); }
    public Component getDesc() { return Component.translatable("fourtwenty.dispensary.status.title"); }
    public ResourceLocation getIconResourceLocation()
    {
        return ResourceLocation.parse("fourtwenty:textures/gui/dispensary.png");
    }
}
