package jp.quatenex.myhome.android.model;

/**
 * A parsed model: it is available when its own isValid holds.
 */
public abstract class BaseModel implements Validatable {
    public abstract boolean isValid();

    @Override
    public boolean isAvailable() {
        return isValid();
    }
}
