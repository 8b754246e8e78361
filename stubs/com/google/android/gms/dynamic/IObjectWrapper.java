// Stand-in for Play Services' IObjectWrapper (not served): an object handed across the Binder interfaces.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
