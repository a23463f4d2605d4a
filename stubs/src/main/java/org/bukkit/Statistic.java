// Stand-in for Bukkit's Statistic: the player statistics the plugins use.
package org.bukkit;

public enum Statistic {
    PLAYER_KILLS
}
