package unnamed;

public class LegyNotConnectedException extends Exception {
}
