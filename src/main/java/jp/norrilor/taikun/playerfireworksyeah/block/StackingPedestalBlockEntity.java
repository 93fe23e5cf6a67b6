/*
 * Keeps the pedestal's pile as an ordered list of stacks. push, pop and replaceAll are the only
 * methods that change it, and each calls sync afterwards. m_183515_ writes the list under "Items",
 * and m_142466_ rebuilds it in the same order while skipping empty stacks. m_5995_ reuses the
 * writer, so the packet from m_58483_ carries the same list.
 */
package jp.norrilor.taikun.playerfireworksyeah.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.norrilor.taikun.playerfireworksyeah.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StackingPedestalBlockEntity extends BlockEntity {

    /**
     * hasRoom checks this before a PLACE; push itself adds without checking.
     */
    public static final int CAPACITY = 6;

    private static final String TAG_ITEMS = "Items";

    // index 0 is the bottom of the stack; the last item is the top
    private final List<ItemStack> items = new ArrayList<>();

    public StackingPedestalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STACKING_PEDESTAL.get(), pos, state);
    }

    public List<ItemStack> getItems() {
        // The view is backed by the live list, so callers see later changes but cannot change the
        // list through it.
        return Collections.unmodifiableList(items);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean hasRoom() {
        return items.size() < CAPACITY;
    }

    public ItemStack top() {
        // Returns ItemStack.f_41583_ instead of throwing when the list is empty.
        return items.isEmpty() ? ItemStack.f_41583_ : items.get(items.size() - 1);
    }

    public void push(ItemStack stack) {
        items.add(stack);
        sync();
    }

    public ItemStack pop() {
        if (items.isEmpty()) return ItemStack.f_41583_;
        ItemStack stack = items.remove(items.size() - 1);
        sync();
        return stack;
    }

    /**
     * Swaps the whole list in one step, so a merge or split costs one sync instead of one per
     * item.
     */
    public void replaceAll(List<ItemStack> replacement) {
        items.clear();
        items.addAll(replacement);
        sync();
    }

    private void sync() {
        m_6596_();
        // The null check skips the level call while the entity has no level yet.
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_(TAG_ITEMS, list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first keeps a repeated load from appending to earlier contents.
        items.clear();
        // 10 is the compound tag type
        ListTag list = tag.m_128437_(TAG_ITEMS, 10);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            // Empty stacks are skipped, so a saved list loads back without empty entries.
            if (!stack.m_41619_()) items.add(stack);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // Building this tag with the save method sends the full list, so clients hold the same
        // items the server stores.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
