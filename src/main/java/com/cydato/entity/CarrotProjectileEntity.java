/*
 * Carrot blaster projectile: a thrown entity with gravity 0.03 that decides from
 * CarrotBlasterConfig whether to eliminate an entity it hits. If the target qualifies, the
 * configured command templates run with placeholders filled from the target and the shooter, and
 * then the target is removed. A target qualifies only when it is not already removed, is not a
 * class_1657, is in an allowed world and passes the NBT match. Any other collision just removes
 * the projectile. Both hit handlers catch every Throwable, log it and discard the projectile
 * rather than let the error escape.
 */
package com.cydato.entity;

import com.cydato.CydaToMod;
import com.cydato.CydaToSafety;
import com.cydato.config.CarrotBlasterConfig;
import com.cydato.registry.EasterSpecialItems;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2105;
import net.minecraft.class_2168;
import net.minecraft.class_239;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

public class CarrotProjectileEntity extends class_3857 {
	private static final double GRAVITY = 0.03D;

	public CarrotProjectileEntity(class_1299<? extends CarrotProjectileEntity> entityType, class_1937 world) {
		super(entityType, world);
	}

	public CarrotProjectileEntity(class_1937 world, class_1309 owner) {
		super(EasterSpecialItems.CARROT_PROJECTILE_ENTITY_TYPE, owner, world);
	}

	public CarrotProjectileEntity(class_1937 world, double x, double y, double z) {
		super(EasterSpecialItems.CARROT_PROJECTILE_ENTITY_TYPE, x, y, z, world);
	}

	@Override
	protected class_1792 method_16942() {
		return EasterSpecialItems.CARROT_PROJECTILE_ITEM;
	}

	@Override
	protected double method_7490() {
		return GRAVITY;
	}

	/**
	 * Handles entity hits. super runs first. Everything after it returns early when method_8608 is
	 * true, so the config lookup, the commands and the target removal happen only when it is
	 * false.
	 */
	@Override
	protected void method_7454(class_3966 entityHitResult) {
		try {
			super.method_7454(entityHitResult);

			if (this.method_37908().method_8608()) {
				return;
			}

			CarrotBlasterConfig.Values config = CarrotBlasterConfig.get();
			class_1297 target = entityHitResult.method_17782();
			boolean removed = target.method_31481();
			boolean playerTarget = target instanceof class_1657;
			boolean worldAllowed = config.allowsWorld(this.method_37908());
			class_2487 targetNbt = null;
			// This default counts as matched, with no entries and no commands. With debug off and
			// an empty NBT whitelist, every eligible target is eliminated and no command runs.
			CarrotBlasterConfig.NbtMatchResult nbtMatchResult = new CarrotBlasterConfig.NbtMatchResult(true, List.of(), List.of());
			// NBT is only serialized when needed for debug output or whitelist matching
			boolean requiresEntityNbt = config.debugEnabled() || !config.entityNbtWhitelist().isEmpty();

			if (requiresEntityNbt) {
				targetNbt = safeEntityToNbt(target, "serializar NBT da entidade atingida pelo carrot blaster");
				if (targetNbt != null) {
					nbtMatchResult = config.matchEntityNbt(targetNbt);
				} else {
					// Serialization failed, so the hit is treated as not matched and the target is
					// spared, while debug output shows targetNbt as <unavailable>.
					nbtMatchResult = new CarrotBlasterConfig.NbtMatchResult(false, List.of(), List.of());
				}
			}

			// Worked example: a non-player target in an allowed world, not yet removed, with debug
			// off and no NBT whitelist gives true && true && true && true, so it is eliminated.
			// The same hit on a class_1657 is always skipped, whatever the NBT rules say.
			boolean shouldEliminate = !removed && !playerTarget && worldAllowed && nbtMatchResult.matched();
			if (config.debugEnabled()) {
				logEntityHitDebug(target, targetNbt, config, worldAllowed, playerTarget, removed, nbtMatchResult, shouldEliminate);
			}

			if (!shouldEliminate) {
				return;
			}

			// Commands run while the target is still present. A command may itself remove the
			// target, so method_31481 is checked again before method_31472 is called.
			executeEliminateCommands(target, nbtMatchResult.commands());
			if (!target.method_31481()) {
				target.method_31472();
			}
		} catch (Throwable throwable) {
			CydaToMod.LOGGER.error(
				"Erro ao processar colisao do carrot blaster. O projétil sera descartado para evitar crash.",
				throwable
			);
			this.discardSafely();
		}
	}

