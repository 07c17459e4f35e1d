/*
 * Exposes the client's shift-key state through one static helper.
 */
package com.alnovex.scaffoldblueprint.client;

import net.minecraft.client.gui.screens.Screen;

public final class ClientInput {
    private ClientInput() {
    }

    public static boolean hasShiftDown() {
        return Screen.hasShiftDown();
    }
}
