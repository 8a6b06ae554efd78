// Stand-in for the Weibo SDK's TextObject (the SDK is not served): the text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