	/**
	 * Receives the general hit result. When method_8608 is false the projectile is always removed.
	 * Block details are logged first, but only for class_3965 hits with debug on.
	 */
	@Override
	protected void method_7488(class_239 hitResult) {
		try {
			super.method_7488(hitResult);

			if (!this.method_37908().method_8608()) {
				CarrotBlasterConfig.Values config = CarrotBlasterConfig.get();
				if (config.debugEnabled() && hitResult instanceof class_3965 blockHitResult) {
					logBlockHitDebug(blockHitResult, config);
				}

				this.method_31472();
			}
		} catch (Throwable throwable) {
			CydaToMod.LOGGER.error(
				"Erro ao processar colisao geral do carrot blaster. O projétil sera descartado para evitar crash.",
				throwable
			);
			this.discardSafely();
		}
	}

	/**
	 * Does nothing when there are no commands, method_5682 is null, or the target's world is not a
	 * class_3218. One command source is shared by all commands. Blank resolved commands are
	 * skipped, and each failure is logged on its own so the remaining commands still run.
	 */
	private void executeEliminateCommands(class_1297 target, List<String> commands) {
		if (commands.isEmpty() || this.method_5682() == null || !(target.method_37908() instanceof class_3218 serverWorld)) {
			return;
		}

		// Silent command source with permission level 4, positioned at the target
		class_2168 source = this.method_5682()
			.method_3739()
			.method_9206(4)
			.method_9217()
			.method_9227(serverWorld)
			.method_9208(target.method_19538());

		for (String commandTemplate : commands) {
			String command = resolveCommand(commandTemplate, target);
			if (command.isBlank()) {
				continue;
			}

			try {
				this.method_5682().method_3734().method_44252(source, command);
			} catch (Throwable exception) {
				CydaToMod.LOGGER.error(
					"Falha ao executar comando de eliminacao do carrot blaster: {}",
					command,
					exception
				);
			}
		}
	}

	/**
	 * Logs the values the caller already used, so the entry shows exactly what decided
	 * shouldEliminate.
	 */
	private void logEntityHitDebug(
		class_1297 target,
		class_2487 targetNbt,
		CarrotBlasterConfig.Values config,
		boolean worldAllowed,
		boolean playerTarget,
		boolean removed,
		CarrotBlasterConfig.NbtMatchResult nbtMatchResult,
		boolean shouldEliminate
	) {
		StringBuilder debug = new StringBuilder("Carrot blaster debug - entity hit");
		debug.append("\n  world=").append(this.method_37908().method_27983().method_29177());
		debug.append("\n  projectile=").append(describeEntity(this));
		debug.append("\n  shooter=").append(describeEntity(this.method_24921()));
		debug.append("\n  shooterMainHand=").append(this.describeShooterMainHand());
		debug.append("\n  shooterOffHand=").append(this.describeShooterOffHand());
		debug.append("\n  target=").append(describeEntity(target));
		debug.append("\n  targetNbt=").append(targetNbt != null ? targetNbt.method_10714() : "<unavailable>");
		debug.append("\n  worldWhitelist=").append(config.worldWhitelist());
		debug.append("\n  entityRules=").append(config.entityRules());
		debug.append("\n  matchedEntityNbtEntries=").append(nbtMatchResult.matchedEntries());
		debug.append("\n  matchedCommands=").append(nbtMatchResult.commands());
		debug.append("\n  worldAllowed=").append(worldAllowed);
		debug.append("\n  nbtMatched=").append(nbtMatchResult.matched());
		debug.append("\n  targetIsPlayer=").append(playerTarget);
		debug.append("\n  targetRemoved=").append(removed);
		debug.append("\n  shouldEliminate=").append(shouldEliminate);
		CydaToMod.LOGGER.info(debug.toString());
	}

	private void logBlockHitDebug(class_3965 blockHitResult, CarrotBlasterConfig.Values config) {
		class_2680 blockState = this.method_37908().method_8320(blockHitResult.method_17777());
		StringBuilder debug = new StringBuilder("Carrot blaster debug - block hit");
		debug.append("\n  world=").append(this.method_37908().method_27983().method_29177());
		debug.append("\n  projectile=").append(describeEntity(this));
		debug.append("\n  shooter=").append(describeEntity(this.method_24921()));
		debug.append("\n  shooterMainHand=").append(this.describeShooterMainHand());
		debug.append("\n  shooterOffHand=").append(this.describeShooterOffHand());
		debug.append("\n  blockPos=").append(blockHitResult.method_17777());
		debug.append("\n  blockSide=").append(blockHitResult.method_17780());
		debug.append("\n  blockState=").append(blockState);
		debug.append("\n  worldWhitelist=").append(config.worldWhitelist());
		debug.append("\n  entityRules=").append(config.entityRules());
		CydaToMod.LOGGER.info(debug.toString());
	}

