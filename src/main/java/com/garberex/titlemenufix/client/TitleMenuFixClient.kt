/*
 * Client-side entry point; its initialization hook runs no code.
 */
package com.garberex.titlemenufix.client

import net.fabricmc.api.ClientModInitializer

object TitleMenuFixClient : ClientModInitializer {
    override fun onInitializeClient() {

    }
}
