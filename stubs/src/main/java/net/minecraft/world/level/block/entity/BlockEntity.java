// Stand-in for Minecraft's BlockEntity: saved to and loaded from a plain map through its saveAdditional / loadAdditional.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
	protected final BlockPos worldPosition;

	protected BlockEntity(BlockPos pos) {
		this.worldPosition = pos;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	/** Marks the block entity as needing a save; the stand-in saves only when asked, so nothing is kept. */
	public void setChanged() {
	}

	protected void saveAdditional(ValueOutput output) {
	}

	protected void loadAdditional(ValueInput input) {
	}

	public Map<String, Object> saveWithoutMetadata() {
		Map<String, Object> saved = new HashMap<>();
		saveAdditional(new ValueOutput(saved));
		return saved;
	}

	public void loadWithComponents(Map<String, Object> saved) {
		loadAdditional(new ValueInput(saved));
	}
}
