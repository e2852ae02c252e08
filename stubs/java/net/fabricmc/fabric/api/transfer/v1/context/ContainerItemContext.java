// Stand-in for Fabric API's ContainerItemContext, for the stack carried on a player's cursor only.
// An exchange replaces a carried stack of one item; the carried stack comes back if the transaction
// aborts.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class ContainerItemContext {

    private final AbstractContainerMenu menu;
    private final SnapshotParticipant<ItemStack> carried = new SnapshotParticipant<>() {
        @Override
        protected ItemStack createSnapshot() {
            return menu.getCarried().copy();
        }

        @Override
        protected void readSnapshot(ItemStack snapshot) {
            menu.setCarried(snapshot);
        }
    };

    private ContainerItemContext(AbstractContainerMenu menu) {
        this.menu = menu;
    }

    public static ContainerItemContext ofPlayerCursor(Player player, AbstractContainerMenu menu) {
        return new ContainerItemContext(menu);
    }

    @Nullable
    public <A> A find(ItemApiLookup<A, ContainerItemContext> lookup) {
        return lookup.find(menu.getCarried(), this);
    }

    /** Replaces one carried item with the new variant; gives the number exchanged, 0 or 1. */
    public long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
        if (maxAmount < 1 || menu.getCarried().getCount() != 1) {
            return 0;
        }
        carried.updateSnapshots(transaction);
        menu.setCarried(newVariant.toStack(1));
        return 1;
    }
}
