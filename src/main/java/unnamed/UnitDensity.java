/*
 * A Density whose density and font scale are both 1, so dp, px and sp convert one to one.
 */
package unnamed;

public final class UnitDensity implements Density {
    @Override
    public final float getDensity() {
        return 1.0f;
    }

    @Override
    public final float getFontScale() {
        return 1.0f;
    }
}
