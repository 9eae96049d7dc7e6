package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.PacketReceiveListener;
import dev.zalnoto.argon.event.events.PacketSendListener;

import net.minecraft.class_2535;
import net.minecraft.class_2547;
import net.minecraft.class_2596;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public class ClientConnectionMixin {
    @Inject(method = "method_10743", at = @At("HEAD"))
    private void onSend(class_2596<?> packet, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        PacketSendListener.PacketSendEvent event = new PacketSendListener.PacketSendEvent(packet);
        Argon.INSTANCE.getEventManager().fire(PacketSendListener.class, listener -> listener.onPacketSend(event));
    }

    @Inject(method = "handlePacket", at = @At("HEAD"))
    private static void onReceive(class_2596<?> packet, class_2547 packetListener, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        PacketReceiveListener.PacketReceiveEvent event = new PacketReceiveListener.PacketReceiveEvent(packet);
        Argon.INSTANCE.getEventManager().fire(PacketReceiveListener.class, listener -> listener.onPacketReceive(event));
    }
}
