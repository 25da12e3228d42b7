// Stand-in for Minecraft's ServerPlayer: a connected player with its connection and completed advancements.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
	public final MinecraftServer server;
	/** The ids of the advancements this player has completed. */
	public final Set<Identifier> advancements = new HashSet<>();

	public ServerPlayer(MinecraftServer server) {
		this.server = server;
	}

	@Override
	protected void onEffectAdded(MobEffectInstance effect, Entity source) {
		super.onEffectAdded(effect, source);
		// The source entity is not passed on, unlike the game's player, which hands it to the
		// trigger.
		CriteriaTriggers.EFFECTS_CHANGED.trigger(this);
	}

	@Override
	protected void onEffectUpdated(MobEffectInstance effect, boolean doRefreshAttributes, Entity source) {
		super.onEffectUpdated(effect, doRefreshAttributes, source);
		CriteriaTriggers.EFFECTS_CHANGED.trigger(this);
	}

	@Override
	protected void onEffectsRemoved(Collection<MobEffectInstance> effects) {
		super.onEffectsRemoved(effects);
		CriteriaTriggers.EFFECTS_CHANGED.trigger(this);
	}
}
