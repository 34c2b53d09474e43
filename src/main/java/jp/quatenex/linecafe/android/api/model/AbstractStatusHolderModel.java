package jp.quatenex.linecafe.android.api.model;

import android.os.Parcel;

import jp.quatenex.line.android.common.lib.model.AbstractBaseModel;

/**
 * Base of models that travel in parcels; it writes nothing of its own.
 */
public abstract class AbstractStatusHolderModel extends AbstractBaseModel {
    protected AbstractStatusHolderModel() {
    }

    protected AbstractStatusHolderModel(Parcel parcel) {
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
