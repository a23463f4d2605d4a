// Stand-in for Bukkit's EventException: an error a handler may throw.
package org.bukkit.event;

public class EventException extends Exception {
}
