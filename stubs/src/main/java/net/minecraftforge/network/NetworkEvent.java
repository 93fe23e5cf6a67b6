// Stand-in (stubs/), not the game.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    private NetworkEvent() {}

    /** The receiving side's context; queued work runs on the client thread, which is the caller's here. */
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, Runnable::run); }

        /**
         * Ignored here, while Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
