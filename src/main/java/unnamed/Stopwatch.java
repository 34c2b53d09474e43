/*
 * Measures wall-clock milliseconds from start to stop, counting from construction if start is
 * never called. getElapsed returns 0 until stop has been called.
 */
package unnamed;

public final class Stopwatch
{
  private long elapsed;
  private long startTime = System.currentTimeMillis();

  public final void start()
  {
    this.startTime = System.currentTimeMillis();
  }

  public final Stopwatch stop()
  {
    this.elapsed = (System.currentTimeMillis() - this.startTime);
    return this;
  }

  public final long getElapsed()
  {
    return this.elapsed;
  }
}
