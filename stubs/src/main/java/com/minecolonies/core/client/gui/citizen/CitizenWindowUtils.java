// Stand-in for MineColonies' CitizenWindowUtils.
package com.minecolonies.core.client.gui.citizen;

import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.blockui.controls.Text;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.AbstractWindowSkeleton;
import net.minecraft.network.chat.Component;

public final class CitizenWindowUtils {
  public static void updateHappiness(ICitizenDataView citizen, AbstractWindowSkeleton window) {
    int y = 62;
    for (String id : citizen.getHappinessHandler().getModifiers()) {
      if (citizen.getHappinessHandler().getModifier(id).getFactor(null) == 1.0) continue;
      Text row = new Text();
      row.setSize(136, 11);
      row.setPosition(70, y);
      row.setText(Component.translatableEscape("com.minecolonies.coremod.gui.townhall.happiness." + id));
      window.addChild(row);
      PaneBuilders.tooltipBuilder().hoverPane(row)
          .append(Component.translatableEscape("com.minecolonies.coremod.gui.townhall.happiness.desc." + id))
          .build();
      y += 12;
    }
  }

  private CitizenWindowUtils() {}
}
