/*
 * Places children when called with a PlacementScope: an optional backdrop at the origin, then each
 * entry of items on a circle of the given radius, angleStep radians apart, then an optional
 * overlay. Each item is offset from a point derived from the constraints and from its own e and f
 * values, so items of different sizes still share one circle.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

public final class CircularLayout implements UnaryFunction {
  public final Placeable backdrop;
  public final ArrayList items;
  public final Placeable overlay;
  public final long constraints;
  public final float radius;
  public final float angleStep;

  public CircularLayout(Placeable backdrop, ArrayList items, Placeable overlay, long constraints, float radius, float angleStep) {
    this.backdrop = backdrop;
    this.items = items;
    this.overlay = overlay;
    this.constraints = constraints;
    this.radius = radius;
    this.angleStep = angleStep;
  }

  @Override
  public final Object place(Object o) {
    PlacementScope scope = (PlacementScope) o;
    int i = 0;
    Placeable backdrop = this.backdrop;
    if (backdrop != null) {
      PlacementScope.i(scope, backdrop, 0, 0);
    }
    ArrayList items = this.items;
    int size = items.size();
    long constraints;
    // constraints is reassigned on every pass, including the final one that breaks out, so it
    // holds this.constraints when the overlay is placed after the loop.
    while (true) {
      constraints = this.constraints;
      if (i >= size) {
        break;
      }
      Placeable placeable = (Placeable) items.get(i);
      int centerX = Constraints.h(constraints) / 2 - placeable.e / 2;
      int centerY = Constraints.g(constraints) / 2 - placeable.f / 2;
      double radius = this.radius;
      // the first item sits at the top of the circle (-90 degrees)
      double angle = angleStep * i - 1.5707963267948966;
      // Example: with angleStep 0.5 and i 1, angle is about -1.07, so cos adds about 0.48 times
      // radius and sin about -0.88 times radius; the second item lands above and to the right of
      // the point centerX, centerY, and later items continue clockwise on screen.
      double dx = Math.cos(angle) * radius;
      double y = Math.sin(angle) * radius + centerY;
      PlacementScope.i(scope, placeable, NumberUtils.roundToInt(dx + centerX), NumberUtils.roundToInt(y));
      i++;
    }
    Placeable overlay = this.overlay;
    if (overlay != null) {
      PlacementScope.i(scope, overlay, (Constraints.j(constraints) - overlay.e) / 2, (Constraints.i(constraints) - overlay.f) / 2);
    }
    return Unit.INSTANCE;
  }
}
