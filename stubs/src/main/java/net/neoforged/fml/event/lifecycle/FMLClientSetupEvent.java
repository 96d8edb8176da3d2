// Stand-in for NeoForge's FMLClientSetupEvent: posted on the client side only.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
