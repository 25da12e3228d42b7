package com.dalleto.network;

import com.dalleto.access.RerollHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Registers all the mod's network payloads and the server payload receivers.
 */
public final class ModNetworking {
    private ModNetworking() {}

    /**
     * Read and written only inside the synchronized method, so registration runs once.
     */
    private static boolean codecsRegistered = false;

    /** Register payload types on both ends. Idempotent, so it can be called
     *  from more than one initialization path. */
    public static synchronized void registerCommon() {
        if (codecsRegistered) return;
        PayloadTypeRegistry.serverboundPlay().register(RerollPayload.ID, RerollPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PreviewPayload.ID, PreviewPayload.CODEC);
        codecsRegistered = true;
    }

    public static void registerServer() {
        registerCommon();

        ServerPlayNetworking.registerGlobalReceiver(RerollPayload.ID, (payload, context) -> {
            ServerPlayer player = context.player();
            // The menu is read and the reroll runs inside the task queued on the server thread.
            context.server().execute(() -> {
                AbstractContainerMenu menu = player.containerMenu;
                // Only acts when the open menu's id matches the payload's id, so a click from a
                // closed or replaced screen is ignored. Menus without RerollHandler are ignored as
                // well.
                if (menu != null && menu.containerId == payload.syncId()
                        && menu instanceof RerollHandler reroll) {
                    reroll.dalleto$reroll(player);
                }
            });
        });
    }
}
