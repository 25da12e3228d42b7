package com.dalleto.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/** The fabric-datagen entrypoint: English texts and the crafting recipes, in one pack. */
public class DalleToDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator generator) {
		FabricDataGenerator.Pack pack = generator.createPack();
		pack.addProvider(ModLanguageProvider::new);
		pack.addProvider(ModRecipeProvider::new);
	}
}
