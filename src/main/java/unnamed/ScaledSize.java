/*
 * Immutable width and height pair, produced by BitmapUtils.calculateScaledSize.
 */
package unnamed;

public final class ScaledSize
{
  private final int width;
  private final int height;

  public ScaledSize(int width, int height) {
      this.width = width;
      this.height = height;
  }

  public final int getWidth() {
      return this.width;
  }

  public final int getHeight() {
      return this.height;
  }
}
