// Stand-in for MineColonies' citizen happiness window.
package com.minecolonies.core.client.gui.citizen;

import com.ldtteam.blockui.controls.Text;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.AbstractWindowSkeleton;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class HappinessWindowCitizen extends AbstractWindowSkeleton {
  private final ICitizenDataView citizen;

  public HappinessWindowCitizen(ICitizenDataView citizen) {
    super(ResourceLocation.fromNamespaceAndPath("minecolonies", "gui/citizen/happiness.xml"));
    this.citizen = citizen;
  }

  @Override
  public void onOpened() {
    findPaneOfTypeByID("name", Text.class).setText(Component.literal(citizen.getName()));
    CitizenWindowUtils.updateHappiness(citizen, this);
  }
}
