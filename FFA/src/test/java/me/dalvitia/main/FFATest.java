/*
 * Drives the FFA plugin through console lines and checks its messages, kits, teleports, event
 * results and config.yml. Each test gets a new temporary server folder under target. restart
 * reloads the plugin on that same folder, so saved config values carry over. run returns only what
 * its own lines printed. Spawn coordinates default to 0, 0, 0, and the damage-free spawn box
 * starts there, so tests move players to put them inside or outside it.
 */
package me.dalvitia.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.craftbukkit.Console;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs FFA as the stand-in server loads it, from its compiled classes and plugin.yml, driven by console lines. */
class FFATest {
    /**
     * Collects everything the server prints, including the output from loading.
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

    /**
     * Reads the file again on each call, so it shows what the plugin saved last.
     */
    private String config() throws Exception {
        return Files.readString(new File(folder, "plugins/FFA/config.yml").toPath());
    }

    @Test
    void enableWritesDefaultConfigAndDisableLogs() throws Exception {
        // The load message was printed during start, before any run call cleared the buffer.
        assertTrue(printed.toString(UTF_8).contains("[FFA]    Has been loaded FFA v. 1.0"));
        assertTrue(config().contains("Durability of the fire on a block: 5"));
        printed.reset();
        server.stop();
        assertTrue(printed.toString(UTF_8).contains("[FFA] FFA disabled!"));
    }

    @Test
    void announcerSendsAConfiguredLineEvery1200Ticks() throws Exception {
        run("join Steve");
        // Nothing is sent after 1199 ticks; the 1200th tick sends the first announcement.
        assertFalse(run("tick 1199").contains("[Steve]"));
        // Stripping the prefix and turning the colour character back into '&' recovers the line as
        // the config stores it.
        String announced = run("tick 1").replace("[Steve] \u00a76[\u00a7eFFA\u00a76] ", "").trim().replace('\u00a7', '&');
        assertTrue(config().contains("Announcer Message: '" + announced + "'\n"), announced);
        // Another 1200 ticks send the next announcement.
        assertTrue(run("tick 1200").startsWith("[Steve] \u00a76[\u00a7eFFA\u00a76] "));
    }

    @Test
    void fixRaisesAnOpOrNodeHolderAndRefusesOthers() {
        // One player is op, one holds only ffa.fix and the third has neither.
        run("join Steve", "join Alex", "join Bob", "op Steve", "perm Alex ffa.fix", "Steve move 1 64 2 90 10");
        assertTrue(run("Steve /fix").contains("[Steve] \u00a76[\u00a7eFFA\u00a76] \u00a7aYou have been fixed!"));
        // /fix lifts the player by 1.5 blocks, from 64 to 65.5, and keeps yaw and pitch.
        assertTrue(run("show Steve").contains("Steve at world 1.0 65.5 2.0 yaw 90.0 pitch 10.0"));
        // The node holder is still at the origin from joining, so the fix leaves them at 0, 1.5,
        // 0.
        assertTrue(run("Alex /fix", "show Alex").contains("Alex at world 0.0 1.5 0.0"));
        assertTrue(run("Bob /fix").contains("[Bob] \u00a76[\u00a7eFFA\u00a76] \u00a7cYou don't have permissions"));
        assertTrue(run("/fix").contains("[console] \u00a74ERROR: Only players can use this command!"));
    }

    @Test
    void fixOthersNeedsTheOthersNodeAndAnOnlineTarget() {
        // Only the others node is granted; the console runs the first command without any node.
        run("join Steve", "join Alex", "join Bob", "perm Alex ffa.fix.others");
        String fixed = run("/fix Steve", "show Steve");
        assertTrue(fixed.contains("[Steve] \u00a76[\u00a7eFFA\u00a76] \u00a7aYou have been fixed by CONSOLE!"));
        assertTrue(fixed.contains("[console] \u00a76[\u00a7eFFA\u00a76] \u00a7aYou fixed Steve!"));
        // The console's fix lifted the target from 0 to 1.5.
        assertTrue(fixed.contains("Steve at world 0.0 1.5 0.0"));
        assertTrue(run("Alex /fix Nobody").contains("That player is not online!"));
        String refused = run("Bob /fix Steve", "show Steve");
        assertTrue(refused.contains("[Bob] \u00a76[\u00a7eFFA\u00a76] \u00a7cYou don't have permissions"));
        // The refused command leaves the target where the console's fix put it.
        assertTrue(refused.contains("Steve at world 0.0 1.5 0.0"));
    }

