/*
 * Loads, checks and holds the carrot blaster settings from a JSON file in the Fabric config
 * directory, publishing them as an immutable Values snapshot in a volatile static field that
 * callers read with get(). load and reload both parse the file with Gson into RawValues and pass
 * it to sanitize, which validates each field on its own and takes the previous snapshot's value
 * when a field is missing or invalid. A missing file is created from DEFAULTS, and a read or parse
 * failure keeps the previous snapshot. Values then answers world checks and entity checks,
 * matching entity NBT against rules that each carry their own commands.
 */
package com.cydato.config;

import com.cydato.CydaToMod;
import com.cydato.CydaToSafety;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2105;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2522;
import net.minecraft.class_2960;

public final class CarrotBlasterConfig {
	/**
	 * Upper bound applied in sanitize: larger shotsPerTank values are clamped to this, not
	 * rejected, so 50000 becomes 10000.
	 */
	public static final int MAX_SUPPORTED_SHOTS_PER_TANK = 10_000;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Defaults are 100 shots per tank, a 6-tick cooldown, an empty world whitelist (every world
	 * allowed), no entity rules (every entity matches) and debug off; these are also what gets
	 * written when no file exists.
	 */
	private static final Values DEFAULTS = new Values(
			100,
			6,
			List.of(),
			Set.of(),
			List.of(),
			false
	);
	private static final Path CONFIG_PATH = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("cydato-carrot-blaster.json");

	/**
	 * Volatile so a snapshot published by load, reload or setDebugEnabled is visible to other
	 * threads; readers hold a whole snapshot rather than individual fields.
	 */
	private static volatile Values current = DEFAULTS;

	private CarrotBlasterConfig() {
	}

	public static Values load() {
		return loadInternal(true);
	}

	public static Values reload() {
		return loadInternal(false);
	}

	public static Values get() {
		return current;
	}

	/**
	 * Changes only the in-memory snapshot; the file is not rewritten, so a later reload takes
	 * debugEnabled from the file, or keeps this value if the file omits the key, because the
	 * current snapshot is the fallback.
	 */
	public static Values setDebugEnabled(boolean debugEnabled) {
		Values updated = current.withDebugEnabled(debugEnabled);
		current = updated;
		return updated;
	}

	public static Values toggleDebugEnabled() {
		return setDebugEnabled(!get().debugEnabled());
	}

