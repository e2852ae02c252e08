/*
 * Runs the client once from main and prints one line per step: a second screen goes onto GuiLayers
 * over an open one, a frame is rendered and a hand-made HUD layer is drawn into it, the GUI scale
 * changes before a resize and a pop, a model reload runs, a JSON config loads from a written file,
 * stone and bucket water move under one transaction, and the scan data is listed. Later steps read
 * state that earlier ones left on the single Minecraft instance, so their order matters.
 */
package com.lowdragmc.lowdraglib2.example;

import com.lowdragmc.lowdraglib2.compat.client.FabricReloadListener;
import com.lowdragmc.lowdraglib2.compat.client.GuiLayer;
import com.lowdragmc.lowdraglib2.compat.client.GuiLayers;
import com.lowdragmc.lowdraglib2.compat.client.ModelBakeryHolder;
import com.lowdragmc.lowdraglib2.compat.config.JsonConfig;
import com.lowdragmc.lowdraglib2.compat.scan.ModFileScanData;
import com.lowdragmc.lowdraglib2.compat.transfer.FluidStacksResourceHandler;
import com.lowdragmc.lowdraglib2.compat.transfer.ItemAccess;
import com.lowdragmc.lowdraglib2.compat.transfer.ItemResource;
import com.lowdragmc.lowdraglib2.compat.transfer.ItemStacksResourceHandler;
import com.lowdragmc.lowdraglib2.compat.transfer.Transaction;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Plays the host's part in the stand-in client, with the mixins applied by the launcher stand-in,
 * then uses the library as a mod would.
 */
public final class ExampleClient {

    /**
     * Adds only a literal title, so the two screens built in main can be told apart in the printed
     * lines.
     */
    static final class TitledScreen extends Screen {
        TitledScreen(String title) {
            super(Component.literal(title));
        }
    }

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(new TitledScreen("Inventory"));
        GuiLayers.push(new TitledScreen("Settings"));
        System.out.println("screen: " + minecraft.screen.getNarrationMessage().getString() + ", layers below: "
                + GuiLayers.depth() + ", narrated: " + minecraft.getNarrator().said());

        // The graphics from this frame is handed to the HUD lambda below, so the drawn() printed
        // afterwards also counts the HUD string.
        var graphics = minecraft.getGameRenderer().render(DeltaTracker.ZERO, 40, 30);
        GuiLayer hud = (gui, delta) -> gui.drawString(Component.literal("HUD"), 2, 2);
        hud.extractRenderState(graphics, DeltaTracker.ZERO);
        System.out.println("frame drew " + graphics.drawn() + " with far plane " + minecraft.getGameRenderer().getGuiFarPlane());

        // Window computes scaled sizes as ceil(size / guiScale), so a 100-pixel width gives 34 at
        // 3.0 instead of 50 at the default 2.0; the scale is set before resizeDisplay so the
        // printed size can reflect it.
        minecraft.getWindow().setGuiScale(3.0);
        minecraft.resizeDisplay();
        GuiLayers.pop();
        System.out.println("after resize and pop: " + minecraft.screen.getNarrationMessage().getString() + " at "
                + minecraft.screen.width + "x" + minecraft.screen.height + ", layers below: " + GuiLayers.depth());

        var listener = new FabricReloadListener(Identifier.fromNamespaceAndPath("ldlib2", "models"), minecraft.getModelManager());
        // Runnable::run as both executors runs the work on this thread, and completedFuture as the
        // barrier passes each prepared value straight on, so the whole reload has finished by the
        // time join returns.
        listener.reload(new PreparableReloadListener.SharedState(), Runnable::run, CompletableFuture::completedFuture, Runnable::run).join();
        // The cast holds only if the model manager's runtime class implements ModelBakeryHolder;
        // otherwise it throws ClassCastException.
        System.out.println("reload " + listener.getFabricId() + " (" + listener.getName() + ") gave bakery "
                + ((ModelBakeryHolder) minecraft.getModelManager()).ldlib2$getModelBakery());

        var config = new JsonConfig();
        // push opens the rendering section for quality, and pop returns to the top level, so
        // tooltips is defined outside that section.
        var builder = config.builder().push("rendering");
        var quality = builder.defineInRange("quality", 2, 0, 3);
        var tooltips = builder.pop().define("tooltips", true);
        Path file = Path.of("target", "example", "ldlib2.json");
        Files.createDirectories(file.getParent());
        // The file sets quality to 9, outside its 0 to 3 range, and has no tooltips key, so the
        // print shows what load does with both; the rewritten file is printed without whitespace.
        Files.writeString(file, "{\"rendering\": {\"quality\": 9}}");
        config.load(file);
        System.out.println("config quality " + quality.get() + ", tooltips " + tooltips.get() + ", written back: "
                + Files.readString(file).replaceAll("\\s+", ""));

        var chest = new ItemStacksResourceHandler(2);
        var tank = new FluidStacksResourceHandler(1, 8000);
        var menu = new AbstractContainerMenu();
        menu.setCarried(new ItemStack(Items.WATER_BUCKET, 1));
        var bucket = ItemAccess.forPlayerCursor(new Player(), menu).fluidHandler();
        try (var transaction = Transaction.open()) {
            int stone = chest.insert(ItemResource.of(Items.STONE), 100, transaction);
            // Arguments are evaluated left to right, so both getResource(0) calls read the bucket
            // before extract changes the cursor, and the tank is offered exactly the amount the
            // bucket gave.
            int water = tank.insert(bucket.getResource(0), bucket.extract(bucket.getResource(0), 1000, transaction), transaction);
            // Committed before the print, so the printed contents and cursor are the ones kept
            // once the try block closes the transaction.
            transaction.commit();
            System.out.println("moved " + stone + " stone into " + chest.getStackInSlot(0) + " + " + chest.getStackInSlot(1)
                    + ", and " + water + " mB from the bucket into the tank (" + tank.getFluidInTank(0) + "), cursor now " + menu.getCarried());
        }

        for (ModFileScanData data : ModFileScanData.getAll()) {
            System.out.println("scan: mod " + data.getModId() + " has " + data.getAnnotations().size() + " annotations");
        }
    }
}