    @Test
    void pingTellsTheConnectionsPingToANodeHolder() {
        // The number after the name sets the joining player's ping, 30 ms here.
        run("join Steve 30", "join Bob", "perm Steve FFA.ping");
        assertTrue(run("Steve /ping").contains("[Steve] \u00a76[\u00a7eFFA\u00a76] Your ping is \u00a7a30 ms"));
        assertTrue(run("Bob /ping").contains("[Bob] \u00a76[\u00a7eFFA\u00a76] \u00a74You don't have permissions"));
        assertTrue(run("/ping").contains("[console] \u00a74ERROR: Only players can use this command!"));
    }

    @Test
    void ffaShowsAuthorAndVersion() {
        String console = run("/ffa");
        assertTrue(console.startsWith("[console] \u00a7c-----"));
        assertTrue(console.contains("[console] \u00a77     \u00a7bVersion: 1.0"));
        assertTrue(run("join Steve", "Steve /ffa").contains("[Steve] \u00a7c\u169b\u00a7m-----"));
    }

    @Test
    void setJoinSpawnSavesTheBlockAndFacing() throws Exception {
        run("join Steve", "join Bob", "perm Steve FFA.setspawn", "Steve move -3.7 64.9 10.2 90 10");
        assertTrue(run("Steve /setjoinspawn").contains("\u00a7aThe main spawnpoint has been set!"));
        // The position is floored to the block: -3.7 becomes -4.0, 64.9 becomes 64.0 and 10.2
        // becomes 10.0, while yaw and pitch stay as given.
        assertTrue(config().contains("X: -4.0\nY: 64.0\nZ: 10.0\nYaw: 90.0\nPitch: 10.0\nWorld: world\n"), config());
        assertTrue(run("show").contains("spawn: world -4.0 64.0 10.0"));
        // A player who rejoins from the nether lands on the saved spawn in the saved world.
        assertTrue(run("Bob move 1 2 3 0 0 world_nether", "quit Bob", "join Bob", "show Bob").contains("Bob at world -4.0 64.0 10.0"));
        restart();
        // After a restart the saved spawn, facing included, still applies to a first join.
        assertTrue(run("join Alex", "show Alex").contains("Alex at world -4.0 64.0 10.0 yaw 90.0 pitch 10.0"));
        // The node was granted only before the restart, so a player without it is refused.
        assertTrue(run("Alex /setjoinspawn").contains("You don't have permissions for this command"));
        assertTrue(run("/setjoinspawn").contains("[console] \u00a74ERROR: Only players can use this command!"));
    }

    @Test
    void joinBroadcastsAndHandsOutTheKitOnTheSpawn() {
        String joined = run("join Steve", "show Steve");
        assertTrue(joined.contains("[broadcast] \u00a76[\u00a7eFFA\u00a76] Steve \u00a7ajoined the game!"));
        // Passing the whole output as the message shows it when the kit check fails.
        assertTrue(joined.contains(kit()), joined);
        // With no spawn saved, the join teleport goes to the origin.
        assertTrue(joined.contains("Steve at world 0.0 0.0 0.0 yaw 0.0 pitch 0.0"));
        assertTrue(joined.contains("attack speed 16.0"));
    }

