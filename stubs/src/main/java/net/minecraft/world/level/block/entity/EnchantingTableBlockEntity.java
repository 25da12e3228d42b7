// Stand-in for Minecraft's EnchantingTableBlockEntity: the table's block entity (the mod's mixin hooks its save and load).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class EnchantingTableBlockEntity extends BlockEntity {
	public EnchantingTableBlockEntity(BlockPos pos) {
		super(pos);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
	}
}
