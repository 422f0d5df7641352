/**
 * The scene's lines for the screen height: positions[0] where the clouds drift, positions[1] the
 * horizon, positions[2] the ground where the pet's feet stand, above the menu's icon row.
 */
public final class SceneLayout {

    public static int[] positions = new int[3];

    public static void setScreenHeight(int height) {
        // Leaves 72 pixels below the ground for the icon row. For height 320: ground 248, horizon
        // 165, clouds 32.
        positions[2] = height - 72;
        positions[1] = positions[2] * 2 / 3;
        positions[0] = height / 10;
    }
}
