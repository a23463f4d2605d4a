// Stand-in for Bukkit's BlockIgniteEvent: a block catching fire, and from what.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockIgniteEvent extends BlockEvent {
    private final IgniteCause cause;

    public BlockIgniteEvent(Block block, IgniteCause cause) {
        super(block);
        this.cause = cause;
    }

    public IgniteCause getCause() { return cause; }

    public enum IgniteCause {
        FLINT_AND_STEEL, SPREAD, LAVA
    }
}
