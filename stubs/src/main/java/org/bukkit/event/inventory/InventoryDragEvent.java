// Stand-in for Bukkit's InventoryDragEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, holds only the player: no slots, items or cursor.
 */
public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(Player whoClicked) {
        super(whoClicked);
    }
}
