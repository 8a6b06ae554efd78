// Stand-in for GDT's AdError (the ad SDK is not served): the "no ad" answer NativeExpressAD gives.
package com.qq.e.comm.util;

public class AdError {
}