	/**
	 * Placeholders are filled by plain replacement over the whole string, one after another. Only
	 * names go through escapeCommandText, and coordinates get three decimals. Without an attacker,
	 * the attacker placeholders become empty strings. Example: "say {target_name} at {target_x}"
	 * for a target named Bo"b at x=12.5 becomes say Bo\"b at 12.500.
	 */
	private String resolveCommand(String commandTemplate, class_1297 target) {
		class_1297 attacker = this.method_24921();

		return commandTemplate
			.replace("{world}", target.method_37908().method_27983().method_29177().toString())
			.replace("{target_uuid}", target.method_5845())
			.replace("{target_name}", escapeCommandText(target.method_5477().getString()))
			.replace("{target_type}", class_7923.field_41177.method_10221(target.method_5864()).toString())
			.replace("{target_x}", formatCoordinate(target.method_23317()))
			.replace("{target_y}", formatCoordinate(target.method_23318()))
			.replace("{target_z}", formatCoordinate(target.method_23321()))
			.replace("{attacker_uuid}", attacker != null ? attacker.method_5845() : "")
			.replace("{attacker_name}", attacker != null ? escapeCommandText(attacker.method_5477().getString()) : "")
			.replace("{attacker_type}", attacker != null ? class_7923.field_41177.method_10221(attacker.method_5864()).toString() : "");
	}

	/**
	 * null is passed to CydaToSafety.call as the fallback, and the caller treats a null
	 * result as an NBT mismatch.
	 */
	private class_2487 safeEntityToNbt(class_1297 entity, String context) {
		return CydaToSafety.call(
			context,
			() -> class_2105.method_9076(entity),
			null
		);
	}

	/**
	 * Removes the projectile only when method_31481 reports it is not already removed.
	 */
	private void discardSafely() {
		CydaToSafety.run(
			"descartar projétil do carrot blaster",
			() -> {
				if (!this.method_31481()) {
					this.method_31472();
				}
			}
		);
	}

	/**
	 * A missing owner also fails the instanceof check and yields the placeholder text.
	 */
	private String describeShooterMainHand() {
		if (!(this.method_24921() instanceof class_1657 player)) {
			return "<owner is not player>";
		}

		return describeStack(player.method_6047());
	}

	private String describeShooterOffHand() {
		if (!(this.method_24921() instanceof class_1657 player)) {
			return "<owner is not player>";
		}

		return describeStack(player.method_6079());
	}

	/**
	 * Locale.ROOT keeps the decimal point a dot in every locale, for example
	 * pos=1.000,64.500,-3.250.
	 */
	private static String describeEntity(class_1297 entity) {
		if (entity == null) {
			return "<none>";
		}

		return String.format(
			Locale.ROOT,
			"%s[name=%s,uuid=%s,pos=%.3f,%.3f,%.3f]",
			class_7923.field_41177.method_10221(entity.method_5864()),
			entity.method_5477().getString(),
			entity.method_5845(),
			entity.method_23317(),
			entity.method_23318(),
			entity.method_23321()
		);
	}

	private static String describeStack(class_1799 stack) {
		return stack.method_7960()
			? "<empty>"
			: String.format(
				Locale.ROOT,
				"%s[name=%s,count=%d]",
				class_7923.field_41178.method_10221(stack.method_7909()),
				stack.method_7964().getString(),
				stack.method_7947()
			);
	}

	/**
	 * Locale.ROOT gives a dot decimal separator in command text whatever the system locale, so
	 * 12.5 becomes 12.500.
	 */
	private static String formatCoordinate(double value) {
		return String.format(Locale.ROOT, "%.3f", value);
	}

	// Names are inserted as quoted-string text: control characters are dropped, quotes and backslashes escaped
	private static String escapeCommandText(String value) {
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Example: the name Bo"b\x followed by a newline becomes Bo\"b\\x, and the newline is
			// dropped.
			if (Character.isISOControl(c)) {
				continue;
			}
			if (c == '\\' || c == '"') {
				escaped.append('\\');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}
}
