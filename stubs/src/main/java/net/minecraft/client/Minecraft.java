// Stand-in for Minecraft's client: its player and level (shared with the in-process server) and its task queue.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public Player player;
	public Level level;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Runs the task at once: the stand-in has a single thread. */
	public void execute(Runnable task) {
		task.run();
	}

	/** Leaves the world: fires the disconnect event, then drops the player and the level. */
	public void disconnect() {
		// The handler is null here; Fabric passes the client's packet listener.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
		player = null;
		level = null;
	}
}
