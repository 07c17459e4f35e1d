// Stand-in for Architectury's Platform: the game folder is the working directory.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class Platform {
    private Platform() {}

    public static Path getConfigFolder() {
        return Path.of("config").toAbsolutePath();
    }

    public static Env getEnvironment() {
        return FMLEnvironment.dist == Dist.CLIENT ? Env.CLIENT : Env.SERVER;
    }
}
