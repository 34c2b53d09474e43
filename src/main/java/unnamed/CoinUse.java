package unnamed;

/** A request to reserve the use of coins, passed on to the server by ChatRecordRepository. */
public class CoinUse {
}
