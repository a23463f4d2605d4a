// Stand-in for Bukkit's CommandSender: a player or the console that types commands.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String node);

    boolean isOp();
}
