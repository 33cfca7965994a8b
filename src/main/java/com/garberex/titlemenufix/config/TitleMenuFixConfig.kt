package com.garberex.titlemenufix.config

/**
 * Every field has a default, so JSON lacking a key keeps that default.
 */
data class TitleMenuFixConfig(
    val hideFriends: Boolean = false,
    val hideLanguage: Boolean = false,
    val hideAccessibility: Boolean = false,
    val hideRealms: Boolean = false,           // Hide Minecraft Realms button
    val realmsGroupWithMultiplayer: Boolean = true,  // Keep Realms grouped with Multiplayer
    val disableAnimation: Boolean = false,
    val buttonStyle: ButtonStyle = ButtonStyle.CLASSIC_RECTANGULAR
)
