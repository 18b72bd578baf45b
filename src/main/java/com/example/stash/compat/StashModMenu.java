package com.example.stash.compat;

import com.example.stash.screen.StashSettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu integration: opens {@link StashSettingsScreen} from the in-game
 * mods list.
 */
public final class StashModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The factory's parent-screen argument becomes StashSettingsScreen's constructor argument.
        // StashClient passes null here.
        return StashSettingsScreen::new;
    }
}
