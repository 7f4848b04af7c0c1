// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

/** Marks Thaumcraft bosses. */
public interface ThaumcraftBossEntity {
}
