// Stand-in for Minecraft's BlockEntity: saved to and loaded from a plain map through its saveAdditional / loadAdditional.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
	protected final BlockPos worldPosition;
	private boolean changed;

	protected BlockEntity(BlockPos pos) {
		this.worldPosition = pos;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	/** Marks the block entity as needing a save. */
	public void setChanged() {
		changed = true;
	}

	protected void saveAdditional(ValueOutput output) {
	}

	protected void loadAdditional(ValueInput input) {
	}

	public Map<String, Object> saveWithoutMetadata() {
		Map<String, Object> saved = new HashMap<>();
		saveAdditional(new ValueOutput(saved));
		changed = false;
		return saved;
	}

	public void loadWithComponents(Map<String, Object> saved) {
		loadAdditional(new ValueInput(saved));
	}
}
