/*
 * Adjusts the citizen window's happiness panel for the cannabis satisfaction modifier. A redirect
 * routes every translation call in the happiness update through a method that swaps satisfaction
 * keys for keys named after the modifier's current status. After the update, a grace label with a
 * tooltip is appended when that status is grace. Both hooks look the modifier up by the
 * satisfaction id and do nothing when it is absent or of another type.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.mixin;

import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.blockui.controls.Text;
import com.jalvoto.fourtwenty.compat.minecolonies.DispensaryIds;
import com.jalvoto.fourtwenty.compat.minecolonies.benefits.CannabisHappinessModifier;
import com.jalvoto.fourtwenty.compat.minecolonies.domain.CitizenDemand;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.AbstractWindowSkeleton;
import com.minecolonies.core.client.gui.citizen.CitizenWindowUtils;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CitizenWindowUtils.class, remap = false)
public abstract class CitizenHappinessWindowMixin
{
    @Redirect(method = "updateHappiness", at = @At(value = "INVOKE", target =
            "Lnet/minecraft/network/chat/Component;translatableEscape(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/network/chat/MutableComponent;"))
    private static MutableComponent fourtwenty$description(final String key, final Object[] arguments,
            final ICitizenDataView citizen, final AbstractWindowSkeleton window)
    {
        String resolved = key;
        // Only keys ending in the satisfaction id are replaced; other keys and all arguments pass
        // through unchanged. For example, status UNMET turns a key containing .desc. into
        // fourtwenty.dispensary.happiness.unmet.description and any other key into
        // fourtwenty.dispensary.happiness.unmet.
        if (resolved.endsWith(DispensaryIds.SATISFACTION)
                && citizen.getHappinessHandler().getModifier(DispensaryIds.SATISFACTION) instanceof CannabisHappinessModifier modifier)
        {
            resolved = "fourtwenty.dispensary.happiness." + modifier.status().name().toLowerCase(Locale.ROOT)
                    + (resolved.contains(".desc.") ? ".description" : "");
        }
        return Component.translatableEscape(resolved, arguments);
    }

    @Inject(method = "updateHappiness", at = @At("RETURN"))
    private static void fourtwenty$pending(final ICitizenDataView citizen, final AbstractWindowSkeleton window, final CallbackInfo ci)
    {
        if (!(citizen.getHappinessHandler().getModifier(DispensaryIds.SATISFACTION) instanceof CannabisHappinessModifier modifier)
                || modifier.status() != CitizenDemand.Status.GRACE) return;
        // Place the grace label below the rows for modifiers that currently affect happiness.
        final int rows = (int) citizen.getHappinessHandler().getModifiers().stream()
                .filter(id -> citizen.getHappinessHandler().getModifier(id).getFactor(null) != 1.0).count();
        final Text label = new Text();
        label.setSize(136, 11);
        // Rows are 12 pixels apart starting at 62, so with two modifiers whose factor is not 1.0
        // the label sits at y 86. A factor of exactly 1.0 counts as no effect.
        label.setPosition(70, 62 + 12 * rows);
        label.setColors(0);
        label.setText(Component.translatable("fourtwenty.dispensary.happiness.grace"));
        window.addChild(label);
        PaneBuilders.tooltipBuilder().hoverPane(label)
                .append(Component.translatable("fourtwenty.dispensary.happiness.grace.description"))
                .build();
    }
}
