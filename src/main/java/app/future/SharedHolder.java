/*
 * Exposes one static SharedInstance created when the class initialises.
 */
package app.future;

import common.SharedInstance;

public abstract class SharedHolder {
    public static final SharedInstance shared = new SharedInstance();
}
