// Stand-in for GDT's ADSize (the ad SDK is not served): the requested ad size, unused since no ad loads.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
