// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's item and lapis slots, its three offers and the enchant.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantmentMenu extends AbstractContainerMenu {
	private final Container enchantSlots = new SimpleContainer(2) {
		@Override
		public void setChanged() {
			super.setChanged();
			EnchantmentMenu.this.slotsChanged(this);
		}
	};
	private final ContainerLevelAccess access;
	private final RandomSource random = RandomSource.create();
	private final DataSlot enchantmentSeed = DataSlot.standalone();
	public final int[] costs = new int[3];
	public final int[] enchantClue = {-1, -1, -1};
	public final int[] levelClue = {-1, -1, -1};

	public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.ENCHANTMENT, containerId);
		this.access = access;
		// Anonymous as in the game, so that the lapis slot is EnchantmentMenu$3.
		addSlot(new Slot(enchantSlots, 0, 15, 47) {
		});
		addSlot(new Slot(enchantSlots, 1, 35, 47) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.is(Items.LAPIS_LAZULI);
			}
		});
		addStandardInventorySlots(inventory, 8, 84);
		enchantmentSeed.set(inventory.player.getEnchantmentSeed());
	}

	@Override
	public void slotsChanged(Container container) {
		if (container != enchantSlots) {
			return;
		}
		ItemStack stack = container.getItem(0);
		if (!stack.isEmpty() && stack.isEnchantable()) {
			access.execute((level, pos) -> {
				Registry<Enchantment> enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
				int bookshelves = 0;
				// This stub counts every listed shelf in the ring two blocks out, on the table's
				// level or one above, and does not check the space in between; the game skips a
				// shelf when a block stands in that gap.
				for (BlockPos shelf : level.bookshelves) {
					int dy = shelf.y() - pos.y();
					if (Math.max(Math.abs(shelf.x() - pos.x()), Math.abs(shelf.z() - pos.z())) == 2 && dy >= 0 && dy <= 1) {
						bookshelves++;
					}
				}
				random.setSeed(enchantmentSeed.get());
				for (int row = 0; row < 3; row++) {
					costs[row] = EnchantmentHelper.getEnchantmentCost(random, row, bookshelves, stack);
					enchantClue[row] = -1;
					levelClue[row] = -1;
					if (costs[row] < row + 1) {
						costs[row] = 0;
					}
				}
				for (int row = 0; row < 3; row++) {
					if (costs[row] > 0) {
						List<EnchantmentInstance> offers = getEnchantmentList(level.registryAccess(), stack, row, costs[row]);
						if (!offers.isEmpty()) {
							EnchantmentInstance shown = offers.get(random.nextInt(offers.size()));
							enchantClue[row] = enchantments.getIdOrThrow(shown.enchantment().value());
							levelClue[row] = shown.level();
						}
					}
				}
				broadcastChanges();
			});
		} else {
			for (int row = 0; row < 3; row++) {
				costs[row] = 0;
				enchantClue[row] = -1;
				levelClue[row] = -1;
			}
		}
	}

	/** Enchants the item with row id's offers when the player has the lapis (or is creative) and the levels. */
	public boolean clickMenuButton(Player player, int id) {
		if (id < 0 || id >= costs.length) {
			return false;
		}
		ItemStack stack = enchantSlots.getItem(0);
		ItemStack lapis = enchantSlots.getItem(1);
		int needed = id + 1;
		boolean creative = player.getAbilities().instabuild;
		if ((lapis.isEmpty() || lapis.getCount() < needed) && !creative) {
			return false;
		}
		if (costs[id] <= 0 || stack.isEmpty()
				|| (player.experienceLevel < needed || player.experienceLevel < costs[id]) && !creative) {
			return false;
		}
		access.execute((level, pos) -> {
			List<EnchantmentInstance> offers = getEnchantmentList(level.registryAccess(), stack, id, costs[id]);
			if (!offers.isEmpty()) {
				player.onEnchantmentPerformed(stack, needed);
				for (EnchantmentInstance offer : offers) {
					// The stub enchants the stack in place; the game turns a book into an
					// enchanted book first.
					stack.enchant(offer.enchantment(), offer.level());
				}
				lapis.consume(needed, player);
				if (lapis.isEmpty()) {
					enchantSlots.setItem(1, ItemStack.EMPTY);
				}
				enchantSlots.setChanged();
				enchantmentSeed.set(player.getEnchantmentSeed());
				slotsChanged(enchantSlots);
				level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F,
						level.getRandom().nextFloat() * 0.1F + 0.9F);
			}
		});
		return true;
	}

	private List<EnchantmentInstance> getEnchantmentList(RegistryAccess registries, ItemStack stack, int slot, int cost) {
		random.setSeed(enchantmentSeed.get() + slot);
		return EnchantmentHelper.selectEnchantment(random, stack, cost,
				registries.lookupOrThrow(Registries.ENCHANTMENT).listElements());
	}

	public int getGoldCount() {
		ItemStack lapis = enchantSlots.getItem(1);
		return lapis.isEmpty() ? 0 : lapis.getCount();
	}

	public void removed(Player player) {
		access.execute((level, pos) -> clearContainer(player, enchantSlots));
	}
}
