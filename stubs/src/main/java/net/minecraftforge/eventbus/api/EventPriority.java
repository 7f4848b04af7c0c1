// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL, LOWEST }
