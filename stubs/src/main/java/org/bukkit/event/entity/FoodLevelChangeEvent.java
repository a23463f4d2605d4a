// Stand-in for Bukkit's FoodLevelChangeEvent: a player's hunger changing.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
}