	/**
	 * firstLoad only changes the log wording. fallback is the snapshot in effect before this call
	 * and is what every invalid or missing field reverts to.
	 */
	private static Values loadInternal(boolean firstLoad) {
		Values fallback = current != null ? current : DEFAULTS;

		try {
			// The parent directory must exist before writeConfig can create the file on a first
			// run.
			Files.createDirectories(CONFIG_PATH.getParent());

			// Even on reload, a deleted file resets everything to DEFAULTS instead of keeping the
			// previous snapshot.
			if (Files.notExists(CONFIG_PATH)) {
				writeConfig(DEFAULTS);
				current = DEFAULTS;
				CydaToMod.LOGGER.info("Carrot blaster config criada em {} com valores padrao.", CONFIG_PATH);
				return current;
			}

			try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
				// Gson returns null for an empty file, which sanitize treats as keep the previous
				// snapshot.
				RawValues rawValues = GSON.fromJson(reader, RawValues.class);
				Values loaded = sanitize(rawValues, fallback);
				current = loaded;
				CydaToMod.LOGGER.info(
						"Carrot blaster config {}: shotsPerTank={}, cooldownTicks={}, worldWhitelist={}, entityRules={}, configuredCommands={}, debugEnabled={}",
						firstLoad ? "carregada" : "recarregada",
						loaded.shotsPerTank(),
						loaded.cooldownTicks(),
						loaded.worldWhitelist().size(),
						loaded.entityRules().size(),
						loaded.configuredCommandCount(),
						loaded.debugEnabled()
				);
				return loaded;
			}
		} catch (IOException | JsonParseException exception) {
			// Only I/O and JSON syntax errors are caught here; other runtime exceptions, such as
			// the IllegalStateException from sanitizeLegacyEntityRules, propagate to the caller.
			current = fallback;
			CydaToMod.LOGGER.error("Falha ao ler config do carrot blaster em {}. Mantendo valores anteriores.", CONFIG_PATH, exception);
			return current;
		}
	}

	/**
	 * Writes the structured format only; the legacy and damagePerShot fields are passed as null,
	 * and Gson omits null fields by default, so they do not appear in the file.
	 */
	private static void writeConfig(Values values) throws IOException {
		try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
			GSON.toJson(new RawValues(
					null,
					values.shotsPerTank(),
					values.cooldownTicks(),
					values.worldWhitelist(),
					toRawEntityRules(values.entityRules()),
					null,
					null,
					values.debugEnabled()
			), writer);
		}
	}

	private static Values sanitize(RawValues rawValues, Values fallback) {
		if (rawValues == null) {
			CydaToMod.LOGGER.warn("Config do carrot blaster vazia ou invalida. Mantendo valores anteriores.");
			return fallback;
		}

		// A missing key takes the previous value, 0 or below reverts to the previous value, and
		// anything above the limit is clamped; for example, -3 keeps 100 from the defaults.
		int shotsPerTank = rawValues.shotsPerTank != null ? rawValues.shotsPerTank : fallback.shotsPerTank();
		if (shotsPerTank < 1) {
			CydaToMod.LOGGER.warn("shotsPerTank invalido ({}). Usando valor anterior {}.", rawValues.shotsPerTank, fallback.shotsPerTank());
			shotsPerTank = fallback.shotsPerTank();
		} else if (shotsPerTank > MAX_SUPPORTED_SHOTS_PER_TANK) {
			CydaToMod.LOGGER.warn("shotsPerTank acima do limite ({}). Limitando para {}.", rawValues.shotsPerTank, MAX_SUPPORTED_SHOTS_PER_TANK);
			shotsPerTank = MAX_SUPPORTED_SHOTS_PER_TANK;
		}

		int cooldownTicks = rawValues.cooldownTicks != null ? rawValues.cooldownTicks : fallback.cooldownTicks();
		// Zero is accepted; only negative cooldowns revert.
		if (cooldownTicks < 0) {
			CydaToMod.LOGGER.warn("cooldownTicks invalido ({}). Usando valor anterior {}.", rawValues.cooldownTicks, fallback.cooldownTicks());
			cooldownTicks = fallback.cooldownTicks();
		}

		ParsedWorldWhitelist worldWhitelist = sanitizeWorldWhitelist(rawValues.worldWhitelist, fallback);
		ParsedEntityRules entityRules = sanitizeEntityRules(rawValues, fallback);
		boolean debugEnabled = rawValues.debugEnabled != null ? rawValues.debugEnabled : fallback.debugEnabled();

		return new Values(
				shotsPerTank,
				cooldownTicks,
				worldWhitelist.rawEntries(),
				worldWhitelist.identifiers(),
				entityRules.rules(),
				debugEnabled
		);
	}

	/**
	 * Four outcomes: a missing list keeps the previous whitelist, a list of only null or blank
	 * entries clears it so every world is allowed, at least one parsable entry replaces it, and
	 * entries that are all unparsable keep the previous whitelist.
	 */
	private static ParsedWorldWhitelist sanitizeWorldWhitelist(List<String> rawWorldWhitelist, Values fallback) {
		if (rawWorldWhitelist == null) {
			return new ParsedWorldWhitelist(fallback.worldWhitelist(), fallback.worldWhitelistIds());
		}

		List<String> normalizedEntries = new ArrayList<>();
		Set<class_2960> parsedIdentifiers = new LinkedHashSet<>();
		boolean hadNonBlankEntries = false;

		for (String rawEntry : rawWorldWhitelist) {
			if (rawEntry == null) {
				continue;
			}

			String entry = rawEntry.trim();
			if (entry.isEmpty()) {
				continue;
			}

			hadNonBlankEntries = true;
			class_2960 identifier = class_2960.method_12829(entry);
			if (identifier == null) {
				CydaToMod.LOGGER.warn("worldWhitelist contem identificador invalido ({}). Ignorando entrada.", rawEntry);
				continue;
			}

			// The set removes duplicates, so entries that parse to the same class_2960 are stored
			// once, as the parsed value's toString rather than the raw text.
			if (parsedIdentifiers.add(identifier)) {
				normalizedEntries.add(identifier.toString());
			}
		}

		if (!hadNonBlankEntries) {
			return new ParsedWorldWhitelist(List.of(), Set.of());
		}

		if (!parsedIdentifiers.isEmpty()) {
			return new ParsedWorldWhitelist(normalizedEntries, parsedIdentifiers);
		}

		CydaToMod.LOGGER.warn("worldWhitelist nao possui nenhum mundo valido. Mantendo whitelist anterior.");
		return new ParsedWorldWhitelist(fallback.worldWhitelist(), fallback.worldWhitelistIds());
	}

	// Structured entityRules take precedence over the legacy entityNbtWhitelist/onEliminateCommand pair.
	private static ParsedEntityRules sanitizeEntityRules(RawValues rawValues, Values fallback) {
		// An explicit empty entityRules array still takes this branch and clears all rules, which
		// makes every entity match and ignores any legacy keys.
		if (rawValues.entityRules != null) {
			return sanitizeStructuredEntityRules(rawValues.entityRules, fallback);
		}

		return sanitizeLegacyEntityRules(rawValues.entityNbtWhitelist, rawValues.onEliminateCommand, fallback);
	}

	/**
	 * A rule with blank nbt is dropped even if it has commands and does not count as an entry, so
	 * rules that are all blank clear the list, while rules that are all unparsable SNBT keep the
	 * previous list.
	 */
	private static ParsedEntityRules sanitizeStructuredEntityRules(List<RawEntityRule> rawEntityRules, Values fallback) {
		List<EntityRule> parsedRules = new ArrayList<>();
		boolean hadEntries = false;

		for (RawEntityRule rawRule : rawEntityRules) {
			if (rawRule == null) {
				continue;
			}

			String rawNbt = rawRule.nbt != null ? rawRule.nbt.trim() : "";
			List<String> commands = sanitizeCommands(rawRule.commands);
			if (rawNbt.isEmpty()) {
				if (!commands.isEmpty()) {
					CydaToMod.LOGGER.warn("entityRules contem uma entrada sem nbt. Ignorando commands {}.", commands);
				}
				continue;
			}

			hadEntries = true;
			try {
				// The trimmed text is kept for writing back and listing, and the parsed compound
				// is what matching uses.
				parsedRules.add(new EntityRule(rawNbt, class_2522.method_10718(rawNbt), commands));
			} catch (CommandSyntaxException exception) {
				CydaToMod.LOGGER.warn("entityRules contem SNBT invalido ({}). Ignorando entrada.", rawNbt, exception);
			}
		}

		if (!hadEntries) {
			return new ParsedEntityRules(List.of());
		}

		if (!parsedRules.isEmpty()) {
			return new ParsedEntityRules(parsedRules);
		}

		CydaToMod.LOGGER.warn("entityRules nao possui nenhuma entrada valida. Mantendo regras anteriores.");
		return new ParsedEntityRules(fallback.entityRules());
	}

	/**
	 * Legacy format: one onEliminateCommand shared by every whitelist entry. With both keys
	 * absent, the previous rules are kept; with a present but blank list, the rules are cleared
	 * and the command is dropped; with no list but a command, a single rule on {} carries it.
	 */
	private static ParsedEntityRules sanitizeLegacyEntityRules(List<String> rawEntityNbtWhitelist, String rawOnEliminateCommand, Values fallback) {
		if (rawEntityNbtWhitelist == null && rawOnEliminateCommand == null) {
			return new ParsedEntityRules(fallback.entityRules());
		}

		List<String> commands = sanitizeLegacyCommands(rawOnEliminateCommand);
		List<EntityRule> parsedRules = new ArrayList<>();
		boolean hadNonBlankEntries = false;

		if (rawEntityNbtWhitelist != null) {
			for (String rawEntry : rawEntityNbtWhitelist) {
				if (rawEntry == null) {
					continue;
				}

				String entry = rawEntry.trim();
				if (entry.isEmpty()) {
					continue;
				}

				hadNonBlankEntries = true;
				try {
					// Every parsed entry gets the same commands list, so one command fires once
					// per matching entry.
					parsedRules.add(new EntityRule(entry, class_2522.method_10718(entry), commands));
				} catch (CommandSyntaxException exception) {
					CydaToMod.LOGGER.warn("entityNbtWhitelist contem SNBT invalido ({}). Ignorando entrada.", rawEntry, exception);
				}
			}
		}

		if (hadNonBlankEntries) {
			if (!parsedRules.isEmpty()) {
				return new ParsedEntityRules(parsedRules);
			}

			CydaToMod.LOGGER.warn("entityNbtWhitelist nao possui nenhum SNBT valido. Mantendo regras anteriores.");
			return new ParsedEntityRules(fallback.entityRules());
		}

		if (rawEntityNbtWhitelist != null) {
			return new ParsedEntityRules(List.of());
		}

		if (!commands.isEmpty()) {
			try {
				return new ParsedEntityRules(List.of(new EntityRule("{}", class_2522.method_10718("{}"), commands)));
			} catch (CommandSyntaxException exception) {
				// The constant {} failing to parse is treated as an internal error, so an
				// unchecked exception is thrown instead of a logged warning.
				throw new IllegalStateException("SNBT padrao invalido para carrot blaster", exception);
			}
		}

		return new ParsedEntityRules(fallback.entityRules());
	}

	private static List<String> sanitizeLegacyCommands(String rawCommand) {
		if (rawCommand == null) {
			return List.of();
		}

		String command = rawCommand.trim();
		return command.isEmpty() ? List.of() : List.of(command);
	}

	/**
	 * Trims each command and drops nulls and blanks; the result is unmodifiable.
	 */
	private static List<String> sanitizeCommands(List<String> rawCommands) {
		if (rawCommands == null) {
			return List.of();
		}

		List<String> commands = new ArrayList<>();
		for (String rawCommand : rawCommands) {
			if (rawCommand == null) {
				continue;
			}

			String command = rawCommand.trim();
			if (!command.isEmpty()) {
				commands.add(command);
			}
		}

		return List.copyOf(commands);
	}

	/**
	 * The parsed compound is not written back, only the original SNBT text and the commands.
	 */
	private static List<RawEntityRule> toRawEntityRules(List<EntityRule> entityRules) {
		List<RawEntityRule> rules = new ArrayList<>(entityRules.size());
		for (EntityRule entityRule : entityRules) {
			rules.add(new RawEntityRule(entityRule.nbt(), entityRule.commands()));
		}

		return List.copyOf(rules);
	}

	public record Values(
			int shotsPerTank,
			int cooldownTicks,
			List<String> worldWhitelist,
			Set<class_2960> worldWhitelistIds,
			List<EntityRule> entityRules,
			boolean debugEnabled
	) {
		/**
		 * List.copyOf and Set.copyOf reject null collections and null elements, so every component
		 * must be non-null.
		 */
		public Values {
			worldWhitelist = List.copyOf(worldWhitelist);
			worldWhitelistIds = Set.copyOf(worldWhitelistIds);
			entityRules = List.copyOf(entityRules);
		}

		/**
		 * An empty whitelist allows every world; otherwise the world's
		 * method_27983().method_29177() must be in the set.
		 */
		public boolean allowsWorld(class_1937 world) {
			return this.worldWhitelistIds.isEmpty() || this.worldWhitelistIds.contains(world.method_27983().method_29177());
		}

		public boolean matchesEntity(class_1297 entity) {
			// Returning early skips building the entity's NBT with class_2105.method_9076 when
			// there are no rules.
			if (this.entityRules.isEmpty()) {
				return true;
			}

			return CydaToSafety.call(
					"avaliar entidade contra regras NBT do carrot blaster",
					() -> matchEntityNbt(class_2105.method_9076(entity)).matched(),
					false
			);
		}

		/**
		 * Every rule is tested, not just the first match, and commands are concatenated in rule
		 * order: if rules A (x) and B (y, z) both match, matchedEntries is [A, B] and commands is
		 * [x, y, z]. With no rules, it reports a match with no commands.
		 */
		public NbtMatchResult matchEntityNbt(class_2487 entityNbt) {
			if (this.entityRules.isEmpty()) {
				return new NbtMatchResult(true, List.of(), List.of());
			}

			List<String> matchedEntries = new ArrayList<>();
			List<String> matchedCommands = new ArrayList<>();
			for (EntityRule entityRule : this.entityRules) {
				if (class_2512.method_10687(entityRule.compound(), entityNbt, true)) {
					matchedEntries.add(entityRule.nbt());
					matchedCommands.addAll(entityRule.commands());
				}
			}

			return new NbtMatchResult(!matchedEntries.isEmpty(), matchedEntries, matchedCommands);
		}

		public List<String> entityNbtWhitelist() {
			List<String> entries = new ArrayList<>(this.entityRules.size());
			for (EntityRule entityRule : this.entityRules) {
				entries.add(entityRule.nbt());
			}

			return List.copyOf(entries);
		}

		/**
		 * Sum over all rules, used in the load log; rules with 1 and 2 commands give 3.
		 */
		public int configuredCommandCount() {
			int count = 0;
			for (EntityRule entityRule : this.entityRules) {
				count += entityRule.commands().size();
			}

			return count;
		}

		public Values withDebugEnabled(boolean debugEnabled) {
			return new Values(this.shotsPerTank, this.cooldownTicks, this.worldWhitelist, this.worldWhitelistIds, this.entityRules, debugEnabled);
		}
	}

	/**
	 * Carries the display strings and parsed ids from sanitizeWorldWhitelist to sanitize together.
	 */
	private record ParsedWorldWhitelist(List<String> rawEntries, Set<class_2960> identifiers) {
		private ParsedWorldWhitelist {
			rawEntries = List.copyOf(rawEntries);
			identifiers = Set.copyOf(identifiers);
		}
	}

	private record ParsedEntityRules(List<EntityRule> rules) {
		private ParsedEntityRules {
			rules = List.copyOf(rules);
		}
	}

	public record EntityRule(String nbt, class_2487 compound, List<String> commands) {
		/**
		 * A null nbt becomes the empty string; compound must be non-null because method_10553 is
		 * called on it.
		 */
		public EntityRule {
			nbt = nbt == null ? "" : nbt;
			compound = compound.method_10553();
			commands = List.copyOf(commands);
		}
	}

	public record NbtMatchResult(boolean matched, List<String> matchedEntries, List<String> commands) {
		public NbtMatchResult {
			matchedEntries = List.copyOf(matchedEntries);
			commands = List.copyOf(commands);
		}
	}

	/**
	 * Boxed field types let a key that is absent from the JSON stay null, which sanitize reads as
	 * use the previous value.
	 */
	private static final class RawValues {
		private Float damagePerShot;
		private Integer shotsPerTank;
		private Integer cooldownTicks;
		private List<String> worldWhitelist;
		private List<RawEntityRule> entityRules;
		private List<String> entityNbtWhitelist;
		private String onEliminateCommand;
		private Boolean debugEnabled;

		/**
		 * Used only by writeConfig; when reading, Gson fills the fields directly instead of
		 * calling this constructor.
		 */
		private RawValues(
				Float damagePerShot,
				Integer shotsPerTank,
				Integer cooldownTicks,
				List<String> worldWhitelist,
				List<RawEntityRule> entityRules,
				List<String> entityNbtWhitelist,
				String onEliminateCommand,
				Boolean debugEnabled
		) {
			this.damagePerShot = damagePerShot;
			this.shotsPerTank = shotsPerTank;
			this.cooldownTicks = cooldownTicks;
			this.worldWhitelist = worldWhitelist;
			this.entityRules = entityRules;
			this.entityNbtWhitelist = entityNbtWhitelist;
			this.onEliminateCommand = onEliminateCommand;
			this.debugEnabled = debugEnabled;
		}
	}

	/**
	 * One element of the structured entityRules array, holding SNBT text and commands; both may be
	 * null here and are cleaned by sanitizeStructuredEntityRules.
	 */
	private static final class RawEntityRule {
		private String nbt;
		private List<String> commands;

		private RawEntityRule(String nbt, List<String> commands) {
			this.nbt = nbt;
			this.commands = commands;
		}
	}
}
