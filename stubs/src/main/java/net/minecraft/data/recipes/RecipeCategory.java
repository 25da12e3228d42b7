// Stand-in for Minecraft's RecipeCategory, with the recipe book category each is written as.
package net.minecraft.data.recipes;

public enum RecipeCategory {
	MISC("misc"), TOOLS("equipment");

	final String bookCategory;

	RecipeCategory(String bookCategory) {
		this.bookCategory = bookCategory;
	}
}
