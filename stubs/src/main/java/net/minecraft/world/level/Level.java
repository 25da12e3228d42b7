// Stand-in for Minecraft's Level: block entities, bookshelf positions, sounds played and the world's registries.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level {
	private final RegistryAccess registryAccess;
	private final RandomSource random = RandomSource.create();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	/** Where bookshelves stand; the stand-in keeps no other blocks. */
	public final Set<BlockPos> bookshelves = new HashSet<>();
	public final List<SoundEvent> playedSounds = new ArrayList<>();

	protected Level(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public RandomSource getRandom() {
		return random;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
	}

	/**
	 * Only records the sound; position, source, volume, pitch and the excluded player are ignored,
	 * whereas Minecraft plays it to nearby players.
	 */
	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playedSounds.add(sound);
	}
}
