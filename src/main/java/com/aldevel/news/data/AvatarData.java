/*
 * Pairs a result code and message with a nested AvatarInfo whose avatar string is the payload.
 */
package com.aldevel.news.data;

public class AvatarData {
    public int code;
    public String msg;
    public AvatarInfo data;

    public class AvatarInfo {
        public String avatar;
    }
}
