// Stand-in for Bukkit's Event (with Cancellable): something that happened, which handlers may cancel.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public String getEventName() { return getClass().getSimpleName(); }
}
