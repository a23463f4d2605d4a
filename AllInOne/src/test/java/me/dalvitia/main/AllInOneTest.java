/*
 * Drives the AllInOne plugin through console lines and checks what it prints and what it writes to
 * its config.yml. Each test gets a new temporary server folder under target. restart stops the
 * running server and loads a new one on the same folder, so a saved config carries over to it. run
 * clears the shared output buffer first and returns only what its own lines printed, so
 * assertEquals can match that text exactly.
 */
package me.dalvitia.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs AllInOne as the stand-in server loads it, from its compiled classes and plugin.yml, driven by console lines. */
class AllInOneTest {
    /**
     * Collects everything the server prints, including what it printed while loading.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private File folder;
    private Server server;
    private Console console;

    @BeforeEach
    void start() throws Exception {
        // A new folder per test means every test starts from the plugin's default config.
        folder = Files.createTempDirectory(Path.of("target"), "server").toFile();
        restart();
    }

    private void restart() throws Exception {
        // Stopping first disables the old plugin before a new server loads from the same folder.
        if (server != null) server.stop();
        server = new Server(folder);
        server.out = new PrintStream(printed, true, UTF_8);
        server.load(new File("target/classes"));
        console = new Console(server);
    }

    private String run(String... lines) {
        printed.reset();
        for (String line : lines) console.line(line);
        return printed.toString(UTF_8);
    }

    private Path config() {
        return new File(folder, "plugins/AllInOne/config.yml").toPath();
    }

    @Test
    void enableWritesTheDefaultsAndDisableLogs() throws Exception {
        // The enable message was printed during start, before any run call cleared the buffer.
        assertTrue(printed.toString(UTF_8).contains("[AllInOne] AllInOne enabled!"));
        assertTrue(Files.readString(config()).contains("Blocks can not burn: true"));
        printed.reset();
        server.stop();
        // The exact text puts the server's disabling line before the plugin's own message.
        assertEquals("[Server] Disabling AllInOne\n[AllInOne] AllInOne disabled!\n", printed.toString(UTF_8));
    }

    @Test
    void setJoinSpawnSavesTheBlockCentreForANodeHolder() throws Exception {
        run("join Alex", "join Bob", "perm Alex SpawnJoin.set", "Alex move -3.7 64.9 10.2 90 10");
        assertTrue(run("Alex /setjoinspawn").contains("[Alex] \u00a7aThe new spawnpoint has been set!"));
        // Position -3.7, 64.9, 10.2 is saved as its block centre: floor(-3.7) = -4 plus 0.5 gives
        // -3.5, and likewise 64.5 and 10.5; yaw and pitch are kept as given.
        assertTrue(Files.readString(config()).contains("X: -3.5\nY: 64.5\nZ: 10.5\nYaw: 90.0\nPitch: 10.0\nWorld: world\n"));
        // The world spawn itself is set to the block corner -4, 64, 10 rather than the centre.
        assertTrue(run("show").contains("spawn: world -4.0 64.0 10.0"));
        assertTrue(run("Bob /setjoinspawn").contains("[Bob] \u00a7cYou don't have permissions for this command"));
        // A player without the node who rejoins from another world lands on the saved spot in the
        // saved world.
        assertTrue(run("Bob move 1 2 3 0 0 world_nether", "quit Bob", "join Bob", "show Bob").contains("Bob at world -3.5 64.5 10.5"));
        restart();
        // After a restart the saved values, yaw and pitch included, still apply to a player
        // joining for the first time.
        assertTrue(run("join Steve", "show Steve").contains("Steve at world -3.5 64.5 10.5 yaw 90.0 pitch 10.0"));
    }

    @Test
    void spawnTakesThePlayerToTheSavedSpot() {
        run("join Alex", "Alex move 7 7 7");
        // Before any spawn is saved, /spawn leads to 0, 0, 0 in the main world.
        assertTrue(run("Alex /spawn", "show Alex").contains("Alex at world 0.0 0.0 0.0 yaw 0.0 pitch 0.0"));
        // Being op is enough to use /setjoinspawn, with no node granted.
        run("op Alex", "Alex move -3.7 64.9 10.2 90 10", "Alex /setjoinspawn", "Alex move 7 7 7 0 0 world_nether");
        assertTrue(run("Alex /spawn", "show Alex").contains("Alex at world -3.5 64.5 10.5 yaw 90.0 pitch 10.0"));
        assertTrue(run("/spawn").contains("[console] \u00a7cOnly players can use this command!"));
    }

    @Test
    void joinAndQuitBroadcastTheConfiguredMessages() {
        String joined = run("join Alex", "show Alex");
        assertTrue(joined.contains("[broadcast] \u00a7eA player joined the server!"));
        assertTrue(joined.contains("Alex at world 0.0 0.0 0.0"));
        assertTrue(run("quit Alex").contains("[broadcast] \u00a7eA player left the server!"));
    }

    @Test
    void blocksNeedTheirNodes() {
        run("join Alex", "join Bob", "perm Bob allinone.break", "perm Bob allinone.place", "Bob move 1 0 0");
        // Without the nodes even fire placement is cancelled.
        assertEquals("BlockPlaceEvent: cancelled\nBlockBreakEvent: cancelled\n", run("Alex place FIRE", "Alex break"));
        assertEquals("BlockPlaceEvent: allowed\nBlockBreakEvent: allowed\n", run("Bob place STONE", "Bob break"));
    }

    @Test
    void configFlagsDecideBurnDamagePickupAndDropBothWays() throws Exception {
        run("join Alex", "join Bob", "perm Bob allinone.pickup", "perm Bob allinone.drop");
        // With the default flags, burning, pickup and drop are cancelled and damage is allowed.
        assertEquals("BlockBurnEvent: cancelled\nEntityDamageEvent: allowed\nPlayerPickupItemEvent: cancelled\n"
                + "PlayerDropItemEvent: cancelled\n", run("Alex burn", "Alex hurt ENTITY_ATTACK 1", "Alex pickup STONE", "Alex drop"));
        assertEquals("PlayerPickupItemEvent: allowed\nPlayerDropItemEvent: allowed\n", run("Bob pickup STONE", "Bob drop"));
        String flags = Files.readString(config());
        // Swaps every true and false, using maybe as a placeholder so that the second replace does
        // not undo the first.
        Files.writeString(config(), flags.replace(": true", ": maybe").replace(": false", ": true").replace(": maybe", ": false"));
        restart();
        // endsWith skips what the join printed; with the flags swapped, a fall hit is cancelled
        // and the rest is allowed.
        assertTrue(run("join Alex", "Alex burn", "Alex hurt FALL 1", "Alex pickup STONE", "Alex drop").endsWith(
                "BlockBurnEvent: allowed\nEntityDamageEvent: cancelled\nPlayerPickupItemEvent: allowed\nPlayerDropItemEvent: allowed\n"));
    }

    @Test
    void inventoryActionsNeedTheItemsNode() {
        run("join Alex", "join Bob", "perm Bob allinone.items");
        // Each cancelled action resends the inventory to the player, and that line is printed
        // before the event result.
        assertEquals("[Alex] (inventory resent)\nInventoryClickEvent: cancelled\n[Alex] (inventory resent)\n"
                + "InventoryDragEvent: cancelled\n", run("Alex click", "Alex drag"));
        assertEquals("InventoryClickEvent: allowed\nInventoryDragEvent: allowed\n", run("Bob click", "Bob drag"));
    }

    @Test
    void hungerAndWeatherNeverChange() {
        run("join Alex");
        assertEquals("FoodLevelChangeEvent: cancelled\nWeatherChangeEvent: cancelled\n", run("Alex eat", "Alex weather"));
    }
}
