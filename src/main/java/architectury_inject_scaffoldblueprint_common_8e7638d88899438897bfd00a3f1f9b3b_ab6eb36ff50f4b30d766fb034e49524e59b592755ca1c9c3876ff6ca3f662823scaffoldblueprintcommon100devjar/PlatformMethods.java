/*
 * Reports the current platform target as the fixed string "neoforge"; no other value is returned.
 */
package architectury_inject_scaffoldblueprint_common_8e7638d88899438897bfd00a3f1f9b3b_ab6eb36ff50f4b30d766fb034e49524e59b592755ca1c9c3876ff6ca3f662823scaffoldblueprintcommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
