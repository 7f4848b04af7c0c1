// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {}
