// Stand-in for Minecraft's MenuType.
package net.minecraft.world.inventory;

public record MenuType<T extends AbstractContainerMenu>(String name) {
	public static final MenuType<EnchantmentMenu> ENCHANTMENT = new MenuType<>("enchantment");
	public static final MenuType<AnvilMenu> ANVIL = new MenuType<>("anvil");
}
