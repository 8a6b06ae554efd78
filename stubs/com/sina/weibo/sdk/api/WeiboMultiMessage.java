// Stand-in for the Weibo SDK's WeiboMultiMessage (the SDK is not served): a share of text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
    public TextObject textObject;
}
