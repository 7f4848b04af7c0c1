// Stand-in for Curios: plain replacement so the mod can run here, not the real code.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
	int getSlots();
	IDynamicStackHandler getStacks();
}
