// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    /** How often setChanged was called (the game saves a changed chunk). */
    public int changes;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        // Keeps the position as given; the game stores an immutable copy.
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public void setLevel(Level level) { f_58857_ = level; }

    public void setBlockState(BlockState state) { blockState = state; }

    /**
     * Only counts, with none of the game's comparator updates.
     */
    public void m_6596_() { changes++; }

    public BlockPos m_58899_() { return f_58858_; }

    public BlockState m_58900_() { return blockState; }

    public Level m_58904_() { return f_58857_; }

    protected void m_183515_(CompoundTag tag) {}

    public void m_142466_(CompoundTag tag) {}

    public final CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }

    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /** Forge's default: a client block entity loads the tag the update packet carries. */
    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        if (packet.tag() != null) m_142466_(packet.tag());
    }
}