    private static String kit() {
        return "slot 0: DIAMOND_SWORD x1 durability 0 unbreakable\nslot 1: FISHING_ROD x1 durability 0 unbreakable\n"
                + "slot 2: FLINT_AND_STEEL x1 durability 61\nslot 3: BOW x1 durability 0 unbreakable\n"
                + "slot 8: ARROW x5 durability 0\nhelmet: IRON_HELMET x1 durability 0 unbreakable\n"
                + "chestplate: IRON_CHESTPLATE x1 durability 0 unbreakable\nleggings: IRON_LEGGINGS x1 durability 0 unbreakable\n"
                + "boots: IRON_BOOTS x1 durability 0 unbreakable\n";
    }

    @Test
    void quitAndKickBroadcastAndResetAttackSpeed() {
        run("join Steve");
        Player steve = Bukkit.getPlayerExact("Steve");
        // Lowering the attack speed first makes the kick's reset to 16 visible.
        steve.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(4);
        String kicked = run("kick Steve");
        // A kick also produces the left-the-game broadcast.
        assertTrue(kicked.contains("[broadcast] \u00a76[\u00a7eFFA\u00a76] Steve \u00a7cleft the game!"));
        assertEquals(16, steve.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
    }

    @Test
    void killRewardsTheKillerAndTellsTheVictim() {
        // Moving one block off the spawn box lets the 5-point hit land, leaving 15 health; the
        // first kill gives the later victim one player kill.
        run("join Steve", "join Alex", "join Bob", "Alex kill Bob", "Steve move -1 0 0", "Steve hurt ENTITY_ATTACK 5");
        String killed = run("Steve kill Alex", "show Steve", "show Alex");
        // 15 health rounds to 15.0, and halving gives 7.5 hearts.
        assertTrue(killed.contains("[Steve] \u00a76[\u00a7eFFA\u00a76] \u00a73You have killed Alex with \u00a7c\u27647.5\u00a73!\n"
                + "[Steve] \u00a76[\u00a7eFFA\u00a76] \u00a7bYou've been refilled and received 3 arrows!"));
        assertTrue(killed.contains("[Alex] \u00a76[\u00a7eFFA\u00a76] \u00a7cYou have been killed by \u00a74Steve\u00a7c. He had got \u00a74\u27647.5"));
        // The 5 kit arrows plus the 3 reward arrows make 8.
        assertTrue(killed.contains("slot 8: ARROW x8"));
        assertTrue(killed.contains("effect: REGENERATION duration 10 amplifier 50"));
        // The killer's kill statistic reads 1, and the victim's, 1 from the first kill, is reset
        // to 0.
        assertTrue(killed.contains("PLAYER_KILLS 1\nAlex at"));
        assertTrue(killed.endsWith("PLAYER_KILLS 0\n"));
        // A 20-point hit kills without a killing player, so no kill messages are sent.
        assertFalse(run("Steve hurt ENTITY_ATTACK 20").contains("You have"));
    }

    @Test
    void deathDropsNothingAndBroadcastsNoMessage() {
        String died = run("join Steve", "join Alex", "Alex kill Steve");
        // Drops are cleared, and the emptied death message is not broadcast.
        assertTrue(died.contains("drops: []"));
        assertFalse(died.contains("[broadcast] Steve"));
    }

    @Test
    void respawnHandsOutTheKitOnTheSavedSpawn() {
        // The spawn is saved at 5, 70, 5, and the player then dies in another world.
        run("join Steve", "join Alex", "op Steve", "Steve move 5 70 5 90 10", "Steve /setjoinspawn", "Steve move 1 2 3 0 0 world_nether", "Alex kill Steve");
        String respawned = run("Steve respawn", "show Steve");
        // Respawn uses the saved world and spot, not the place of death.
        assertTrue(respawned.contains("Steve at world 5.0 70.0 5.0 yaw 90.0 pitch 10.0"));
        assertTrue(respawned.contains(kit()));
    }

    @Test
    void fallAndDrowningAreCancelledAndOtherDamageOnlyOnTheSpawn() {
        // The spawn is saved at the origin where the player joined, so the damage-free box runs
        // from 0 to 10 on each axis.
        run("join Steve", "op Steve", "Steve /setjoinspawn");
        // 0.3, 0, 0.5 lies inside the box, so the hit is cancelled; the same coordinates in the
        // nether are not.
        assertTrue(run("Steve move 0.3 0 0.5 45 0", "Steve hurt ENTITY_ATTACK 1").contains("EntityDamageEvent: cancelled"));
        assertTrue(run("Steve move 0.3 0 0.5 45 0 world_nether", "Steve hurt ENTITY_ATTACK 1").contains("EntityDamageEvent: allowed"));
        // z = -1 is outside the box, so only the damage cause decides.
        run("Steve move 0 0 -1 0 0 world");
        assertTrue(run("Steve hurt FALL 1").contains("EntityDamageEvent: cancelled"));
        assertTrue(run("Steve hurt DROWNING 1").contains("EntityDamageEvent: cancelled"));
        // Health ends at 18.0 because the nether hit and this one each took a point, while the
        // fall and drowning hits were cancelled.
        assertTrue(run("Steve hurt ENTITY_ATTACK 1", "show Steve").contains("allowed\nSteve at world 0.0 0.0 -1.0 yaw 0.0 pitch 0.0, health 18.0"));
    }

    @Test
    void blocksNeedNodesButFireMayBePlacedAndBurnsOut() {
        // Moving the node holder one block aside keeps the two players on different blocks.
        run("join Steve", "join Alex", "perm Alex FFA.break", "perm Alex FFA.place", "Alex move 1 0 0");
        assertTrue(run("Steve break").contains("BlockBreakEvent: cancelled"));
        assertTrue(run("Steve place STONE").contains("BlockPlaceEvent: cancelled"));
        assertTrue(run("Alex place STONE", "Alex break").contains("BlockPlaceEvent: allowed\nBlockBreakEvent: allowed"));
        // Fire is allowed even without FFA.place.
        assertTrue(run("Steve place FIRE").contains("BlockPlaceEvent: allowed"));
        // The default 5 seconds make 100 ticks: after 99 ticks the fire is still there, and one
        // more tick clears it.
        assertTrue(run("tick 99", "show").contains("block 0 0 0: FIRE"));
        assertFalse(run("tick 1", "show").contains("FIRE"));
    }

    @Test
    void onlyFlintAndSteelIgnitesAndBurnWeatherHungerAreCancelled() {
        run("join Steve");
        assertTrue(run("Steve ignite FLINT_AND_STEEL").contains("allowed"));
        // Lava ignition is cancelled, as are burning, weather and hunger changes.
        assertTrue(run("Steve ignite LAVA", "Steve burn", "Steve weather", "Steve eat").equals(
                "BlockIgniteEvent: cancelled\nBlockBurnEvent: cancelled\nWeatherChangeEvent: cancelled\nFoodLevelChangeEvent: cancelled\n"));
    }

    @Test
    void pickupAndDropFollowTheFlagsUnlessBypassedAndArrowsAreRemoved() throws Exception {
        run("join Steve", "join Alex", "perm Alex FFA.pickup", "perm Alex FFA.drop");
        assertTrue(run("Steve pickup STONE", "Steve drop").equals("PlayerPickupItemEvent: cancelled\nPlayerDropItemEvent: cancelled\n"));
        assertTrue(run("Alex pickup STONE", "Alex drop").equals("PlayerPickupItemEvent: allowed\nPlayerDropItemEvent: allowed\n"));
        // Every true flag becomes false, and the restart loads the changed config.
        Files.writeString(new File(folder, "plugins/FFA/config.yml").toPath(), config().replace(": true", ": false"));
        restart();
        // With both flags false, a player without the nodes may pick up and drop.
        assertTrue(run("join Bob", "Bob pickup STONE", "Bob drop").endsWith("PlayerPickupItemEvent: allowed\nPlayerDropItemEvent: allowed\n"));
        // Arrows are removed when they hit.
        assertTrue(run("Bob shoot").contains("arrow removed"));
    }
}
