/*
 * Holds a new ByteMixer together with four constant parameters fixed in the constructor: a key
 * size and three seed values.
 */
package unnamed;

public final class ByteMixerSeeds
{
  final ByteMixer helper = new ByteMixer();
  final int keySize;
  final byte seedA;
  final byte seedB;
  final long seedC;
  
  public ByteMixerSeeds()
  {
    this.keySize = 16;
    this.seedA = -71;
    this.seedB = -7;
    this.seedC = 773141275L;
  }
}
