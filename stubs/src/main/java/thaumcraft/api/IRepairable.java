// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package thaumcraft.api;

public interface IRepairable {
}
