/*
 * Example host: plays the part of Minecraft and Fabric over the stand-ins. It starts the loader
 * with a config folder and the loaded mod ids, calls the main and client entrypoints named in
 * cydato's fabric.mod.json, fires the command registration callbacks, and puts a survival player
 * with permission level 4 at 0.5 64 0.5 looking along +z in a flat server world. Then it reads one
 * line at a time (standard input, or the file named as its argument), echoes it and prints what
 * came of it.
 */
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.tomalbrc.filament.decoration.DecorationItem;
import de.tomalbrc.filament.decoration.block.entity.DecorationBlockEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
    private static final String USAGE = "usage: /<command> | level <n> | creative on|off | hold main|off <item> [count] | use | "
            + "spawn <type> <x> <y> <z> [snbt] | tick [n] | hands | tooltip main|off | tab <group> | decoration <id> | useon <x> <y> <z> <side>";

    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    public final CommandDispatcher<FabricClientCommandSource> clientDispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;

    private ExampleHost(Consumer<String> out) {
        this.out = out;
        this.server = new MinecraftServer(text -> out.accept("  console: " + text));
        this.world = server.getOverworld();
        this.player = new class_3222(world, "Jogador");
        player.setPosition(0.5, 64.0, 0.5);
        player.setPermissionLevel(4);
        world.method_8649(player);

        // The game's own say command, which the carrot blaster's configured commands may use
        CommandDispatcher<class_2168> dispatcher = server.method_3734().getDispatcher();
        // The game's say takes a message argument type and broadcasts to every player; this one
        // reads a greedy string and writes only to the test player.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("say")
                .then(RequiredArgumentBuilder.<class_2168, String>argument("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            class_1297 sender = context.getSource().getEntity();
                            player.method_7353(class_2561.method_43470("[" + (sender != null ? sender.method_5477().getString() : "Server") + "] "
                                    + StringArgumentType.getString(context, "message")), false);
                            return 1;
                        })));
        // With ALL, listeners see both the dedicated and the integrated flags set, whereas a
        // running game passes DEDICATED or INTEGRATED.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.ALL);
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientDispatcher, new class_7157());
    }

    public static void main(String[] args) throws IOException {
        Path configDir = Path.of(System.getProperty("example.config", "run/config"));
        Set<String> mods = Arrays.stream(System.getProperty("example.mods", "").split(","))
                .map(String::trim).filter(id -> !id.isEmpty()).collect(Collectors.toSet());
        ExampleHost host = start(configDir, mods, System.out::println);
        try (BufferedReader reader = args.length > 0
                ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                host.run(line.trim());
            }
        }
    }

    /**
     * Starts the loader and the mod as Fabric does: main entrypoint, then client entrypoint, then
     * the server and the client's command registration.
     */
    public static ExampleHost start(Path configDir, Set<String> otherMods, Consumer<String> out) {
        Set<String> mods = new HashSet<>(otherMods);
        mods.add("cydato");
        FabricLoader.start(configDir, mods);
        JsonObject entrypoints = readModJson("cydato").getAsJsonObject("entrypoints");
        for (var main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instantiate(main.getAsString())).onInitialize();
        }
        for (var client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) instantiate(client.getAsString())).onInitializeClient();
        }
        return new ExampleHost(out);
    }

    private static JsonObject readModJson(String modId) {
        try {
            Enumeration<URL> candidates = ExampleHost.class.getClassLoader().getResources("fabric.mod.json");
            while (candidates.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(candidates.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject modJson = JsonParser.parseReader(reader).getAsJsonObject();
                    if (modId.equals(modJson.get("id").getAsString())) {
                        return modJson;
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Failed to read fabric.mod.json", exception);
        }
        throw new IllegalStateException("No fabric.mod.json for " + modId + " on the classpath");
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to create entrypoint " + className, exception);
        }
    }

    public void run(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "level" -> player.setPermissionLevel(Integer.parseInt(words[1]));
                case "creative" -> player.setCreative("on".equals(words[1]));
                case "hold" -> hold(hand(words[1]), item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : -1);
                case "use" -> use();
                case "spawn" -> spawn(words);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "hands" -> {
                    printHand("main", player.method_6047());
                    printHand("off", player.method_6079());
                }
                case "tooltip" -> tooltip(player.method_5998(hand(words[1])));
                case "tab" -> tab(id(words[1]));
                case "decoration" -> class_2378.method_10230(class_7923.field_41178, id(words[1]), new DecorationItem(id(words[1]), new class_1792.class_1793()));
                case "useon" -> useOn(new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                        class_2350.valueOf(words[4].toUpperCase()));
                default -> {
                    if (line.startsWith("/")) {
                        command(line.substring(1));
                    } else {
                        out.accept(USAGE);
                    }
                }
            }
        } catch (RuntimeException | CommandSyntaxException exception) {
            out.accept("  host error: " + exception.getMessage());
            out.accept(USAGE);
        }
        for (class_1657.Message message : player.takeMessages()) {
            out.accept((message.overlay() ? "  action bar: " : "  chat: ") + message.text());
        }
    }

    private void command(String command) throws CommandSyntaxException {
        if (clientDispatcher.hasRoot(command.split(" ")[0])) {
            clientDispatcher.execute(command, new FabricClientCommandSource() {
                @Override
                public void sendFeedback(class_2561 message) {
                    player.method_7353(message, false);
                }

                @Override
                public void sendError(class_2561 message) {
                    // Fabric's own client source wraps errors in red before showing them; here the
                    // error text goes to chat unchanged.
                    player.method_7353(message, false);
                }
            });
        } else {
            server.method_3734().method_44252(player.getCommandSource(), command);
        }
    }

    private void hold(class_1268 hand, class_1792 item, int count) {
        class_1799 stack = item.method_7854();
        player.setStackInHand(hand, count > 0 ? stack.method_46651(count) : stack);
    }

    /**
     * A right-click in the air: nothing while the item cools down, else Item.use, whose returned
     * stack goes back into the hand.
     */
    private void use() {
        class_1799 stack = player.method_6047();
        // The game also fires Fabric's UseItemCallback before it reaches Item.use; this host goes
        // straight to the cooldown check and Item.use.
        if (player.method_7357().isCoolingDown(stack.method_7909())) {
            out.accept("  cooling down");
            return;
        }
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, class_1268.MAIN_HAND);
        player.setStackInHand(class_1268.MAIN_HAND, result.getValue().method_7960() ? class_1799.EMPTY : result.getValue());
        out.accept("  result: " + result.getResult());
    }

    private void spawn(String[] words) throws CommandSyntaxException {
        class_1297 entity = class_7923.field_41177.method_17966(id(words[1])).orElseThrow().create(world);
        if (entity == null) {
            out.accept("  cannot spawn " + words[1]);
            return;
        }
        entity.setPosition(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        if (words.length > 5) {
            entity.readNbt(class_2522.method_10718(String.join(" ", Arrays.copyOfRange(words, 5, words.length))));
        }
        world.method_8649(entity);
        out.accept("  spawned " + words[1] + " " + entity.method_5477().getString() + " at " + entity.method_19538());
    }

    private void tick(int ticks) {
        for (int i = 1; i <= ticks; i++) {
            for (class_1297 removed : world.tick()) {
                out.accept("  tick " + i + ": removed " + removed.method_5864() + " " + removed.method_5477().getString() + " at " + removed.method_19538());
            }
        }
    }

    private void printHand(String name, class_1799 stack) {
        if (stack.method_7960()) {
            out.accept("  " + name + ": empty");
            return;
        }
        class_1792 item = stack.method_7909();
        boolean barShown = item.method_31567(stack);
        out.accept("  " + name + ": " + item + " count=" + stack.method_7947() + " damage=" + stack.method_7919()
                + (barShown ? String.format(" bar=shown step=%d color=#%06X", item.method_31569(stack), item.method_31571(stack)) : " bar=hidden"));
    }

    private void tooltip(class_1799 stack) {
        out.accept("  name: " + stack.method_7964());
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        for (class_2561 line : lines) {
            out.accept("  lore: " + line);
        }
    }

    private void tab(class_2960 groupId) {
        class_1761 group = class_7923.field_44687.method_17966(groupId).orElseThrow();
        List<class_1799> stacks = group.updateEntries(new class_1761.class_8128(true));
        out.accept("  title: " + group.getDisplayName().getString() + ", icon: " + group.getIcon().method_7909());
        out.accept("  items (" + stacks.size() + "): " + stacks.stream().map(stack -> String.valueOf(stack.method_7909())).collect(Collectors.joining(", ")));
    }

    /**
     * A right-click on a block face: the UseBlockCallback listeners first, then the held item's
     * useOnBlock when they all pass.
     */
    private void useOn(class_2338 pos, class_2350 side) {
        class_3965 hit = new class_3965(side, pos);
        List<class_2586> before = List.copyOf(world.getBlockEntities());
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, hit);
        // In the game, the clicked block's own use handling is tried before the item's useOnBlock;
        // this host skips the block and goes from the listeners straight to the item.
        if (result == class_1269.field_5811) {
            result = player.method_6047().method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, hit));
        }
        out.accept("  result: " + result);
        for (class_2586 blockEntity : world.getBlockEntities()) {
            if (!before.contains(blockEntity) && blockEntity instanceof DecorationBlockEntity decoration) {
                out.accept("  placed " + decoration.getDecorationId() + " at " + decoration.getPos() + " holding " + decoration.getItem());
            }
        }
    }

    private static class_1268 hand(String name) {
        return "off".equals(name) ? class_1268.OFF_HAND : class_1268.MAIN_HAND;
    }

    private static class_2960 id(String text) {
        class_2960 id = class_2960.method_12829(text);
        if (id == null) {
            throw new IllegalArgumentException("invalid id " + text);
        }
        return id;
    }

    private static class_1792 item(String text) {
        return class_7923.field_41178.method_17966(id(text)).orElseThrow(() -> new IllegalArgumentException("unknown item " + text));
    }
}
