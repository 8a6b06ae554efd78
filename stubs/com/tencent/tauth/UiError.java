// Stand-in for the QQ SDK's UiError (the SDK is not served).
package com.tencent.tauth;

public class UiError {
}
