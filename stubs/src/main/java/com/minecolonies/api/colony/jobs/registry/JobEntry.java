// Stand-in for MineColonies' JobEntry.
package com.minecolonies.api.colony.jobs.registry;

import com.minecolonies.api.colony.*;
import com.minecolonies.api.colony.jobs.IJob;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;

public record JobEntry(ResourceLocation getRegistryName, Function<ICitizenData, IJob<?>> jobProducer, Supplier<Function<ICitizenDataView, ?>> jobViewProducer) {
  public IJob<?> produceJob(ICitizenData citizen) { return jobProducer.apply(citizen); }

  public static final class Builder {
    private ResourceLocation registryName;
    private Function<ICitizenData, IJob<?>> jobProducer;
    private Supplier<Function<ICitizenDataView, ?>> jobViewProducer;

    public Builder setRegistryName(ResourceLocation registryName) { this.registryName = registryName; return this; }
    public Builder setJobProducer(Function<ICitizenData, IJob<?>> jobProducer) { this.jobProducer = jobProducer; return this; }
    public Builder setJobViewProducer(Supplier<Function<ICitizenDataView, ?>> jobViewProducer) { this.jobViewProducer = jobViewProducer; return this; }
    public JobEntry createJobEntry() { return new JobEntry(registryName, jobProducer, jobViewProducer); }
  }
}
