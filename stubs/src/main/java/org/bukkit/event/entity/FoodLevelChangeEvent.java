// Stand-in for Bukkit's FoodLevelChangeEvent: a player's hunger changing.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
    private final Player player;

    public FoodLevelChangeEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }
}
