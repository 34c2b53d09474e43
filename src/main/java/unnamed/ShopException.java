package unnamed;

public class ShopException extends Exception {
}
