// Stand-in for Fabric Loader's Knot launch: boots Mixin from a Java agent and applies mods' mixins as classes load.
package net.fabricmc.loader.impl.launch.knot;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Java agent ({@code Premain-Class}): the game runs on the application class loader, transformed by Mixin. */
public final class KnotAgent {
	/** Internal-name prefixes never handed to Mixin: the JDK, Mixin and its libraries, and the loader itself. */
	private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/asm/", "com/google/common/", "com/google/gson/", "org/slf4j/", "net/fabricmc/loader/"};

	public static void premain(String args, Instrumentation inst) throws Exception {
		// Named outright: Mixin's own service list names LaunchWrapper's service, whose lookup fails without it.
		System.setProperty("mixin.service", MixinServiceKnot.class.getName());
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.INIT);
		gotoPhase.invoke(null, Phase.DEFAULT);
		IMixinTransformer transformer = MixinServiceKnot.transformerFactory.createTransformer();
		ClassLoader app = ClassLoader.getSystemClassLoader();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only classes of the application loader are transformed; Fabric's Knot loads the
				// game through its own class loader instead.
				if (loader != app || name == null) return null;
				for (String prefix : SKIPPED) {
					if (name.startsWith(prefix)) return null;
				}
				try {
					String dotted = name.replace('/', '.');
					byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
					return out == bytes ? null : out;
				} catch (Throwable t) {
					// The JVM drops what a transformer throws; a test runner may buffer System.err: write to fd 2 and halt.
					PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
					err.println("Mixin failed to transform " + name + "; halting the JVM");
					t.printStackTrace(err);
					err.flush();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}
}
