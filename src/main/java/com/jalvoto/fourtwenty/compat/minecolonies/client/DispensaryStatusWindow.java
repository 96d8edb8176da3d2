/*
 * Fills the dispensary status window from its module view. On open it binds the conditions list
 * and fills the labels, and on every update it refills the labels from the view's current status.
 * Each label's text is a translation key built from a fixed prefix plus the pane id, with the
 * status values passed as format arguments.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.client;

import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.jalvoto.fourtwenty.compat.minecolonies.building.DispensaryStatus;
import com.minecolonies.core.client.gui.AbstractModuleWindow;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class DispensaryStatusWindow extends AbstractModuleWindow<DispensaryStatusView>
{
    public DispensaryStatusWindow(final DispensaryStatusView view)
    {
        super(view, ResourceLocation.parse("fourtwenty:gui/dispensary_status.xml"));
    }

    @Override public void onOpened()
    {
        super.onOpened();
        // Shows a single "ready" row when no conditions are pending.
        findPaneOfTypeByID("conditions", ScrollingList.class).setDataProvider(
                () -> Math.max(1, moduleView.status.conditions().size()), (index, row) -> {
                    // Reads the list from the view on each row render instead of capturing it, so
                    // a status replaced by deserialize shows up. With an empty list the single row
                    // has index 0 and its key ends in ready.
                    final List<String> conditions = moduleView.status.conditions();
                    row.findPaneOfTypeByID("condition", Text.class).setText(Component.translatable(
                            "fourtwenty.dispensary.status.condition."
                                    + (conditions.isEmpty() ? "ready" : conditions.get(index))));
                });
        updateLabels();
    }

    @Override public void onUpdate() { super.onUpdate(); updateLabels(); }

    private void updateLabels()
    {
        final DispensaryStatus status = moduleView.status;
        label("level", status.level());
        // An empty worker name selects the no-worker key instead of formatting a blank name.
        findPaneOfTypeByID("worker", Text.class).setText(status.worker().isEmpty()
                ? Component.translatable("fourtwenty.dispensary.status.no_worker")
                : Component.translatable("fourtwenty.dispensary.status.worker", status.worker()));
        label("ingredients", status.buds(), status.paper());
        label("joints", status.joints(), status.target());
        label("available", status.available());
        label("customers", status.customers());
    }

    /**
     * For example, label("joints", 40, 64) gives the joints pane the key
     * fourtwenty.dispensary.status.joints with arguments 40 and 64. The pane id must therefore
     * equal the key suffix.
     */
    private void label(final String id, final Object... values)
    {
        findPaneOfTypeByID(id, Text.class).setText(Component.translatable("fourtwenty.dispensary.status." + id, values));
    }
}
