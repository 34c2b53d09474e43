package unnamed;

public class DexLibLoadException extends Exception {
}
