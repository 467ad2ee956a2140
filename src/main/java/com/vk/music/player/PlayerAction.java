package com.vk.music.player;

/** An action the player offers while something plays. */
public final class PlayerAction {
}
