package unnamed;

/**
 * 양방향 변환 함수를 정의한다.
 */
public abstract interface Converter {
    /**
     * encode and decode form a pair, and each works on the other's output.
     */
    public abstract Object encode(Object rawContent);

    public abstract Object decode(Object encodedContent);
}
