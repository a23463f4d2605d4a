// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, holds only the clicker: no slot, click or view.
 */
public class InventoryClickEvent extends InventoryInteractEvent {
    public InventoryClickEvent(Player whoClicked) {
        super(whoClicked);
    }
}
