// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;

	/** Events whose class (or a superclass) is marked @Cancelable. */
	public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }

	public boolean isCanceled() { return canceled; }

	public void setCanceled(boolean cancel) {
		if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel a non-cancelable event " + getClass().getName());
		canceled = cancel;
	}
}
