/*
 * Drives the stub server's main on scripted console lines and checks both what it prints and the
 * config.yml it leaves under plugins/NoBed. Each test starts with no config file, so enabling the
 * plug-in has to write the defaults. The run methods swap System.in and System.out around a single
 * main call, and saved and text read the file back once main has returned. A script line joins a
 * player with the listed words (op or a permission), fires a right or left click or a place on a
 * block id, optionally holding an item id, or sends a command; each click or place prints allowed
 * or cancelled.
 */
package de.norvara.nobed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the stand-in server as its main does, on console lines, and reads what it prints and the
 * config.yml it leaves.
 */
public class NoBedTest {

	/**
	 * The stub Player prints a message to player p as "[p] " followed by the text, which here
	 * starts with the grey colour code and the plug-in tag, so every plug-in message to p starts
	 * with this.
	 */
	private static final String P = "[p] §7[NoBed] ";

	private final File configF = new File("plugins/NoBed/config.yml");

	@Before
	public void removeConfig() {
		// The result of delete is ignored because there may be no file yet.
		configF.delete();
	}

	private String run(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.in is not restored, because every run sets its own input before main reads it.
		System.setIn(in);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// Main returns when a "stop" line or the end of the input is reached, and it disables
			// the plug-in in both cases, so every run leaves a saved file.
			Server.main(new String[] {"world", "world_nether"});
		} finally {
			// Restoring the real output stream in finally keeps JUnit's own output working when
			// main throws.
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	private List<String> run(String... lines) throws Exception {
		// No trailing newline is needed, since readLine still returns the last line; split also
		// drops trailing empty strings, so the list ends with the last printed line.
		return Arrays.asList(run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8))).split("\n"));
	}

	private FileConfiguration saved() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(configF);
		return config;
	}

	private String text() throws Exception {
		return new String(Files.readAllBytes(configF.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		// Only enable and disable run here, so the file holds exactly what those two steps write.
		run("stop");
		assertTrue(text().startsWith("# This is the NoBed config file\n"));
		FileConfiguration config = saved();
		assertEquals("Beds are disabled in this world", config.getString("Messages.NoBedActive"));
		assertTrue(config.getBoolean("Worlds.world_nether.Active") && config.getBoolean("Worlds.world_nether.NoBed"));
		assertTrue(config.contains("Worlds.world.DisableBedPositioning") && !config.getBoolean("Worlds.world.DisableBedPositioning"));
		// The edit happens between two runs, so the second run starts from the edited message and
		// the true positioning flag.
		Files.write(configF.toPath(), text().replace("Beds are disabled in this world", "Sleep elsewhere")
				.replace("DisableBedPositioning: false", "DisableBedPositioning: true").getBytes(StandardCharsets.UTF_8));
		// The edited message text appears in the refusal, which shows the plug-in reads its
		// messages from the file instead of using built-in text.
		assertEquals(Arrays.asList(P + "§cSleep elsewhere", "cancelled"), run("join p world", "p right 26"));
		assertTrue(saved().getBoolean("Worlds.world.DisableBedPositioning"));
	}

	@Test
	public void onAndOffSwitchTheWorld() throws Exception {
		// The op word lets p run /nobed; the right click in between is allowed because world has
		// just been switched off.
		assertEquals(Arrays.asList(P + "§aPlugin has been disabled for world: world", "allowed", P + "§aPlugin has been enabled for world: world",
				P + "§aPlugin has been disabled for world: world_nether"),
				run("join p world op", "p /nobed world off", "p right 26", "p /nobed world on", "p /nobed world_nether off"));
		assertTrue(saved().getBoolean("Worlds.world.Active") && !saved().getBoolean("Worlds.world_nether.Active"));
	}

	@Test
	public void nobedToggles() throws Exception {
		assertEquals(Arrays.asList(P + "§aBed interaction is now enabled for world: world", "allowed",
				P + "§aBed interaction is now disabled for world: world", P + "§aBed interaction is now enabled for world: world"),
				run("join p world op", "p /nobed world nobed", "p right 26", "p /nobed world nobed", "p /nobed world nobed"));
		assertFalse(saved().getBoolean("Worlds.world.NoBed"));
	}

	@Test
	public void positioningToggles() throws Exception {
		assertEquals(Arrays.asList(P + "§aBed positioning is now disabled for world: world", P + "§aBed positioning is now enabled for world: world",
				P + "§aBed positioning is now disabled for world: world"),
				run("join p world op", "p /nobed world positioning", "p /nobed world positioning", "p /nobed world positioning"));
		assertTrue(saved().getBoolean("Worlds.world.DisableBedPositioning"));
	}

	@Test
	public void commandRefusals() throws Exception {
		// Refusals are checked in order: no permission, too few arguments, an unknown world, and
		// an unknown argument, each of which prints two lines.
		assertEquals(Arrays.asList(P + "§cYou don´t have permission to use this command§7 (noBed.Setup)",
				P + "§cinvalid number of arguments given", P + "§cusage: /nobed <yourworld> on", P + "§cwor is not a valid world",
				P + "§cinvalid argument given - use: on, off, nobed or positioning", P + "§ce.g.: /nobed <yourworld> on",
				"[NoBed] test", P + "§aPlugin has been enabled for world: world_nether"),
				run("join p world", "p /nobed world off", "join p world op", "p /nobed world", "p /nobed wor on",
						"join p world nobed.setup", "p /nobed world of", "/nobed world off", "p /nobed world_nether on"));
		// None of the refused commands changed anything: world stays active, and no section was
		// created for the unknown name wor.
		assertTrue(saved().getBoolean("Worlds.world.Active"));
		assertFalse(saved().contains("Worlds.wor"));
	}

	@Test
	public void bedUseIsCancelledOnlyForRightClicksOnBeds() throws Exception {
		// The world end is not a server argument, so it is loaded only by the join; clicks there
		// are allowed and its name is never added to the file.
		assertEquals(Arrays.asList(P + "§cBeds are disabled in this world", "cancelled", "allowed", "allowed", "allowed", "allowed",
				P + "§cBeds are disabled in this world", "cancelled"),
				run("join p world", "p right 26", "p left 26", "p right air", "p right 1", "join q end", "q right 26", "p right 1 355"));
		assertFalse(saved().contains("Worlds.end"));
	}

	@Test
	public void bedPlacingIsCancelledOnlyForBeds() throws Exception {
		// The first printed line is the positioning toggle message, so subList keeps only the
		// three event results.
		assertEquals(Arrays.asList("allowed", P + "§cYou are not allowed to place beds in this world", "cancelled"),
				run("join p world op", "p /nobed world positioning", "p place 1", "p place 26").subList(1, 4));
	}

	@Test
	public void disableWritesBackTheFileAsEdited() throws Exception {
		// The server reads its input only after onEnable, so this edit comes between enable and stop.
		run(new SequenceInputStream(new InputStream() {
			// Main makes its first read only after onEnable, so this write lands between enable
			// and the stop line; returning -1 makes the sequence move on to the next stream.
			public int read() throws IOException {
				Files.write(configF.toPath(), "Worlds: {world: {Active: false}}".getBytes(StandardCharsets.UTF_8));
				return -1;
			}
		}, new ByteArrayInputStream("stop\n".getBytes(StandardCharsets.UTF_8))));
		// The saved file ends with only the edited world section, so disable wrote back what was
		// in the file and not the values that enable wrote.
		assertTrue(text().endsWith("nobed/\nWorlds:\n  world:\n    Active: false\n"));
	}
}
