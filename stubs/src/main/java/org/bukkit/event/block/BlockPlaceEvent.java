// Stand-in for Bukkit's BlockPlaceEvent: a player's block, already in the world while the event runs.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
    private final Player player;

    public BlockPlaceEvent(Block placed, Player player) {
        super(placed);
        this.player = player;
    }

    public Player getPlayer() { return player; }
    public Block getBlockPlaced() { return getBlock(); }
}
