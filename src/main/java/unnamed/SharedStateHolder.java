/*
 * Singleton holding the carrier found by CarrierDetector. The first call detects the carrier in
 * the constructor, and every later getInstance call detects it again before returning the same
 * instance.
 */
package unnamed;

public final class SharedStateHolder
{
  private static SharedStateHolder instance;
  private Carrier state;
  
  private SharedStateHolder()
  {
    this.state = CarrierDetector.detectCarrier();
  }
  
  public static final SharedStateHolder getInstance()
  {
    if (instance == null) {
      instance = new SharedStateHolder();
    } else {
      // refresh the state whenever the existing instance is requested
      instance.state = CarrierDetector.detectCarrier();
    }
    return instance;
  }
}
