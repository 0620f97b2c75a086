// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Player: the world it is in and where it stands. */
public class class_1657 {
    protected class_1937 world;
    private double x, y, z;

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Squared distance from where the player stands to the point. */
    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public class_1923 method_31476() {
        return new class_1923(new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }
}
