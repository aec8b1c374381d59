// Stand-in for the Baidu location SDK (not served): the callback LocationClient delivers each fix to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
