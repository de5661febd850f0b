/*
 * Parcelable creator for dev_CirclePageIndicator.SavedState: it rebuilds a state through its
 * Parcel constructor and allocates arrays of the requested size.
 */
package com.talritro.mainpcg;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<dev_CirclePageIndicator.SavedState> {
    public dev_CirclePageIndicator.SavedState createFromParcel(Parcel source) {
        return new dev_CirclePageIndicator.SavedState(source);
    }

    public dev_CirclePageIndicator.SavedState[] newArray(int size) {
        return new dev_CirclePageIndicator.SavedState[size];
    }
}
