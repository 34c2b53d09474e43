package unnamed;

/**
 * central/peripheral/usender における ON/OFF/Threshold パラメタ値のセットを構築します。
 */
public final class ParamSetBuilder {

  /** セントラル側 ON/OFF および Threshold 値 */
  Threshold central;

  /** ペリフェラル側 ON/OFF および Threshold 値 */
  Threshold peripheral;

  /** usender ON/OFF および Threshold 値 */
  Threshold uSender;

  /** コンストラクタ */
  public ParamSetBuilder() {}

  /** セントラルの ON/Threshold 値をセットします */
  public final ParamSetBuilder setCentral(Threshold central) {
    // Setters accept null, meaning no value. parseLevel calls them only with non-null values, so a
    // deeper level cannot clear an inherited one.
    this.central = central;
    return this;
  }

  /** ペリフェラルの ON/Threshold 値をセットします */
  public final ParamSetBuilder setPeripheral(Threshold peripheral) {
    this.peripheral = peripheral;
    return this;
  }

  /** usender の ON/Threshold 値をセットします */
  public final ParamSetBuilder setUSender(Threshold uSender) {
    this.uSender = uSender;
    return this;
  }

  /** パラメタオブジェクトを生成します */
  public final ParamSet build() {
    // Reads the fields at call time. The same builder can keep being updated and built again.
    return new ParamSet(this);
  }
}
