// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 hotbar), 4 armor (feet..head), 1 offhand; container index order is main, armor, offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    private int timesChanged;

    /**
     * The player argument is not kept here, unlike Minecraft, whose inventory holds its owner.
     */
    public Inventory(Player player) {
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /** Merges into matching stacks (selected slot, offhand, then main order), then the first empty main slot. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_())
            return false;
        int max = stack.m_41720_().m_41459_();
        if (!stack.m_41768_()) {
            merge(f_35974_, f_35977_, stack, max);
            merge(f_35976_, 0, stack, max);
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++)
                merge(f_35974_, i, stack, max);
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++)
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        m_6596_();
        return stack.m_41619_();
    }

    private static void merge(NonNullList<ItemStack> list, int index, ItemStack stack, int max) {
        ItemStack target = list.get(index);
        if (stack.m_41619_() || target.m_41619_() || !ItemStack.m_41728_(target, stack) || target.m_41613_() >= max)
            return;
        int moved = Math.min(max - target.m_41613_(), stack.m_41613_());
        target.m_41764_(target.m_41613_() + moved);
        stack.m_41764_(stack.m_41613_() - moved);
    }

    private NonNullList<ItemStack> list(int index) {
        return index < 36 ? f_35974_ : index < 40 ? f_35975_ : f_35976_;
    }

    private static int local(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : index - 40;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return index < 0 || index >= 41 ? ItemStack.f_41583_ : list(index).get(local(index));
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // An index above 40 throws here because it falls into the one-slot offhand list, while
        // Minecraft ignores an index outside the inventory.
        list(index).set(local(index), stack);
    }

    @Override
    public void m_6596_() {
        timesChanged++;
    }

    public int m_36072_() {
        return timesChanged;
    }
}
