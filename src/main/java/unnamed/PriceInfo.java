package unnamed;

public final class PriceInfo {
}
